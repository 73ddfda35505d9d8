/*
 * Gives every selected step the same height while keeping its position and width. Each selected
 * item is turned into its own StepBoundsAffectationCommand, and items that are not StepItem yield
 * null so that no command is built for them. No shared creation context is needed, because each
 * command depends only on its own step and the fixed new height.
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

public class StepHeightAffectationCommandFactory extends SelectionMultipleCommandFactory
{
    private int newHeight;
    
    /**
     * Commande permettant d'affecter une même hauteur à toutes les étapes sélectionnées
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newHeight La nouvelle hauteur
     * @throws CommandException
     */
    public StepHeightAffectationCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, int newHeight) throws CommandException
    {
        super(commandTarget, controller);
        
        this.newHeight = newHeight;
    }
    
    @Override
    protected CommandCreationContext createCreationContext(
            CompoundCommandTarget commandCompound)
    {

        // No data is shared between the per-item commands, so no context is created.
        return null;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object item, CommandCreationContext context)
            throws CommandException
    {
        // Items of other kinds in the selection, such as elements that are not steps, produce no
        // command.
        if (!(item instanceof StepItem))
            return null;
        
        Step step = ((StepItem) item).getStep();
        
        // The current x, y and width are read when the command is created, and only the height is
        // replaced. For example, a step at (10, 20) sized 100×40 with newHeight 60 gets the bounds
        // (10, 20, 100, 60).
        return new StepBoundsAffectationCommand((ScenarioModelController) this.controller, step, step.getX(), step.getY(),
                step.getWidth(), this.newHeight);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.CommandFactory#isRepeatable()
     */
    @Override
    public boolean isRepeatable()
    {
        // Repeatable, because applying the same height to another selection is meaningful on its
        // own.
        return true;
    }

}
