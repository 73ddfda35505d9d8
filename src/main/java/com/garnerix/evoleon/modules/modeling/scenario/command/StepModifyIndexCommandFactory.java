package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Single-target factory for moving one step within its scenario.
 */
public class StepModifyIndexCommandFactory extends SelectionSingleCommandFactory
{
    private int newIndex;
    
    /**
     * Commande permettant de modifier l'index associé à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newIndex Le nouvel index
     * @throws CommandException
     */
    public StepModifyIndexCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, int newIndex) 
        throws CommandException
    {
        super(commandTarget, controller);
        
        this.newIndex = newIndex;
    }
    
    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The target must be a StepItem; any other object makes the cast throw ClassCastException.
        return new StepModifyIndexCommand((ScenarioModelController) this.controller, (StepItem) target,
                this.newIndex);
    }
    
    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, so the move is applied to one step only.
        return false;
    }
}
