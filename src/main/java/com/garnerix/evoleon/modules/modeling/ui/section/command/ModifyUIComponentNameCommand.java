/*
 * Undoable rename of the UI component that is first in the controller's selection. The constructor
 * captures that component's variable symbol, its current name and its instance, so the state is
 * fixed when the command is built, not when it runs. doAction and undoAction then swap the
 * symbol's name between the new and old values, and both selections point at the same captured
 * instance.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ModifyUIComponentNameCommand extends SelectableCommand
{
	// Contexte :
    private UISectionModelController uISectionModelController;
    private VariableSymbol componentVariable;
    private UIComponentInstance componentInstance;
    
    // Les valeurs a poser
    private String newName;
    
    // Les valeurs a retablir
    private String oldName;

    public ModifyUIComponentNameCommand(UISectionModelController uISectionModelController, String newName)
    {
        this.uISectionModelController = uISectionModelController;

        // Nouveau nom
        this.newName = newName;

        // Variable cible de la modification
        this.componentVariable =
        	((UIComponentHandler) uISectionModelController.getSelection().getSelectableByIndex(0)).getSymbol();

        // Nom actuel
        this.oldName = this.componentVariable.getName();
        
        this.componentInstance =
        	((UIComponentHandler) uISectionModelController.getSelection().getSelectableByIndex(0)).getComponent();
    }

    @Override
    public void doAction()
    {
        // Only the symbol is renamed; the component instance is left untouched.
        this.componentVariable.setName(this.newName);
    }

    public SelectableList getDoSelection()
    {
        // Builds a fresh handler around the captured instance on each call, so the renamed
        // component is selected again.
        return new SelectableList(
        	new UIComponentHandler(
        		this.componentInstance, 
        		this.uISectionModelController.getUISectionInstance(),
        		this.uISectionModelController));
    }

    @Override
    public void undoAction()
    {
        this.componentVariable.setName(this.oldName);
    }

    public SelectableList getUndoSelection()
    {
        return this.getDoSelection();
    }

	@Override
	public boolean tryToMergeWith(Command command)
	{
		// Never merges, so each rename is its own undo step.
		return false;
	}
}
