/*
 * Draws a scroll-bar arrow button itself instead of through a UI delegate. It fills the whole area
 * with an outer colour, draws an inner-coloured rounded square, then a small triangle pointing in
 * the stored direction. The triangle's colour follows the model's pressed state. The stored
 * orientation also fixes the preferred size.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class UbloScrollButton extends JButton {
	/**
	 * A SwingConstants direction; every switch below keys on it, and values other than NORTH,
	 * SOUTH, EAST and WEST fall to defaults.
	 */
	private int orientation;

	protected static final int ARROW_BASE = 6;
	protected static final int ARROW_LENGTH = 5;

	public UbloScrollButton(int orientation) {
		// Clicking the button does not pull keyboard focus away from the scrolled component.
		setRequestFocusEnabled(false);
		this.orientation = orientation;
	}

	/**
	 * Overrides paint rather than paintComponent, so Swing's own border and child painting do not
	 * run for this button.
	 */
	public void paint(Graphics g) {
		int x = 0;
		int y = 0;
		int x2 = 0;
		int y2 = 0;
		int x3 = 0;
		int y3 = 0;

		int w = (int) this.getSize().getWidth();
		int h = (int) this.getSize().getHeight();
		// The arrow is centred on the button's midpoint, using integer halves of the current size.
		int xoffset = w / 2;
		int yoffset = h / 2;

		int outerX = 1;
		int outerY = 1;
		int innerX = 0;
		int innerY = 0;

		// outerX/outerY place the rounded square: 0 on the side the arrow points to for SOUTH (y)
		// and EAST (x), otherwise 1. innerX/innerY are 0, so the centre offsets stay unchanged.
		switch (this.orientation) {
			case SwingConstants.NORTH :
				outerY = 1;
				yoffset += innerY;
				break;
			case SwingConstants.SOUTH :
				yoffset += innerY;
				outerY = 0;
				break;
			case SwingConstants.WEST :
				outerX = 1;
				xoffset += innerX;
				break;
			case SwingConstants.EAST :
				xoffset += innerX;
				outerX = 0;
				break;
			default :
				break;
		}

		final Rectangle outer = new Rectangle(0, 0, w, h);

		// Builds a triangle 6 pixels across and 4 deep around the centre. For NORTH at 16x15, the
		// centre is (8,7) and the points are (5,9), (11,9) and (8,5), so the apex points up.
		switch (this.orientation) {
			case SwingConstants.NORTH :
				x = xoffset - 3;
				y = yoffset + 2;
				x2 = xoffset + 3;
				y2 = y;
				x3 = xoffset;
				y3 = yoffset - 2;

				final Rectangle innerUp = new Rectangle(1, 1, w - 2, h - 1);
				break;
			case SwingConstants.SOUTH :
				x = xoffset - 3;
				y = yoffset - 2;
				x2 = xoffset + 3;
				y2 = y;
				x3 = xoffset;
				y3 = yoffset + 2;

				final Rectangle innerDown = new Rectangle(1, 0, w - 2, h - 1);
				break;
			case SwingConstants.EAST :
				x = xoffset - 2;
				y = yoffset - 3;
				x2 = x;
				y2 = yoffset + 3;
				x3 = xoffset + 2;
				y3 = yoffset;

				final Rectangle innerRight = new Rectangle(0, 1, w - 1, h - 2);
				break;
			case SwingConstants.WEST :
				x = xoffset + 2;
				y = yoffset - 3;
				x2 = x;
				y2 = yoffset + 3;
				x3 = xoffset - 2;
				y3 = yoffset;

				final Rectangle innerLeft = new Rectangle(1, 1, w - 1, h - 2);
				break;
		}

		DisplayHelper.setHighQuality((Graphics2D) g);

		g.setColor(UbloGUIDesign.SCROLLBUTTON_OUTER_COLOR);
		DisplayHelper.fillRect(g, outer);

		g.setColor(UbloGUIDesign.SCROLLBUTTON_INNER_COLOR);

		int size = 10;

		// The rounded fill is a square whose side is the smaller free dimension after the margins.
		// For NORTH at 16x15, min(14,14)=14 gives a square at (1,1). Other orientations keep 10.
		switch (this.orientation) {
			case SwingConstants.NORTH :
				size = Math.min(w - 2, h - 1);
				break;
			case SwingConstants.SOUTH :
				size = Math.min(w - 2, h - 1);
				break;
			case SwingConstants.WEST :
				size = Math.min(w - 1, h - 2);
				break;
			case SwingConstants.EAST :
				size = Math.min(w - 1, h - 2);
				break;
			default :
				break;
		}

		g.fillRoundRect(outerX, outerY, size, size, 5, 5);

		// The arrow colour follows the model's pressed state.
		if (this.model.isPressed()) {
			g.setColor(UbloGUIDesign.SELECTED_SCROLLBUTTON_COLOR);
		}
		else {
			g.setColor(UbloGUIDesign.UNSELECTED_SCROLLBUTTON_COLOR);
		}

		final Polygon p = new Polygon();

		p.addPoint(x, y);
		p.addPoint(x2, y2);
		p.addPoint(x3, y3);
		g.fillPolygon(p);

		// Rendering quality is reset because the Graphics may be reused by later painting.
		DisplayHelper.setDefaultQuality((Graphics2D) g);

	}

	public Dimension getPreferredSize() {
		// max(6,5)+1+8 gives 15, and width is 16. NORTH/SOUTH return 16 wide by 15 tall, WEST/EAST
		// return 15 by 16, and any other value returns 16 by 16.
		final int size = Math.max(ARROW_BASE, ARROW_LENGTH) + 1 + 8;
		final int width = size + 1;

		switch (this.orientation) {
			case SwingConstants.NORTH :
			case SwingConstants.SOUTH :
				return new Dimension(width, size);
			case SwingConstants.WEST :
			case SwingConstants.EAST :
				return new Dimension(size, width);
		}
		return new Dimension(width, width);
	}
}
