package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable rename of one step.
 */
public class StepModifyNameCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    private String oldName, newName;
    private Step step;

    /**
     * Permet de construire une commande de modification du nom d'une certaine étape
     * @param controller Le contrôleur
     * @param stepItem L'étape dont le nom doit être modifié
     * @param newName Le nouveau nom
     */
    public StepModifyNameCommand(ScenarioModelController controller, StepItem stepItem, 
            String newName)
    {
        super();
        this.controller = controller;
        this.newName = newName;
        this.step = stepItem.getStep();
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // The previous name is read on every do, not at construction. Undo restores the name the
        // step held just before the latest do.
        this.oldName = this.step.getName();
        this.step.setName(this.newName);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        // Never merged, so each rename stays its own undo entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        // Restores the name captured by the most recent doAction.
        this.step.setName(this.oldName);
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
