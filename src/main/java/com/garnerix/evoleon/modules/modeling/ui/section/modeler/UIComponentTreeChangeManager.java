/*
 * Turns events from the component tree view into modeler actions, using the controller passed to
 * the constructor for all state and commands. A selection descriptor of type DETECTION marks the
 * pointed sub-component as the detection and redraws, and one of type SELECTION promotes that
 * detection to the selection, redraws and gives the modeler focus. A displacement descriptor
 * becomes a command that gives the dragged component a new parent and position.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentModifyParentAndOrderCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;
import com.garnerix.utilities.display.DraggableTreeView;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectableList;

public class UIComponentTreeChangeManager {
	private UISectionModelController controller;
	
	public UIComponentTreeChangeManager(UISectionModelController controller) {
		this.controller = controller;
	}
	public void treatEntryDescriptor(SubComponentsInfoEntry entry, MutationDescriptor descriptor) {
		if (descriptor instanceof SubComponentsInfoEntry.SelectionDescriptor) {
			SubComponentsInfoEntry.SelectionDescriptor selectionDescriptor = (SubComponentsInfoEntry.SelectionDescriptor)descriptor;

			// Only DETECTION and SELECTION are handled, and any other selection type is ignored.
			if (selectionDescriptor.getSelectionType() == SubComponentsInfoEntry.DETECTION) {
				controller.setDetection(new SelectableList(
						new UIComponentHandler(selectionDescriptor.getSubComponent(),controller.getUISectionInstance(),controller)
				));
				controller.askForModelerRedraw();
				controller.redrawIfNeeded();
			} 
			else if (selectionDescriptor.getSelectionType() == SubComponentsInfoEntry.SELECTION) {
				// The detection is turned into the selection here, so SELECTION acts on whatever
				// the last DETECTION event set.
				controller.setDetectionAsSelection();
				controller.askForModelerRedraw();
				controller.redrawIfNeeded();
				controller.askForModelerFocus();
			}
		} else 
		if (descriptor instanceof SubComponentsInfoEntry.DisplacementDescriptor) {
			SubComponentsInfoEntry.DisplacementDescriptor displacementDescriptor = (SubComponentsInfoEntry.DisplacementDescriptor)descriptor;

			UISectionInstance uiSectionInstance = controller.getUISectionInstance();
			// BEFORE and AFTER replace both values below; any other displacement type keeps the
			// target as the new parent and passes an order of -1.
			int newOrder = -1;
			UIComponentInstance targetComponent = displacementDescriptor.getTarget();
			
			switch(displacementDescriptor.getDisplacementType()) {
			case DraggableTreeView.BEFORE: 
				// The dragged component is placed at the target's own index in the target's
				// parent, so a target at index 2 gives order 2 and the component goes in front of
				// it.
				newOrder = targetComponent.getParent().getIndexForSubComponent(targetComponent);
				// From here on the target stands for the new parent rather than the sibling that
				// was dropped on.
				targetComponent = targetComponent.getParent();
				break;
			
			case DraggableTreeView.AFTER: 
				// One past the target's index, so a target at index 2 gives order 3.
				newOrder = targetComponent.getParent().getIndexForSubComponent(targetComponent)+1;
				targetComponent = targetComponent.getParent();
				
				break;
			}
			try {
			    // The new parent is identified by its variable symbol in the section instance, not
			    // by the instance object.
			    controller.executeNewCommand(
			    		new UIComponentModifyParentAndOrderCommandFactory(
			    			new DefaultCommandTargetProvider(
			    					new UIComponentHandler(displacementDescriptor.getSubComponent(),controller.getUISectionInstance(),controller)
			    			),
			    			controller,
			    			uiSectionInstance.getVariableByValue(targetComponent).getVariableSymbol(),newOrder)
			    );
			} catch (CommandException exception) {
				// The command failure is passed on as an unchecked exception, which is why this
				// method declares no CommandException.
				ThrowableHelper.rethrowAsRuntimeException(exception);
			}
		    
		}
	}
}
