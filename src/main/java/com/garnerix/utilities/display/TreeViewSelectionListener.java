/*
 * Declares one callback that receives the TreeView whose selection changed.
 */
package com.garnerix.utilities.display;

public interface TreeViewSelectionListener {
	void selectionChanged(TreeView source);
}
