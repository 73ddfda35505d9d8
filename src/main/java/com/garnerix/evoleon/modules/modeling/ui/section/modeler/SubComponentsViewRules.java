package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * <p><b>Title:</b> SubComponentsViewRules</p>
 * <p><b>Description:</b> Tree view rules for displaying hierarchy of given component 
 * 
 * Each node corresponds to a given UIComponentInstance
 * and its subcomponents.
 */
public class SubComponentsViewRules extends TreeViewRules {

	/**
	 * Loaded on first use and shared by all instances.
	 */
	private static ImageHolder componentWrapperIcon;

	private static ImageHolder getElementWrapperIcon() {
		if (componentWrapperIcon == null) {
			componentWrapperIcon = (new ImageLoader.SystemResource())
					.load("com/garnerix/evoleon/modules/modeling/ui/section/componentInstance.gif");
		}
		return componentWrapperIcon;
	}

	/**
	 * <p>
	 * <b>Title:</b> ComponentWrapper
	 * </p>
	 * <p>
	 * <b>Description:</b>The node for a component.
	 * </p>
	 * 
	 */
	protected class ComponentWrapper extends WrapperBranchTreeNode {

		private UIComponentInstance component;
		private UISectionInstance section;

		/**
		 * @param section
		 */
		public ComponentWrapper(UISectionInstance section) {
			// The same icon is passed for both images of the node.
			super(getElementWrapperIcon(), getElementWrapperIcon());
			this.section = section;
		}

		/**
		 * @require component != null
		 * 
		 * @param component
		 */
		public void setWrappedComponent(UIComponentInstance component) {
			this.component = component;
		}

		/**
		 * @see com.garnerix.utilities.display.WrapperBranchTreeNode#getWrappedObject()
		 */
		public Object getWrappedObject() {
			return component;
		}

		/**
		 * Returns the number of subcomponents of the wrapped component.
		 * 
		 * @see com.garnerix.utilities.display.WrapperBranchTreeNode#getChildCount()
		 */
		public int getChildCount() {
			return component.getSubComponentCount();
		}

		/**
		 * Returns the subcomponent of the wrapped component at the specified
		 * index.
		 * 
		 * @see com.garnerix.utilities.display.WrapperBranchTreeNode#getChildByIndex(int)
		 */
		public Object getChildByIndex(int index) {
			return component.getSubComponentByIndex(index);
		}

		/**
		 * Returns the index of this child among the subcomponents of the
		 * wrapped component, or -1 if not found.
		 * 
		 * @see com.garnerix.utilities.display.WrapperBranchTreeNode#getIndexForChild(java.lang.Object)
		 */
		public int getIndexForChild(Object child) {
			// Identity search over the subcomponents, linear in their count.
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildByIndex(i) == child) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Section must hold a variable for every displayed component, or the lookup result is
		 * dereferenced as it stands.
		 */
		public String getToolTipText() {
			return "Composant : "
					+ section.getVariableByValue(component)
							.getVariableSymbol().getHumanReadableName();
		}

		public String getNodeText(boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			return section.getVariableByValue(component).getVariableSymbol()
					.getHumanReadableName();
		}
	}

	/**
	 * The single node wrapper, reused for every component
	 */
	private final ComponentWrapper WRAPPER;

	/**
	 * Creates new tree view rules for the components of a section.
	 * 
	 * @param section
	 *            the section
	 */
	public SubComponentsViewRules(UISectionInstance section) {
		super();
		this.WRAPPER = new ComponentWrapper(section);
	}

	/**
	 * Creates new tree view rules for the components of a section, starting
	 * from the given root component.
	 * 
	 * @param section
	 *            the section
	 * @param root
	 *            the component at the root of the tree.
	 */
	public SubComponentsViewRules(UISectionInstance section,
			UIComponentInstance root) {
		// The wrapper is built first so it exists when the root is set.
		this(section);
		setRoot(root);
	}

	/**
	 * @see com.garnerix.utilities.display.TreeViewRules#getWrapperTreeNode(java.lang.Object)
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object value) {
		if (value instanceof UIComponentInstance) {
			WRAPPER.setWrappedComponent((UIComponentInstance) value);
			return WRAPPER;
		}
		// Values that are not components get no node.
		return null;
	}

}
