/*
 * Builds and maintains the package tree shown by PackageView from dotted fully qualified names,
 * taken from Coxmo packages or from project resources. Intermediate name segments become package
 * nodes and the last segment becomes a leaf whose type is one of the constants below, subject to
 * the filter. Every insertion or removal fires a mutation that the view registered by updateView
 * answers by reloading. A listener placed on each Coxmo resource moves its node when the type is
 * renamed or repackaged.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.NameOrPackageMutationDescriptor;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoProjectXMLFileResource;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;
import com.garnerix.utilities.io.CharacterBufferManager;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.TextRange;

import javax.swing.JOptionPane;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageTreeFactory extends DefaultMutableImplementation {

	/**
	 * Element types stored in tree nodes.
	 */
	public static final int PACKAGE = 0;
	public static final int CLASS_TYPE = 1;
	public static final int DATA_TYPE = 2;
	public static final int SET_TYPE = 3;
	public static final int SHAPE_2D_MODEL = 103;
	public static final int UI_SECTION_MODEL = 104;
	public static final int UI_COMPONENT_MODEL = 105;
	public static final int VARIABLE_SYMBOL = 2006;
	/**
	 * Filter modes for this factory; their values overlap the type constants but they are compared
	 * only with the filter field.
	 */
	public static final int FILTER_NONE = 0;
	public static final int FILTER_PACKAGE_ONLY = 1;
	public static final int FILTER_PACKAGE_CLASS_ONLY = 2;

	/**
	 * The root has no parent, so its name is never included; for example a leaf "C" under "p"
	 * under the root gives "p.C".
	 */
	public static String getElementFullyQualifiedName(TreeElement element) {
		TreeElement currentElement = element;
		String fq = "";

		while (currentElement.getParent() != null) {
			if (fq.equals("")) {
				fq = new String(currentElement.getName());
			} else {
				fq = currentElement.getName() + "." + fq;
			}
			currentElement = currentElement.getParent();
		}

		return (fq);
	}

	private int filter;
	private TreeNode root;
	private MutationListener coxmoNameOrPackageChangeListener;

	public PackageTreeFactory() {
		filter = FILTER_NONE;
		clear();

		coxmoNameOrPackageChangeListener = new MutationListener() {
			public void hasMutated(Mutable emitter, MutationDescriptor descriptor) {
				treatCoxmoNameOrPackageChanged(emitter, descriptor);
			}
		};
	}

	public PackageTreeFactory(int filter) {
		this();
		this.filter = filter;
	}

	public TreeNode getRoot() {
		return (root);
	}

	public void setRoot(TreeNode root) {
		this.root = root;
	}

	/**
	 * The new root has no parent and is of type PACKAGE, which ends every upward walk.
	 */
	public void clear() {
		setRoot(new TreeNode(null, "<Paquetage par défaut>", PACKAGE));
	}

	/**
	 * Removing before adding keeps the view registered once even when updateView is called
	 * repeatedly.
	 */
	public void updateView(PackageView packageView) {
		removeMutationListener(packageView);
		packageView.setRoot(getRoot());
		addMutationListener(packageView);
	}

	/**
	 * For "p.q.C" the segments p and q are found or created as package nodes and C becomes a leaf
	 * of nodeType; an existing element with the same name is reused, so inserting twice adds
	 * nothing.
	 */
	public void buildAndInsertNodes(String fullyQualifiedName, int nodeType) {
		ArrayList elements = getNameElements(fullyQualifiedName);
		Iterator iterator = elements.iterator();
		TreeNode currentNode = root;
		TreeElement element = null;

		while (iterator.hasNext()) {
			String elementName = (String) iterator.next();
			element = currentNode.getSubElementByName(elementName);

			if (element == null) {
				if (iterator.hasNext()) {
					element = new TreeNode(currentNode, elementName, PACKAGE);
					currentNode.addSubElement(element);
				} else {
					// A leaf is added when it is a package, a class under
					// FILTER_PACKAGE_CLASS_ONLY, or any non-package under FILTER_NONE; for example
					// a class under FILTER_PACKAGE_ONLY is skipped while its packages are still
					// created.
					if (nodeType == PACKAGE
							|| (nodeType == CLASS_TYPE && filter == FILTER_PACKAGE_CLASS_ONLY)
							|| (nodeType != PACKAGE && filter == FILTER_NONE)) {
						element = new TreeElement(currentNode, elementName,
								nodeType);
						currentNode.addSubElement(element);
					}
				}
			}

			// The walk descends only into TreeNode elements; a segment matching a leaf leaves
			// currentNode unchanged, so later segments are looked up in that same node.
			if (element instanceof TreeNode) {
				currentNode = (TreeNode) element;
			}
		}

		// Fires even when nothing was added.
		fireMutationOccured(null);
	}

	public void removeNodes(String fullyQualifiedName) {
		ArrayList elements = getNameElements(fullyQualifiedName);
		Iterator iterator = elements.iterator();
		TreeNode currentNode = root;
		TreeElement element = null;

		while (iterator.hasNext()) {
			String elementName = (String) iterator.next();
			// After the loop, element is the lookup result for the last segment; when that name is
			// absent nothing is removed, but a mutation is still fired.
			element = currentNode.getSubElementByName(elementName);

			if (element instanceof TreeNode) {
				currentNode = (TreeNode) element;
			}
		}

		if (element != null) {
			removeElement(element);
		}

		fireMutationOccured(null);
	}

	/**
	 * Recursively prunes ancestors left empty; for example removing the only class in "p.q" also
	 * removes q, then p if it is empty, stopping at the root whose parent is null.
	 */
	private void removeElement(TreeElement element) {
		TreeNode parent = element.getParent();

		if (parent != null) {
			parent.removeSubElement(element);

			if (parent.getSubElementCount() == 0) {
				removeElement(parent);
			}
		}
	}

	/**
	 * Reads the text before each dot, then deletes through that dot and repeats; for example
	 * "a.b.C" gives [a, b, C]. A null or empty name gives an empty list.
	 */
	private ArrayList getNameElements(String name) {
		ArrayList elements = new ArrayList();

		if (name == null || name.equals("")) {
			return (elements);
		}

		CharacterBufferManager bufferManager = new CharacterBufferManager();
		bufferManager.writeString(name);
		TextRange dotRange = new TextRange();
		bufferManager.setPointerPosition(0);

		while (bufferManager
				.contains(dotRange = bufferManager.findStringForward("."))) {
			bufferManager.setPointerPosition(0);
			elements.add(bufferManager.readString(dotRange.getFirstIndex()));
			bufferManager.setPointerPosition(0);
			bufferManager.removeString(dotRange.getLastIndex());
		}

		bufferManager.setPointerPosition(0);
		elements.add(bufferManager.readString(bufferManager.getLength()));

		return (elements);
	}

	public void addPackage(CoxmoPackage coxmoPackage) {
		int i;
		DataType dt = null;
		int nodeType = -1;

		for (i = 0; i < coxmoPackage.getDataTypeCount(); i++) {
			dt = coxmoPackage.getDataTypeByIndex(i);

			// ClassType and SetType are tested before the general DataType case so that they get
			// their own node types.
			if (dt instanceof ClassType) {
				nodeType = CLASS_TYPE;
			} else if (dt instanceof SetType) {
				nodeType = SET_TYPE;
			} else if (dt instanceof DataType) {
				nodeType = DATA_TYPE;
			}

			buildAndInsertNodes(dt.getFullyQualifiedName(), nodeType);
		}

		dt = null;

		// Sub-packages are added recursively, so the whole package hierarchy is inserted.
		for (i = 0; i < coxmoPackage.getSubPackageCount(); i++) {
			addPackage(coxmoPackage.getSubPackageByIndex(i));
		}
	}

	/**
	 * Nested collections are walked recursively; only non-collection resources are inserted.
	 */
	public void buildAndInsertNodesFromCollection(
			ProjectResourceCollection collection) throws Exception {
		for (int i = 0; i < collection.getProjectResourceCount(); i++) {
			ProjectResource resource = collection.getProjectResourceByIndex(i);
			if (resource instanceof ProjectResourceCollection) {
				buildAndInsertNodesFromCollection((ProjectResourceCollection) resource);
			} else {
				buildAndInsertNodesFromResource(resource);
			}
		}
	}

	/**
	 * Only Coxmo XML resources produce nodes; the rename listener is put on the project resource,
	 * and removeNodesFromResource takes it off again.
	 */
	public void buildAndInsertNodesFromResource(ProjectResource projectResource)
			throws Exception {
		Object resource = projectResource.getPhysicalResource();
		if (resource instanceof CoxmoProjectXMLFileResource) {
			projectResource.addMutationListener(coxmoNameOrPackageChangeListener);
			int nodeType;
			// UI section files become UI_SECTION_MODEL leaves; every other Coxmo resource is
			// inserted as CLASS_TYPE.
			if (resource instanceof UISectionProjectFile) {
				nodeType = UI_SECTION_MODEL;
			} else {
				nodeType = CLASS_TYPE;
			}
			buildAndInsertNodes(((CoxmoProjectXMLFileResource) resource)
					.getDataTypeFullyQualifiedName(), nodeType);
		}
	}

	public void removeNodesFromResource(ProjectResource projectResource)
			throws Exception {
		Object resource = projectResource.getPhysicalResource();
		if (resource instanceof CoxmoProjectXMLFileResource) {
			projectResource
					.removeMutationListener(coxmoNameOrPackageChangeListener);
			removeNodes(((CoxmoProjectXMLFileResource) resource)
					.getDataTypeFullyQualifiedName());
		}
	}

	/**
	 * Returns the dotted names of leaves of the given type; package nodes are only traversed and
	 * are never returned themselves, and the root's name is never a prefix.
	 */
	public ArrayList getNamesByType(int elementType) {
		ArrayList names = new ArrayList();
		buildAndAddNames(getRoot(), "", elementType, names);
		return (names);
	}

	private void buildAndAddNames(TreeNode node, String name, int elementType,
			ArrayList names) {
		TreeElement element = null;

		for (int i = 0; i < node.getSubElementCount(); i++) {
			element = node.getSubElementByIndex(i);

			if (element instanceof TreeNode) {
				String subName = name;
				if (subName.length() > 0) {
					subName += ".";
				}
				subName += element.getName();
				buildAndAddNames((TreeNode) element, subName, elementType,
						names);
			} else {
				if (element.getType() == elementType) {
					String subName = name;
					if (subName.length() > 0) {
						subName += ".";
					}
					subName += element.getName();
					names.add(subName);
				}
			}
		}
	}

	/**
	 * Returns true when the name is not among the UI section names in the tree, or when the user
	 * confirms the duplicate in the dialog.
	 */
	public boolean getCreationConfirmationIfNeeded(String fulllyQualifiedClassName){
		int value = JOptionPane.CANCEL_OPTION;
		
//		 test l'existence de la classe fulllyQualifiedClassName
		getNamesByType(PackageTreeFactory.UI_SECTION_MODEL);
		List classNames = getNamesByType(PackageTreeFactory.UI_SECTION_MODEL);
		if (classNames.contains(fulllyQualifiedClassName)) {
			value = EvoleonDialogHelper.showConfirmDialog("Attention", "La classe '" + fulllyQualifiedClassName + "'" + " est déjà présente dans le projet.", "Vous êtes sur le point de créer un doublon dans le projet en cours. Des conflits peuvent apparaître comme par exemple des ambiguité dans les référencements de sections dans les composants conteneurs de section. Voulez vous vraiment effectuer cette création ?");
        } else {
        	value = JOptionPane.OK_OPTION;
        }
		
		// case ou cansler
		return value == JOptionPane.OK_OPTION;
	}
	
	/**
	 * On a rename the old name's nodes are removed and the new name is inserted as a
	 * UI_SECTION_MODEL leaf, whatever type the element had before.
	 */
	private void treatCoxmoNameOrPackageChanged(Mutable emitter,
			MutationDescriptor descriptor) {
		if (descriptor instanceof NameOrPackageMutationDescriptor) {
			NameOrPackageMutationDescriptor nameOrPackageMutationDescriptor = (NameOrPackageMutationDescriptor) descriptor;
			this.removeNodes(nameOrPackageMutationDescriptor.getOldFullyQualifiedName());
			this.buildAndInsertNodes(nameOrPackageMutationDescriptor.getNewFullyQualifiedName(),PackageTreeFactory.UI_SECTION_MODEL);
		}
	}
}
