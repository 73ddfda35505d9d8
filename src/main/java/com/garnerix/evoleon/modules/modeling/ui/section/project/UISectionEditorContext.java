/*
 * Editor context for a UI section document that shares one model controller with other contexts.
 * On activation it points the controller at this context's edited section file. It then builds a
 * runtime section instance from the controller's model when none exists yet or the model object
 * has changed. Finally it passes itself to the controller and activates it. Deactivation only
 * deactivates the controller.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.execution.ThrowableHelper;

import javax.swing.Icon;

public class UISectionEditorContext extends GraphicalModelerEditorContext
{
	public UISectionEditorContext(UISectionModelController sectionController, EvoleonEditionController evoleonEditionController, UISectionProjectFile uiSectionFile, Icon icon)
	{
		super(sectionController, evoleonEditionController, uiSectionFile, icon);
	}

	@Override
	protected void activateModeler()
	{
		UISectionModelController sectionController = (UISectionModelController)getModelController();
		
		// we force the section file to be the edited document ...
		sectionController.setUISectionProjectFile((UISectionProjectFile)getEditedDocument());

		// The instance is reused while the controller's model is the very same object, compared by
		// reference; a different model object forces a new instance.
		if (uISectionInstance == null || uISectionInstance.getUISectionModel() != sectionController.getUISectionModel())
		{
			try
			{
				uISectionInstance = new UISectionInstance(sectionController.getUISectionModel());
			}
			catch (CoxmoException e)
			{
				// The checked CoxmoException is rethrown unchecked because this override declares
				// no exceptions.
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
		// Done after the file is set and the instance refreshed, and before activation, so the
		// controller is handed this context in its current state.
		sectionController.getUISectionInstanceFromEditorContext(this);
		sectionController.activateController();
	}
	
	@Override
	protected void deactivateModeler()
	{
		getModelController().deactivateController();
	}
	
	@Override
	protected String getTextPrefix()
	{
		return "Section";
	}

	public UISectionInstance getUISectionInstance()
	{
		return uISectionInstance;
	}
	
	protected UISectionInstance uISectionInstance;
}
