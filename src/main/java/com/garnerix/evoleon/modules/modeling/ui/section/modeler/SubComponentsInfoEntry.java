/*
 * Shows the subcomponent tree of one UI component inside an info-area entry and turns user
 * gestures into mutation events. createUserInterface builds either a placeholder label, when there
 * are no subcomponents, or a draggable tree whose nodes come from SubComponentsViewRules. Its
 * selection, double-click and drop callbacks route into treatSelection, treatDoubleClick and
 * treatDrop, which fire SelectionDescriptor or DisplacementDescriptor events through
 * fireMutationOccuredSafely. Proposed drops are first screened by treatCheckDropTarget. The
 * treeView field is assigned only on the tree branch, so the double-click and drop paths depend on
 * that branch having been taken.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DraggableTreeDropListener;
import com.garnerix.utilities.display.DraggableTreeView;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewSelectionListener;
import com.garnerix.utilities.mutation.MutationDescriptor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Hierarchy visualizer : a simple info entry displaying composition hierarchy
 * of a given component within a section.
 * 
 * @goals
 * Display components hierarchy in a tree view and allow this hierarchy to be modified by a drag and drop mehanism.
 */
public class SubComponentsInfoEntry extends SimpleInfoEntry {

	/**
	 * Selection kinds carried by SelectionDescriptor: DETECTION for any change of tree selection,
	 * SELECTION for a double-click.
	 */
	public static final int DETECTION = 0;
	public static final int SELECTION = 1;

	/**
	 * Event payload naming the selected component and which kind of selection produced it.
	 */
	public class SelectionDescriptor implements MutationDescriptor {
		private UIComponentInstance subComponent;
		private int selectionType;

		public SelectionDescriptor(UIComponentInstance subComponent,
				int selectionType) {
			this.subComponent = subComponent;
			this.selectionType = selectionType;
		}

		public UIComponentInstance getSubComponent() {
			return subComponent;
		}

		public int getSelectionType() {
			return selectionType;
		}
	}

	/**
	 * Event payload for a drop: the moved component, the component it was dropped on, and the
	 * tree's displacement type (e.g. DraggableTreeView.OVER) passed through unchanged.
	 */
	public class DisplacementDescriptor implements MutationDescriptor {
		private UIComponentInstance subComponent;
		private UIComponentInstance target;
		private int displacementType;

		public DisplacementDescriptor(UIComponentInstance subComponent,
				UIComponentInstance target, int displacementType) {
			this.subComponent = subComponent;
			this.target = target;
			this.displacementType = displacementType;
		}

		public UIComponentInstance getSubComponent() {
			return subComponent;
		}

		public UIComponentInstance getTarget() {
			return target;
		}

		public int getDisplacementType() {
			return displacementType;
		}
	}

	/**
	 * Default height for the info entry 
	 */
	private int entryHeight;

	/**
	 * The model of the section where the hierarchy should be displayed
	 */
	private UISectionInstance section;
	/**
	 * The root component
	 */
	private UIComponentInstance component;

	/**
	 * Used to display the tree view
	 */
	private DraggableTreeView treeView;

	/**
	 * If true, then the root component is display at first level in the tree
	 * view
	 */
	private boolean displayRoot;

	public SubComponentsInfoEntry(String label, String tooltiptext,
			UISectionInstance section, UIComponentInstance component) {
		// Defaults to a preferred height of 150 and a hidden root, so the component's direct
		// subcomponents appear as the top rows.
		this(label, tooltiptext, section, component, 150, false);
	}

	/**
	 * @param label
	 * @param tooltiptext
	 * @param height
	 */
	public SubComponentsInfoEntry(String label, String tooltiptext,
			UISectionInstance section, UIComponentInstance component,
			int height, boolean displayRoot) {
		super(label, tooltiptext);
		this.section = section;
		this.component = component;
		this.entryHeight = height;
		this.displayRoot = displayRoot;
	}

	/**
	 * Overriden to retrieve specific help message for drag and drop within the
	 * tree.
	 * 
	 * @see com.garnerix.evoleon.common.infoarea.SimpleInfoEntry#getEditionInformation()
	 */
	public String getEditionInformation() {
		return "Vous pouvez changer l'ordre et les parents des composants par glisser-déposer. En cliquant sur les composants vous pouvez  voir leur position actuelle dans le modèle. Un double-clic  sélectionne le composant double-cliqué.";
	}

