package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Color;

/**
 * Undoable command that sets either the text colour or the background colour of one step. The same
 * class serves both kinds, chosen by commandType.
 */
public class StepColorsAffectationCommand extends SelectableCommand
{
    // Propriétés
    private ScenarioModelController controller;
    private Color oldColor;
    private Color newColor;
    private Step step;
    /**
     * Every branch below tests only for FOREGROUND, so any other value acts as BACKGROUND.
     */
    private int commandType;
    
    // Constantes
    public static final int FOREGROUND = 0;
    public static final int BACKGROUND = 1;

    /**
     * Cette commande permet d'affecter la couleur de fond ou de texte d'une étape
     * @param controller Le contrôleur
     * @param step L'étape auxquelles les couleurs doivent être affectées
     * @param newColor La nouvelle couleur
     * @param commandType Spécifie s'il s'agit d'un affectation de la couleur de fond (StepColorsAffectationCommand.BACKGROUND)
     * ou de la couleur de texte (StepColorsAffectationCommand.FOREGROUND)
     */
    public StepColorsAffectationCommand(ScenarioModelController controller, Step step, 
            Color newColor, int commandType)
    {
        this.controller = controller;
        this.step = step;
        this.commandType = commandType;
        // The old colour is read here, when the command is built. Undo restores the colour the
        // step had at that moment, not at the time of the first doAction.
        this.oldColor = commandType == StepColorsAffectationCommand.FOREGROUND
            ? this.step.getForegroundColor() : this.step.getBackgroundColor();
        this.newColor = newColor;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        if (this.commandType == StepColorsAffectationCommand.FOREGROUND)
            this.step.setForegroundColor(this.newColor);
        else
            this.step.setBackgroundColor(this.newColor);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
     */
    @Override
    public boolean tryToMergeWith(Command potentialNext)
    {
        // Never merged, so each colour change stays its own undo entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#undoAction()
     */
    @Override
    public void undoAction()
    {
        if (this.commandType == StepColorsAffectationCommand.FOREGROUND)
            this.step.setForegroundColor(this.oldColor);
        else
            this.step.setBackgroundColor(this.oldColor);
    }

    /**
     * Do and undo both select the step that was changed.
     */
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
