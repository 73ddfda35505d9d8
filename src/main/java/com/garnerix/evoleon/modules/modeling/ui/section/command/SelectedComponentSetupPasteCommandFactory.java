/*
 * Creates paste commands for the setup list it was given, casting the selected target to
 * UIComponentHandler. Every command built receives the same list object, and each command's
 * constructor rewires and renames the setups in it.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.SelectedComponentSetupList;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class SelectedComponentSetupPasteCommandFactory extends SelectionSingleCommandFactory
{
    private SelectedComponentSetupList componentSetupList;

    public SelectedComponentSetupPasteCommandFactory(
    	CommandTargetProvider commandTargetProvider, 
    	UISectionModelController uISectionModelController,
        SelectedComponentSetupList componentSetupList) throws CommandException
    {
    	super(commandTargetProvider, uISectionModelController);
        this.componentSetupList = componentSetupList;
    }

	@Override
	public SelectableCommand createSelectableCommand(Object target)
		throws CommandException
	{
		// A target that is not a UIComponentHandler fails the cast with a ClassCastException
		// rather than a CommandException.
		return new SelectedComponentSetupPasteCommand(
			(UISectionModelController)this.controller, 
			this.componentSetupList, 
			(UIComponentHandler)target); 
	}

	/**
	 * Not repeatable, since each command rewires and renames the shared setup list.
	 */
	@Override
	public boolean isRepeatable()
	{
		return false;
	}
}
