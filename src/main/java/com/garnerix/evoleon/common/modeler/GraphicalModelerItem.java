/*
 * Contract for items drawn in the graphical modeler, combining hit detection, position, rendering,
 * selectable handling and info-area roots.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.evoleon.common.modeler.rendering.Detectable;
import com.garnerix.evoleon.common.modeler.rendering.Positionnable;
import com.garnerix.evoleon.common.modeler.rendering.Renderable;
import com.garnerix.utilities.selection.RenderableSelectableHandler;

public interface GraphicalModelerItem extends Detectable, Positionnable, Renderable, RenderableSelectableHandler, InfoAreaRootProvider
{
	
	/**
	 * Recomputes the item's width and height from its current content.
	 */
	public void computeSize();
	
}
