package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.coxmo.runtime.service.ExecutionContext;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable command that replaces the affectation targeting one attribute in a component's setup.
 * It also writes the resulting value into the live instance, so the model and the instance stay in
 * step.
 */
public class UIComponentModifyInstanceParameterCommand extends SelectableCommand {
    /**
     * le contrôleur
     */
    private UISectionModelController controller;

    /**
     * le composant d'interface modifié
     */
    private UIComponentInstance component;

    /**
     * le nom de la variable modifiée. La valeur de cette variable évaluée à partir de la nouvelle
     * affectation sera utilisée comme nouvelle valeur et copiée dans l'instance.
     */
    private String variableName;

    /**
     * le nouveau {@link Affectation} ou null pour supprimer l'affectation existante et remettre la
     * valeur par défaut de la variable cible
     */
    private Affectation newAffectation;

    /**
     * l'ancien {@link Affectation}
     */
    private Affectation oldAffectation;

    /**
     * le symbol du composant modifié
     */
    private VariableSymbol componentVariableSymbol;

    /**
     * le paramétrage
     */
    private UIComponentSetupParameter newUIComponentSetupParameter;

    /**
     * le constructeur
     * @param controller le contrôleur
     * @param component le composant d'interface modifié
     * @param componentVariableSymbol le symbol du composant d'interface modifié
     * @param variableName le nom de la variable modifiée
     * @param newAffectation le nouveau {@link Affectation}
     */
    protected UIComponentModifyInstanceParameterCommand(UISectionModelController controller, UIComponentInstance component, VariableSymbol componentVariableSymbol, String variableName, Affectation newAffectation) {

        this.controller = controller;
        this.component = component;
        this.componentVariableSymbol = componentVariableSymbol;
        this.variableName = variableName;
        this.newAffectation = newAffectation;
        UIComponentModel uiComponentModel = component.getUIComponentModel();
        UIComponentSetup uiComponentSetup = this.controller.getUISectionModel().getUISectionConstructor().getUIComponentSetupBySymbol(this.componentVariableSymbol);
        AttributeReferenceSymbol attributeReferenceSymbol = new AttributeReferenceSymbol(uiComponentModel, uiComponentModel.getAttributeByName(variableName));
        // The previous affectation is captured once, here, and may be null if the attribute had
        // none. Undo then removes the new one and restores the attribute's default value.
        this.oldAffectation = uiComponentSetup.getAffectationByTarget(attributeReferenceSymbol);
    }

    /**
     * échange les 2 {@link Affectation}. Si la nouvelle {@link Affectation} est null, ceci
     * supprime l'ancienne et réinitialise la variable par défaut dans l'instance.
     * @param affectationToRemove l'affectation à retirer de l'instruction
     * @param affectationToAdd l'affectation à ajouter à l'instruction
     */
    private void swapAffectations(Affectation affectationToRemove, Affectation affectationToAdd) {

        // The setup is looked up again on each call, so do and undo act on whatever setup the
        // constructor holds for this symbol at that moment.
        UISectionConstructor uiSectionConstructor = this.controller.getUISectionModel().getUISectionConstructor();
        UIComponentSetup uiComponentSetup = uiSectionConstructor.getUIComponentSetupBySymbol(componentVariableSymbol);
        // Null means there is nothing to remove, for example on do when the attribute had no
        // affectation.
        if (affectationToRemove != null) {
            uiComponentSetup.removeAffectation(affectationToRemove);
        }
        if (affectationToAdd != null) {
            try {
                uiComponentSetup.addAffectation(affectationToAdd);
                // Executing the affectation against the component evaluates its source and stores
                // the result in the instance variable. Adding it to the setup alone would change
                // only the model.
                ExecutionContext context = new ExecutionContext(this.component);
                context.executeInstruction(affectationToAdd);
            }
            catch (CoxmoException e) {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
        else {
            // si pas d'affectation, on récupère la valeur par défaut de l'instance
            // fraîche
            try {
                // A new instance of the same model is built only to read the attribute's initial
                // value, which is then copied into the existing component.
                UIComponentInstance freshInstance = new UIComponentInstance(component.getUIComponentModel());
                component.getVariableByName(this.variableName).setValue(freshInstance.getVariableByName(this.variableName).getValue());
            }
            catch (CoxmoException e) {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
    }

    public void doAction() {

        // do and undo are mirror calls of swapAffectations, so alternating them switches between
        // the two states.
        swapAffectations(this.oldAffectation, this.newAffectation);
    }

    public SelectableList getDoSelection() {

        return new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
    }

    public void undoAction() {

        swapAffectations(this.newAffectation, this.oldAffectation);
    }

    public SelectableList getUndoSelection() {

        return new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
    }

    public boolean tryToMergeWith(Command command) {

        // Never merged: each parameter change is its own undo step.
        return false;
    }

}
