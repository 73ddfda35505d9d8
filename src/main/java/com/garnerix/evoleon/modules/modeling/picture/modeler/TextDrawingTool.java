package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class TextDrawingTool extends DrawingTool {
	private static ImageHolder textCreationIcon;
	public static ImageHolder getTextCreationIcon()
	{
		if (textCreationIcon == null)
			textCreationIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/picture/modeler/textIcon.gif");
		return textCreationIcon;
	}

	public TextDrawingTool(GraphicalModelController controller)
	{
		super(controller, getTextCreationIcon());
	}
	public void drawManagerDisplay(Graphics g)
	{
		// We do not need any extra behaviour
	}
	public String getToolTipText()
	{
		return "Text";
	}
	/**
	 * The text is placed with its top-left at the release point. On cancel (null) or blank input
	 * nothing is drawn, but the mouse state is still reset and the selection released.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// We get the text from the userInput
		String text = EvoleonDialogHelper.showMultiLineInputTextDialog("Choix du texte à dessiner",
				"Tapez ici le texte que vous voulez afficher à l'emplacement de votre souris", "Texte à dessiner", "");
		// Only the emptiness test trims. The stored text keeps its leading and trailing spaces and
		// blank lines, and they count toward its measured size.
		if ((text != null) && (! text.trim().equals(""))) // We ensure that we have a text that can be displayed
			actuallyDrawText(currentX, currentY, text);
		resetMouseState();
		releaseItemSelectionIfNeeded();
	}

	private void actuallyDrawText(int x, int y, String text)
	{
		// We already apply the current selection, and then create our new selection item
		getPictureModelController().applySelection();
		// We create the selectionItem
		PictureSelectionItem item = createSelectionItem(x, y, text);

		// We let this SelectionItem become the new selection
		getPictureModelController().setDetection(new SelectableList(item));
		getPictureModelController().setDetectionAsSelection();
		// We remove the detection object, as else it would visibly interfere with the calculated
		// detection (as item will be both detection and selection objects.
		getPictureModelController().setDetection(null);
	}

	private PictureSelectionItem createSelectionItem(int x, int y, String text)
	{
		// We create the selection object from the current properties
		PictureSelectionContent.TextSelection pictureSelectionContent = (PictureSelectionContent.TextSelection)PictureSelectionContent.createText(text, getPictureModelController());
		Dimension dim = pictureSelectionContent.getDimension();
		// The item takes the measured text size exactly, without the +1 that shapes add.
		return new PictureSelectionItem(getPictureModelController().getPictureFileContent(), x, y, dim.width, dim.height, pictureSelectionContent);
	}
}
