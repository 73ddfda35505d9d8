/*
 * Tree view rules that supply no wrapper node: getWrapperTreeNode returns null for every user
 * object.
 */
package com.garnerix.utilities.display;

public class EmptyTreeViewRules extends TreeViewRules {

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.TreeViewRules#getWrapperTreeNode(java.lang.Object)
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object userObject) {
		return null;
	}

}
