package com.garnerix.evoleon.common.modeler;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A graphical item made of subelements. Its bounds are held in x, y, width and height, which
 * computeCompositeSize sets.
 */
public abstract class GraphicalCompositeModelerItem extends CompositeModelerItem implements GraphicalModelerItem {

	protected int x;

	protected int y;

	protected int width;

	protected int height;

	public GraphicalCompositeModelerItem() {
		super();
	}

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

	public Rectangle getBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Moves the item, then places the subelements again from the new position.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		computeSubElementsPositions();
	}

	/**
	 * Sizes the graphical subelements first, then places them, then sizes this item from them.
	 */
	public void computeSize() {
		for (int i = 0; i < getSubElementCount(); i++) {
			ModelerItem elem = getSubElementByIndex(i);
			if (elem instanceof GraphicalModelerItem) {
				((GraphicalModelerItem) elem).computeSize();
			}
		}
		computeSubElementsPositions();
		computeCompositeSize();
	}

	/**
	 * Places the subelements. Nothing is moved here.
	 */
	public void computeSubElementsPositions() {
	}

	/**
	 * Sets x, y, width and height from the subelements.
	 */
	public abstract void computeCompositeSize();

	/**
	 * Draws the graphical subelements, in their order.
	 */
	public void render(Graphics g) {
		for (int i = 0; i < getSubElementCount(); i++) {
			ModelerItem elem = getSubElementByIndex(i);
			if (elem instanceof GraphicalModelerItem) {
				((GraphicalModelerItem) elem).render(g);
			}
		}
	}

	/**
	 * Finds the item under the point: the subelements are searched from the last to the first (a
	 * composite subelement is searched in turn), then this item itself.
	 * 
	 * @return The item under the point, or null if none.
	 */
	public GraphicalModelerItem detectModelerItem(int x, int y) {
		for (int i = getSubElementCount() - 1; i >= 0; i--) {
			ModelerItem elem = getSubElementByIndex(i);
			if (elem instanceof GraphicalCompositeModelerItem) {
				GraphicalModelerItem detectedItem = ((GraphicalCompositeModelerItem) elem).detectModelerItem(x, y);
				if (detectedItem != null) {
					return detectedItem;
				}
			} else if (elem instanceof GraphicalModelerItem && ((GraphicalModelerItem) elem).isPointOver(x, y)) {
				return (GraphicalModelerItem) elem;
			}
		}
		if (isPointOver(x, y)) {
			return this;
		}
		return null;
	}

}
