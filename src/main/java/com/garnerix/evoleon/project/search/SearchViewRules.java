package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.WrapperTreeNodeListener;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * This class defines our TreeViewRules implementation for the search view.
 */
public class SearchViewRules extends TreeViewRules {

	/**
	 * This class defines our WrapperTreeNode implementation for lists of SearchResult.
	 */
	protected class ResultListWrapper extends WrapperBranchTreeNode {
		/** The list result that we are wrapping. */
		protected ArrayList<SearchResult> node = null;

		/** Create a new wrapper for lists of SearchResult. */
		public ResultListWrapper() {
			// The same icon path is passed for both constructor arguments.
			super("com/garnerix/evoleon/project/search/allSearchResults.gif",
					"com/garnerix/evoleon/project/search/allSearchResults.gif");
		}

		/**
		 * Set the list of SearchResult we are wrapping in this tree node.
		 * 
		 * @param n  The list of SearchResult we are to wrap.
		 */
		public void setWrappedResultList(ArrayList<SearchResult> n) {
			node = n;
		}

		/**
		 * Get the wrapped list of SearchResult.
		 * 
		 * @return The list of SearchResult we are currently wrapping.
		 */
		public Object getWrappedObject() {
			return node;
		}

		/**
		 * Return the number of children we have.
		 * 
		 * @return  The number of results in this list.
		 */
		public int getChildCount() {
			// The wrapped list must be set through setWrappedResultList before this is called,
			// because node is null until then.
			return node.size();
		}

		/**
		 * Return the i-th child.
		 * 
		 * @param index  The index of the child we want.
		 * @return  The i-th result in this list.
		 */
		public Object getChildByIndex(int index) {
			return node.get(index);
		}

		/**
		 * Return the index of the specified child.
		 * 
		 * @param child  The child of which we seek the index.
		 * @return The index of the child or -1 if we couldn't find it.
		 */
		public int getIndexForChild(Object child) {
			return node.indexOf(child);
		}

		/**
		 * Return the text for the tooltip.
		 * 
		 * @return A suitable string means the tooltip can be used.
		 */
		public String getToolTipText() {
			return "Liste des recherches effectu\u00e9es";
		}

		/**
		 * Return the text for the node in the tree.
		 * 
		 * @return A suitable string to use as the visible text.
		 */
		public String getNodeText(boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {
			// The label matches the number of results: 0 gives "Aucune recherche", 1 gives "1
			// recherche", and 3 gives "3 recherches".
			switch (getChildCount()) {
				case 0: return "Aucune recherche";
				case 1: return "1 recherche";
				default: return getChildCount()+" recherches";
			}
		}
	}

	/**
	 * This class defines our WrapperTreeNode implementation for SearchResult.
	 */
	protected class ResultWrapper extends WrapperTreeNode {
		/** The SearchResult that we are wrapping. */
		protected SearchResult node = null;

		/** Create a new wrapper for SearchResult. */
		public ResultWrapper() {
			super();

			addWrapperTreeNodeListener(new WrapperTreeNodeListener() {
				public void keyPressed(WrapperTreeNode src, KeyEvent evt)
				{ }

				public void keyReleased(WrapperTreeNode src, KeyEvent evt) {
					// Only a plain Enter opens the result. Shift+Enter or Ctrl+Enter is ignored
					// because any modifier makes getModifiers non-zero.
					if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.getModifiers() == 0) {
						open();
					}
				}
				public void keyTyped(WrapperTreeNode src, KeyEvent evt)
				{ }

				public void mouseClicked(WrapperTreeNode src, MouseEvent evt) {
					// A double click opens the result. A single click does nothing in this
					// listener.
					if (evt.getClickCount() == 2)
						open();
				}
				public void mouseEntered(WrapperTreeNode src, MouseEvent evt)
				{ }
				public void mouseExited	(WrapperTreeNode src, MouseEvent evt)
				{ }
				public void mousePressed(WrapperTreeNode src, MouseEvent evt)
				{ }
				public void mouseReleased(WrapperTreeNode src, MouseEvent evt)
				{ }

				public void nodeSelectionChanged(WrapperTreeNode node, javax.swing.event.TreeSelectionEvent evt)
				{ }
			});
		}

		/**
		 * Set the SearchResult we are wrapping in this tree node.
		 * 
		 * @param n  The SearchResult we are to wrap.
		 */
		public void setWrappedResult(SearchResult n) {
			node = n;
		}

		/**
		 * Get the wrapped SearchResult object.
		 * 
		 * @return The SearchResult we are currently wrapping.
		 */
		public Object getWrappedObject() {
			return node;
		}

		/**
		 * Return the number of children we have.
		 * 
		 * @return  The number of sub-results that the result has.
		 */
		public int getChildCount() {
			return node.getSubResultCount();
		}

