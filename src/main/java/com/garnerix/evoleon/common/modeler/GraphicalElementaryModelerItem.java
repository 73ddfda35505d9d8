package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonGUIDesign;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A graphical item without subelements. Its bounds are held in x, y, width and height, which
 * subclasses set in computeSize (or replace by overriding the getters).
 */
public abstract class GraphicalElementaryModelerItem extends ModelerItem implements GraphicalModelerItem {

	protected int x;

	protected int y;

	protected int width;

	protected int height;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Built from the getters, so it follows a subclass that overrides them.
	 */
	public Rectangle getBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The point is over the item when it lies inside its bounds.
	 */
	public boolean isPointOver(int x, int y) {
		return getBounds().contains(x, y);
	}

	/**
	 * Outlines the bounds with the detection color.
	 */
	public void renderDetectionAspect(Graphics g) {
		g.setColor(EvoleonGUIDesign.DETECTION_OUTLINE_COLOR);
		g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
	}

	/**
	 * Covers the bounds with the translucent selection fill and outlines them.
	 */
	public void renderSelectionAspect(Graphics g) {
		g.setColor(EvoleonGUIDesign.SELECTION_FILL_COLOR);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.setColor(EvoleonGUIDesign.SELECTION_OUTLINE_COLOR);
		g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
	}

}
