/*
 * Joins the plain modeler item base with the tree-view item contract, adding no members.
 */
package com.garnerix.evoleon.common.modeler;

public abstract class TreeViewElementaryModelerItem extends ModelerItem
		implements TreeViewModelerItem {

}
