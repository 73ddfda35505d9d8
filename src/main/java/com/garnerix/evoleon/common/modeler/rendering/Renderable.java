/*
 * Anything that draws itself onto an AWT Graphics context.
 */
package com.garnerix.evoleon.common.modeler.rendering;

import java.awt.Graphics;

public interface Renderable {
	
	public void render(Graphics graphics);
}
