/*
 * Builds an undoable command that adds one new step to the scenario. The constructor creates the
 * Step eagerly and fixes its type, position and size, so doAction and undoAction only add or
 * remove that same instance, and a redo re-adds the very object that undo removed. When no size is
 * given, it is taken from a temporary StepItem view of the step.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Dimension;

public class StepCreationCommand extends SelectableCommand
{
    // Propriétés 
    private ScenarioModelController controller;
    private int x, y, width, height;
    private Step step;
    
    /**
     * Passing -1 for both width and height asks for the size to be computed. The fallback needs
     * both values to be -1, so a single -1 is stored on the step as given.
     */
    public StepCreationCommand(ScenarioModelController controller, StepType stepType, int x, int y, int width, int height,
            NamedValueListPrototypeProvider prototypeProvider)
    {
        super();
        this.controller = controller;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;       
        
        // On crée l'objet métier
        this.step = new Step(this.controller.getScenario(), prototypeProvider);
        this.step.setType(stepType);
        this.step.setX(this.x);
        this.step.setY(this.y);
        
        // Si des dimensions n'ont pas été spécifiés, on utilise les préférences par défaut (i.e., taille calculée par la vue + taille optimisée)
        if (this.width == -1 && this.height == -1)
        {
            // Taille calculée
            StepItem stepItem = new StepItem(this.controller.getScenarioItem(), this.step);
            // The StepItem is built only to measure the step and is not kept by the command.
            Dimension preferredSize = stepItem.getPreferredSize();
            this.width = (int) preferredSize.getWidth();
            this.height = (int) preferredSize.getHeight();
            // The step is given its preferred size before getOptimizedSize is called, so the step
            // already holds that size when the optimized size is computed. The optimized size then
            // replaces it below.
            this.step.setWidth(this.width);
            this.step.setHeight(this.height);
            // Taille optimisée
            Dimension optimizedSize = stepItem.getOptimizedSize();
            this.width = (int) optimizedSize.getWidth();
            this.height = (int) optimizedSize.getHeight();
        }
        
        // On affecte la largeur et la hauteur
        this.step.setWidth(this.width);
        // Applied on both paths: either the given size or the optimized size from the fallback.
        this.step.setHeight(this.height);        
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.Command#doAction()
     */
    @Override
    public void doAction()
    {
        // Adds the instance built in the constructor, so every do or redo inserts the same object.
        this.controller.getScenario().addStep(this.step);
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
        // Removes that same instance; nothing is rebuilt, so a later redo restores the same step
        // with its properties unchanged.
        this.controller.getScenario().removeStep(this.step);
    }
    
    @Override
    public SelectableList getDoSelection()
    {
        return this.controller.buildSelectableList(this.step);
    }

    @Override
    public SelectableList getUndoSelection()
    {
        // After undo the step is no longer in the scenario, so there is no step to select.
        return null;
    }
}
