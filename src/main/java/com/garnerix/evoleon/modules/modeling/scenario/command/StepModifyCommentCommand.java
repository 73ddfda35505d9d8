package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable change of the free-text comment of one step.
 */
public class StepModifyCommentCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    private String oldComment, newComment;
    private Step step;

    /**
     * Permet de construire une commande de modification du commentaire d'une certaine étape
     * @param controller Le contrôleur
     * @param stepItem L'étape dont le commentaire doit être modifié
     * @param newComment Le nouveau commentaire
     */
    public StepModifyCommentCommand(ScenarioModelController controller, StepItem stepItem, 
            String newComment)
    {
        super();
        this.controller = controller;
        this.newComment = newComment;
        this.step = stepItem.getStep();
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // The previous comment is read on every do rather than at construction. Undo therefore
        // restores the value the step held just before the latest do, even if it changed after the
        // command was built.
        this.oldComment = this.step.getComment();
        this.step.setComment(this.newComment);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        // Never merged, so each edit stays its own undo entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        // Restores the comment captured by the most recent doAction.
        this.step.setComment(this.oldComment);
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
