/*
 * Holds the selection bounds as a rectangle and draws and hit-tests the resize handles around it.
 * drawHandleBox strokes the outline and puts a circular handle at each corner and edge midpoint,
 * keeping handles at a constant screen size when the graphics is zoomed. findHandleOrientation
 * returns the first orientation whose box point lies within a tolerance of a given point; the
 * modification tool uses it to choose the resize direction and the cursor.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.ZoomGraphics;
import com.garnerix.utilities.math.MathHelper;
import com.garnerix.utilities.math.geometry.Orientation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.util.Enumeration;

public class HandleBox extends Rectangle {
	private int handleRadius;
	private Color handleFillColor;
	private Color handleLineColor;

	/**
	 * Defaults are a 4-pixel handle radius, a white fill and a blue outline.
	 */
	public HandleBox(int x, int y, int width, int height) {
		super(x, y, width, height);
		setHandleRadius(4);
		setHandleFillColor(Color.white);
		setHandleLineColor(Color.blue);
	}

	public HandleBox(Rectangle rect) {
		this(rect.x, rect.y, rect.width, rect.height);
	}

	public void setHandleRadius(int radius) {
		handleRadius = radius;
	}

	public int getHandleRadius() {
		return handleRadius;
	}

	public void setHandleFillColor(Color color) {
		handleFillColor = color;
	}

	public Color getHandleFillColor() {
		return handleFillColor;
	}

	public void setHandleLineColor(Color color) {
		handleLineColor = color;
	}

	public Color getHandleLineColor() {
		return handleLineColor;
	}

	public void drawHandleBox(Graphics g) {
		int boxX = x;
		int boxY = y;
		// Width and height are reduced by one because drawRect covers width+1 pixels, so the
		// outline and the right and bottom handles stay on the last pixel inside the bounds.
		int boxWidth = width - 1;
		int boxHeight = height - 1;

		g.setColor(handleLineColor);
		g.drawRect(boxX, boxY, boxWidth, boxHeight);
		OffscreenGraphics.tryToSetHighQuality(g);
		// Eight handles: the four corners, then the midpoints of the left, top, right and bottom
		// edges.
		drawResizeHandle(g, boxX, boxY);
		drawResizeHandle(g, boxX + boxWidth, boxY);
		drawResizeHandle(g, boxX + boxWidth, boxY + boxHeight);
		drawResizeHandle(g, boxX, boxY + boxHeight);
		drawResizeHandle(g, boxX, boxY + boxHeight / 2);
		drawResizeHandle(g, boxX + boxWidth / 2, boxY);
		drawResizeHandle(g, boxX + boxWidth, boxY + boxHeight / 2);
		drawResizeHandle(g, boxX + boxWidth / 2, boxY + boxHeight);
		OffscreenGraphics.tryToSetDefaultQuality(g);
	}

	/**
	 * On a ZoomGraphics the radius is converted from screen to model units and drawn as a
	 * high-quality ellipse, so handles keep their on-screen size at any zoom; other graphics use
	 * the raw radius in pixels.
	 */
	private void drawResizeHandle(Graphics g, int handleX, int handleY) {
		if (g instanceof ZoomGraphics) {
			ZoomGraphics zg = ((ZoomGraphics) g);
			// on est dans la situation où le graphics est un ZoomGraphics, aussi peut on
			// dessiner des ellipses à notre guise

			DisplayHelper.setHighQuality(zg);
			// la taille à considérer prend en compte l'échelle du zoomGraphics
			double realHandleRadius = zg.getZoomParameter().scaleDimensionFromScreen(handleRadius);


			Ellipse2D.Double ellipse = new Ellipse2D.Double(handleX - realHandleRadius, handleY - realHandleRadius, 2 * realHandleRadius, 2 * realHandleRadius);
			zg.setColor(handleFillColor);
			zg.fill(ellipse);
			zg.setColor(handleLineColor);
			zg.draw(ellipse);
			DisplayHelper.setDefaultQuality(zg);
		}
		else {
			g.setColor(handleFillColor);
			g.fillOval(handleX - handleRadius,
						  handleY - handleRadius,
						  2 * handleRadius,
						  2 * handleRadius);

			g.setColor(handleLineColor);
			g.drawOval(handleX - handleRadius,
						  handleY - handleRadius,
						  2 * handleRadius,
						  2 * handleRadius);
		}
	}

	/**
	 * Orientations are tried in the order of Orientation.getOrientationList and the first match
	 * wins. The comparison is strict, so with a delta of 5 a point 3 units from a corner matches
	 * and a point 5 units away does not.
	 */
	public Orientation findHandleOrientation(int toFindX, int toFindY, int delta) {
		Point toFind = new Point(toFindX, toFindY);
		Enumeration e = Orientation.getOrientationList();
		while (e.hasMoreElements()) {
			Orientation current = (Orientation) e.nextElement();
			if (toleranceComparison(toFind, current.getBoxPoint(this), delta)) {
				return current;
			}
		}

		return Orientation.UNDEFINED;
	}

	private boolean toleranceComparison(Point p1, Point p2, int delta) {
		return MathHelper.distance(p2.getX(), p2.getY(), p1.getX(), p1.getY()) < delta;
	}
}
