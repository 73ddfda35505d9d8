/*
 * Builds a resize panel and its controller and shows the dialog from the constructor; the
 * controller, holding the user's choice, is then read through getController.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

public class PictureResizeDialogFactory {

	private PictureResizeController controller;

	public PictureResizeDialogFactory(
			String title, String subtitle,
			int originalWidth, int originalHeight) {
		PictureResizePanel panel = new PictureResizePanel();
		this.controller = new PictureResizeController(
				panel,
				originalWidth, originalHeight);
		controller.show(title, subtitle);
	}

	public PictureResizeController getController() {
		return controller;
	}
}
