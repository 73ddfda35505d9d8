package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.util.ArrayList;

/**
 * Factory de <code>UIComponentRemoveCommand</code>, implantant la structure de commande à cibles multiples.
 *
 * @see UIComponentRemoveCommand
 */
public class UIComponentRemoveCommandFactory extends SelectionMultipleCommandFactory {

  public UIComponentRemoveCommandFactory(CommandTargetProvider commandTargetProvider,
												UISectionModelController controller) throws CommandException {
	  super(commandTargetProvider, controller);
  }

  public boolean isRepeatable() {
    return true;
  }
  
  /**
   * Holds every selected component so that each target can check whether one of its ancestors is
   * also being removed.
   */
  private class RemovalContext extends CommandCreationContext {
  	public UIComponentInstance[] components;
    
    /**
     * Walks up the parent chain and is true if any strict ancestor is in the selection. The
     * component itself does not count, and the root returns false.
     */
    public boolean containsAncestor(UIComponentInstance component) {
    	if (component.getParent() != null) {
    		for (int i = 0; i < components.length; ++i) {
    			if (components[i] == component.getParent()) {
    				return true;
    			}
    		}
    		
    		return containsAncestor(component.getParent());
    	} else {
    		return false;
    	}
    }
  }
  
  protected CommandCreationContext createCreationContext(
  		CompoundCommandTarget commandTarget) {
  	RemovalContext removalContext = new RemovalContext();
  	ArrayList list = new ArrayList();
  	
		// Targets that are not component handlers are left out here and are rejected later, one at
		// a time.
		for (int i = 0; i < commandTarget.getCommandTargetCount(); ++i) {
			if (commandTarget.getCommandTargetByIndex(i) instanceof UIComponentHandler) {
				list.add(((UIComponentHandler)commandTarget.getCommandTargetByIndex(i)).getComponent());
			}
		}
		
		removalContext.components = (UIComponentInstance[])list.toArray(new UIComponentInstance[0]);
  	
  	return removalContext;
  }

  /**
   * En présence d'un ascendant dans la sélection, on ne fait rien : la suppression
   * de l'ascendant entraîne celle de tous ses descendants.
   */
  protected SelectableCommand createSelectableCommand(Object commandTarget,
																							CommandCreationContext context) throws CommandException {
  	RemovalContext removalContext = (RemovalContext)context;
    UISectionModelController sectionController = (UISectionModelController)controller;
    UIComponentHandler componentHandler = (UIComponentHandler)commandTarget;
    
		if (commandTarget instanceof UIComponentHandler) {
			// The top component of the section instance can never be removed, so this target fails
			// instead of being skipped.
			if (componentHandler.getComponent() == sectionController.getUISectionInstance().getTopComponent()) {
        throw createTargetException(commandTarget, 
        		"UIComponentRemoveCommandFactory ne peut s'appliqer au composant racine");			
      } else {
      	// With a selection of A and C, where C is a child of B and B a child of A, C gets no
      	// command because removing A already removes it.
      	if (!removalContext.containsAncestor(componentHandler.getComponent())) {
      		return new UIComponentRemoveCommand(sectionController, componentHandler.getComponent());
      	} else {
      		return null;
      	}
      }
    } else {
      throw createTargetException(commandTarget, 
      		"UIComponentRemoveCommandFactory doit s'apliquer à une cible de type UIComponentHandler");
    }
	}
}
