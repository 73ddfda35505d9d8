/*
 * A bounded element that can be moved to a given x, y position.
 */
package com.garnerix.evoleon.common.modeler.rendering;

public interface Positionnable extends Bounded {

	
	// SETTER
	
	public void setPosition(int x, int y);
}
