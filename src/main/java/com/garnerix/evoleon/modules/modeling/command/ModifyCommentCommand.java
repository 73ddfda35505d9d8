package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.coxmo.CoxmoCommentedObject;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;

/**
 * Sets the comment of one object. Undo puts back the comment that was read when the command was
 * built.
 */
public class ModifyCommentCommand extends SelectableCommand {

	private CoxmoCommentedObject commentOwner;
	
	private String oldValue;
	
	private String newValue;
	
	private SelectableListReader selection;
	
	private ModelController controller;
	
	/**
	 * Création d'une commande de modification du commentaire
	 * @param controller Contrôleur de modélisation qui donne accès à la sélection courante
	 * @param commentOwner Objet dont on modifie le commentaire
	 * @param newValue Nouveau commentaire
	 */
	public ModifyCommentCommand(ModelController controller, CoxmoCommentedObject commentOwner, String newValue) {
		this.controller = controller;
		this.commentOwner = commentOwner;
		// The old comment is read here and not in doAction. Undo therefore restores the value
		// current at construction, even if the comment changes before the command runs.
		oldValue = commentOwner.getComment();
		this.newValue = newValue;
		// The selection is read once, at construction. Do and undo both return it.
		this.selection = this.controller.getSelection();
	}
	

	public void doAction() {
		commentOwner.setComment(newValue);
	}

	public SelectableList getDoSelection() {
		
		SelectableList list = new SelectableList();
		
		// A revoir: garder la sélection existante ou sélectionner la cible?
		list.addList(selection);
		
		return list;
		
	}

	public void undoAction() {
		commentOwner.setComment(oldValue);
	}

	public SelectableList getUndoSelection() {
		
		SelectableList list = new SelectableList();
		
		// A revoir: garder la sélection existante ou sélectionner la cible?
		list.addList(selection);
		
		return list;
	}

	public boolean tryToMergeWith(Command command) {
		
		// A corriger - comprendre les merges
		return false;
	}

}
