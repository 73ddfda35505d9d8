/*
 * A bounded element that also handles selection and reports whether a point lies over it.
 */
package com.garnerix.evoleon.common.modeler.rendering;

import com.garnerix.utilities.selection.RenderableSelectableHandler;

public interface Detectable extends Bounded, RenderableSelectableHandler {

	
	// METHODES
	
	public boolean isPointOver(int x, int y);
	
}
