/*
 * Moves a step to another position in its scenario's step order and undoes the move. The original
 * index is read when the command is built, and both do and undo move the step by removing it and
 * then inserting it at the target index. Both of these changes happen while the scenario's
 * notifications are switched off.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class StepModifyIndexCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    /**
     * Read in the constructor from the scenario's order before the step has moved, so undo can put
     * the step back there.
     */
    private int oldIndex;
    private int newIndex;
    private Step step;
    /**
     * Taken from the StepItem's own scenario item, not from the controller.
     */
    private Scenario scenario;
    
    /**
     * Permet de construire une commande de modification de l'index d'une certaine étape
     * 
     * @param controller Le contrôleur
     * @param stepItem L'étape dont l'index doit être modifié
     * @param newIndex Le nouvel index
     */
    public StepModifyIndexCommand(ScenarioModelController controller, StepItem stepItem, int newIndex)
    {
        super();
        this.controller = controller;
        this.step = stepItem.getStep();
        this.scenario = stepItem.getScenarioItem().getScenario();
        this.newIndex = newIndex;
        // Must be read before any move. If it were read in doAction after a redo, it would record
        // the new position instead of the original one.
        this.oldIndex = this.scenario.getIndexForStep(this.step);
    }
 
    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // Notifications are switched off around the remove and insert pair, so that the state in
        // which the step is missing from the scenario is not announced on its own.
        this.scenario.deactivateNotification();
        this.scenario.removeStep(this.step);
        // The index is used after the removal, so it counts positions among the remaining steps.
        // For example, moving the first of three steps with newIndex 2 removes it, leaving two
        // steps, then inserts it at position 2.
        this.scenario.addStepAtIndex(this.step, this.newIndex);
        this.scenario.activateNotification();
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        this.scenario.deactivateNotification();
        this.scenario.removeStep(this.step);
        this.scenario.addStepAtIndex(this.step, this.oldIndex);
        // Notifications are switched on again only after the step is back in the list.
        this.scenario.activateNotification();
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
