/*
 * Builds one StepModifySectionCommand for a single selected target, handing it the section class
 * name fixed when the factory was created. The superclass constructor receives the controller and
 * the target provider. This class only casts the target and controller and reports the command as
 * not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class StepModifySectionCommandFactory extends SelectionSingleCommandFactory
{
    private String newSectionClassName;

    public StepModifySectionCommandFactory(CommandTargetProvider commandTargetProvider,
                                           ScenarioModelController controller,
                                           String newSectionClassName)
        throws CommandException
    {
        super(commandTargetProvider, controller);
        this.newSectionClassName=newSectionClassName;
    }

    /* SelectionSingleCommandFactory */
    protected SelectableCommand createSelectableCommand(Object object)
        throws CommandException
    {
        // There is no instanceof test here, unlike the multiple-selection factories in this
        // package. A target that is not a StepItem raises ClassCastException instead of producing
        // no command.
        return new StepModifySectionCommand((ScenarioModelController)controller, (StepItem)object, newSectionClassName);
    }

    /* CommandFactory */
    public boolean isRepeatable()
    {
        return false;
    }
}
