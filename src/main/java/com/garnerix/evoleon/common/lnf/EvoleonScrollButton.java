package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * EvoleonScrollButton represents the custom version of the scroll buttons used by EvoleonScrollBarUI for the scrollbar.
 */
public class EvoleonScrollButton extends JButton {
	// INSTANCE VARIABLES
	private int orientation;

	protected static final int ARROW_BASE = 6;
	protected static final int ARROW_LENGTH = 5;
	
	// CONSTRUCTOR
	/**
	 * Constructs a modified scroll button that matches the color scheme.
	 * 
	 * @param direction
	 *            an integer specifying the direction of the arrow; one of:
	 *            <code>SwingConstants.NORTH</code>, <code>SwingConstants.SOUTH</code>,
	 *            <code>SwingConstants.EAST</code>, <code>SwingConstants.WEST</code>
	 */
	public EvoleonScrollButton(int direction) {
		// Clicking the arrow does not take keyboard focus away from the scrolled component.
		setRequestFocusEnabled(false);
		this.orientation = direction;
	}
	
	// METHODS
	/**
	 * Paints the button's arrow according to its orientation.
	 * 
	 * @param g
	 *            the graphics context to paint the arrow on
	 */
	@Override
	public void paint(Graphics g) {
		Object prevRenderingMode;
		int halfHeight, halfWidth;
		halfHeight = 0;
		halfWidth = 0;
		int side1x, side2x, middlex;
		side1x = 0;
		side2x = 0;
		middlex = 0;
		int side1y, side2y, middley;
		side1y = 0;
		side2y = 0;
		middley = 0;

		prevRenderingMode = null;

		int sw = (int) getSize().getWidth();
		int sh = (int) getSize().getHeight();

		halfHeight = sh / 2;
		halfWidth = sw / 2;

		int xOffset = 3;
		int yOffset = 3;
		switch(orientation) {
			 // Moves the arrow centre one pixel along the scroll axis. A zero offset puts the
			 // circle against the side facing the track, and 3 leaves an outer rim.
			 case NORTH:     halfHeight += 1; xOffset=3; halfWidth -= 0; break;
			 case SOUTH:     halfHeight -= 1; yOffset=0; halfWidth -= 0; break;
			 case EAST:      halfWidth  -= 1; xOffset=0; halfHeight-= 0; break;
			 case WEST:      halfWidth  += 1; xOffset=3; halfHeight-= 0; break;
		 }

		Rectangle r = new Rectangle(0, 0, sw, sh);
		Rectangle innerRect = null;
		switch(orientation) {
			case NORTH:
				// With ARROW_BASE 6 and ARROW_LENGTH 5, the arrow is 6 pixels wide and spans 2
				// pixels either side of the centre. The (ARROW_LENGTH-1)/2 cases also give 2.
				side1x = halfWidth - (ARROW_BASE / 2);
				side1y = halfHeight + (ARROW_LENGTH/2);
				side2x = halfWidth + (ARROW_BASE / 2);
				side2y = side1y;
				middlex = halfWidth;
				middley = halfHeight - (ARROW_LENGTH/2);
				innerRect = new Rectangle(3, 3, sw - 6, sh - 3);
				break;
			case SOUTH:
				side1x = halfWidth - (ARROW_BASE / 2);
				side1y = halfHeight - (ARROW_LENGTH-1) / 2;
				side2x = halfWidth + (ARROW_BASE / 2);
				side2y = side1y;
				middlex = halfWidth;
				middley = halfHeight + (ARROW_LENGTH-1) / 2;
				innerRect = new Rectangle(3, 0, sw - 6, sh - 3);
				break;
			case EAST:
				side1x = halfWidth - (ARROW_LENGTH/2);
				side1y = halfHeight - (ARROW_BASE / 2);
				side2x = side1x;
				side2y = halfHeight + (ARROW_BASE / 2);
				middlex = halfWidth + (ARROW_LENGTH/2);
				middley = halfHeight;
				innerRect = new Rectangle(0, 3, sw - 3, sh - 6);
				break;
			case WEST:
				side1x = halfWidth + (ARROW_LENGTH-1) / 2;
				side1y = halfHeight - (ARROW_BASE / 2);
				side2x = side1x;
				side2y = halfHeight + (ARROW_BASE / 2);
				middlex = halfWidth - (ARROW_LENGTH-1) / 2;
				middley = halfHeight;
				innerRect = new Rectangle(3, 3, sw - 3, sh - 6);
				break;
		}

		DisplayHelper.setHighQuality((Graphics2D) g);
		
		Color colorOuterTrack = EvoleonScrollBarUI.trackOuterColor;
		Color colorInnerTrack = EvoleonScrollBarUI.trackInnerColor;
		
		g.setColor(colorOuterTrack);
		// The outer track colour fills the whole button. The inner circle drawn next forms the
		// rounded end of the track.
		DisplayHelper.fillRect(g, r);

		g.setColor(colorInnerTrack);
		int ovalStartX = xOffset;
		int ovalStartY = yOffset;
		int diameter = 10;
		switch(orientation) {
			case NORTH:
			case SOUTH:
				// The diameter is the smaller inner side, so the circle fits. At the preferred
				// 20x17 size it is min(14, 14) = 14.
				diameter = Math.min(sw - 6, sh - 3);
				break;
			case EAST:
			case WEST:
				diameter = Math.min(sw - 3, sh - 6);
				break;
		}
		g.fillOval(ovalStartX, ovalStartY, diameter, diameter);

		// The arrow turns BLUE only while the button model reports pressed.
		if (getModel().isPressed()) {
			g.setColor(EvoleonGUIDesign.BLUE);
		}
		else {
			g.setColor(EvoleonGUIDesign.LIGHT_BLUE);
		}
		
		Polygon pointer = new Polygon();
		pointer.addPoint(side1x, side1y);
		pointer.addPoint(side2x, side2y);
		pointer.addPoint(middlex, middley);
		g.fillPolygon(pointer);

		DisplayHelper.setDefaultQuality((Graphics2D) g);
	}
	
	/**
	 * Computes the preferred size from the arrow size, with the side along the scroll direction
	 * 3 pixels shorter than the other one.
	 * @return a Dimension object with the calculated height and width.
	 */
	@Override
	public Dimension getPreferredSize() {
		// 6 + 3 + 8 + 3 = 20. NORTH and SOUTH get 20x17, EAST and WEST get 17x20, and any other
		// direction gets 20x20.
		int size = Math.max(ARROW_BASE,ARROW_LENGTH) + 3 + 2*4;
		size += 3;
		switch(orientation) {
			case NORTH:
			case SOUTH:
				return new Dimension(size, size - 3);
			case WEST:
			case EAST:
				return new Dimension(size - 3, size);
		}
		return new Dimension(size, size);
	}
}
