/*
 * Changes the section class name of one scenario step as an undoable command. The constructor
 * captures the step and its current section class name. doAction writes the new name and
 * undoAction writes the captured one back. Both selection getters rebuild a selection around that
 * same step through the controller.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class StepModifySectionCommand extends SelectableCommand
{
    private ScenarioModelController controller;
    /**
     * Read from the step in the constructor, not in doAction. Undo restores this value, so a
     * change made to the step between construction and execution would be overwritten on undo.
     */
    private String oldSectionClassName;
    private String newSectionClassName;
    private Step step;

    public StepModifySectionCommand(ScenarioModelController controller, StepItem stepItem, String newSectionClassName)
    {
        this.controller=controller;
        this.newSectionClassName=newSectionClassName;
        this.step=stepItem.getStep();
        this.oldSectionClassName=step.getSectionClassName();
    }

    /* Commande */
    @Override
    public void doAction()
    {
        step.setSectionClassName(newSectionClassName);
    }

    /**
     * Returning false keeps each section change as its own command rather than folding it into the
     * previous one.
     */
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
        step.setSectionClassName(oldSectionClassName);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return controller.buildSelectableList(step);
    }
}
