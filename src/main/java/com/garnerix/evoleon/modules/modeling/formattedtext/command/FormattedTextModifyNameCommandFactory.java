/*
 * Produces FormattedTextModifyNameCommand instances for one fixed new name. The controller is
 * handed to the superclass, and createSelectableCommand ignores its target. It casts the inherited
 * controller field back to FormattedTextModelController.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class FormattedTextModifyNameCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
    private String newName;

    public FormattedTextModifyNameCommandFactory(CommandTargetProvider targetProvider, FormattedTextModelController controller, String newName) throws CommandException
    {
        super(targetProvider, controller);
        this.newName = newName;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The cast relies on the inherited controller being the instance passed to the
        // constructor, which only accepts a FormattedTextModelController. Each call builds a new
        // command, which reads the current name at that moment.
        return(new FormattedTextModifyNameCommand((FormattedTextModelController) controller, newName));
    }

    public boolean isRepeatable()
    {
        return(false);
    }
}
