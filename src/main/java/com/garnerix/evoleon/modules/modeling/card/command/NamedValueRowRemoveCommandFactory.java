/*
 * Creates the row removal command for a single selected card item. Only a CardNamedValueItem whose
 * named value exists and is not virtual yields a command. Any other selection, including an item
 * with no named value, yields null, so no command is built.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueRowRemoveCommandFactory extends SelectionSingleCommandFactory
{
    /**
     * @param provider
     * @param controller
     * @throws CommandException 
     */
    public NamedValueRowRemoveCommandFactory(CommandTargetProvider provider, CardModelController controller) throws CommandException 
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

        	if (cardNamedValueItem.getNamedValue() != null
        			&& ! cardNamedValueItem.getNamedValue().getIsVirtual())
        	{
        		// The named value index is used only to build the selection; the command removes
        		// by row index alone.
        		return new NamedValueRowRemoveCommand(
        				(CardModelController) controller, 
        				cardNamedValueItem.getNamedValueIndex(), 
        				cardNamedValueItem.getNamedValueRowIndex()
        		);
        	}
        }
        
        // A null result means this selection gives no removal command.
        return null; 
    }

    @Override
    public boolean isRepeatable()
    {
    	return false;
    }
}
