package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class ShapeDrawingTool extends DrawingTool {
	private static ImageHolder rectangleCreationIcon;
	private static ImageHolder ellipseCreationIcon;
	public static ImageHolder getRectangleCreationIcon()
	{
		if (rectangleCreationIcon == null)
			rectangleCreationIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/picture/modeler/rectangleOutlineSurfaceIcon.gif");
		return rectangleCreationIcon;
	}
	public static ImageHolder getEllipseCreationIcon()
	{
		if (ellipseCreationIcon == null)
			ellipseCreationIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/picture/modeler/ellipseOutlineSurfaceIcon.gif");
		return ellipseCreationIcon;
	}
	/**
	 * An unknown shape type gives a null icon to DrawingTool.
	 */
	public static ImageHolder getCreationIconForType(int shapeType)
	{
		switch(shapeType)
		{
		case PictureSelectionContent.RECTANGLE:
			return getRectangleCreationIcon();
		case PictureSelectionContent.ELLIPSE:
			return getEllipseCreationIcon();
		default:
			return null;
		}
	}

	private int shapeType;
	public ShapeDrawingTool(GraphicalModelController controller, int shapeType)
	{
		super(controller, getCreationIconForType(shapeType));
		this.shapeType = shapeType;
	}
	public void drawManagerDisplay(Graphics g)
	{
		// Nothing is drawn until the pointer has left the origin.
		if ((originX != currentX) || (originY != currentY))
		{
			g.setColor(Color.black);
			int safeX = originX;
			int safeY = originY;

			int deltaX = currentX - originX;
			int deltaY = currentY - originY;
			// When dragging left or up, the negative delta moves the origin to the top-left
			// corner. Origin 50 with current 30 gives x = 30 and width 21.
			if (deltaX <= 0)
				safeX += deltaX;
			if (deltaY <= 0)
				safeY += deltaY;
			int safeWidth  = Math.abs(deltaX) + 1; // +1 as we create an inclusive rectangle
			int safeHeight = Math.abs(deltaY) + 1;

			// We create the dummy object based on the supposed Selection Item, so that we can determine
			// the label rectangle. It will also serve as the template for the selection when
			// released.
			LabelBox labelBox = new LabelBox(safeX, safeY, safeWidth, safeHeight);
			createSelectionItem(labelBox.x, labelBox.y, labelBox.width, labelBox.height).renderSelectionContent(g);
			String labelStr = "(";
			labelStr += ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION.getDefaultLocaleString() + " = " + labelBox.width;
			labelStr += ", ";
			labelStr += ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION.getDefaultLocaleString() + " = " + labelBox.height;
			labelStr += ")";
			labelBox.drawCenteredLabel(g, labelStr);
		}
	}
	public String getToolTipText()
	{
		if (shapeType == PictureSelectionContent.RECTANGLE)
			return "Rectangle";
		if (shapeType == PictureSelectionContent.ELLIPSE)
			return "Ellipse";
		return "";
	}
	public void mouseReleased(MouseEvent e)
	{
		// A click without dragging creates a default 10x10 shape at the click point. Origin values
		// are copied before resetMouseState so the shape uses the values read before the reset.
		if ((originX == currentX) && (originY == currentY))
		{
			int safeOriginX = originX;
			int safeOriginY = originY;
			resetMouseState();
			actuallyDrawShape(safeOriginX, safeOriginY);
			releaseItemSelectionIfNeeded();
		}
		else
		{
			// Same normalisation as the preview. Origin (50, 40) and current (30, 60) give x 30, y
			// 40, size 21x21.
			int safeX = Math.min(originX, currentX);
			int safeY = Math.min(originY, currentY);
			int safeWidth  = Math.abs(currentX - originX) + 1; // +1 as we create an inclusive rectangle
			int safeHeight = Math.abs(currentY - originY) + 1;
			resetMouseState();
			actuallyDrawShape(safeX, safeY, safeWidth, safeHeight);
			releaseItemSelectionIfNeeded();
		}
	}

	private void actuallyDrawShape(int x, int y)
	{
		// The default size gets no +1, unlike dragged shapes.
		actuallyDrawShape(x, y, 10, 10);
	}
	private void actuallyDrawShape(int x, int y, int width, int height)
	{
		// We already apply the current selection, and then create our new selection item
		getPictureModelController().applySelection();
		// We create the selectionItem
		PictureSelectionItem item = createSelectionItem(x, y, width, height);

		// We let this SelectionItem become the new selection
		getPictureModelController().setDetection(new SelectableList(item));
		getPictureModelController().setDetectionAsSelection();
		// We remove the detection object, as else it would visibly interfere with the calculated
		// detection (as item will be both detection and selection objects.
		getPictureModelController().setDetection(null);
	}

	/**
	 * Builds new content on every call, so the drag preview follows the controller's current
	 * styling.
	 */
	private PictureSelectionItem createSelectionItem(int x, int y, int width, int height)
	{
		// We create the selection object from the current properties
		PictureSelectionContent pictureSelectionContent = PictureSelectionContent.createShape(shapeType, getPictureModelController());
		return new PictureSelectionItem(getPictureModelController().getPictureFileContent(), x, y, width, height, pictureSelectionContent);
	}
}
