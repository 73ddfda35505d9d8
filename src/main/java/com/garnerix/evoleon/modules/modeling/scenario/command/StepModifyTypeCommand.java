/*
 * Changes the type of one scenario step as an undoable command. The constructor snapshots the
 * step's type, scenario name and section class name before anything changes. doAction sets only
 * the type, while undoAction restores all three snapshot values. Any scenario name or section
 * class name that changed after construction is therefore put back on undo as well. Both
 * selections focus the same step.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class StepModifyTypeCommand extends SelectableCommand
{
    private ScenarioModelController controller;
    private Step step;
    private StepType oldType;
    /**
     * Kept only for undo. doAction never writes it, but undoAction resets it to the value seen at
     * construction.
     */
    private String oldScenarioName;
    private String oldSectionClassName;
    private StepType newType;

    public StepModifyTypeCommand(ScenarioModelController controller, StepItem stepItem, StepType newType)
    {
        this.controller=controller;
        this.step=stepItem.getStep();
        this.oldType=step.getType();
        this.oldScenarioName=step.getScenarioName();
        this.oldSectionClassName=step.getSectionClassName();
        this.newType=newType;
    }

    /* Commande */
    @Override
    public void doAction()
    {
        step.setType(newType);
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
        return controller.buildSelectableList(step);
    }

    @Override
    public void undoAction()
    {
        step.setType(oldType);
        step.setSectionClassName(oldSectionClassName);
        step.setScenarioName(oldScenarioName);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return controller.buildSelectableList(step);
    }
}
