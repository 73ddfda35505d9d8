/*
 * Moves a UI component by applying a MoveRule to its current x and y, and writes the result into
 * the section setup as integer-literal affectations on the X and Y attributes. Each affectation is
 * also executed on the live instance, so the component updates at once. The constructor fixes both
 * the old and the new coordinates. doAction swaps in the literal affectations and keeps the ones
 * it replaced. undoAction removes the current affectations, then either re-adds and re-runs the
 * saved ones or writes the old coordinate straight into the instance. Undo relies on doAction
 * having run first, because that is where the saved affectations are filled in.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.service.ExecutionContext;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Point;

public class UIComponentMoveCommand extends SelectableCommand {

    private UISectionModelController controller;

    private UIComponentInstance component;

    private VariableSymbol symbol;

    /**
     * Target coordinates, computed once in the constructor, so a redo puts the component back at
     * the same absolute position.
     */
    private int x;

    private int y;

    /**
     * Coordinates read from the model when the command is built; undo uses them only when the
     * attribute had no affectation before the move.
     */
    private int oldX;

    private int oldY;

    /**
     * Affectations replaced by doAction, or null when the attribute had none; a null makes undo
     * fall back to oldX or oldY.
     */
    private Affectation oldXAffectation;

    private Affectation oldYAffectation;

    public UIComponentMoveCommand(UISectionModelController controller, MoveRule moveRule, UIComponentInstance component, VariableSymbol symbol) {

        this.controller = controller;
        this.component = component;
        this.symbol = symbol;

        // on extrait les positions initiales
        this.oldX = component.getUIComponentModel().getX(component);
        this.oldY = component.getUIComponentModel().getY(component);

        // calcul la position d'après le mouvement

        Point vertex = new Point(oldX, oldY);
        // If the rule translates by (10, -5), for example, a component at (20, 30) gets x = 30 and
        // y = 25.
        Point newVertex = moveRule.convertVertex(vertex);
        this.x = newVertex.x;
        this.y = newVertex.y;

    }

    public void doAction() {

        try {

            UISectionModel sectionModel = this.controller.getUISectionModel();
            // The root type loader is needed to build the new affectation, its evaluation and the
            // integer literal.
            CoxmoRootTypeLoader rootTypeLoader = sectionModel.getRootTypeLoader();
            UIComponentSetup componentSetup = sectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(symbol);
            UIComponentModel componentModel = componentSetup.getUIComponentModel();

            // One context bound to the component runs both the x and the y affectations on the
            // instance.
            ExecutionContext context = new ExecutionContext(this.component);

            // =======================
            // x
            this.oldXAffectation = replaceWithNewAffectation(componentSetup, componentModel, componentModel.getXSymbol(), x, context, rootTypeLoader);

            // =======================
            // y
            this.oldYAffectation = replaceWithNewAffectation(componentSetup, componentModel, componentModel.getYSymbol(), y, context, rootTypeLoader);

        }
        catch (CoxmoException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    /**
     * Looks up the affectation that currently targets the attribute, builds a new one whose source
     * evaluates an integer literal, swaps the two in the setup and runs the new one on the
     * instance. Returns the previous affectation, possibly null, for undo.
     */
    private Affectation replaceWithNewAffectation(UIComponentSetup componentSetup, UIComponentModel componentModel, VariableSymbol attributeSymbol, int newValue, ExecutionContext context, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {

        AttributeReferenceSymbol attributeReferenceSymbol = new AttributeReferenceSymbol(componentModel, attributeSymbol);

        // récupère l'affectation
        Affectation previousAffectation = componentSetup.getAffectationByTarget(attributeReferenceSymbol);

        // construit la nouvelle affectation
        Affectation newAffectation = new Affectation(rootTypeLoader);
        // The literal is wrapped in a SymbolEvaluation so that it can serve as the affectation's
        // source.
        SymbolEvaluation evaluation = new SymbolEvaluation(rootTypeLoader);
        evaluation.setSource(new IntegerValueSymbol(newValue, rootTypeLoader));
        newAffectation.setSource(evaluation);
        newAffectation.setTarget(attributeReferenceSymbol);

        // remplace l'affectation
        componentSetup.removeAffectation(previousAffectation);
        // The previous affectation was removed just before this, so the new literal replaces it
        // rather than sitting beside it.
        componentSetup.addAffectation(newAffectation);

        // exécute l'instruction
        context.executeInstruction(newAffectation);

        // Null when no affectation targeted this attribute before the move.
        return previousAffectation;
    }

    public SelectableList getDoSelection() {

        return new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
    }

    public void undoAction() {

        try {

            UISectionModel sectionModel = this.controller.getUISectionModel();
            CoxmoRootTypeLoader rootTypeLoader = sectionModel.getRootTypeLoader();
            UIComponentSetup componentSetup = sectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(symbol);
            UIComponentModel componentModel = componentSetup.getUIComponentModel();

            ExecutionContext context = new ExecutionContext(this.component);

            // =======================
            // x
            restoreOldAffectation(componentSetup, componentModel, componentModel.getXSymbol(), oldXAffectation, oldX, context, rootTypeLoader);

            // =======================
            // y
            restoreOldAffectation(componentSetup, componentModel, componentModel.getYSymbol(), oldYAffectation, oldY, context, rootTypeLoader);

        }
        catch (CoxmoException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

    }

    /**
     * retire l'affectation courante et remet la précédente en place si elle n'est pas null ;
     * sinon remet la valeur d'origine en dur.
     */
    private void restoreOldAffectation(UIComponentSetup componentSetup, UIComponentModel componentModel, VariableSymbol attributeSymbol, Affectation oldAffectation, int oldAbsolutePosition, ExecutionContext context, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {

        // enlève la nouvelle affectation
        AttributeReferenceSymbol attributeReferenceSymbol = new AttributeReferenceSymbol(componentModel, attributeSymbol);
        // The affectation is looked up again by its target, so the lookup returns whatever targets
        // the attribute now instead of relying on a stored reference.
        Affectation currentAffectation = componentSetup.getAffectationByTarget(attributeReferenceSymbol);
        componentSetup.removeAffectation(currentAffectation);

        // When an earlier affectation existed, re-running it recomputes the position the way it
        // was defined before the move.
        if (oldAffectation != null) {
            // ajoute la précédente
            componentSetup.addAffectation(oldAffectation);
            // exécute l'instruction qui va calculer la position
            context.executeInstruction(oldAffectation);
        }
        else {
            // remet la valeur en dur
            IntegerValue absoluteValue = new IntegerValue(rootTypeLoader);
            // The value comes from the constructor's reading of the model, not from any
            // expression.
            absoluteValue.setJavaValue(oldAbsolutePosition);

            // Only the instance variable is set here, so the setup is left with no affectation for
            // this attribute.
            this.component.getVariableBySymbol(attributeSymbol).setValue(absoluteValue);
        }
    }

    public SelectableList getUndoSelection() {

        return new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
    }

    /**
     * Never merges, so every move is its own undo step.
     */
    public boolean tryToMergeWith(Command command) {

        return false;
    }

}
