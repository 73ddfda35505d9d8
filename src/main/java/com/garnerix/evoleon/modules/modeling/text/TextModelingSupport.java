/*
 * Text-file support for the modeling module: declares the "txt" extension with its localized
 * description, and supplies the resource manager and the editor context factory for text files.
 * initialize must run before getProjectResourceManager, which otherwise returns null.
 */
package com.garnerix.evoleon.modules.modeling.text;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.text.project.TextEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.text.project.TextFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

public class TextModelingSupport extends ModelingSupport {

	private TextFileManager textFileManager;
	protected TextEditorContextFactory textContextFactory;

	public TextModelingSupport() {
		super();
	}

	@Override
	public void initialize(EvoleonController controller, ModelingModule modelingModule) {
		super.initialize(controller, modelingModule);
		textFileManager = new TextFileManager(getEvoleonController(), modelingModule);
	}

	@Override
	public EditorContextFactory getEditorContextFactory() {
		// Each call builds a new factory and overwrites textContextFactory, which therefore holds
		// only the most recent one.
		textContextFactory = new TextEditorContextFactory(getEvoleonController(), getModelingModule());
		return textContextFactory;
	}

	@Override
	public ExtensionDescriptor getExtensionDescriptor() {
		ModelingModuleLocalization localisation = ModelingModuleLocalization.getUniqueInstance();
		// The extension is given without a leading dot; the description always uses the
		// default-locale string.
		return new DefaultExtensionDescriptor("txt", localisation.TEXT_FILES.getDefaultLocaleString());
	}

	@Override
	public ProjectResourceManager getProjectResourceManager() {
		return textFileManager;
	}
}
