package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

/**
 * Creates one type-change command per StepItem in a multiple selection. Other objects yield no
 * command.
 */
public class StepModifyTypeCommandFactory extends SelectionMultipleCommandFactory
{
    private StepType newType;

    public StepModifyTypeCommandFactory(CommandTargetProvider commandTargetProvider,
                                        ScenarioModelController controller,
                                        StepType newType)
        throws CommandException
    {
        super(commandTargetProvider, controller);
        this.newType=newType;
    }

    /* SelectionMultipleCommandFactory */
    /**
     * Permet de créer un context qui sera passer a chacune des commandes. On peut ainsi sauver des états applicables à toutes les commandes.
     * */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target)
    {
        // No shared context, so createSelectableCommand always receives null.
        return null;
    }

    protected SelectableCommand createSelectableCommand(Object object, CommandCreationContext context)
        throws CommandException
    {
        if(object instanceof StepItem)
        {
            // A step with any incoming transition cannot become initial. In a multiple selection
            // the dialog appears once for each rejected step, and only that step is left without a
            // command.
            if(newType==StepType.INITIAL_TYPE && ((StepItem)object).getStep().getTransitionsGoingTo().length!=0)
            {
                // On dit à l'utilisateur qu'on ne peut pas réaliser cette action si des transitions vont vers cette etape.
                EvoleonDialogHelper.showInformationDialog(ModelingModuleLocalization.getUniqueInstance().INFORMATION_DIALOG_TITLE.getDefaultLocaleString(),
                                                          "Cette étape ne peut pas devenir initiale.",
                                                          "Il y a des transitions qui vont vers cette étape, elle ne peut donc pas devenir initiale.");
                // Notifies the controller of a selection update before returning null for this
                // step.
                controller.selectionUpdated(controller);
                return null;
            }
            else
            {
                // Mirror rule: a step with any outgoing transition cannot become final. Only the
                // initial and final types are checked; any other type change is always accepted.
                if(newType==StepType.FINAL_TYPE && ((StepItem)object).getStep().getTransitionsComingFrom().length!=0)
                {
                    // On dit à l'utilisateur qu'on ne peut pas réaliser cette action si des transitions partent de cette etape.
                    EvoleonDialogHelper.showInformationDialog(ModelingModuleLocalization.getUniqueInstance().INFORMATION_DIALOG_TITLE.getDefaultLocaleString(),
                                                              "Cette étape ne peut pas devenir finale.",
                                                              "Il y a des transitions qui partent de cette étape, elle ne peut donc pas devenir finale.");
                    controller.selectionUpdated(controller);
                    return null;
                }
                else
                {
                    return new StepModifyTypeCommand((ScenarioModelController)controller, (StepItem)object, newType);
                }
            }
        }
        else
        {
            // on ne créé pas de commande si l'objet n'est pas un stepitem
            return null;
        }
    }

    /* CommandFactory */
    public boolean isRepeatable()
    {
        return true;
    }
}
