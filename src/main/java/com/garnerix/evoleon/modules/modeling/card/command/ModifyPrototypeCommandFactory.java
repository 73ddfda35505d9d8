/*
 * Creates prototype-change commands for the controller's card from a prototype fixed when the
 * factory is built, ignoring the selected object.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ModifyPrototypeCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {
	
	private NamedValueListPrototype prototype;

	public ModifyPrototypeCommandFactory(CommandTargetProvider target,
			CardModelController controller, NamedValueListPrototype prototype)
			throws CommandException {
		super(target, controller);
		this.prototype = prototype;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object objectInSelection)
			throws CommandException {
		return new ModifyPrototypeCommand((CardModelController) controller, prototype);
	}

	@Override
	public boolean isRepeatable() {
		// Unlike the other card command factories shown, this one reports its commands as
		// repeatable.
		return true;
	}
}
