/*
 * Changes either the foreground or the background color of one transition as an undoable command.
 * The commandType chosen at construction decides which color is saved as the old value. It also
 * decides which setter doAction and undoAction call. Both selections focus the transition.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Color;

public class TransitionColorsAffectationCommand extends SelectableCommand
{
    public static final int FOREGROUND=0;
    public static final int BACKGROUND=1;

    private ScenarioModelController controller;
    private Color oldColor;
    private Color newColor;
    private Transition transition;
    /**
     * Only compared against FOREGROUND. Any other value, not just BACKGROUND, is handled as
     * background, both when capturing oldColor and when applying a color.
     */
    private int commandType;

    public TransitionColorsAffectationCommand(ScenarioModelController controller, Transition transition, Color newColor, int commandType)
    {
        this.controller=controller;
        this.transition=transition;
        this.commandType=commandType;
        // The old color is read from the same side that will be written. For example, with
        // BACKGROUND the current background color is saved, so undo restores it and leaves the
        // foreground untouched.
        this.oldColor=commandType==FOREGROUND?this.transition.getForegroundColor():this.transition.getBackgroundColor();
        this.newColor=newColor;
    }

    /* Commande */
    @Override
    public void doAction()
    {
        if(commandType==FOREGROUND)
            transition.setForegroundColor(newColor);
        else
            transition.setBackgroundColor(newColor);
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
        return controller.buildSelectableList(transition);
    }

    @Override
    public void undoAction()
    {
        if(commandType==FOREGROUND)
            transition.setForegroundColor(oldColor);
        else
            transition.setBackgroundColor(oldColor);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        return controller.buildSelectableList(transition);
    }
}
