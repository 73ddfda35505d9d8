/*
 * Makes a document identifier change command for one selected document reference item, using the
 * identifier given when this factory was built.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class DocumentReferenceModifyDocumentCommandFactory extends SelectionSingleCommandFactory
{
	/**
	 * Fixed for the life of the factory; every command it creates writes this same identifier.
	 */
	private String newDocumentIdentifier;
	
	public DocumentReferenceModifyDocumentCommandFactory(CommandTargetProvider commandTargetProvider, UserStoryModelController controller, String newDocumentIdentifier) throws CommandException
	{
		super(commandTargetProvider, controller);
		this.newDocumentIdentifier = newDocumentIdentifier;
	}
	
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException
	{
		// Casts the target to DocumentReferenceItem, so a target of any other type throws
		// ClassCastException here.
		return new DocumentReferenceModifyDocumentCommand((UserStoryModelController) controller, (DocumentReferenceItem) target, newDocumentIdentifier);
	}
	
	public boolean isRepeatable()
	{
		return false;
	}
	
}
