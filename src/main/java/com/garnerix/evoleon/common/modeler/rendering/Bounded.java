/*
 * Exposes an element's position, size and bounds as a Rectangle.
 */
package com.garnerix.evoleon.common.modeler.rendering;

import java.awt.Rectangle;

public interface Bounded {

	
	// GETTERS
	
	public int getX();
	
	public int getY();
	
	public int getWidth();
	
	public int getHeight();

	
	public Rectangle getBounds();
}
