/*
 * Changes a GUI component's position and size as an undoable command by rewriting the assignments
 * in its section setup that give x, y, width and height. The constructor computes the target
 * rectangle once from a ResizeRule and records the old rectangle. It can optionally work in root
 * coordinates by adding ancestor positions. doAction swaps each of the four assignments for one
 * that sets a constant integer, then executes it so the live instance changes at once, and keeps
 * the replaced assignment. undoAction puts those assignments back, or writes the old value
 * straight into the instance variable when there was none. undoAction therefore depends on state
 * that doAction fills in.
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
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Rectangle;

public class UIComponentResizeCommand extends SelectableCommand {
  private UISectionModelController controller;
  private UIComponentInstance component;
  /**
   * Symbol of the component's variable in the section, used to find its setup in the section
   * constructor.
   */
  private VariableSymbol symbol;
  /**
   * Target bounds in parent coordinates, computed once in the constructor and reused on every
   * redo.
   */
  private Rectangle newRectangle; 
  /**
   * The rectangle before the rule was applied, with x and y in the parent's coordinates.
   */
  private Rectangle oldRectangle;
  
  /**
   * Assignments displaced by doAction, one per geometry attribute; any of them can be null when
   * the setup had no assignment for that attribute, a case restoreOldAffectation branches on.
   */
  private Affectation oldXAffectation;
  private Affectation oldYAffectation;
  private Affectation oldWidthAffectation;
  private Affectation oldHeightAffectation;
  
  /**
   * Si useParentOffsets est vrai, le rectangle du composant est exprimé dans le repère
   * du composant racine avant l'application de la règle de redimensionnement, puis
   * ramené dans le repère de son parent.
   */
  protected UIComponentResizeCommand(UISectionModelController controller,
                                     ResizeRule resizeRule,
                    				           UIComponentInstance component,
                                     VariableSymbol symbol,
                                     boolean useParentOffsets) {
  	this.controller = controller;
  	this.component = component;
    this.symbol = symbol;
    
    UIComponentModel componentModel = this.component.getUIComponentModel();
    
    // Current geometry, read by evaluating the model attributes on this instance.
    int x = componentModel.getX(component);
    int y = componentModel.getY(component);
    int width = componentModel.getWidth(component);
    int height = componentModel.getHeight(component);

    int wantedOffsetX = 0;
    int wantedOffsetY = 0;
    
    // Cumul des positions de tous les ancêtres du composant
    if (useParentOffsets) {
      // The root is reached as the last parent, so its own position is counted too. Example: a
      // panel at y=20 inside a root at y=5 gives wantedOffsetY=25. When useParentOffsets is false,
      // both offsets stay 0 and the rule sees parent coordinates.
      UIComponentInstance testComponent = component;
      
      while (testComponent.getParent() != null) {
        testComponent = testComponent.getParent();
        
        wantedOffsetX += componentModel.getX(testComponent);
        wantedOffsetY += componentModel.getY(testComponent);
      }
    }
    
    // Example: a component at x=10 whose ancestors add 130 is converted at x 140. If the rule
    // moves it to 200, the stored new x is 200-130=70.
    newRectangle = resizeRule.convertRectangle(new Rectangle(x + wantedOffsetX, y + wantedOffsetY, width, height));
    // Old bounds are kept as read, so undo can write them back without conversion.
    oldRectangle = new Rectangle(x, y, width, height);
    
    // A rule that shrinks past zero is clamped, so a width of -5 becomes 0; only the size is
    // touched, so the offset conversion below does not affect it.
    newRectangle.width = Math.max(0, newRectangle.width);
    newRectangle.height = Math.max(0, newRectangle.height);
    
    // Moves the position back to the parent frame, since setup assignments hold parent-relative
    // values.
    newRectangle.x -= wantedOffsetX;
    newRectangle.y -= wantedOffsetY;
  }
  
  /**
   * Without ancestor offsets, the rule works directly in parent coordinates.
   */
  protected UIComponentResizeCommand(UISectionModelController controller,
                                     ResizeRule resizeRule,
                    				           UIComponentInstance component,
                                     VariableSymbol symbol) {
  	this(controller, resizeRule, component, symbol, false);
  }

  /**
   * Looks the setup up again by symbol on each call, then replaces x, y, width and height in that
   * order, keeping each displaced assignment for undo. A CoxmoException is rethrown unchecked;
   * attributes replaced before the failing one stay changed.
   */
  public void doAction() {
  	try {
      UISectionModel sectionModel = controller.getUISectionModel();
      CoxmoRootTypeLoader loader = sectionModel.getRootTypeLoader();
    
      UIComponentSetup componentSetup = sectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(symbol);
      UIComponentModel componentModel = componentSetup.getUIComponentModel();
      // Instructions run against this component, so executing an assignment updates its live
      // attribute.
      ExecutionContext executionContext = new ExecutionContext(component);
      
      oldXAffectation = replaceWithNewAffectation(componentSetup, componentModel, 
                                                  componentModel.getXSymbol(), newRectangle.x, executionContext, loader);
      
      oldYAffectation = replaceWithNewAffectation(componentSetup, componentModel, 
      		                                        componentModel.getYSymbol(), newRectangle.y, executionContext, loader);

      oldWidthAffectation = replaceWithNewAffectation(componentSetup, componentModel, 
      		                                            componentModel.getWidthSymbol(), newRectangle.width, executionContext, loader);
      
      oldHeightAffectation = replaceWithNewAffectation(componentSetup, componentModel, 
      		                                             componentModel.getHeightSymbol(), newRectangle.height, executionContext, loader);      
    } catch (CoxmoException ex) {
      ThrowableHelper.rethrowAsRuntimeException(ex);
    }
  }

  /**
   * Builds the assignment target for one attribute of this model and finds the setup's existing
   * assignment with that target. It replaces that assignment with one whose source evaluates the
   * integer constant, and runs the new one at once so the instance matches the setup. Returns the
   * displaced assignment, which may be null.
   */
  private Affectation replaceWithNewAffectation(UIComponentSetup componentSetup, 
                                                UIComponentModel componentModel, 
                                                VariableSymbol componentModelSymbol,
                                                int newValue,
                                                ExecutionContext executionContext,
                                                CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
    AttributeReferenceSymbol attributeReferenceSymbol = new AttributeReferenceSymbol(componentModel, componentModelSymbol);
    Affectation oldAffectation = componentSetup.getAffectationByTarget(attributeReferenceSymbol);
    
    Affectation newAffectation  = new Affectation(rootTypeLoader);
    SymbolEvaluation symbolEvaluation = new SymbolEvaluation(rootTypeLoader);
    symbolEvaluation.setSource(new IntegerValueSymbol(newValue, rootTypeLoader));
    newAffectation.setSource(symbolEvaluation);
    newAffectation.setTarget(attributeReferenceSymbol);
    
    componentSetup.removeAffectation(oldAffectation);
    componentSetup.addAffectation(newAffectation);
    executionContext.executeInstruction(newAffectation);    
    return oldAffectation;
  }
  
  public SelectableList getDoSelection() {
  	// After the resize, the resized component is selected; getUndoSelection does the same after
  	// undo.
  	return new SelectableList(new UIComponentHandler(component, controller.getUISectionInstance(), controller));
  }
  
  /**
   * Mirrors doAction in the same attribute order, using the assignments saved by the last doAction
   * together with oldRectangle.
   */
  public void undoAction() {
  	try {
      UISectionModel sectionModel = controller.getUISectionModel();
      CoxmoRootTypeLoader loader = sectionModel.getRootTypeLoader();
      
      UIComponentSetup componentSetup = sectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(symbol);
      UIComponentModel componentModel = componentSetup.getUIComponentModel();
      ExecutionContext executionContext = new ExecutionContext(component);
      
      restoreOldAffectation(componentSetup, componentModel, 
                            componentModel.getXSymbol(), oldXAffectation, oldRectangle.x, executionContext, loader);      
      restoreOldAffectation(componentSetup, componentModel, 
                            componentModel.getYSymbol(), oldYAffectation, oldRectangle.y, executionContext, loader);
      restoreOldAffectation(componentSetup, componentModel, 
                            componentModel.getWidthSymbol(), oldWidthAffectation, oldRectangle.width, executionContext, loader);    
      restoreOldAffectation(componentSetup, componentModel, 
                            componentModel.getHeightSymbol(), oldHeightAffectation, oldRectangle.height, executionContext, loader);
  	} catch (CoxmoException ex) {
  		ThrowableHelper.rethrowAsRuntimeException(ex);
  	}
  }

  /**
   * Removes whatever assignment now targets the attribute, which is the one doAction added. If the
   * setup originally had an assignment, it is re-added and re-executed, so a value that came from
   * an expression is computed the same way again.
   */
  private void restoreOldAffectation(UIComponentSetup componentSetup, 
                                     UIComponentModel componentModel, 
                                     VariableSymbol componentModelSymbol,
                                     Affectation oldAffectation,
                                     int oldValue,
                                     ExecutionContext executionContext,
                                     CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
    AttributeReferenceSymbol attributeReferenceSymbol = new AttributeReferenceSymbol(componentModel, componentModelSymbol);
    Affectation discardableAffectation = componentSetup.getAffectationByTarget(attributeReferenceSymbol);
    
    componentSetup.removeAffectation(discardableAffectation);
    if (oldAffectation != null) {
      componentSetup.addAffectation(oldAffectation);
      executionContext.executeInstruction(oldAffectation);
    } else {
      // There is no original assignment to execute, so the live variable is reset by hand to the
      // number from oldRectangle, and the setup keeps no assignment for this attribute.
      IntegerValue oldValueObject = new IntegerValue(rootTypeLoader);
      oldValueObject.setJavaValue(oldValue);
      component.getVariableBySymbol(componentModelSymbol).setValue(oldValueObject);
    }    
  }

  public SelectableList getUndoSelection() {
    return new SelectableList(new UIComponentHandler(component, controller.getUISectionInstance(), controller));
  }

  /**
   * Successive resizes are never merged, so each one is undone separately.
   */
  public boolean tryToMergeWith(Command command) {
  	return false;
  }
}
