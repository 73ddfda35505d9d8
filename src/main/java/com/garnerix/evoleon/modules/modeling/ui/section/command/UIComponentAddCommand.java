/*
 * Adds a new UI component of a given model as a child of a target component, as one undoable step.
 * The constructor builds the symbol, instance and setup up front. It records x, y, width and
 * height as assignments that are stored in the setup and also run at once on the new instance.
 * doAction registers these three in the section model, its constructor and the section instance,
 * then attaches the instance to the target; undoAction removes them and detaches the instance.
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
import com.garnerix.coxmo.runtime.service.ExecutionContext;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

public class UIComponentAddCommand extends SelectableCommand
{
	// Contexte :
    private UISectionModelController controller;
    private VariableSymbol targetSymbol;
    private UIComponentInstance targetComponent;
    /**
     * Named by createUnusedSymbol; the section instance stores the added instance under this
     * symbol.
     */
    private VariableSymbol addedComponentSymbol;
    private UIComponentInstance addedComponent;
    
    /**
     * Carries the parent link and the four geometry assignments, and is registered with the
     * section constructor in doAction.
     */
    private UIComponentSetup addedComponentSetup;

    protected UIComponentAddCommand(
    		UISectionModelController controller, 
    		NamedValueListPrototypeProvider namedValueListPrototypeProvider, 
    		UIComponentModel model, 
    		int x, 
    		int y, 
    		int width,
            int height, 
            UIComponentInstance targetComponent, 
            VariableSymbol targetSymbol)
    {
        this.controller = controller;
        this.targetComponent = targetComponent;
        this.targetSymbol = targetSymbol;
        
        try
        {
        	CoxmoRootTypeLoader coxmoRootTypeLoader =
        		this.controller.getUISectionModel().getRootTypeLoader();
        	
			this.addedComponentSymbol = 
				new VariableSymbol(
					model, 
					this.createUnusedSymbol(model.getHumanReadableName()));

			this.addedComponent = new UIComponentInstance(model);

			this.addedComponentSetup = 
				new UIComponentSetup(
					this.addedComponentSymbol, 
					namedValueListPrototypeProvider);
			
			this.addedComponentSetup.setUIComponentModel(model);
			// The parent is the target's symbol, which matches the target instance the component
			// is attached to in doAction.
			this.addedComponentSetup.setParent(this.targetSymbol);
			
			// Runs the geometry assignments against the new instance, so it already has its
			// position and size before doAction.
			ExecutionContext executionContext = 
					new ExecutionContext(this.addedComponent);
			
			// X
			defineIntegerAffectation(
					this.addedComponentSetup,
					model, 
					model.getXSymbol(), 
					x, 
					executionContext, 
					coxmoRootTypeLoader);

			// Y
			defineIntegerAffectation(
					this.addedComponentSetup,
					model, 
					model.getYSymbol(), 
					y, 
					executionContext, 
					coxmoRootTypeLoader);

			// Width
			defineIntegerAffectation(
					this.addedComponentSetup,
					model, 
					model.getWidthSymbol(), 
					width, 
					executionContext, 
					coxmoRootTypeLoader);

			
			// Height
			defineIntegerAffectation(
					this.addedComponentSetup,
					model, 
					model.getHeightSymbol(), 
					height, 
					executionContext, 
					coxmoRootTypeLoader);

			
		}
        catch (CoxmoException coxmoException)
		{
        	// A build failure is handed to ThrowableHelper to be rethrown unchecked; fields
        	// assigned before the failure keep their values.
        	ThrowableHelper.rethrowAsRuntimeException(coxmoException);
		}
    }
	
	private void defineIntegerAffectation(
			UIComponentSetup uIComponentSetup, 
			UIComponentModel uIComponentModel, 
			VariableSymbol attribute, 
			int value, 
			ExecutionContext executionContext, 
			CoxmoRootTypeLoader coxmoRootTypeLoader)
	throws CoxmoException
	{
		// Builds "attribute := integer value". For example, with value 40 on the width symbol, the
		// source evaluates an integer symbol holding 40 and the target references the model's
		// width attribute. The assignment is kept in the setup and also executed right away.
		Affectation affectation = new Affectation(coxmoRootTypeLoader);
		SymbolEvaluation symbolEvaluation = new SymbolEvaluation(coxmoRootTypeLoader);
		symbolEvaluation.setSource(new IntegerValueSymbol(value, coxmoRootTypeLoader));
		affectation.setSource(symbolEvaluation);
		affectation.setTarget(new AttributeReferenceSymbol(uIComponentModel, attribute));
		uIComponentSetup.addAffectation(affectation);
		executionContext.executeInstruction(affectation);
	}
	
    private String createUnusedSymbol(String type)
    {
        // Counts from 1 and appends the number to the human-readable name until the section model
        // has no attribute by that name; for example, with "Button1" taken the result is
        // "Button2". The plain name with no number is never produced.
        int i = 1;
        while(controller.getUISectionModel().getAttributeByName(type + i) != null)
            ++i;
        return type + i;
    }

    @Override
    public void doAction()
    {
        UISectionModel sectionModel = controller.getUISectionModel();
        try
		{
			sectionModel.addSubComponentSymbol(addedComponentSymbol);
			sectionModel.getUISectionConstructor().addUIComponentSetup(addedComponentSetup);
			controller.getUISectionInstance().addComponentVariable(addedComponentSymbol, addedComponent);
		}
        catch (CoxmoException coxmoException)
		{
        	ThrowableHelper.rethrowAsRuntimeException(coxmoException);
		}
        // Attachment to the target comes after the model and section instance have registered the
        // component, and runs outside the try.
        targetComponent.addSubComponent(addedComponent);
    }

    public SelectableList getDoSelection()
    {
        return new SelectableList(
            new UIComponentHandler(
                addedComponent, 
                controller.getUISectionInstance(),
                controller));
    }

    @Override
    public void undoAction()
    {
        UISectionModel sectionModel = controller.getUISectionModel();
        // Reverses doAction's registrations, then detaches the instance by clearing its parent.
        sectionModel.removeSubComponentSymbol(addedComponentSymbol);
        sectionModel.getUISectionConstructor().removeUIComponentSetup(addedComponentSetup);
        this.controller.getUISectionInstance().removeComponentVariable(addedComponentSymbol);
        this.addedComponent.setParent(null);
    }

    public SelectableList getUndoSelection()
    {
        // Returns null rather than a selection after undo.
        return null;
    }

	@Override
	public boolean tryToMergeWith(Command command)
	{
		return false;
	}
}
