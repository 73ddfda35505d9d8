/*
 * A rectangular picture item that carries an optional PictureSelectionContent, which draws itself
 * into the item's current bounds. The same content drawing serves three purposes: on-screen
 * rendering (render), the drag preview (renderMovingAspect), and the final step that paints the
 * content into the picture's image (applySelection). The area affected by applying the selection
 * is the item's bounds, and applying it is reported as an overlay. Equality takes the four
 * geometry values together with the model and content compared by reference.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.MovableHandler;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class PictureSelectionItem extends PictureItem implements MovableHandler {
	// The SelectionContent is definable. It replaces the rectangular picture item.
	private PictureSelectionContent content;
	/**
	 * Both sizes grow by one to make the rectangle inclusive. For example, a width of 9 starting
	 * at x 0 becomes 10 pixels covering columns 0 to 9.
	 */
	public PictureSelectionItem(PictureItem pictureItem, PictureSelectionContent content) {
		// We add 1, as we want to be an inclusive rectangle, while prior items already
		// drew they rectangle in an inclusive way at the lower/right
		this(pictureItem.model, pictureItem.x, pictureItem.y, pictureItem.width + 1, pictureItem.height + 1, content);
	}
	/**
	 * With null content, renderSelectionContent draws nothing, so only the base item is shown.
	 */
	public PictureSelectionItem(PictureFileContent model, int x, int y, int width, int height)
	{
		// No selectionContent will be defined initially
		this(model, x, y, width, height, null);
	}
	public PictureSelectionItem(PictureFileContent model, int x, int y, int width, int height, PictureSelectionContent selectionContent)
	{
		super(model, x, y, width, height);
		content = selectionContent;
	}
	public PictureSelectionContent getPictureSelectionContent()
	{
		return content;
	}

	/**
	 * The frame uses width-1 and height-1 so that it stays inside the item. For example, a width
	 * of 10 gives drawRect a width of 9, which spans 10 pixels. The label centred in the box shows
	 * the coordinates converted through moveRule.
	 */
	public void renderMovingAspect(Graphics g, MoveRule moveRule)
	{
		Point topLeft = moveRule.convertVertex(new Point(getX(), getY()));
		Point newCoordinates = moveRule.convertVertex(new Point(getX(), getY()));

		renderSelectionContent(g);
		int safeWidth  = getWidth();
		int safeHeight = getHeight();
		g.setColor(Color.black);
		g.drawRect(topLeft.x, topLeft.y, safeWidth - 1, safeHeight - 1);

		LabelBox labelBox = new LabelBox(topLeft.x, topLeft.y, safeWidth, safeHeight);
		labelBox.drawCenteredLabel(g, "(x = " + newCoordinates.x + ", y = " + newCoordinates.y + ")");
	}
	public void renderSelectionContent(Graphics g)
	{
		if (content != null)
			content.renderSelectionContent(g, getX(), getY(), getWidth(), getHeight());
	}
	/**
	 * Model and content are compared by reference, so two items with the same bounds but different
	 * content objects are not equal.
	 */
	public boolean equals(SelectableHandler item)
	{
		if (item instanceof PictureSelectionItem)
		{
			PictureSelectionItem selectionItem = (PictureSelectionItem)item;
			return ((model == selectionItem.model) && (x == selectionItem.x) && (y == selectionItem.y)
				&& (width == selectionItem.width) && (height == selectionItem.height) && (content == selectionItem.content));
		}
		else
			return false;
	}
	/**
	 * The content is drawn first, so the base item's drawing lands on top of it.
	 */
	public void render(Graphics g)
	{
		renderSelectionContent(g);
		super.render(g);
	}
	public Rectangle getAreaAffectedBySelectionApplication() {
		return getBounds();
	}
	public boolean getSelectionApplicationIsOverlay() {
		return true;
	}

	/**
	 * Paints directly onto the holder's own image and returns that same holder. The finally block
	 * disposes the Graphics even if rendering throws.
	 */
	public ImageHolder applySelection(ImageHolder pictureHolder)
	{
		Graphics g = pictureHolder.getImage().getGraphics();
		try {
			renderSelectionContent(g);
		} finally {
			g.dispose();
		}
		return pictureHolder;
	}
}
