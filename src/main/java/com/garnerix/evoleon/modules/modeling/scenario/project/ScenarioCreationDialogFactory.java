/*
 * The constructor itself builds a new panel and controller and shows the creation dialog;
 * getController then exposes the entered name, description and status.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

public class ScenarioCreationDialogFactory {

	private ScenarioCreationController controller;
	
	public ScenarioCreationDialogFactory(String title, String text, String defaultName) {
		
		ScenarioCreationPanel panel = new ScenarioCreationPanel();
		
		this.controller = new ScenarioCreationController(panel);
		
		controller.show(title, text, defaultName);
	}
	
	public ScenarioCreationController getController() {
		return controller;
	}
	
}
