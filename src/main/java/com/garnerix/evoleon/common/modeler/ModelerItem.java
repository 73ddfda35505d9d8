/*
 * Base model item; by default an item contains a selectable handler only when the two are equal.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.utilities.selection.SelectableHandler;

public abstract class ModelerItem implements InfoAreaRootProvider, SelectableHandler
{
	
	public boolean contains(SelectableHandler selectableHandler)
	{
		return equals(selectableHandler);
	}
}
