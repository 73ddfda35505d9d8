/*
 * Removes a GUI component from a section as an undoable command, deleting both the live instance
 * and the declarations behind it. doAction walks the component and its descendants, recording each
 * one's section variable and its setup, with that setup's index in the section constructor. It
 * then detaches the component from its parent at a recorded position. undoAction replays those
 * records to put symbols, variables, setups and the subcomponent back where they were. The two
 * record lists are the state shared between the two actions, so an undo must follow a do.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

import java.util.ArrayList;

public class UIComponentRemoveCommand extends SelectableCommand {
  private UISectionModelController controller;
  private UIComponentInstance component;
  private UIComponentInstance parentComponent;
  /**
   * Index of the component among its parent's children, captured in doAction just before
   * detaching.
   */
  private int positionInParent;
  
  /**
   * ComponentSetupInfo entries in removal order: the component first, then its descendants depth
   * first.
   */
  private ArrayList componentSetupList;
  
  /**
   * Variables taken out of the section instance, kept so undo can restore both the symbol and the
   * value.
   */
  private ArrayList componentVariableList;
  
  /**
   * Pairs a removed setup with the index it held in the section constructor at the moment it was
   * taken out.
   */
  private class ComponentSetupInfo {
    public UIComponentSetup setup;
    public int position;
  }
  
  public UIComponentRemoveCommand(UISectionModelController controller,
				                          UIComponentInstance component) {
    this.controller = controller;
    this.component = component;
    
    // The parent is captured once here, and both doAction and undoAction rely on it.
    this.parentComponent = component.getParent();
   
    componentSetupList = new ArrayList();
    componentVariableList = new ArrayList();
  }

	/**
	 * The variable must be looked up before removeComponentVariable drops it, and the setup index
	 * read before removeUIComponentSetup, or neither could be recorded. Recursion runs after the
	 * parent's setup is gone, so each child's recorded index reflects the already shortened list.
	 */
	private void removeSetupAndSymbol(UIComponentInstance component, 
																		UISectionModel sectionModel, 
																		UISectionInstance sectionInstance) {
	  Variable variable = sectionInstance.getComponentVariableByValue(component);
	  VariableSymbol symbol = variable.getVariableSymbol();
	  componentVariableList.add(variable);
    
    sectionModel.removeSubComponentSymbol(symbol);
    sectionInstance.removeComponentVariable(symbol);
    UISectionConstructor sectionConstructor = sectionModel.getUISectionConstructor();
    
    ComponentSetupInfo componentSetupInfo = new ComponentSetupInfo();
    
    componentSetupInfo.setup = sectionConstructor.getUIComponentSetupBySymbol(symbol);
		componentSetupInfo.position = sectionConstructor.getIndexForUIComponentSetup(componentSetupInfo.setup);
		
		componentSetupList.add(componentSetupInfo);
		sectionConstructor.removeUIComponentSetup(componentSetupInfo.setup);
		
		for (int i = 0; i < component.getSubComponentCount(); ++i) {
			removeSetupAndSymbol(component.getSubComponentByIndex(i), sectionModel, sectionInstance);
		}
	}
	
  public void doAction() {
    // Clearing lets a redo after an undo record fresh state instead of appending duplicates.
    componentSetupList.clear();
    componentVariableList.clear();

  	// Descendants are walked while the subtree is still attached, before the component leaves its
  	// parent.
  	removeSetupAndSymbol(component, controller.getUISectionModel(), controller.getUISectionInstance());
    
    positionInParent = parentComponent.getIndexForSubComponent(component);
    parentComponent.removeSubComponent(component);
  }

  /**
   * The component is gone after removal, so no selection is proposed and null is returned.
   */
  public SelectableList getDoSelection() {
  	return null;
  }

  public void undoAction() {
    UISectionModel sectionModel = controller.getUISectionModel();
    UISectionInstance sectionInstance = controller.getUISectionInstance();
    
    for (int i = 0; i < componentVariableList.size(); ++i) {
      try {
        Variable variable = (Variable)componentVariableList.get(i);
        sectionModel.addSubComponentSymbol(variable.getVariableSymbol());
        sectionInstance.addComponentVariable(variable.getVariableSymbol(), variable.getValue());
      } catch (CoxmoException ex) {
        ThrowableHelper.rethrowAsRuntimeException(ex);
      }
    }
    
    // Setups go back in reverse removal order so each recorded index is valid again. Example: with
    // setups [A,B,C], removing B at 1 and then its child C at 1 leaves [A]; reinserting C at 1 and
    // then B at 1 gives [A,B,C].
    for (int i = componentSetupList.size() - 1; i >= 0; --i) {
      try {
        ComponentSetupInfo componentSetupInfo = (ComponentSetupInfo)componentSetupList.get(i);
        sectionModel.getUISectionConstructor().addUIComponentSetup(componentSetupInfo.setup, componentSetupInfo.position);
      } catch (CoxmoException ex) {
        ThrowableHelper.rethrowAsRuntimeException(ex);
      }
    }
    
    // Reattached last, at its old index, once its symbols and setups exist again.
    parentComponent.addSubComponent(component, positionInParent);
  }

  public SelectableList getUndoSelection() {
    // After undo, the restored component is selected.
    return new SelectableList(new UIComponentHandler(component, controller.getUISectionInstance(), controller));
  }

  /**
   * Each removal stays its own undo step.
   */
  public boolean tryToMergeWith(Command command) {
    return false;
  }
}
