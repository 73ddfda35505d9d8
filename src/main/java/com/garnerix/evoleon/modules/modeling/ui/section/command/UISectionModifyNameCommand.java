package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

/**
 * commande qui permet de changer le nom de la section
 */
public class UISectionModifyNameCommand extends SelectableCommand {

	/**
	 * la valeur d'avant l'exécution de la commande
	 */
	private String oldValue;
	/**
	 * la valeur après l'exécution de la commande
	 */
	private String newValue;
	/**
	 * le controleur de la section
	 */
	private UISectionModelController controller;
	
	/**
	 * Crature de la commande
	 * 
	 * @param controller le controleur de la section
	 * @param newValue la nouvelle valeur du nom
	 */
	public UISectionModifyNameCommand(UISectionModelController controller, String newValue) {
		super();
		this.controller = controller;
		// The old name is captured at construction. Undo restores it even if the name changed
		// between creation and execution.
		this.oldValue = controller.getUISectionModel().getName();
		this.newValue = newValue;
	}

	@Override
	public void doAction() {
		try {
			// setName can reject the value with a CoxmoException, which is turned into a runtime
			// exception.
			controller.getUISectionModel().setName(newValue);
		} catch (CoxmoException e) {
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}

	@Override
	public SelectableList getDoSelection() {
		return null;
	}

	@Override
	public void undoAction() {
		try {
			controller.getUISectionModel().setName(oldValue);
		} catch (CoxmoException e) {
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}

	@Override
	public SelectableList getUndoSelection() {
		return null;
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		// Commands are never merged, so each rename is its own undo step.
		return false;
	}

}
