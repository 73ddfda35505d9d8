/*
 * An info-area entry whose dialog edits the drawing style of a picture controller, and whose label
 * summarizes that controller's current shape, line thickness, line style, arrow and arrow size.
 * showDialog stores the chooser's result and then validates it, and only an OK result fires a
 * mutation.
 */
package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DrawingInfoEntry extends DefaultDialogInfoEntry {

	protected PictureModelController pictureModelController;
	/**
	 * The last chooser result, held as a JOptionPane option code.
	 */
	protected int dialogResult;

	public DrawingInfoEntry(String name, String description, PictureModelController pictureModelController) {
		super(name, description);
		this.pictureModelController = pictureModelController;
	}

	@Override
	protected void closeDialog() throws Exception {

	}

	@Override
	protected void showDialog() {
		dialogResult = new DrawingStyleChooserPanel(pictureModelController).showDialog();
		treatValidate();
	}

	@Override
	protected void treatValidateImplementation() {
		// Only OK fires a mutation; any other code, including the reset value, fires nothing.
		if (dialogResult == JOptionPane.OK_OPTION) {
			// reset so that the same result is validated only once
			dialogResult = JOptionPane.NO_OPTION;
			fireMutationOccuredSafely();
		}
	}

	@Override
	public void setLabelValue(JLabel label) {
		// Rebuilt from the controller's current values on each call, so the label reflects the
		// latest choices; the field captions are in French.
		StringBuffer buffer = new StringBuffer(pictureModelController.getShapeDrawingInstruction().getHumanReadableName());
		buffer.append(", épaisseur : " + pictureModelController.getLineThickness());
		buffer.append(", style : " + pictureModelController.getLineStyle());
		buffer.append(", flèche : " + pictureModelController.getArrow());
		buffer.append(", taille : " + pictureModelController.getArrowSize().toString());

		label.setText(new String(buffer));
	}

}
