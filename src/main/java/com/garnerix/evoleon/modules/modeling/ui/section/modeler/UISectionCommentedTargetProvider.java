package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.selection.SelectableListReader;

/**
 * Provides the command target from the controller's selection: the section model when
 * nothing is selected, or the setup of the single selected component
 *
 */
public class UISectionCommentedTargetProvider implements CommandTargetProvider {
	private UISectionModelController controller;
	
	public UISectionCommentedTargetProvider(UISectionModelController controller) {
		this.controller = controller;
	}

	public Object getCurrentCommandTarget() {
		SelectableListReader selection = controller.getSelection();
		
		if (selection.getSelectableCount() == 0) {
			return controller.getUISectionModel();
		} else if (selection.getSelectableCount() == 1 && 
				(selection.getSelectableByIndex(0) instanceof UIComponentHandler)
			) {
			// The setup is looked up by the variable symbol of the selected component.
			return controller.getUISectionModel().getUISectionConstructor().getUIComponentSetupBySymbol(
					((UIComponentHandler)selection.getSelectableByIndex(0)).getComponentVariable().getVariableSymbol()
			);
		}
		
		// A multiple selection, or a single selection that is not a UIComponentHandler, has no
		// command target.
		return null;
	}

}
