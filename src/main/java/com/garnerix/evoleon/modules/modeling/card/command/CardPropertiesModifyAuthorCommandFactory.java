/*
 * Creates author-change commands for the controller's card from an author fixed when the factory
 * is built, ignoring the selected object; the commands are not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class CardPropertiesModifyAuthorCommandFactory extends
SelectionSingleWithoutTargetCommandFactory {
	
	private String newAuthor;
	
	public CardPropertiesModifyAuthorCommandFactory(CommandTargetProvider target,
			CardModelController controller, String newAuthor)
			throws CommandException {
		super(target, controller);
		this.newAuthor = newAuthor;
	}
	
	@Override
	protected SelectableCommand createSelectableCommand(Object objectInSelection)
	throws CommandException {
		return new CardPropertiesModifyAuthorCommand((CardModelController) controller, newAuthor);
	}
	
	@Override
	public boolean isRepeatable() {
		return false;
	}
}
