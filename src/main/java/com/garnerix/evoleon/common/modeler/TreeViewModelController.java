package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.DraggableTreeDropListener;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * An abstract class which encapsulates controlling user activity concerning a
 * TreeViewModeler. Derived classes must define specific TreeView behaviour.
 * <p>
 * When a command is executed, the inner TreeView is repainted.
 * 
 * @see TreeViewModeler
 */
public abstract class TreeViewModelController extends
		DefaultModelControllerImplementation implements TreeSelectionListener,
		DraggableTreeDropListener {

	/**
	 * Counts nested registrations. The tree selection listener is attached only while the count is
	 * above zero.
	 */
	private int selectionListenerActivationCounter = 0;

	public TreeViewModelController(EvoleonController aController,
			TreeViewModeler aModeler, Palette aPalette,
			InfoArea aInfoAreaController) {
		super(aController, aModeler, aPalette, aInfoAreaController);
	}

	protected TreeViewModeler getModeler() {
		return (TreeViewModeler) modeler;
	}

	@Override
	public void executeNewCommand(CommandFactory aCF) throws CommandException {
		super.executeNewCommand(aCF);
		// The tree is repainted right after execution, as well as in commandDone.
		getModeler().repaint();
	}

	/**
	 * When a command has been executed the modeler is repainted.
	 * 
	 * @param aC
	 */
	@Override
	public void commandDone(Command aC) {
		getModeler().repaint();
	}

	@Override
	public void commandUndone(Command aC) {
		getModeler().repaint();
	}

	/**
	 * By default, when the controller is activated, a top selection is done on
	 * the tree if nothing is selected.
	 */
	@Override
	public void activateController() {
		super.activateController();
		// Selecting the root when nothing is selected means the activated tree always has a
		// selection, unless it has no root.
		makeSelectionNonEmpty();
		getModeler().repaint();
	}

	@Override
	public void deactivateController() {
		super.deactivateController();
		getModeler().repaint();
	}

	@Override
	public void askForModelerFocus() {
		getModeler().requestFocus();
	}

	/**
	 * In order to know when the selection changed we implement the
	 * TreeSelectionListener interface and when then selection is modified, we
	 * receive the update from the inner tree-view.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent aE) {
		// Setting the root selection here fires valueChanged again. The nested call then finds a
		// non-empty selection and only updates, so recursion stops after one level.
		makeSelectionNonEmpty();
		updateSelectionFromModeler();
	}

	/*
	 * Ensure that at least the root node is selected.
	 */
	protected void makeSelectionNonEmpty() {
		// With no root the selection can stay empty, and the update below then builds an empty
		// list.
		if ((getModeler().getSelectionCount() == 0)
				&& (getModeler().getRoot() != null)) {
			getModeler().setSelectionPath(new TreePath(getModeler().getRoot()));
		}
	}

	/**
	 * Builds a selectable list from the selected tree paths, ordered by their
	 * displayed row, and makes it the current selection.
	 */
	private void updateSelectionFromModeler() {
		SelectableList aSelection = new SelectableList();
		// This is null when nothing is selected; the loop guard handles that.
		TreePath[] aTPList = getModeler().getSelectionPaths();

		// The order of the selected paths is undetermined, so they are put
		// in an ArrayList and sorted on their displayed row.

		ArrayList aTPArray = new ArrayList();

		int j = 0;
		for (j = 0; (aTPList != null) && (j < aTPList.length); j++) {
			aTPArray.add(aTPList[j]);
		}

		// Sorts in ascending row order, so selectables come out top to bottom as shown. For
		// example, rows 5, 2, 9 become 2, 5, 9.
		Collections.sort(aTPArray, new Comparator() {
			@Override
			public boolean equals(Object aO) {
				return false;
			}

			@Override
			public int compare(Object aFirst, Object aSecond) {
				return getModeler().getRowForPath((TreePath) aFirst)
						- getModeler().getRowForPath((TreePath) aSecond);
			}
		});

		for (int i = 0; i < aTPArray.size(); i++) {
			// Every selected node must be a SelectableHandler, or this cast throws.
			aSelection
					.addSelectable((SelectableHandler) ((TreePath) aTPArray
							.get(i)).getLastPathComponent());
		}
		// The list is set as the detection first, then promoted to the selection.
		setDetection(aSelection);
		setDetectionAsSelection();
	}

	/**
	 * Redefined to update the display while we hold the key on the modeler.
	 */
	@Override
	protected void treatKeyPressed(KeyEvent aKE) throws Exception {
		super.treatKeyPressed(aKE);
		getModeler().repaint();
	}

	/**
	 * Redefined to repaint the modeler after the treatment of the undo.
	 */
	@Override
	public void performUndoAction() {
		super.performUndoAction();
		getModeler().repaint();
	}

	/**
	 * cancel the listening to the selection.
	 * 
	 */
	public void unregisterAsSelectionListener() {
		// Removed only when the last registration goes away. Calls must pair with
		// registerAsSelectionListener.
		if (selectionListenerActivationCounter == 1) {
			getModeler().removeTreeSelectionListener(this);
		}
		selectionListenerActivationCounter--;
	}

	/**
	 * starts listening to the selection.
	 */
	public void registerAsSelectionListener() {
		// Added only on the first registration, so this controller is never listed twice.
		if (selectionListenerActivationCounter == 0) {
			getModeler().addTreeSelectionListener(this);
		}
		selectionListenerActivationCounter++;
	}

	/**
	 * Expand the selected tree node. It's possible to perform a recursive
	 * expansion or a basic one.
	 * 
	 * @param recursive
	 */
	public void expandSelection(boolean recursive) {
		TreePath[] aTPList = getModeler().getSelectionPaths();
		// A null array means nothing is selected, and nothing is expanded.
		for (int j = 0; (aTPList != null) && (j < aTPList.length); j++) {
			if (recursive) {
				getModeler().expandPathRecursively(aTPList[j]);
			} else {
				getModeler().expandPath(aTPList[j]);
			}
		}
	}

	/**
	 * Collapse all children of the selections.
	 * 
	 */
	public void collapseSelectionChildren() {
		TreePath[] aTPList = getModeler().getSelectionPaths();
		for (int j = 0; (aTPList != null) && (j < aTPList.length); j++) {
			// Children are found through TreeViewRules. Only direct children are collapsed, so
			// each selected node stays expanded.
			TreeViewRules aTV = getModeler().getTreeViewRules();
			int aNbChilds = aTV.getChildCount(aTPList[j].getLastPathComponent());
			for (int i = 0; i < aNbChilds; i++) {
				getModeler().collapsePath(
						aTPList[j].pathByAddingChild(aTV.getChild(aTPList[j].getLastPathComponent(), i)));
			}
		}
	}

}
