package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable change of the label (description) of one step.
 */
public class StepModifyDescriptionCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    private String oldDescription, newDescription;
    private Step step;

    /**
     * Permet de construire une commande de modification du libellé d'une certaine étape
     * @param controller Le contrôleur
     * @param stepItem L'étape dont le libellé doit être modifié
     * @param newDescription Le nouveau libellé
     */
    public StepModifyDescriptionCommand(ScenarioModelController controller, StepItem stepItem,
            String newDescription)
    {
        super();
        this.controller = controller;
        this.newDescription = newDescription;
        this.step = stepItem.getStep();
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // The previous label is read on every do, not at construction. Undo restores whatever the
        // step held just before the latest do.
        this.oldDescription = this.step.getDescription();
        this.step.setDescription(this.newDescription);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        // Never merged, so each label edit stays its own undo entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        // Restores the label captured by the most recent doAction.
        this.step.setDescription(this.oldDescription);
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
