package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

/**
 * commande qui permet de changer le nom du package de la section
 */
public class UISectionModifyPackageCommand extends SelectableCommand {

	/**
	 * la valeur d'avant l'exécution de la commande
	 */
	private String oldValue;
	/**
	 * la valeur après l'exécution de la commande
	 */
	private String newValue;
	/**
	 * le type de données portant le nom de la section, retiré du package cible par la commande
	 */
	private DataType removedDataType;
	/**
	 * le controleur de la section
	 */
	private UISectionModelController controller;
	
	/**
	 * Crature de la commande
	 * 
	 * @param controller le controleur de la section
	 * @param newValue la nouvelle valeur du package
	 */
	public UISectionModifyPackageCommand(UISectionModelController controller, String newValue) {
		super();
		this.controller = controller;
		// The package is kept as a fully qualified name, not as an object. Undo recreates it
		// through createPackageIfNeeded, so it works even if the old package no longer exists.
		this.oldValue = controller.getUISectionModel().getParentPackage().getFullyQualifiedName();
		this.newValue = newValue;
	}

	@Override
	public void doAction() {
		try {
			UISectionModel model = controller.getUISectionModel();
			// The target package is created if absent, so any new package name is accepted.
			CoxmoPackage coxmoPackage = model.getRootTypeLoader().getRootPackage().createPackageIfNeeded(newValue);
			DataType data = coxmoPackage.getDataTypeByName(model.getName());
			// Any data type in the target package that has the section's name is removed before
			// the move, so the two do not clash. Undo puts it back.
			this.removedDataType = (data != model) ? data : null;
			if (data != null)
				coxmoPackage.removeDataType(data);
			model.setParentPackage(coxmoPackage);
			// The redraw and selection notice follow the move so that views show the new package.
			controller.redrawIfNeeded();
			controller.selectionUpdated(controller);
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
			UISectionModel model = controller.getUISectionModel();
			// Undo moves the section back, then returns the data type removed by doAction to its
			// package. A package created by doAction stays in place.
			model.setParentPackage(model.getRootTypeLoader().getRootPackage().createPackageIfNeeded(oldValue));
			if (this.removedDataType != null)
				this.removedDataType.getParentPackage().addDataType(this.removedDataType);
			controller.redrawIfNeeded();
			controller.selectionUpdated(controller);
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
