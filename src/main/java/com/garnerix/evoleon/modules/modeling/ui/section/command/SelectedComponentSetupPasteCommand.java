/*
 * Pastes a list of component setups under a target component as one undoable step. The constructor
 * does the preparation: it rewires each setup's parent to either the target or the pasted copy of
 * that parent, gives each component a name not already used in the section model, and builds one
 * instance per setup into a table keyed by setup. doAction registers the symbols, setups and
 * instances, then links each instance to its parent; undoAction removes them again. The
 * constructor changes the setups held in the shared list.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstanceFactory;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.SelectedComponentSetupList;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

import java.util.Hashtable;
import java.util.Iterator;

public class SelectedComponentSetupPasteCommand extends SelectableCommand
{
	// Contexte :
    private UISectionModelController controller;
    private SelectedComponentSetupList componentSetupList;
    private UIComponentHandler target;

    private UISectionModel sectionModel;
    /**
     * Maps each setup to the instance built for it in the constructor; the same instances are
     * reused on every do and redo.
     */
    private Hashtable componentInstances;

    public SelectedComponentSetupPasteCommand(
    	UISectionModelController controller, 
    	SelectedComponentSetupList componentSetupList,
    	UIComponentHandler target)
    {
        this.controller = controller;
        this.sectionModel = controller.getUISectionModel();
        this.componentSetupList = componentSetupList;
        this.target = target;
        this.componentInstances = new Hashtable();
        
        UIComponentInstanceFactory uIComponentInstanceFactory = 
        	new UIComponentInstanceFactory(sectionModel.getRootTypeLoader());
        
        // Correction des symboles référençant le parent
        for(int i = 0; i < this.componentSetupList.getComponentSetupCount(); ++i)
        {
        	// Parent rewiring runs before the renaming loop, because non-root setups find their
        	// parent by its original name. Afterwards they hold the parent setup's component
        	// symbol rather than a name.
        	UIComponentSetup componentSetup = 
        		this.componentSetupList.getComponentSetupByIndex(i);
        	
            if(this.componentSetupList.isRoot(componentSetup))
            {
                // Roots are placed under the paste target's variable symbol, so every pasted tree
                // lands inside the target.
                componentSetup.setParent(this.target.getComponentVariable().getVariableSymbol());
            }
            else
            {
                String parentName = componentSetup.getParent().getName();
                // Non-root parents are found by name within the list; isRoot has just shown that
                // such a setup exists.
                componentSetup.setParent(this.componentSetupList.getComponentSetupByName(parentName).getComponent());
            }
        }
        
        // -> Pour chaque composant choisi
        for(int i = 0; i < this.componentSetupList.getComponentSetupCount(); ++i)
        {
            UIComponentSetup componentSetup = 
            	this.componentSetupList.getComponentSetupByIndex(i);
            
            // -> On renomme le composant
            componentSetup.getComponent().setName(this.buildNonConflictingName(componentSetup.getComponent().getName()));
            
            // -> On crée le composant
            try
            {
                UIComponentInstance componentInstance =
                	uIComponentInstanceFactory.createComponentInstance(componentSetup);
                this.componentInstances.put(componentSetup, componentInstance);
            }
            catch(CoxmoException exception)
            {
            	// An instance creation failure is handed to ThrowableHelper to be rethrown
            	// unchecked from the constructor.
            	ThrowableHelper.rethrowAsRuntimeException(exception);
            }
        }
    }
    
    private String buildNonConflictingName(String requestedName)
    {
        // Tries the requested name first, then appends 2, 3 and so on; for example, with "label"
        // taken in the section model, "label2" is tried next. A suffixed candidate must also be
        // free among the pasted setups' current names. The plain name is not checked against the
        // list, because its own setup carries it.
        int i = 1;
        String nonConflictingName = requestedName;
        
        while(
        	(this.sectionModel.getSubComponentSymbolByName(nonConflictingName) != null) ||
            ((!requestedName.equals(nonConflictingName)) &&
             (this.componentSetupList.getComponentSetupByName(nonConflictingName) != null)))
        {
            ++i;
            nonConflictingName = requestedName + String.valueOf(i);
        }
        
        return nonConflictingName;
    }

    @Override
    public void doAction()
    {
        // -> On dépose sans ordre particulier les instances de composant
        // -> dans la hiérarchie puisque ces variables servent uniquement la parenté
        // -> des composants.
        for(int i = 0; i < this.componentSetupList.getComponentSetupCount(); ++i)
        {
            // This first pass registers every pasted component before any linking, so the second
            // pass can find parents that are themselves being pasted.
            UIComponentSetup componentSetup = 
            	this.componentSetupList.getComponentSetupByIndex(i);
            
            UIComponentInstance componentInstance =
            	(UIComponentInstance) componentInstances.get(componentSetup);
            
            try
            {
                // -> Mise à jour du modèle
                this.sectionModel.addSubComponentSymbol(componentSetup.getComponent());
                this.sectionModel.getUISectionConstructor().addUIComponentSetup(componentSetup);
                
                // -> Mise à jour de l'instance
                this.controller.getUISectionInstance()
                	.addComponentVariable(
                		componentSetup.getComponent(), 
                		componentInstance);
            }
            catch(CoxmoException exception)
            {
            	// -> Mise à jour du modèle
            	this.sectionModel.removeSubComponentSymbol(componentSetup.getComponent());
            	// Only the failing setup's entries are rolled back here; setups registered earlier
            	// in this loop remain in the model.
            	this.sectionModel.getUISectionConstructor().removeUIComponentSetup(componentSetup);
            	
            	// -> Mise à jour de l'instance
            	this.controller.getUISectionInstance()
            		.removeComponentVariable(componentSetup.getComponent());
            	
            	ThrowableHelper.rethrowAsRuntimeException(exception);
            }
        }

        for(int i = 0; i < this.componentSetupList.getComponentSetupCount(); ++i)
        {
            UIComponentSetup componentSetup = 
            		this.componentSetupList.getComponentSetupByIndex(i);
            
            UIComponentInstance componentInstance =
            	(UIComponentInstance) componentInstances.get(componentSetup);
            
            if(componentSetup.getParent() != null)
            {
                // The parent instance is found through the section instance by the parent's
                // symbol. This covers both the paste target and pasted parents registered in the
                // first pass.
                UIComponentInstance parentComponentInstance = 
                	(UIComponentInstance) this.controller.getUISectionInstance()
                		.getVariableBySymbol(componentSetup.getParent()).getValue();
                
                parentComponentInstance.addSubComponent(componentInstance);
            }
        }

        // Redraws once, after all components are attached.
        this.controller.askForModelerRedraw();
    }

    public SelectableList getDoSelection()
    {
        SelectableList newSelection = new SelectableList();
        // One handler is made per created instance; Hashtable iteration order is undefined, so the
        // handlers come in no particular order.
        Iterator componentInstanceIterator = 
        	this.componentInstances.values().iterator();
        
        while(componentInstanceIterator.hasNext())
        {
            newSelection.addSelectable(new UIComponentHandler(
                (UIComponentInstance) componentInstanceIterator.next(),
                this.controller.getUISectionInstance(),
                this.controller));
        }

        return newSelection;
    }

    @Override
    public void undoAction()
    {
        for(int i = 0; i < this.componentSetupList.getComponentSetupCount(); i++)
        {
        	UIComponentSetup componentSetup = 
        		this.componentSetupList.getComponentSetupByIndex(i);
        	
            // -> Mise à jour du modèle
        	VariableSymbol componentSymbol = componentSetup.getComponent();
            // The instance is detached from its parent while its variable is still registered,
            // since it is reached through that variable; the variable is removed last.
            this.sectionModel.removeSubComponentSymbol(componentSymbol);
            this.sectionModel.getUISectionConstructor().removeUIComponentSetup(componentSetup);
            ((UIComponentInstance)this.controller.getUISectionInstance()
            		.getVariableBySymbol(componentSetup.getComponent()).getValue()).setParent(null);
            
            // -> Mise à jour de l'instance
            this.controller.getUISectionInstance().removeComponentVariable(componentSetup.getComponent());
        }
        
        this.controller.askForModelerRedraw();
    }

    public SelectableList getUndoSelection()
    {
        // After undo, the paste target is selected again.
        return new SelectableList(this.target);
    }

	@Override
	public boolean tryToMergeWith(Command command)
	{
		return false;
	}
}