	/**
	 * @see com.garnerix.evoleon.common.infoarea.SimpleInfoEntry#createUserInterface()
	 */
	protected JComponent createUserInterface() {
		// With no subcomponents, a centred placeholder label is returned instead of a tree, and
		// treeView stays null.
		if (component.getSubComponentCount() == 0) {
			JLabel label = new JLabel("Aucun sous-composant");
			label
					.setForeground(UbloGUIDesign.SECTION_PROPERTIES_SUBCOMPONENT_DEFAULT_FOREGROUND_COLOR);
			label.setFont(EvoleonGUIDesign.INFO_AREA_INACTIVE_CONTENT_FONT);
			label.setVerticalAlignment(JLabel.CENTER);
			label.setHorizontalAlignment(JLabel.CENTER);
			return label;
		}
		// Tree nodes are the UIComponentInstance objects themselves, starting from the given
		// component.
		treeView = new DraggableTreeView(new SubComponentsViewRules(section,
				component));
		treeView
				.setBackground(UbloGUIDesign.SECTION_PROPERTIES_SUBCOMPONENT_BACKGROUND_COLOR);
		treeView.setRootVisible(displayRoot);
		treeView.setOpaque(false);
		treeView.setDragEnabled(true);
		treeView
				.setDropLocationColor(UbloGUIDesign.SECTION_PROPERTIES_SUBCOMPONENTNAME_DROPLOCATION_COLOR);

		treeView.setSelectionListener(new TreeViewSelectionListener() {
			public void selectionChanged(TreeView source) {
				// A null path occurs when the selection is cleared; no event is fired for it.
				if (source.getSelectionPath() != null) {
					treatSelection(source.getSelectionPath().getPath());
				}
			}
		});
		treeView.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Counts of two or more are accepted, so a triple click also fires. The event uses
				// the tree's current selection, not the clicked location.
				if (e.getClickCount() >= 2) {
					treatDoubleClick();
				}
			}
		});

		treeView.addDraggableTreeDropListener(new DraggableTreeDropListener() {
			public boolean acceptDropTarget(TreePath[] paths,
					TreePath dropTarget, int displacementType) {
				// The verdict of treatCheckDropTarget decides whether the tree accepts this drop
				// position.
				return treatCheckDropTarget(paths, dropTarget, displacementType);
			}

			public void dropPerformed(TreePath[] paths, TreePath dropTarget,
					int displacementType) {
				treatDrop(paths, dropTarget, displacementType);
			}
		});
		JScrollPane scrollPane = new JScrollPane(treeView);
		scrollPane.setBorder(null);
		scrollPane.setOpaque(false);
		// The scroll pane and its viewport are made non-opaque as well, so they do not paint over
		// what shows through the non-opaque tree.
		scrollPane.getViewport().setOpaque(false);
		return scrollPane;
	}

	private void treatSelection(Object[] path) {
		// The last element of the path is the selected node; for a path [root, A, B], B is
		// reported.
		fireMutationOccuredSafely(new SelectionDescriptor(
				(UIComponentInstance) path[path.length - 1], DETECTION));
	}

	private void treatDoubleClick() {
		Object selectedObject = treeView.getSelectedObject();
		if (selectedObject != null) {
			fireMutationOccuredSafely(new SelectionDescriptor(
					(UIComponentInstance) selectedObject, SELECTION));
		}
	}

	/**
	 * Walks up from node through getParent until a component with no parent. Returns true when
	 * ancestor is node itself or one of its ancestors; e.g. with C under B under A, ancestor A and
	 * node C returns true on the second step up.
	 */
	private boolean checkDescendanceRelationship(UIComponentInstance ancestor,
			UIComponentInstance node) {
		if (node == ancestor) {
			return true;
		}
		UIComponentInstance parent = node;
		while ((parent = parent.getParent()) != null) {
			if (parent == ancestor) {
				return true;
			}
		}
		return false;
	}

	private boolean treatCheckDropTarget(TreePath[] paths,
			TreePath dropTarget, int displacementType) {
		UIComponentInstance target = (UIComponentInstance) dropTarget
				.getLastPathComponent();
		// A target with no parent is the top of the hierarchy; it is only accepted with the OVER
		// displacement type.
		if (target.getParent() == null
				&& displacementType != DraggableTreeView.OVER) {
			return false;
		}
		// Rejects a target that is a dragged component itself or lies inside a dragged component's
		// subtree, which would put a component under its own descendant. A null paths array skips
		// this loop.
		for (int i = 0; paths != null && i < paths.length; i++) {
			if (checkDescendanceRelationship((UIComponentInstance) paths[i]
					.getLastPathComponent(), target)) {
				return false;
			}
		}
		return true;
	}

	private void treatDrop(TreePath[] paths, TreePath dropTarget,
			int displacementType) {
		// Only the first dragged path is reported; any other dragged paths are left out of the
		// event.
		UIComponentInstance subComponent = (UIComponentInstance) paths[0]
				.getPathComponent(paths[0].getPathCount() - 1);
		UIComponentInstance target = (UIComponentInstance) dropTarget
				.getPathComponent(dropTarget.getPathCount() - 1);
		fireMutationOccuredSafely(new DisplacementDescriptor(subComponent,
				target, displacementType));
		// Reloaded after the event is fired, so the tree shows the hierarchy as listeners left it
		// while keeping its node states.
		treeView.reloadTreeKeepingStates();
	}

	/**
	 * @see com.garnerix.evoleon.common.infoarea.SimpleInfoEntry#getPreferredHeight()
	 */
	public int getPreferredHeight() {
		// Fixed height given at construction, whatever the number of nodes in the tree.
		return entryHeight;
	}
}
