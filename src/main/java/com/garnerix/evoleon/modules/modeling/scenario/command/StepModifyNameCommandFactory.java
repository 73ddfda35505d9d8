/*
 * Creates a rename command for the single selected step, after checking that the new name contains
 * something other than whitespace. A valid name produces a StepModifyNameCommand on the target
 * cast to StepItem. A blank name shows an error dialog and yields null, so no command is built.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class StepModifyNameCommandFactory extends SelectionSingleCommandFactory
{
    String newName;
    
    /**
     * Commande permettant de modifier le nom associé à une étape
     * @param commandTarget La cible de la commande
     * @param controller Le contrôleur
     * @param newName Le nouveau nom
     * @throws CommandException
     */
    public StepModifyNameCommandFactory(CommandTargetProvider commandTarget, 
            ScenarioModelController controller, String newName) 
        throws CommandException
    {
        super(commandTarget, controller);
        this.newName = newName;
    }
    
    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // Trimming rejects names made only of whitespace. For example, "   " trims to length 0 and
        // takes the error path, while " A " passes and is stored untrimmed.
        if (newName.trim().length() > 0)
        {
            return new StepModifyNameCommand((ScenarioModelController) this.controller, (StepItem) target,
                    this.newName);
        }
        else
        {
            // The error dialog is shown while the command is being created, before anything is
            // executed.
            EvoleonDialogHelper.
            showErrorDialog("Saisie invalide", "La saisie que vous venez d'effectuer n'est" +
            		" pas valide dans le contexte considéré pour la raison indiquée" +
            		" ci dessous", 
            		"Le nom d'une étape doit être non vide");
            
            // Returning null means no rename command is produced and the step keeps its name.
            return null;
        }
    }

    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, since two steps given the same name would rarely be wanted.
        return false;
    }
}
