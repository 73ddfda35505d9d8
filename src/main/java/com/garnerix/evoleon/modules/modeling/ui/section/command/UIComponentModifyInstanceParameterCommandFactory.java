package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.execution.ThrowableHelper;

/**
 * Builds one UIComponentModifyInstanceParameterCommand per selected UIComponentHandler. All of
 * them share the same variable name and instruction.
 */
public class UIComponentModifyInstanceParameterCommandFactory extends SelectionMultipleCommandFactory {
    /**
     * le nom de la variable dont on modifie la valeur
     */
    private String variableName;

    /**
     * l'instruction évaluée. Elle renverra une valeur copiée dans l'instance pour être la nouvelle
     * valeur. Si cette instruction est null, la valeur de la variable modifiée est remise à sa
     * valeur par défaut
     */
    private EvaluableInstruction instruction;

    /**
     * le constructeur
     * @param targetProvider le fournisseur d'information de base selon lesquelles les commandes
     * vont être construites
     * @param controller le contrôleur
     * @param variableName le nom de la variable à modifier
     * @param instruction l'instruction à évaluer afin de déterminer la nouvelle valeur de la
     * variable
     * @throws CommandException si la création échoue
     */
    public UIComponentModifyInstanceParameterCommandFactory(CommandTargetProvider targetProvider, UISectionModelController controller, String variableName, EvaluableInstruction instruction) throws CommandException {

        super(targetProvider, controller);
        this.variableName = variableName;
        this.instruction = instruction;
    }

    @Override
    protected CommandCreationContext createCreationContext(CompoundCommandTarget compundCommandTarget) {

        // No shared creation context is needed, because each command is built from its own target
        // alone.
        return null;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context) throws CommandException {

        SelectableCommand res = null;
        if (target instanceof UIComponentHandler) {
            try {
                UIComponentInstance component = ((UIComponentHandler) target).getComponent();
                UIComponentModel uiComponentModel = component.getUIComponentModel();

                // A null instruction leaves newAffectation null. The command treats that as
                // resetting the attribute to its default value.
                Affectation newAffectation = null;
                if (this.instruction != null) {
                    // A separate Affectation is built for each target, because its target symbol
                    // comes from that target's own component model, while the source instruction
                    // object is shared.
                    newAffectation = new Affectation(uiComponentModel.getRootTypeLoader());
                    newAffectation.setSource(this.instruction);
                    newAffectation.setTarget(new AttributeReferenceSymbol(uiComponentModel, uiComponentModel.getAttributeByName(variableName)));
                }
                res = new UIComponentModifyInstanceParameterCommand((UISectionModelController) this.controller, component, ((UIComponentHandler) target).getSymbol(), variableName, newAffectation);
            }
            catch (Exception e) {
                // Any failure here, including the attribute lookup by name, is rethrown unchecked
                // rather than as a CommandException.
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
        else {
            // Any other kind of target is rejected with a CommandException.
            throw createTargetException(target, "UIComponentModifyParameterInstanceCommandFactory.ModifyInstanceParameterCommand doit s'appliquer à une cible de type UIComponentHandler");
        }

        return res;
    }

    /**
     * ceci est répétable
     */
    public boolean isRepeatable() {

        // Repeatable: the factory holds only the variable name and the instruction, so it can be
        // applied again to another selection.
        return true;
    }

}
