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
public class StepModifyDescriptionCommandFactory extends SelectionSingleCommandFactory
{
    private String newDescription;
    
    /**
     * Commande permettant de modifier le libellé associé à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newDescription Le nouveau libellé
     * @throws CommandException
     */
    public StepModifyDescriptionCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, String newDescription) throws CommandException
    {
        super(commandTarget, controller);
        
        this.newDescription = newDescription;
    }
    
    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The cast throws ClassCastException for any other target. No check is made on the label,
        // so an empty label is accepted.
        return new StepModifyDescriptionCommand((ScenarioModelController) this.controller, 
                (StepItem) target, this.newDescription);
    }
    
    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, so the label is applied to one step only.
        return false;
    }
}
