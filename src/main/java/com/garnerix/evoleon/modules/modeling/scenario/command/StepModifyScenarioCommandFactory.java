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
public class StepModifyScenarioCommandFactory extends SelectionSingleCommandFactory
{
    private String newScenarioName;
    
    /**
     * Commande permettant de modifier le scénario associé à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newScenarioName Le nouveau scénario
     * @throws CommandException
     */
    public StepModifyScenarioCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, String newScenarioName) throws CommandException
    {
        super(commandTarget, controller);
        
        this.newScenarioName = newScenarioName;
    }
    
    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The cast throws ClassCastException for any other target. The name is passed on
        // unchecked, so empty values are accepted.
        return new StepModifyScenarioCommand((ScenarioModelController) this.controller, (StepItem) target,
                this.newScenarioName);
    }
    
    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, so the change is applied to one step only.
        return false;
    }
}
