/*
 * Combines the composite modeler item base with the tree-view item contract, adding no members.
 */
package com.garnerix.evoleon.common.modeler;

public abstract class TreeViewCompositeModelerItem extends
		CompositeModelerItem implements TreeViewModelerItem {

}
