/*
 * Draws a submenu as a rectangle with a one-pixel border, plus a rounded icon badge on its left,
 * and supplies the insets, anchor and hit test that place it. All geometry comes from
 * computeDrawingParameters, which takes half the managed menu's sub-items height as the external
 * radius. Drawing, insets and hit testing therefore stay consistent as that height changes. The
 * icon image is loaded once, in the constructor, from a system resource.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

public class EvoleonDefaultSubMenuManager extends EvoleonSubMenuManager {

	protected ImageHolder icon;

	public static final int DEFAULT_INSET = 3;

	public static final int MINIMUM_ITEM_GAP = 3;

	public EvoleonDefaultSubMenuManager(String iconName) {

		super();

		ImageLoader imageLoader = new ImageLoader.SystemResource();

		icon = imageLoader.load(iconName);

	}

	public void drawSubMenu(Graphics g, int x, int y, int totalWidth,
			int totalHeight) {

		DrawingParameters drawingParameters = computeDrawingParameters();

		// The rectangle starts innerRadius + itemInset to the right of x, leaving the left for the
		// badge. With a sub-items height of 30, externalRadius is 15 and innerRadius is 12, so the
		// rectangle starts at x+15 and is totalWidth-15 wide.
		drawSquareBackground(g, x + drawingParameters.innerRadius
				+ drawingParameters.itemInset, y, totalWidth
				- drawingParameters.innerRadius - drawingParameters.itemInset,
				totalHeight);

		drawIcon(g, x + drawingParameters.itemInset, y
				+ drawingParameters.menuPadding + drawingParameters.itemInset,
				drawingParameters);

	}

	/**
	 * Draws an icon which evokes the existence of the submenu.<br>
	 * 
	 * @param g
	 *            is the drawing context.
	 * @param x
	 *            is the abscissa of the first pixel to draw.
	 * @param y
	 *            is the ordinate of the first pixel to draw.
	 */
	public void drawIcon(final Graphics g, final int x, final int y,
			final DrawingParameters drawingParameters) {

		g.setColor(UbloGUIDesign.SUBMENU_ICON_BORDER_COLOR);
		// The outer square is 2*externalRadius-4 wide and inset by 2 pixels; the inner square is
		// 2*innerRadius wide and offset by menuPadding. With externalRadius 15, the outer square
		// is 26 wide starting at x+2, and the inner square is 24 wide starting at x+3.
		g.fillRoundRect(x + 2, y + 2, 2 * drawingParameters.externalRadius - 4,
				2 * drawingParameters.externalRadius - 4, 5, 5);

		g.setColor(UbloGUIDesign.SUBMENU_ICON_BACKGROUND_COLOR);

		g.fillRoundRect(x + drawingParameters.menuPadding, y
				+ drawingParameters.menuPadding,
				2 * drawingParameters.innerRadius,
				2 * drawingParameters.innerRadius, 5, 5);

		// Centres the icon on (x+externalRadius, y+externalRadius) by subtracting half its width
		// and half its height.
		g
				.drawImage(icon.getImage(), x + drawingParameters.externalRadius
						- icon.getWidth() / 2, y
						+ drawingParameters.externalRadius
						- icon.getHeight() / 2, new NullImageObserver());

	}

	protected void drawSquareBackground(final Graphics g, final int x,
			final int y, final int width, final int height) {

		int borderThickness = 1;

		g.setColor(UbloGUIDesign.SUBMENU_BORDER_COLOR);
		g.fillRect(x, y, width, height);

		g.setColor(UbloGUIDesign.SUBMENU_BACKGROUND_COLOR);
		g.fillRect(x + borderThickness, y + borderThickness, width
				- 2 * borderThickness, height - 2 * borderThickness);
	}

	public Point getRelativeAnchor() {

		Point anchor = new Point();

		anchor.x = 0;
		// Places the submenu one item height, plus the gap, plus one pixel above the item. For an
		// item height of 20, y is -24.
		anchor.y = -getManaged().getActualItemSize().height - MINIMUM_ITEM_GAP
				- 1;

		return anchor;
	}

	public Insets getInsets() {

		int radius = getManaged().getActualSubItemsSize().height / 2;

		int difference = radius - DEFAULT_INSET;

		// The left inset of 2*radius + 2*gap keeps the items clear of the badge. With a sub-items
		// height of 30, the insets are top 6, left 36, bottom 6 and right 18.
		return new Insets(MINIMUM_ITEM_GAP + DEFAULT_INSET, 2 * radius + 2
				* MINIMUM_ITEM_GAP, MINIMUM_ITEM_GAP + DEFAULT_INSET, radius
				+ MINIMUM_ITEM_GAP);

	}

	public int getItemSeparationHeight() {
		return MINIMUM_ITEM_GAP;
	}

	public boolean isInsideDrawnArea(int x, int y) {

		DrawingParameters drawingParameters = computeDrawingParameters();

		// Only the lower-left corner beside the badge is excluded. With externalRadius 15 and
		// innerRadius 12, the points with x < 19 (integer division) and y > 39 fall outside.
		if (x < drawingParameters.innerRadius + drawingParameters.externalRadius
				/ 2
				&& y > drawingParameters.innerRadius * 2
						+ drawingParameters.externalRadius)
			return false;
		return true;
	}

	/**
	 * Geometry holder recomputed on each call, never cached.
	 */
	protected class DrawingParameters {

		int externalRadius;

		int menuPadding;

		int itemInset;

		int innerRadius;
	}

	protected DrawingParameters computeDrawingParameters() {

		DrawingParameters drawingParameters = new DrawingParameters();

		drawingParameters.externalRadius = getManaged()
				.getActualSubItemsSize().height / 2;

		drawingParameters.menuPadding = MINIMUM_ITEM_GAP;

		drawingParameters.itemInset = DEFAULT_INSET;

		// The inner radius is the outer radius minus the 3-pixel padding.
		drawingParameters.innerRadius = drawingParameters.externalRadius
				- drawingParameters.menuPadding;

		return drawingParameters;
	}

}
