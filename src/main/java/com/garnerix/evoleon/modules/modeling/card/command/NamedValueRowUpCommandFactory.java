/*
 * Builds a command that moves the selected card row one place up, from row index i to i - 1. A
 * command is made only when the selection is a CardNamedValueItem whose row index lies between 1
 * and rowCount - 1 of the card's content. Row 0, an index past the end, or any other kind of
 * selection yields null. For example, row 3 of a five-row list gives a move from 3 to 2.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueRowUpCommandFactory extends SelectionSingleCommandFactory
{
    /**
     * @param provider
     * @param controller
     * @throws CommandException 
     */
    public NamedValueRowUpCommandFactory(CommandTargetProvider provider, CardModelController controller) throws CommandException 
    {
        super(provider, controller);
    }

    /**
     * @see com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory#createSelectableCommand(java.lang.Object)
     */
    @Override
    protected SelectableCommand createSelectableCommand(Object object) throws CommandException 
    {
        if(object instanceof CardNamedValueItem)
        {
        	CardNamedValueItem cardNamedValueItem = (CardNamedValueItem) object;

        	// The row count is read from the item's own card rather than through the controller.
        	if (cardNamedValueItem.getNamedValueRowIndex() > 0 
        			&& cardNamedValueItem.getNamedValueRowIndex() < cardNamedValueItem.getCard().getCardContent().getNamedValueRowCount())
        	{
        		return new NamedValueRowMoveCommand(
        				(CardModelController) controller, 
        				cardNamedValueItem.getNamedValueIndex(), 
        				cardNamedValueItem.getNamedValueRowIndex(),
        				cardNamedValueItem.getNamedValueRowIndex() - 1
        		);
        	}
        }
        
        return null; 
    }

    @Override
    public boolean isRepeatable()
    {
    	return false;
    }
}
