/*
 * Contract for an entry of a PaletteItemSet: a mutable icon owner with selectability, checked
 * state, a tooltip, and the selection and persistence callbacks the set invokes.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.utilities.display.IconOwner;
import com.garnerix.utilities.mutation.Mutable;

public interface PaletteItem extends IconOwner, Mutable {
	
	public boolean getSelectable();
	
	public boolean getChecked();
	
	public String getToolTipText();
	
	public void selectedInPalette();

	public void makeSelectionPersistent();
	
	public boolean getPersistentSelection();
	
	public void deselectedInPalette();
	
}
