/*
 * Builds positioning commands for GUI components in a section editor by supplying component
 * geometry to the inherited PositionCommandFactory. checkCommandTargetValidity vets the selection
 * and shows a dialog when it is unusable. The other overrides supply each target's bounds, its
 * container's bounds and one resize command per target. The parentRelativeCommand flag is fixed at
 * construction and picks between two modes. In one, components are placed against their shared
 * parent: one component is enough, but it must have a parent. In the other, components are placed
 * against one another, and at least two are needed. Bounds stay in parent coordinates throughout.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCompoundCommand;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.geometry.SetBoundsResizeRule;

import java.awt.Rectangle;

/**
 * Actions de positionnement des composants d'une GUI
 *
 */
public class UIComponentPositioningCommandFactory extends PositionCommandFactory {
  	
  /**
   * True when targets are placed relative to their parent container rather than to one another; it
   * changes both the validation rule and the dialog wording.
   */
  private boolean parentRelativeCommand;
  
	public UIComponentPositioningCommandFactory(
			CommandTargetProvider commandTargetProvider,
      UISectionModelController controller,
			PositioningContext positioningContext,
			boolean parentRelativeCommand) throws CommandException {
		super(commandTargetProvider, controller, positioningContext);
		
		this.parentRelativeCommand = parentRelativeCommand;
	} 
	
  /**
   * Accepts the selection only if every target is a UIComponentHandler and all of them share the
   * same parent instance, compared by reference. A target that is not a handler is rejected
   * without any dialog. Example: two buttons in one panel pass, while a button in that panel plus
   * one in the root fail on the second iteration.
   */
  protected boolean checkCommandTargetValidity(CompoundCommandTarget commandTarget) {
    // Placing components against one another needs at least two of them, so a selection of one or
    // none is refused unless positioning against the parent.
    if (!parentRelativeCommand && commandTarget.getCommandTargetCount() <= 1) {
      showErrorMessage();
      return false;
    }
    
    UIComponentInstance thatParent = null;
    for (int i = 0; i < commandTarget.getCommandTargetCount(); ++i) {
      if (!(commandTarget.getCommandTargetByIndex(i) instanceof UIComponentHandler)) {
        return false;
      }

      UIComponentHandler componentHandler = (UIComponentHandler)commandTarget.getCommandTargetByIndex(i);
      // The first target's parent becomes the reference that every later target must match.
      if (i == 0) {
        thatParent = componentHandler.getComponent().getParent();
        // Parent-relative positioning needs an actual container, and a root component has none.
        if (parentRelativeCommand && thatParent == null) {
          showErrorMessage();
          return false;
        }
      } else {
        if (thatParent != componentHandler.getComponent().getParent()) {
          showErrorMessage();
          return false;
        }
      }
    }
    
    return true;
  }
  
  /**
   * Picks the dialog wording that matches the rule enforced by parentRelativeCommand.
   */
  private void showErrorMessage() {
    if (parentRelativeCommand) {
      EvoleonDialogHelper.showInformationDialog(
              "Opération impossible", 
              "La sélection n'est pas utilisable pour cette opération de positionnement.", 
              "Les composants sélectionnés doivent tous faire partie du même composant conteneur " +
              "(le composant parent), qui doit exister (il ne peut s'agir du componsant racine).");
    } else {
      EvoleonDialogHelper.showInformationDialog(
              "Opération impossible", 
              "La sélection n'est pas utilisable pour cette opération de positionnement.", 
              "Les composants sélectionnés doivent tous faire partie du même composant conteneur " +
              "(le composant parent), et on doit sélectionner au moins deux composants.");
    }
  }
	
	/**
	 * Turns the x, y, width and height that the PositioningContext computes for this target into a
	 * SetBoundsResizeRule and wraps it in a resize command. The four-argument constructor adds no
	 * ancestor offsets, so the new bounds stay in the parent's frame, matching
	 * getCommandTargetContainerBounds.
	 */
	protected SelectableCommand createPositioningCommand(
			Object commandTarget,
			PositioningInfo positioningInfo, PositioningContext positioningContext)
			throws CommandException {
    if (commandTarget instanceof UIComponentHandler) {
      UIComponentHandler componentHandler = (UIComponentHandler)commandTarget;
      SelectableCompoundCommand aggregateCommand = new SelectableCompoundCommand();
      
      return new UIComponentResizeCommand((UISectionModelController)this.controller, 
              								                 new SetBoundsResizeRule(positioningContext.getNewX(positioningInfo),
                                                                 positioningContext.getNewY(positioningInfo), 
                                                                 positioningContext.getNewWidth(positioningInfo), 
                                                                 positioningContext.getNewHeight(positioningInfo)), 
                                          componentHandler.getComponent(),
                                          componentHandler.getSymbol());
    } else {
      // Any target other than a UIComponentHandler is reported as a command exception.
      throw createTargetException(commandTarget, 
      				"UIComponentAlignCommandFactory doit s'appliquer à une cible de type UIComponentHandler");
    }
	}

	/**
	 * Reads the current bounds by evaluating the component model's geometry attributes on this
	 * instance; the cast relies on validation having accepted only handlers.
	 */
	protected Rectangle getCommandTargetBounds(Object commandTarget) {
    UIComponentInstance componentInstance = ((UIComponentHandler)commandTarget).getComponent();
    UIComponentModel componentModel = componentInstance.getUIComponentModel();
    
		return new Rectangle(componentModel.getX(componentInstance),
                         componentModel.getY(componentInstance),
                         componentModel.getWidth(componentInstance),
                         componentModel.getHeight(componentInstance));
	}
  
  /**
   * Child coordinates are relative to the parent, so the container is the parent's size placed at
   * origin 0,0; for example, a 300x200 parent yields (0, 0, 300, 200).
   */
  protected Rectangle getCommandTargetContainerBounds(Object commandTarget) {
    UIComponentInstance parentComponent = ((UIComponentHandler)commandTarget).getComponent().getParent();
    
    // A root component has no parent, so the inherited container bounds are used instead.
    if (parentComponent == null) {
      return super.getCommandTargetContainerBounds(commandTarget);
    }
    
    UIComponentModel componentModel = parentComponent.getUIComponentModel();

    return new Rectangle(0, 0, componentModel.getWidth(parentComponent), 
                           componentModel.getHeight(parentComponent));
  }
}
