/*
 * Creates description-change commands for the controller's card from a description fixed when the
 * factory is built, ignoring the selected object; the commands are not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class CardPropertiesModifyDescriptionCommandFactory extends
SelectionSingleWithoutTargetCommandFactory {
	
	private String newDescription;
	
	public CardPropertiesModifyDescriptionCommandFactory(CommandTargetProvider target,
			CardModelController controller, String newDescription)
			throws CommandException {
		super(target, controller);
		this.newDescription = newDescription;
	}
	
	@Override
	protected SelectableCommand createSelectableCommand(Object objectInSelection)
	throws CommandException {
		return new CardPropertiesModifyDescriptionCommand((CardModelController) controller, newDescription);
	}
	
	@Override
	public boolean isRepeatable() {
		return false;
	}
}
