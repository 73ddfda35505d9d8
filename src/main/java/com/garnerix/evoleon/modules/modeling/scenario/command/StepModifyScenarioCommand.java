package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable change of the scenario name attached to one step.
 */
public class StepModifyScenarioCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    private String oldScenarioName, newScenarioName;
    private Step step;

    /**
     * Permet de construire une commande de modification du scenario associé à une étape
     * @param controller Le contrôleur
     * @param stepItem L'étape dont le scénario doit être modifié
     * @param newScenarioName Le nouveau scénario
     */
    public StepModifyScenarioCommand(ScenarioModelController controller, StepItem stepItem, 
            String newScenarioName)
    {
        super();
        this.controller = controller;
        this.newScenarioName = newScenarioName;
        this.step = stepItem.getStep();
        // The old name is read here, at construction, unlike the comment, description and name
        // commands. Undo restores the value held when the command was built.
        this.oldScenarioName = step.getScenarioName();
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // Only the stored scenario name changes; the step stays in the scenario it already belongs
        // to.
        this.step.setScenarioName(this.newScenarioName);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        // Never merged, so each change stays its own undo entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        this.step.setScenarioName(this.oldScenarioName);
    }

    @Override
    public SelectableList getDoSelection()
    {
        return this.controller.buildSelectableList(this.step);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return this.controller.buildSelectableList(this.step);
    }
}
