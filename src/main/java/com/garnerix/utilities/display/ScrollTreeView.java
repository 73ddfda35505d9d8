package com.garnerix.utilities.display;

import javax.swing.JScrollPane;

public class ScrollTreeView extends JScrollPane {

	protected TreeView tree;
	
	public ScrollTreeView() {
		setBorder(null);
		setDoubleBuffered(true);
		
		// The tree goes into the viewport only through setTreeViewRules, so after the no-argument
		// constructor the scroll pane shows nothing.
		tree = new TreeView();
	}
	
	public ScrollTreeView(TreeViewRules p_rules) {
		this();
		
		setDoubleBuffered(true);
		
		setTreeViewRules(p_rules);
	}
	
	public void setSelectionListener(TreeViewSelectionListener p_listener) {
		tree.setSelectionListener(p_listener);
	}
	
	/**
	 * Every call installs the tree as the viewport view again, after the rules have been applied
	 * to it.
	 */
	public void setTreeViewRules(TreeViewRules p_rules) {
		tree.setTreeViewRules(p_rules);
		
		setViewportView(tree);
	}
	
	public TreeViewRules getTreeViewRules() {
		return getTreeView().getTreeViewRules();
	}
	
	public void reload() {
		
		getTreeView().reload();		
	}
	
	public void reloadTreeKeepingStates() {
		getTreeView().reloadTreeKeepingStates();
	}
	
	/**
	 * This updates the tree using the selected node of the tree.
	 */
	public void reloadCurrentSelection() {
		getTreeView().reloadCurrentSelection();
	}
	
	/**
	 * This updates the tree using the parent of the selected node of the tree.
	 */
	public void reloadCurrentSelectionParent() {
		getTreeView().reloadCurrentSelectionParent();
	}
	
	/**
	 * This updates the tree using the parent of the old node, or of the new node if
	 * the other is not specified, by reusing the states of the old node.
	 * @param p_old_node
	 * @param p_new_node
	 */
	public void reloadOnNodeExchange(Object p_old_node, Object p_new_node) {
		getTreeView().reloadOnNodeExchange(p_old_node, p_new_node);
	}
	
	public void deployTreeSelection() {
		getTreeView().deployTreeSelection();
	}

	/**
	 * All reload and deploy methods of this class act on this single tree created in the
	 * constructor.
	 */
	public TreeView getTreeView() {
		
		return tree;
	}
}
