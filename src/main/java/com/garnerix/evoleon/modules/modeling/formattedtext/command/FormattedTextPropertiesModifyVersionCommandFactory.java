/*
 * Produces FormattedTextPropertiesModifyVersionCommand instances for one fixed version string. The
 * controller is passed to the superclass, and createSelectableCommand ignores its target and casts
 * the inherited controller field back to FormattedTextModelController.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class FormattedTextPropertiesModifyVersionCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
    private String newVersion;

    public FormattedTextPropertiesModifyVersionCommandFactory(CommandTargetProvider targetProvider, FormattedTextModelController controller, String newVersion) throws CommandException
    {
        super(targetProvider, controller);
        this.newVersion = newVersion;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The cast holds as long as the inherited controller is the instance given to the
        // constructor, whose parameter type is FormattedTextModelController. Each call yields a
        // new command that records the version current at that time.
        return(new FormattedTextPropertiesModifyVersionCommand((FormattedTextModelController) controller, newVersion));
    }

    public boolean isRepeatable()
    {
        return(false);
    }
}
