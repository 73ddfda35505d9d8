package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Dimension;

/**
 * Resets each selected step to its StepItem's optimized size while keeping it centred where
 * possible.
 */
public class StepResizeWizardCommandFactory extends SelectionMultipleCommandFactory
{
    public StepResizeWizardCommandFactory(CommandTargetProvider commandTargetProvider,
                                          ScenarioModelController controller)
            throws CommandException
    {
        super(commandTargetProvider, controller);
    }

    /* SelectionMultipleCommandFactory */
    /**
     * Permet de créer un context qui sera passer a chacune des commandes. On peut ainsi sauver des états applicables à toutes les commandes.
     * */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target)
    {
        return null;
    }

    protected SelectableCommand createSelectableCommand(Object object, CommandCreationContext context)
            throws CommandException
    {
        if(object instanceof StepItem)
        {
            // Il faut trouver le "centre" de la boite actuel afin de reaffecter le nouveau bounds pour avoir une impression de centrage.
            StepItem stepItem=(StepItem)object;
            Dimension optimizedSize = stepItem.getOptimizedSize();
            // The new origin keeps the centre. With x=100, width=200 and optimized width 120, the
            // new x is 100+(200-120)/2=140. A larger optimized size moves the origin left or up,
            // and Math.max clamps it at 0. With x=10, width=50 and optimized width 110, the new x
            // is 10-30=-20, clamped to 0, so that box is no longer centred. Integer division
            // truncates toward zero.
            return new StepBoundsAffectationCommand((ScenarioModelController)controller, stepItem.getStep(),
                                                    Math.max(0, stepItem.getX()+(stepItem.getWidth()-optimizedSize.width)/2),
                                                    Math.max(0, stepItem.getY()+(stepItem.getHeight()-optimizedSize.height)/2),
                                                    optimizedSize.width,
                                                    optimizedSize.height);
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
