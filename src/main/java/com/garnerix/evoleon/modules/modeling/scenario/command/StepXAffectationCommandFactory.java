/*
 * Moves each selected step to a fixed x coordinate while keeping its y, width and height. For
 * every StepItem handed to createSelectableCommand, the factory reads the step's current y, width
 * and height. It then builds a StepBoundsAffectationCommand from them and newX. Other objects
 * produce no command. The kept values are read when each command is created, so every command
 * carries complete bounds.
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

public class StepXAffectationCommandFactory extends SelectionMultipleCommandFactory
{
    private int newX;

    public StepXAffectationCommandFactory(CommandTargetProvider commandTargetProvider,
                                          ScenarioModelController controller,
                                          int newX)
        throws CommandException
    {
        super(commandTargetProvider, controller);
        this.newX=newX;
    }

    /* SelectionMultipleCommandFactory */
    /**
     * Permet de créer un context qui sera passer a chacune des commandes. On peut ainsi sauver des états applicables à toutes les commandes.
     * */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target)
    {
        // No shared context is needed, since the only common value, newX, is already a field.
        return null;
    }

    protected SelectableCommand createSelectableCommand(Object object, CommandCreationContext context)
        throws CommandException
    {
        if(object instanceof StepItem)
        {
            Step step=((StepItem)object).getStep();
            // For example, a step at y 20 with width 100 and height 40, given newX 75, gets bounds
            // x 75, y 20, width 100, height 40.
            return new StepBoundsAffectationCommand((ScenarioModelController)controller, step,
                                                    newX, step.getY(), step.getWidth(), step.getHeight());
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
