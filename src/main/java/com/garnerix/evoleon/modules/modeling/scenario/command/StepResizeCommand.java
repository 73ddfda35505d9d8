/*
 * Applies a resize rule to one step's bounds as an undoable command. All computation happens in
 * the constructor: the step's current x, y, width and height are read and passed through
 * ResizeRule.convertRectangle. Both the old values and the result are stored as plain ints.
 * doAction and undoAction then write one set of four values or the other. Redoing after an undo
 * therefore yields the same bounds instead of applying the rule a second time.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Rectangle;

public class StepResizeCommand extends SelectableCommand
{
    private ScenarioModelController controller;
    private int oldX;
    private int oldY;
    private int newX;
    private int newY;
    private int oldWidth;
    private int oldHeight;
    private int newWidth;
    private int newHeight;
    private Step step;

    public StepResizeCommand(ScenarioModelController controller, StepItem stepItem, ResizeRule resizeRule)
    {
        this.controller=controller;
        this.step=stepItem.getStep();
        this.oldX=step.getX();
        this.oldY=step.getY();
        this.oldWidth=step.getWidth();
        this.oldHeight=step.getHeight();
        // The rule receives a fresh Rectangle built from the captured values, so the step itself
        // stays unchanged until doAction.
        Rectangle resultRectangle = resizeRule.convertRectangle(new Rectangle(oldX, oldY, oldWidth, oldHeight));
        // getX returns a double made from Rectangle's int field, so the cast back to int loses
        // nothing. For example, x 40 comes back as 40.0 and is stored as 40.
        this.newX=(int)resultRectangle.getX();
        this.newY=(int)resultRectangle.getY();
        this.newWidth=(int)resultRectangle.getWidth();
        this.newHeight=(int)resultRectangle.getHeight();
    }

    /* Commande */
    @Override
    public void doAction()
    {
        step.setX(newX);
        step.setY(newY);
        step.setWidth(newWidth);
        step.setHeight(newHeight);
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
        step.setX(oldX);
        step.setY(oldY);
        step.setWidth(oldWidth);
        step.setHeight(oldHeight);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return controller.buildSelectableList(step);
    }
}
