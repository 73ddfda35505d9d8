package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Single-target factory. The target it receives must be a StepItem.
 */
public class StepModifyCommentCommandFactory extends SelectionSingleCommandFactory
{
    private String newComment;
    
    /**
     * Commande permettant de modifier le comentaire associé à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newComment Le nouveau commentaire
     * @throws CommandException
     */
    public StepModifyCommentCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, String newComment) throws CommandException
    {
        super(commandTarget, controller);
        
        this.newComment = newComment;
    }
    
    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The cast throws ClassCastException for any other target. Unlike the name factory, any
        // comment value is accepted here, including an empty one.
        return new StepModifyCommentCommand((ScenarioModelController) this.controller, 
                (StepItem) target, this.newComment);
    }
    
    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, so the comment is applied to one step only.
        return false;
    }
}
