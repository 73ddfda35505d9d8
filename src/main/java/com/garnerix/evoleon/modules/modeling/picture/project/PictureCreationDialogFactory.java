/*
 * Building the factory creates the panel and its controller and shows the dialog straight away;
 * getController then gives access to the entered values and the status.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

public class PictureCreationDialogFactory
{
	private PictureCreationController controller;
	
	//Constructeur
	public PictureCreationDialogFactory(
		String dialogTitle,
		String dialogDescription
	)
	{
		PictureCreationPanel panel = new PictureCreationPanel();
		controller = new PictureCreationController(panel);
		controller.show(dialogTitle, dialogDescription);		
	}
	
	//Accesseur
	public PictureCreationController getController()
	{
		return controller;
	}
	
}
