/*
 * Gives each selected step a fixed width while leaving its position and height as they are. For
 * every StepItem handed to createSelectableCommand, the factory reads the step's current x, y and
 * height. It then builds a StepBoundsAffectationCommand from those three values and newWidth.
 * Other objects produce no command. The unchanged values are read when the command is created, so
 * each command carries a complete set of bounds.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

public class StepWidthAffectationCommandFactory extends SelectionMultipleCommandFactory
{
    private int newWidth;

    public StepWidthAffectationCommandFactory(CommandTargetProvider commandTargetProvider,
                                              ScenarioModelController controller,
                                              int newWidth)
        throws CommandException
    {
        super(commandTargetProvider, controller);
        this.newWidth=newWidth;
    }

    /* SelectionMultipleCommandFactory */
    /**
     * Permet de créer un context qui sera passer a chacune des commandes. On peut ainsi sauver des états applicables à toutes les commandes.
     * */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target)
    {
        // No shared context is needed, since the single common value, newWidth, is already a
        // field.
        return null;
    }

    protected SelectableCommand createSelectableCommand(Object object, CommandCreationContext context)
        throws CommandException
    {
        if(object instanceof StepItem)
        {
            Step step=((StepItem)object).getStep();
            // For example, a step at x 10 and y 20 with height 40, given newWidth 150, gets bounds
            // x 10, y 20, width 150, height 40.
            return new StepBoundsAffectationCommand((ScenarioModelController)controller, step,
                                                    step.getX(), step.getY(), newWidth, step.getHeight());
        }
        else
            return null;
    }

    /* CommandFactory */
    public boolean isRepeatable()
    {
        return true;
    }
}
