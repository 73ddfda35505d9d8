/*
 * Swing tree whose model, renderer, editor, editability and selection mode all come from a
 * TreeViewRules object. User input is routed through protected treat* methods to the per-node
 * WrapperTreeNode that the rules supply; middle or right presses open a menu of MenuActions.
 * Before a branch expands, the rules reload its children under a wait cursor, and the cursor is
 * restored once expansion ends. Reload variants refresh branches while keeping expansion and
 * selection, either through TreeViewStateBackup or by rewriting paths when one node object
 * replaces another.
 */
package com.garnerix.utilities.display;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeView extends JTree {
	/**
	 * Records whether this tree is registered with the shared ToolTipManager; only enabledToolTip
	 * sets it.
	 */
	protected boolean				toolTipActivated;
	protected JPopupMenu			popup;
	/**
	 * Source of the model and of all node behaviour; setTreeViewRules assigns it only when given a
	 * non-null value.
	 */
	protected TreeViewRules			rules = null;
	protected TreeViewSelectionListener	selectionListener = null;
	
	/**
	 * The cursor that was showing before the last expansion began; treatTreeExpanded puts it back.
	 */
	protected Cursor	expansionCursorCache;
	
	
	
	public TreeView() {
		this(new EmptyTreeViewRules());
	}
	
	
	
	public TreeView(TreeViewRules rules) {
		super();
		
		// Registration is what makes Swing call getToolTipText(MouseEvent) below.
		enabledToolTip(true);
		
		setShowsRootHandles(true);
	
		addTreeSelectionListener(new TreeSelectionListener() {			
			public void valueChanged(TreeSelectionEvent ev) {
				treatSelectionChanged(ev);
			}
		});
		
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				treatMousePressed(me);
			}
			
			public void mouseClicked(MouseEvent me) {
				treatMouseClicked(me);
			}
		});
		
		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent ke) {
				treatKeyReleased(ke);
			}
			
			public void keyTyped(KeyEvent ke) {
				treatKeyTyped(ke);
			}
		});
		
		addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent tee) {
				treatTreeWillExpand(tee);
			}
			
			public void treeWillCollapse(TreeExpansionEvent tee) {
				
			}
		});
		
		// Restores the cursor once a node has been expanded
		addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent tee) {
				treatTreeExpanded(tee);
			}
			
			public void treeCollapsed(TreeExpansionEvent tee) {
			}	
		});
		
		setTreeViewRules(rules);
	}
	
	
	/**
	 * A path is editable only when the tree is editable and the node's wrapper also allows
	 * editing.
	 */
	public boolean isPathEditable(TreePath path) {
		return isEditable()
				&& rules.getSafeWrapperTreeNode(path.getLastPathComponent()).getEditable();
	}
	
	
	
	public void setTreeViewRules(TreeViewRules rules) {
		// The model is replaced even for null, but in that case the stored rules, renderer, editor
		// and selection mode keep their previous values.
		setModel(rules);
		
		if (rules != null) {
			this.rules = rules;
	
			reload();

			setCellRenderer(rules.getTreeCellRenderer());
			// The editor is built from the rules' renderer, which must be a
			// DefaultTreeCellRenderer or the cast throws.
			setCellEditor(rules.getTreeCellEditor(this, (DefaultTreeCellRenderer)rules.getTreeCellRenderer()));
			setEditable(rules.getEditable());
			
			// Multi-selectable rules allow any mix of paths to be selected; otherwise only one
			// path at a time.
			if (rules.getMultiSelectable()) {
				getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			}
			else {
				getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			}
		}
	}
	
	
	
	public TreeViewRules getTreeViewRules() {
		return rules;
	}
	
	
	
	/**
	 * Depth-first: expands this path, then recurses into each child the rules report. Children are
	 * counted after expandPath, so any reload triggered through treatTreeWillExpand has already
	 * run.
	 */
	public void expandPathRecursively(TreePath path) {
		expandPath(path);
		
		TreeViewRules rules = getTreeViewRules();
		int childCount = rules.getChildCount(path.getLastPathComponent());
		for (int i=0; i<childCount; i++) {
			expandPathRecursively(path.pathByAddingChild(rules.getChild(path.getLastPathComponent(), i)));
		}
	}
	
	
	
	public void reload() {
		if (getRoot() != null) {
			// The root path is passed as its node array, the form that reloadBranch takes.
			rules.reloadBranch(new TreePath(getRoot()).getPath());
		}
	}
	
	
	
	public void reloadCurrentSelection() {
		// Requires a selection, because getSelectionPath returns null when nothing is selected.
		rules.reloadBranch(getSelectionPath().getPath());
	}
	
	
	
	public void reloadCurrentSelectionKeepingStates() {
		reloadTreeKeepingStates(getSelectionPath());
	}
	
	
	
	public void reloadCurrentSelectionParent() {
		// Reloads the parent of the selection and then selects it: with root/a/b selected, root/a
		// is reloaded and becomes the selection.
		TreePath parent = getSelectionPath().getParentPath();
		rules.reloadBranch(parent.getPath());
		setSelectionPath(parent);
	}
	
	
	
	public void deployTreeSelection() {
		expandPath(getSelectionPath());
	}
	
	
	
	public void reloadTreeKeepingStates() {
		if (getRoot() == null) {
			return;
		}
		reloadTreeKeepingStates(new TreePath(getRoot()));
	}
	
	
	
	public void reloadTreeKeepingStates(TreePath reloadPath) {
		// Repainting is suppressed while the branch changes, and the caller's previous setting is
		// put back on both exits.
		boolean oldIgnoreRepaint = getIgnoreRepaint();
		setIgnoreRepaint(true);
		
		TreeViewStateBackup treeStateBackup = new TreeViewStateBackup();
		// The tree's state is captured before reloadBranch so that it can be reapplied afterwards.
		treeStateBackup.saveTreeViewState(this);
		
		// A null path means the whole tree, as when reloadCurrentSelectionKeepingStates runs with
		// nothing selected.
		if (reloadPath == null) {
			if (getRoot() == null) {
				setIgnoreRepaint(oldIgnoreRepaint);
				return;
			}
			reloadPath = new TreePath(getRoot());
		}
		
		rules.reloadBranch(reloadPath.getPath());
		
		treeStateBackup.restoreTreeViewState(this);
		
		setIgnoreRepaint(oldIgnoreRepaint);
	}
	
	
	
	/**
	 * Used when newNode takes oldNode's place. The expanded and selected paths are read before the
	 * reload, each occurrence of oldNode in them is replaced by identity with newNode, and the
	 * rewritten paths are then expanded and selected again.
	 */
	public void reloadOnNodeExchange(Object oldNode, Object newNode) {
		TreePath[] selectionPaths = getSelectionPaths();
		Enumeration expandedPaths = getExpandedDescendants(new TreePath(getRoot()));
		ArrayList treePathList = new ArrayList();
		
		// getExpandedDescendants may return null, so the loop checks for it.
		while ((expandedPaths != null) && expandedPaths.hasMoreElements()) {
			treePathList.add(expandedPaths.nextElement());
		}
		
		TreePath[] expandedTreePathsAfter = replaceNodeInPaths((TreePath[])treePathList.toArray(new TreePath[] {}), oldNode, newNode);
		TreePath[] selectionPathsAfter = replaceNodeInPaths(selectionPaths, oldNode, newNode);
		
		// Repainting stays off through the reload and re-expansion, then a single repaint shows
		// the final state.
		setIgnoreRepaint(true);
		
		reload();
		
		for (int i=0; i<expandedTreePathsAfter.length; i++) {
			expandPath(expandedTreePathsAfter[i]);
		}
		
		setSelectionPaths(selectionPathsAfter);
		
		setIgnoreRepaint(false);
		
		repaint();
	}
	
	
	
	/**
	 * Rebuilds each path with oldNode replaced by identity (==): [root, old, leaf] becomes [root,
	 * new, leaf]. A null input gives null, which setSelectionPaths treats as clearing the
	 * selection.
	 */
	private TreePath[] replaceNodeInPaths(TreePath[] paths, Object oldNode, Object newNode) {
		if (paths == null) {
			return null;
		}
		TreePath[] pathsAfter = new TreePath[paths.length];
		for (int i=0; i<paths.length; i++) {
			Object[] nodes = paths[i].getPath();
			for (int j=0; j<nodes.length; j++) {
				if (nodes[j] == oldNode) {
					nodes[j] = newNode;
				}
			}
			pathsAfter[i] = new TreePath(nodes);
		}
		
		return pathsAfter;
	}
	
	
	
	public void enabledToolTip(boolean enabled) {
		toolTipActivated = enabled;
		
		if (toolTipActivated) {
			ToolTipManager.sharedInstance().registerComponent(this);
		}
		else {
			ToolTipManager.sharedInstance().unregisterComponent(this);
		}
	}
	
	
	
	/**
	 * Tooltips come from the rules for the node under the pointer; null, meaning no tooltip, when
	 * the pointer is over no node.
	 */
	public String getToolTipText(MouseEvent me) {
		if (me != null) {
			TreePath treePath = getPathForLocation(me.getX(), me.getY());
			if (treePath != null) {
				return getTreeViewRules().getToolTipText(treePath.getLastPathComponent());
			}
		}
		
		return null;
	}
	

	
	public Object getRoot() {
		return rules.getRoot();
	}
	
	
	
	/**
	 * A non-null root is stored in the rules and the whole rules setup is reapplied; null installs
	 * an empty model and leaves the stored rules untouched.
	 */
	public void setRoot(Object newRoot) {
		if (newRoot != null) {
			rules.setRoot(newRoot);
			setTreeViewRules(rules);
		}
		else {
			setModel(new EmptyTreeViewRules());
		}
	}
	
	

	public void setSelectionListener(TreeViewSelectionListener listener) {
		selectionListener = listener;
	}
	
	
	
	public Object getSelectedObject() {
		return getLastSelectedPathComponent();
	}

	

	/**
	 * Every added or removed path that the rules still report as existing gets its wrapper
	 * notified; then the tree-level listener, if one is set, is called once.
	 */
	protected void treatSelectionChanged(TreeSelectionEvent ev) {
		TreePath[] paths = ev.getPaths();
		
		for (int i=0; i<paths.length; i++) {
			TreePath treePath = paths[i];
			if (getTreeViewRules().checkPathExistence(treePath)) {
				Object selectedObj = treePath.getLastPathComponent();
				WrapperTreeNode wrapperTreeNode = getTreeViewRules().getSafeWrapperTreeNode(selectedObj);
				
				if (wrapperTreeNode != null) {
					wrapperTreeNode.nodeSelectionChanged(ev);
				}
			}
		}
		
		if (selectionListener != null) {
			selectionListener.selectionChanged(this);
		}
	}
	
	
	
	/**
	 * A node under the pointer is first checked against the current selection, because that
	 * decides both which menu appears and whether the wrapper sees the press.
	 */
	protected void treatMousePressed(MouseEvent me) {
		int x = me.getX();
		int y = me.getY();
		
		TreePath treePath = getPathForLocation(x, y);
		
		if (treePath != null) {
			boolean alreadySelected = false;
			TreePath[] selectionPaths = getSelectionPaths();		
			
			if (selectionPaths != null) {
				for (int i=0; i<selectionPaths.length; i++) {
					if (treePath.equals(selectionPaths[i])) {
						alreadySelected = true;
					}
				}
			}
			
			WrapperTreeNode wrapperTreeNode = getTreeViewRules().getSafeWrapperTreeNode(treePath.getLastPathComponent());
	
			// Middle or right button: select the node unless it is already selected, show a menu,
			// then consume the event.
			if (((me.getModifiers() & InputEvent.BUTTON2_MASK) != 0) || ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
				if (!alreadySelected) {
					getSelectionModel().setSelectionPath(treePath);
				}
				
				// Pressing on one path of a multi-path selection shows the rules' shared
				// multiple-selection actions; a single or new selection shows the node's own
				// actions.
				if (alreadySelected && (selectionPaths.length != 1)) {
					showContextualActionsPopupMenu(getTreeViewRules().getMultipleSelectionMenuActions(), x, y);
				}
				
				else {
					// When the mouse button is clicked on a node, popup a menu with the
					// corresponding contextual actions
					showContextualActionsPopupMenu(wrapperTreeNode.getMenuActions(this), x, y);
				}
				
				me.consume();
				
				return;
			}
		
			// A left press reaches the wrapper only when the node was already selected, as with a
			// second press on the same row.
			if (alreadySelected) {
				wrapperTreeNode.mousePressed(me);
			}
		}
	}
	
	
	
	protected void showContextualActionsPopupMenu(MenuAction[] menuActions, int x, int y) {
		// Shows no menu for a null or empty action list.
		if ((menuActions != null) && (menuActions.length > 0)) {
			ActionMenu menu = new ActionMenu(menuActions);
			menu.show(this, x, y);
		}
	}
	
	
	
	protected void treatMouseClicked(MouseEvent me) {
		TreePath pathSel = getSelectionPath();
		TreePath pathLoc = getPathForLocation(me.getX(), me.getY());

		// Clicks count only on the selected row; a click elsewhere, or off any node, is ignored.
		if ((pathSel != null) && pathSel.equals(pathLoc)) {
			Object selectedObj = pathSel.getLastPathComponent();
			WrapperTreeNode wrapperTreeNode = getTreeViewRules().getSafeWrapperTreeNode(selectedObj);
			
			if (wrapperTreeNode != null) {
				wrapperTreeNode.mouseClicked(me);
			}
		}
	}
	
	
	
	protected void treatKeyReleased(KeyEvent ke) {
		TreePath path = getSelectionPath();
		
		if (path != null) {
			// F5 reloads the whole tree while keeping its state, whether or not anything is
			// selected.
			if (ke.getKeyCode() == KeyEvent.VK_F5) {
				reloadTreeKeepingStates();
			}
			
			WrapperTreeNode wrapperTreeNode = getWrapperTreeNode(path.getLastPathComponent());

			if (wrapperTreeNode != null) {
				// For leaves, and for any key other than Enter or key code 2, the node's menu
				// actions are matched as hotkeys; Enter on a branch toggles its expansion instead.
				if (wrapperTreeNode.isLeaf() || ((ke.getKeyCode() != KeyEvent.VK_ENTER) && (ke.getKeyCode() != 2))) {
					MenuAction[] menuActions = getWrapperTreeNodeMenuActions(wrapperTreeNode);

					// Look at hotkeys to execute the corresponding action
					if ((menuActions != null) && (menuActions.length > 0)) {
						if ((new ActionMenu(menuActions)).performActionForKeyEvent(ke)) {
							ke.consume();
						}
					}
				}
			
				// Toggle the expansion of the branch
				else {
					if (isExpanded(path)) {
						collapsePath(path);
					}
					else {
						expandPath(path);
					}
					// Selecting the path again keeps the toggled row as the selection.
					setSelectionPath(path);
				}
				
				// If event not yet consumed by an action, forward it to the treeNode
				if (!ke.isConsumed()) {
					// The wrapper receives the key only if no hotkey action consumed it.
					wrapperTreeNode.keyReleased(ke);
				}
			}
		}
		
		else {
			if (ke.getKeyCode() == KeyEvent.VK_F5) {
				reloadTreeKeepingStates();
			}
		}
	}
	
	
	

	/**
	 * Typed keys go to every selected node's wrapper, in on-screen row order from the top.
	 */
	protected void treatKeyTyped(KeyEvent ke) {
		TreePath[] treePaths = getSelectionPaths();		
		ArrayList treePathList = new ArrayList();
		
		for (int i=0; (treePaths != null) && i<treePaths.length; i++) {
			treePathList.add(treePaths[i]);
		}
		
		Collections.sort(treePathList, new Comparator() {
			public int compare(Object a, Object b) {
				// Subtracting rows orders paths by display position: rows 5 and 2 give 3, so row 2
				// comes first.
				return getRowForPath((TreePath)a) - getRowForPath((TreePath)b);
			}

			public boolean equals(Object obj) {return false;}
		});
		
		if (!treePathList.isEmpty()) {
			for (int i=0; i<treePathList.size(); i++) {
				Object selectedObj = ((TreePath)treePathList.get(i)).getLastPathComponent();
				WrapperTreeNode wrapperTreeNode = getTreeViewRules().getSafeWrapperTreeNode(selectedObj);
				
				if (wrapperTreeNode != null) {
					wrapperTreeNode.keyTyped(ke);
				}
			}
		}
	}
	
	
	
	protected void treatTreeWillExpand(TreeExpansionEvent tee) {
		// Saved before switching to the wait cursor so that treatTreeExpanded can put it back.
		expansionCursorCache = this.getCursor();
		
		// Change to wait cursor type
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// Now update the given branch
		TreePath path = tee.getPath();
		if (path != null) {
			// Children are reloaded before Swing expands the node, so the opened branch shows
			// fresh contents.
			getTreeViewRules().reloadBranch(path.getPath());
		}
	}
	
	
	
	// Restore the original cursor saved in expansionCursorCache
	protected void treatTreeExpanded(TreeExpansionEvent tee) {
		setCursor(expansionCursorCache);
	}
	

	
	/*
	 * This method returns the wrapper tree node for the given tree node object
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object treeNodeObject) {
		return getTreeViewRules().getSafeWrapperTreeNode(treeNodeObject);
	}
	
	
	
	/*
	 * This method returns the context actions for the given wrapper tree node
	 */
	protected MenuAction[] getWrapperTreeNodeMenuActions(WrapperTreeNode wrapperTreeNode) {
		return wrapperTreeNode.getMenuActions(this);
	}
}
