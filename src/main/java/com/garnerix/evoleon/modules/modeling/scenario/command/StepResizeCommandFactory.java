/*
 * Creates a StepResizeCommand for each StepItem handed to createSelectableCommand, all sharing the
 * ResizeRule given to the factory. Each command computes its target bounds from its own step when
 * it is built. One rule therefore resizes every step relative to that step's own current
 * rectangle, not to a common one.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.geometry.ResizeRule;

public class StepResizeCommandFactory extends SelectionMultipleCommandFactory
{
    private ResizeRule resizeRule;

    public StepResizeCommandFactory(CommandTargetProvider commandTargetProvider,
                                    ScenarioModelController controller,
                                    ResizeRule resizeRule)
        throws CommandException
    {
        super(commandTargetProvider, controller);
        this.resizeRule=resizeRule;
    }

    /* SelectionMultipleCommandFactory */
    /**
     * Permet de créer un context qui sera passer a chacune des commandes. On peut ainsi sauver des états applicables à toutes les commandes.
     * */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target)
    {
        // No shared creation context is needed here. The only value common to all commands, the
        // resize rule, is already held in a field.
        return null;
    }

    protected SelectableCommand createSelectableCommand(Object object, CommandCreationContext context)
        throws CommandException
    {
        // Any object that is not a StepItem yields null, so no resize command is created for it.
        if(object instanceof StepItem)
        {
            return new StepResizeCommand((ScenarioModelController)controller, (StepItem)object, resizeRule);
        }
        else
        {
            return null;
        }
    }

    /* CommandFactory */
    public boolean isRepeatable()
    {
        return true;
    }
}
