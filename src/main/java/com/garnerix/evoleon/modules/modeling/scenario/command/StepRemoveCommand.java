/*
 * Removes one step from the controller's scenario as an undoable command, and adds the same Step
 * object back on undo. The step is taken from the item at construction, so the command holds the
 * model object rather than the view item.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class StepRemoveCommand extends SelectableCommand
{
    private ScenarioModelController controller;
    private Step step;

    public StepRemoveCommand(ScenarioModelController controller, StepItem stepItem)
    {
        this.controller=controller;
        this.step=stepItem.getStep();
    }

    /* Commande */
    @Override
    public void doAction()
    {
        // on supprime l'étape du scenario
        controller.getScenario().removeStep(step);
    }

    @Override
    public boolean tryToMergeWith(Command lastCommand)
    {
        return false;
    }

    /* Commande selectionnable */
    @Override
    public SelectableList getDoSelection()
    {
        // No selection is given after removal, because the removed step is the command's only
        // object. Undo, which adds it back, selects it again.
        return null;
    }

    @Override
    public void undoAction()
    {
        controller.getScenario().addStep(step);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return controller.buildSelectableList(step);
    }
}
