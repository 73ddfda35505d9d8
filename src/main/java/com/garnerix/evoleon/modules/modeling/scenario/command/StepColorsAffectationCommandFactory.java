package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Color;

/**
 * Builds one colour command per selected step, all with the same colour and kind, so a single
 * action recolours a whole multiple selection.
 */
public class StepColorsAffectationCommandFactory extends SelectionMultipleCommandFactory
{
    // Propriétés
    private Color newColor;
    private int commandType;
    
    /**
     * Crée une nouvelle commande permettant d'affecter la couleur de fond ou de texte à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur à modifier
     * @param newColor La nouvelle couleur à affecter
     * @param commandType Le type d'affectation : StepColorsAffectationCommand.FOREGROUND pour la couleur de texte
     * ou StepColorsAffectationCommand.BACKGROUND pour la couleur de fond
     */
    public StepColorsAffectationCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, Color newColor, int commandType) 
        throws CommandException
    {
        super(commandTarget, controller);
        this.newColor = newColor;
        this.commandType = commandType;
    }    
    
    /**
     * Each command depends only on its own item, so no shared creation context is built.
     */
    @Override
    protected CommandCreationContext createCreationContext(
            CompoundCommandTarget commandCompound)
    {
 
        return null;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object item, CommandCreationContext context)
            throws CommandException
    {
        // Selected items that are not StepItem instances get no command and are left untouched.
        if (! (item instanceof StepItem))
            return null;
        
        Step step = ((StepItem) item).getStep();
        
        return new StepColorsAffectationCommand((ScenarioModelController) this.controller, 
                step, this.newColor, this.commandType);
    }

    /* (non-Javadoc)
     * @see com.garnerix.utilities.command.CommandFactory#isRepeatable()
     */
    @Override
    public boolean isRepeatable()
    {
        // Marked repeatable, unlike the single-target step factories in this package.
        return true;
    }
}
