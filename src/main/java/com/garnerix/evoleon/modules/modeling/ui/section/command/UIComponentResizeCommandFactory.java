/*
 * Creates one UIComponentResizeCommand per selected component, applying the same ResizeRule to
 * each, within the multi-target scheme of SelectionMultipleCommandFactory. The rule and the
 * ancestor-offset flag are fixed at construction and shared by every command the factory builds.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.geometry.ResizeRule;

/**
 * Factory de <code>UIComponentResizeCommand</code>, implantant la structure de commande à cibles multiples.
 *
 * @see UIComponentResizeCommand
 */
public class UIComponentResizeCommandFactory extends SelectionMultipleCommandFactory {
  /**
   * Shared by all commands built here; each command converts its own component's rectangle with it
   * in that command's constructor.
   */
  private ResizeRule resizeRule;
  private boolean resizingComponents;

	/**
	 * Constructeur de la commande pour le redimensionnement.
	 * <p>
	 * resizingComponents indique si les positions des composants parents sont prises
   * en compte lors du redimensionnement.
	 */
  public UIComponentResizeCommandFactory(CommandTargetProvider commandTargetProvider,
  		                                UISectionModelController controller, 
                                        ResizeRule resizeRule,
                                        boolean resizingComponents) throws CommandException {
	  super(commandTargetProvider, controller);
    
    this.resizeRule = resizeRule;
    this.resizingComponents = resizingComponents;
  }
  
  /**
   * Defaults to working in parent coordinates, with no ancestor offsets added.
   */
  public UIComponentResizeCommandFactory(CommandTargetProvider commandTargetProvider,
  		                                UISectionModelController controller, 
                                        ResizeRule resizeRule) throws CommandException {
	  this(commandTargetProvider, controller, resizeRule, false);
  }

  /**
   * Always true; the factory holds only the fixed rule and flag, nothing tied to one selection.
   */
  public boolean isRepeatable() {
    return true;
  }

  /**
   * No shared context is needed, because each command depends only on its own target and the fixed
   * rule, so null is returned.
   */
  protected CommandCreationContext createCreationContext(CompoundCommandTarget commandTarget) {
    return null;
  }

  /**
   * Targets other than UIComponentHandler raise a command exception; for a handler, its component
   * and section symbol go to a new command together with the factory's rule and flag.
   */
  protected SelectableCommand createSelectableCommand(Object commandTarget,
  		CommandCreationContext context) throws CommandException {
    if (!(commandTarget instanceof UIComponentHandler)) {
         throw createTargetException(commandTarget, 
                "UIComponentResizeCommandFactory.ResizeCommand doit s'appliquer à une cible de type UIComponentHandler");
    } else {
      UIComponentInstance componentInstance = ((UIComponentHandler)commandTarget).getComponent();
      
      return new UIComponentResizeCommand((UISectionModelController)this.controller, 
                                          this.resizeRule, componentInstance, 
                                          ((UIComponentHandler)commandTarget).getSymbol(), 
                                          this.resizingComponents);
    }
	}
}
