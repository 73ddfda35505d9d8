/*
 * A palette tool that resizes the picture as soon as it is picked, with no mouse input. It asks
 * for new dimensions in a dialog seeded with the picture's current size. If the user accepts with
 * two positive values, it places a PictureResizeItem in the controller's detection, promotes it to
 * selection and applies it at once. Afterwards the palette selection is handed to index 0. The
 * icon is loaded once and cached in a static field shared by every instance.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.selection.SelectableList;
import javax.swing.JOptionPane;

public class PictureResizeTool extends DefaultMutableImplementation implements PaletteItem {
	private static ImageHolder resizeIcon;
	/**
	 * Loads the icon on the first call only; later calls return the cached holder.
	 */
	public static ImageHolder getResizeIcon()
	{
		if (resizeIcon == null)
			resizeIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/picture/modeler/resizePictureIcon.gif");
		return resizeIcon;
	}
	private PictureModelController controller;
	public PictureResizeTool(PictureModelController controller)
	{
		this.controller = controller;
	}
	public ImageHolder getIcon() {
		return getResizeIcon();
	}

	public String getToolTipText() {
		return "Redimensionnement de l'image";
	}

	/**
	 * The resize runs within this call, and then palette entry 0 is activated.
	 */
	public void selectedInPalette()
	{
		resizePicture();
		getPictureModelController().activatePaletteSelection(0);
	}

	/**
	 * Proceeds only when the dialog returns OK and both dimensions are above zero, so a cancel or
	 * a zero leaves the picture untouched. The item must be made the selection before
	 * applySelection can apply it.
	 */
	protected void resizePicture()
	{
		ImageHolder picture = getPictureModelController().getPictureFileContent().getPicture();
		PictureResizeController resizeController = new PictureResizeDialogFactory("Définition des nouvelles dimensions",
				"Veuillez définir les nouvelles dimensions de l'image. Vous pouvez définir ces valeurs en absolu ou en pourcentage.",
				picture.getWidth(), picture.getHeight()).getController();
		if ((resizeController.getDialogReturnStatus() == JOptionPane.OK_OPTION)
				&& (resizeController.getWidth() > 0) && (resizeController.getHeight() > 0))
		{
			// We set the detection
			getPictureModelController().setDetection(new SelectableList(
					new PictureResizeItem(getPictureModelController().getPictureFileContent(),
							resizeController.getWidth(), resizeController.getHeight())));
			// We trigger the selection process
			getPictureModelController().setDetectionAsSelection();
			// We also activate the selection as we have already validated the selection
			getPictureModelController().applySelection();
		}
	}

	public void deselectedInPalette() {
	}

	public PictureModelController getPictureModelController()
	{
		return controller;
	}
	public boolean getChecked() {
		return false;
	}
	public boolean getSelectable() {
		return true;
	}
	/**
	 * Persistence is not supported: this does nothing, and getPersistentSelection reports false.
	 */
	public void makeSelectionPersistent() {
	}
	public boolean getPersistentSelection() {
		return false;
	}
}
