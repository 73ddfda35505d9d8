/*
 * Builds paste commands from the current selection: the selected object must be a
 * CardNamedValueItem, whose index becomes the insertion row, and every command pastes from the
 * same source card fixed when the factory is built. Paste commands are not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class CardClipBoardPasteCommandFactory extends
		SelectionSingleCommandFactory {
	private Card source;

	public CardClipBoardPasteCommandFactory(CommandTargetProvider target,
			CardModelController controller, Card source)
			throws CommandException {
		super(target, controller);
		this.source = source;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object objectInSelection)
			throws CommandException {
		// A selected object of any other type makes the cast throw ClassCastException.
		return new CardClipBoardPasteCommand((CardModelController) controller,
				((CardNamedValueItem) objectInSelection).getNamedValueIndex(),
				source);
	}
	
	@Override
	public boolean isRepeatable() {
		return false;
	}
}
