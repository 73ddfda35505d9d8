package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.evoleon.common.EvoleonController;

/**
 * Factory used to create setting panel for IntraneonServer
 * 
 * 
 */
public class IntraneonServerSettingsDialogFactory
{
	private IntraneonServerSettingsController controller;

	/**
	 * Create the dialog
	 * 
	 * @param title
	 * @param message
	 * @param server
	 * @param evoleonController
	 */
	public IntraneonServerSettingsDialogFactory(String title, String message, IntraneonServer server,
			EvoleonController evoleonController)
	{
		// The constructor builds the panel and controller and shows the dialog at once.
		// getController only reads values left in the panel afterwards.
		IntraneonServerSettingsPanel panel = new IntraneonServerSettingsPanel();
		controller = new IntraneonServerSettingsController(panel, server, evoleonController);
		controller.show(title,message);
	}

	/**
	 * @return Return the controller linked to the IntraneonServerSettingsPanel
	 */
	public IntraneonServerSettingsController getController()
	{
		return controller;
	}
}
