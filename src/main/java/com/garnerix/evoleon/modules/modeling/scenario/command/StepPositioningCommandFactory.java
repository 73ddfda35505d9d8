package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Rectangle;

/**
 * Builds bounds commands for the steps of a selection from a PositioningContext.
 */
public class StepPositioningCommandFactory extends PositionCommandFactory
{
    public StepPositioningCommandFactory(CommandTargetProvider commandTargetProvider,
                                         ScenarioModelController controller,
                                         PositioningContext positioningContext)
        throws CommandException
    {
        super(commandTargetProvider, controller, positioningContext);
    }

    /* PositionCommandFactory */
    /**
     * Cette methode permet de vérifier si les objects qui sont dans la command target permettent d'effectuer une action de positionnement.
     * Il faut au moins deux stepitem dans la target.
     *
     * Cette method doit aussi gérer l'affichage des erreurs en cas de non validité.
     * */
    protected  boolean checkCommandTargetValidity(CompoundCommandTarget commandTarget)
    {
        // Only StepItem targets count; other objects neither help nor block. For example, two
        // steps and one transition pass, while one step and five transitions fail. An empty target
        // counts zero and fails.
        int stepItemInCommandTarget=0;
        for(int index=0; index<commandTarget.getCommandTargetCount(); ++index)
        {
            if(commandTarget.getCommandTargetByIndex(index) instanceof StepItem)
                ++stepItemInCommandTarget;
        }

        if(stepItemInCommandTarget<2)
        {
            // on affiche un message pour dire que la selection est invalide car pas assez de stepitem
            showErrorMessage();
            // The error dialog has already been shown at this point; callers only need the false
            // result.
            return false;
        }
        else
            return true;
    }

    /**
     * Affiche un message d'erreur
     * */
    private void showErrorMessage()
    {
        EvoleonDialogHelper.showInformationDialog("Opération impossible",
                "La sélection n'est pas utilisable pour cette opération de positionnement.",
                "La sélection doit contenir au moins deux étapes.");
    }

    /**
     * Permet de créer une commande de positionnement pour un objet precis de la selection.
     *
     * @param object
     * L'objet sur lequel on souhaite creer une commande.
     *
     * @param positioningInfo
     * L'objet créé lors de la passe de pre-traitement et passé en parametre.
     *
     * @param positioningContext
     * Le context de positionnement en cours de creation de commande de positionnement.
     *
     * @return
     * Une action de positionnement de type SelectableCommand.
     * */
    protected SelectableCommand createPositioningCommand(Object object, PositioningInfo positioningInfo, PositioningContext positioningContext)
        throws CommandException
    {
        // Objects that are not steps get no command, so they are left where they are.
        if(object instanceof StepItem)
        {
            StepItem stepItem=(StepItem)object;
            // All four bounds come from the context for this object's positioning info. They are
            // applied to the model Step, not to the StepItem.
            return new StepBoundsAffectationCommand((ScenarioModelController)controller,
                                                    stepItem.getStep(),
                                                    positioningContext.getNewX(positioningInfo),
                                                    positioningContext.getNewY(positioningInfo),
                                                    positioningContext.getNewWidth(positioningInfo),
                                                    positioningContext.getNewHeight(positioningInfo));
        }
        else
            return null;
    }

    /**
     * Permet de recuperer pour un objet donné le rectange de selection.
     *
     * @param object
     * L'objet dont on souhaite récuperer le rectangle de selection.
     *
     * @return
     * En mode rectangle, le rectangle qui couvre tout l'objet i.e le rectangle de selection.
     * */
    protected Rectangle getCommandTargetBounds(Object object)
    {
        // Objects that are not steps have no bounds here and give null.
        if(object instanceof StepItem)
            return ((StepItem)object).getBounds();
        else
            return null;
    }
}
