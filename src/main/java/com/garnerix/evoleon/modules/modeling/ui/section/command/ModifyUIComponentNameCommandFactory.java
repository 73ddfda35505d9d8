/*
 * Builds the rename command for the editor's command machinery and holds the new name until a
 * command is created. The command reads its component from the controller's selection, so the
 * target argument is ignored. The controller given to the superclass is read back and cast.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ModifyUIComponentNameCommandFactory extends SelectionSingleCommandFactory
{
    private String newName;

    public ModifyUIComponentNameCommandFactory(
    	CommandTargetProvider commandTargetProvider,
    	UISectionModelController uISectionModelController,
    	String newName) throws CommandException
    {
    	super(commandTargetProvider, uISectionModelController);
        this.newName = newName;
    }

    @Override
	protected SelectableCommand createSelectableCommand(Object target)
		throws CommandException
	{
		return new ModifyUIComponentNameCommand((UISectionModelController)this.controller, this.newName);
	}
    public boolean isRepeatable()
    {
        return false;
    }
}
