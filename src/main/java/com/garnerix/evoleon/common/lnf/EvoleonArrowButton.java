/*
 * Draws a small filled triangle pointing down on top of the normal button painting. The triangle
 * is centred vertically and sits half the button's height in from the right edge.
 */
package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JButton;

public class EvoleonArrowButton extends JButton {

	public static final int ARROW_BASE = 6;
	public static final int ARROW_LENGTH = 8;


	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int width = (int) this.getSize().getWidth();
		int height = (int) this.getSize().getHeight();

		// The triangle is ARROW_LENGTH wide and ARROW_BASE tall, starting at yTop. For a 100x20
		// button, x = 90 and yTop = 7, which gives corners (86,7), (94,7) and (90,13).
		int yTop = height / 2 - 3;
		int x = width - (height / 2);

		DisplayHelper.setHighQuality((Graphics2D) g);

		// on dessine le petit triangle
		g.setColor(EvoleonGUIDesign.DARK_BLUE);
		Polygon arrow = new Polygon();
		arrow.addPoint(x - ARROW_LENGTH / 2, yTop);
		arrow.addPoint(x + ARROW_LENGTH / 2, yTop);
		arrow.addPoint(x, yTop + ARROW_BASE);
		g.fillPolygon(arrow);


		DisplayHelper.setDefaultQuality((Graphics2D) g);
	}

}
