/*
 * Plugs scenario files into the modeling module: it supplies the editor context factory, the
 * "scenario" file extension descriptor and the resource manager for scenario files. initialize has
 * to run first, because it creates the file manager that getProjectResourceManager returns.
 */
package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

public class ScenarioModelingSupport extends ModelingSupport {

	private ScenarioFileManager scenarioFileManager;

	protected ScenarioEditorContextFactory scenarioContextFactory;

	public void initialize(EvoleonController owner, ModelingModule parent) {
		super.initialize(owner, parent);
		// Until this runs, getProjectResourceManager returns null.
		scenarioFileManager = new ScenarioFileManager(getEvoleonController(), parent);
	}

	public EditorContextFactory getEditorContextFactory() {
		// A new factory is created on every call, and the latest one is kept in
		// scenarioContextFactory for subclasses.
		return (scenarioContextFactory = new ScenarioEditorContextFactory(getEvoleonController(), getModelingModule()));
	}

	public ExtensionDescriptor getExtensionDescriptor() {
		return new DefaultExtensionDescriptor("scenario", ModelingModuleLocalization.getUniqueInstance().SCENARIO_FILES
				.getDefaultLocaleString());
	}

	public ProjectResourceManager getProjectResourceManager() {
		return scenarioFileManager;
	}
}
