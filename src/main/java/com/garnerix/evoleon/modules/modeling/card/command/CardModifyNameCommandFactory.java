/*
 * Creates rename commands for the controller's card; the selected object is ignored and every
 * command uses the name given to the factory, and the commands are not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class CardModifyNameCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {

	private String newName;
	
	public CardModifyNameCommandFactory(CommandTargetProvider target,
			CardModelController controller, String name)
			throws CommandException {
		super(target, controller);
		newName = name;
	}
	
	@Override
	protected SelectableCommand createSelectableCommand(Object objectInSelection)
			throws CommandException {
		return new CardModifyNameCommand((CardModelController) controller, newName);
	}
	
	@Override
	public boolean isRepeatable() {
		return false;
	}

}
