/*
 * Draws a menu entry that opens a submenu: a rounded panel in submenu colours, the inherited text
 * and accelerator underline, and a right-pointing triangle at the right inset. The managed item
 * must be an EvoleonSubMenu, because drawItem casts to it to count its entries. The minimum size
 * is the text size widened by the arrow and its gap.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class EvoleonMenuItemSubMenuTextManager extends EvoleonMenuItemTextManager
{
	static protected final int		ARROW_SIZE = 5;
	static protected final int		ARROW_GAP = 3;


	public EvoleonMenuItemSubMenuTextManager(String text, char accelerator)
	{
		super(text, accelerator);
	}


	public EvoleonMenuItemSubMenuTextManager(String text)
	{
		super(text);
	}


	public void drawItem(Graphics g, int x, int y, int panelWidth, int panelHeight)
	{
		Color	itemTextColor = null;
		Color	itemBackgroundColor = null;
		Color	itemBorderColor = null;
		Rectangle	panelRectangle;

		// A submenu with no entries is drawn as non-clickable even when it is active.
		if (
			((EvoleonSubMenu)managed).getMenuItemCount() == 0 ||
			managed.isActive() == false
		)
		{
			itemBackgroundColor = UbloGUIDesign.SUBMENUITEM_NONCLICKABLE_BACKGROUND_COLOR;
			itemBorderColor = UbloGUIDesign.SUBMENUITEM_NONCLICKABLE_BORDER_COLOR;
			itemTextColor = UbloGUIDesign.SUBMENUITEM_NONCLICKABLE_TEXT_COLOR;
		}
		else
		{
			if (mouseOver == true)
			{
				itemBorderColor = UbloGUIDesign.SUBMENUITEM_MOUSEOVER_BORDER_COLOR;
				itemBackgroundColor = UbloGUIDesign.SUBMENUITEM_MOUSEOVER_BACKGROUND_COLOR;
				itemTextColor = UbloGUIDesign.SUBMENUITEM_MOUSEOVER_TEXT_COLOR;
			}
			else
			{
				itemBackgroundColor = UbloGUIDesign.SUBMENUITEM_CLICKABLE_BACKGROUND_COLOR;
				itemBorderColor = UbloGUIDesign.SUBMENUITEM_CLICKABLE_BORDER_COLOR;
				itemTextColor = UbloGUIDesign.SUBMENUITEM_DEFAULT_TEXT_COLOR;
			}
		}

		panelRectangle = new Rectangle(x, y, panelWidth, panelHeight);
		DisplayHelper.setHighQuality((Graphics2D)g);

		// Draw outer border
		if (itemBorderColor != null)
		{
			g.setColor(itemBorderColor);
			// The border colour fills the whole rounded panel; the background is then filled over
			// a rectangle cropped by 1, so the border shows as a thin rim.
			DisplayHelper.fillRoundedRectangle(g, panelRectangle, 5);
		}

		// Fill inside
		g.setColor(itemBackgroundColor);
		DisplayHelper.fillRoundedRectangle(g, DisplayHelper.cropRectangle(panelRectangle, 1), 5);

		// Draw item text
		g.setColor(itemTextColor);
		drawText(g, x, y, panelWidth, panelHeight);

		drawArrow(g, x, y, panelWidth, panelHeight);

		DisplayHelper.setDefaultQuality((Graphics2D)g);
	}


	/**	Draw the arrow parameters.
	*		Override if you want a more sophisticated arrow (image, custom drawing, etc).
	*
	*/
	protected void drawArrow(Graphics g, int x, int y, int panelWidth, int panelHeight)
	{
		int					arrowX;
		int					arrowY;
		Polygon			triangle;

		// The arrow sits against the right text inset: with x=0, width 100 and a right inset of
		// 10, arrowX is 84, the tip reaches 89, and the base spans arrowY-5 to arrowY+5.
		arrowX = x + panelWidth - getTextInsets().right - 1 - ARROW_SIZE;
		arrowY = y + panelHeight / 2;

		triangle = new Polygon();
		triangle.addPoint(arrowX, arrowY - ARROW_SIZE);
		triangle.addPoint(arrowX, arrowY + ARROW_SIZE);
		triangle.addPoint(arrowX + ARROW_SIZE, arrowY);

		g.fillPolygon(triangle);
	}


	public Dimension getMinimumSize()
	{
		Dimension	textDimension = super.getMinimumSize();

		// Adds 8 pixels of width (gap 3 plus arrow 5), while the height stays that of the text.
		return new Dimension(textDimension.width + ARROW_GAP + ARROW_SIZE, textDimension.height);
	}
}
