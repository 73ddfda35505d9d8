package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.utilities.selection.SelectableHandler;

/**
 * All tree view modelers items must implement this class. It simply says that
 * the item must give its tree node display name.
 * 
 */
public interface TreeViewModelerItem extends SelectableHandler,
		InfoAreaRootProvider {

	/**
	 * Text shown for this item's node in the tree.
	 */
	public String getTreeNodeString();
}
