/*
 * Editor context for a scenario file. It binds the scenario model controller to its edited file on
 * activation and deactivates the controller when the editor is left.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;

import javax.swing.Icon;

public class ScenarioEditorContext extends GraphicalModelerEditorContext {

	public ScenarioEditorContext(ScenarioModelController modelController,
			EvoleonEditionController editionController,
			ScenarioProjectFile scenarioFile, Icon icon) {
		super(modelController, editionController, scenarioFile, icon);
	}

	@Override
	protected void activateModeler() {
		// The controller is pointed at this context's file before activation because the factory
		// passes one controller to every scenario context it creates.
		ScenarioModelController modelController = (ScenarioModelController) getModelController();
		modelController.setScenarioProjectFile((ScenarioProjectFile) getEditedDocument());
		modelController.activateController();
	}

	@Override
	protected void deactivateModeler() {
		getModelController().deactivateController();
	}

	@Override
	protected String getTextPrefix() {
		// The localized scenario label serves as the text prefix.
		return ModelingModuleLocalization.getUniqueInstance().SCENARIO_MENU_ITEM_LABEL.getDefaultLocaleString();
	}

	@Override
	protected boolean hasSearchableEditor() {
		return true;
	}


	
}
