/*
 * Plugs section-file support into the modeling framework by supplying the resource manager, the
 * editor context factory and the file extension for section files. initialize must run before
 * getProjectResourceManager, since it creates the file manager that method returns; until then
 * that method returns null.
 */
package com.garnerix.evoleon.modules.modeling.ui.section;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.ui.section.project.LightUISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionEditorContextFactory;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

public class LightUISectionModelingSupport extends ModelingSupport
{
    private UISectionEditorContextFactory uISectionContextFactory;
    /**
     * Created by initialize from the controller and module, and returned as the project resource
     * manager.
     */
    private LightUISectionFileManager lightUISectionFileManager;
    
    @Override
	public void initialize(EvoleonController evoleonController, ModelingModule module)
	{
		super.initialize(evoleonController, module);
		this.lightUISectionFileManager = new LightUISectionFileManager(getEvoleonController(), module);
	}

	@Override
	public ProjectResourceManager getProjectResourceManager()
	{
		return lightUISectionFileManager;
	}
	
	
	@Override
	public EditorContextFactory getEditorContextFactory()
	{
		// Each call builds a new factory from the current controller and module and stores it in
		// the field, so every caller gets its own instance.
		this.uISectionContextFactory = new UISectionEditorContextFactory(getEvoleonController(), this.getModelingModule());
		return this.uISectionContextFactory;
	}	
	@Override
	public ExtensionDescriptor getExtensionDescriptor()
	{
		// Section files use the "coxmo" extension, described by the localized section-files text
		// in the default locale.
		return new DefaultExtensionDescriptor(
				"coxmo", 
				ModelingModuleLocalization.getUniqueInstance().SECTION_FILES.getDefaultLocaleString());
	}
	
}
