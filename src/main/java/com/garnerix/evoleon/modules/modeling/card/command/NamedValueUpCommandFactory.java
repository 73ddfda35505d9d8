/*
 * Builds a command that moves the selected named value one place up, from index i to i - 1. Only a
 * CardNamedValueItem with an existing, non-virtual named value at index 1 or above yields a
 * command. For example, index 2 gives a move from 2 to 1, while index 0, a virtual value or any
 * other kind of selection gives null.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueUpCommandFactory extends SelectionSingleCommandFactory
{
    /**
     * @param provider
     * @param controller
     * @throws CommandException 
     */
    public NamedValueUpCommandFactory(CommandTargetProvider provider, CardModelController controller) throws CommandException 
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

        	// The test uses the named value index, not the row index, so which row is chosen
        	// within the value does not decide whether a command is made.
        	if (cardNamedValueItem.getNamedValue() != null
        			&& ! cardNamedValueItem.getNamedValue().getIsVirtual()
        			&& cardNamedValueItem.getNamedValueIndex() > 0)
        	{
        		return new NamedValueMoveCommand(
        				(CardModelController) controller, 
        				cardNamedValueItem.getNamedValueIndex(),
        				cardNamedValueItem.getNamedValueIndex() - 1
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