		/**
		 * Return the i-th child.
		 * 
		 * @param index  The index of the child we want.
		 * @return  The i-th sub-result of the result.
		 */
		public Object getChildByIndex(int index) {
			return node.getSubResultByIndex(index);
		}

		/**
		 * Return the index of the specified child.
		 * 
		 * @param child  The child of which we seek the index.
		 * @return The index of the child or -1 if we couldn't find it.
		 */
		public int getIndexForChild(Object child) {
			// Children are always SearchResult sub-results, so any other object is reported as not
			// found (-1) without querying the result.
			if (child instanceof SearchResult) {
				return node.getIndexForSubResult((SearchResult)child);
			} else {
				return -1;
			}
		}

		/**
		 * Return the text for the tooltip.
		 * 
		 * @return A suitable string means the tooltip can be used.
		 */
		public String getToolTipText() {
			return node.getDescription();
		}

		/**
		 * Return the text for the node in the tree.
		 * 
		 * @return A suitable string to use as the visible text.
		 */
		public String getNodeText(boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {
			return node.getLabel();
		}

		/**
		 * Indicate if the node is a leaf or not.
		 * 
		 * @return True if there are no children, false otherwise.
		 */
		public boolean isLeaf()	{
			// Leaf status follows the sub-result count, so a result with at least one sub-result
			// is shown as expandable.
			return node.getSubResultCount() == 0;
		}

		/**
		 * Return the icon to use when the node is open.
		 * 
		 * @return The icon to use when the node is open.
		 */
		public javax.swing.Icon getOpenIcon() {
			// The open and closed states reuse the leaf icon, so a result looks the same whether
			// it is expanded or not.
			return getLeafIcon();
		}

		/**
		 * Return the icon to use when the node is closed.
		 * 
		 * @return The icon to use when the node is closed.
		 */
		public javax.swing.Icon getClosedIcon()	{
			return getLeafIcon();
		}

		/**
		 * Return the icon to use when the node is an endpoint.
		 * 
		 * @return The icon to use when the node is an endpoint.
		 */
		public javax.swing.Icon getLeafIcon() {
			if (node.getIcon() != null) {
				// A new ImageIcon is built from the result's image on every call. Null is returned
				// when the result has no icon.
				return new javax.swing.ImageIcon(node.getIcon().getImage());
			} else {
				return null;
			}
		}

		/**
		 * Return an array of MenuAction corresponding to the actions that are available
		 * on the wrapped object.
		 * 
		 * @param parent  The parent TreeView that the wrapped object belong to.
		 * @return An array of MenuAction, one for each available action.
		 */
		protected MenuAction[] getMenuActions(TreeView parent) {
			// Search results offer no context-menu actions. An empty array is returned rather than
			// null.
			return new MenuAction[0];
		}

		/**
		 * Activate the result that we represent.
		 */
		public void open() {
			// Both the Enter key handler and the double-click handler end up here.
			node.activate();
		}
	}

	/** The ListWrapper that we are using. */
	private final ResultListWrapper LIST_WRAPPER = new ResultListWrapper();
	
	/** The ResultWrapper that we are using. */
	private final ResultWrapper RESULT_WRAPPER = new ResultWrapper();

	/**
	 * Return a suitable wrapper for the given object, we can wrap SearchResult
	 * and lists of SearchResult.
	 * 
	 * @param node  The object that we want to wrap.
	 * @return A valid WrapperTreeNode object for the specified object or
	 * 			null if no suitable wrapper exist.
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object node) {
		// One shared wrapper per kind is reused for every object, and each call rebinds it, so a
		// returned wrapper only describes the last node passed in. Any ArrayList matches this
		// branch, and its elements are then treated as SearchResult.
		if (node instanceof ArrayList) {
			LIST_WRAPPER.setWrappedResultList((ArrayList<SearchResult>)node);
			return LIST_WRAPPER;
		} else if (node instanceof SearchResult) {
			RESULT_WRAPPER.setWrappedResult((SearchResult)node);
			return RESULT_WRAPPER;
		} else {
			return null;
		}
	}

	/**
	 * Return the list wrapper that this ViewRules is using for storage.
	 * 
	 * @return  Our current list wrapper.
	 */
	public WrapperTreeNode getListWrapper() {
		// This is the shared instance, whose wrapped list is whatever getWrapperTreeNode last
		// bound to it.
		return LIST_WRAPPER;
	}

	/**
	 * Return the result wrapper that this ViewRules is using for storage.
	 * 
	 * @return  Our current result wrapper.
	 */
	public WrapperTreeNode getResultWrapper() {
		return RESULT_WRAPPER;
	}

	/**
	 * The search view does not support having multiple nodes selected.
	 * 
	 * @return false.
	 */
	public boolean getMultiSelectable() {
		return false;
	}
}
