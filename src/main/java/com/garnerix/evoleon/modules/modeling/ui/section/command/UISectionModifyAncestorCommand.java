package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

/**
 * commande qui permet de modifier la classe mere de la section
 */
public class UISectionModifyAncestorCommand extends SelectableCommand {

	/**
	 * la valeur precedente de l'attribut
	 */
	private String oldValue;
	/**
	 * la nouvelle valeur de l'attribut
	 */
	private String newValue;
	/**
	 * le controleur de la section
	 */
	private UISectionModelController controller;
	
	/**
	 * constructeur
	 * 
	 * @param controller le controleur ciblé
	 * @param newValue la nouvelle valeur de l'attribut
	 */
	public UISectionModifyAncestorCommand(UISectionModelController controller, String newValue) {
		super();
		this.controller = controller;
		// The old ancestor is saved by name when the command is built, not when it runs. Undo
		// therefore restores the ancestor that was current at construction.
		this.oldValue = controller.getUISectionModel().getAncestorClass().getFullyQualifiedName();
		this.newValue = newValue;
	}
	
	
	@Override
	public void doAction() {
		try {
			UISectionModel model = controller.getUISectionModel();
			// The name is resolved through the root type loader on every run, redo included. A
			// name that resolves to something other than a ClassType fails here with a
			// ClassCastException.
			model.setAncestorClass((ClassType)model.getRootTypeLoader().loadDataType(newValue));
		} catch (CoxmoException e) {
			// Checked model errors are rethrown unchecked because doAction declares no exception.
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
			UISectionModel model = controller.getUISectionModel();
			// Undo also reloads by name, so the old ancestor must still be loadable when undo
			// runs.
			model.setAncestorClass((ClassType)model.getRootTypeLoader().loadDataType(oldValue));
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
		return false;
	}

}
