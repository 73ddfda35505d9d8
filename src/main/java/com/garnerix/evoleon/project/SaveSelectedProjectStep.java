package com.garnerix.evoleon.project;

import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.process.Step;

/**
 * A step which saves the project
 */
public class SaveSelectedProjectStep extends Step{

	protected EvoleonProjectController controller;
	
	/**
	 * Constructor for this step
	 * @param c the controller which will be used to work with the selected project
	 */
	public SaveSelectedProjectStep(EvoleonProjectController c){
		super();
		//initialize the fields
		this.controller = c;
	}
	
	@Override
	protected void doStep(){
//		get the project edition context of the controller
		EvoleonProjectEditionContext activeContext = this.controller.
			getProjectEditionContextCollection().
			getActiveProjectEditionContext();		
		// With no active project, the step does nothing and leaves its state unchanged.
		if(activeContext != null){
			try{
				// Only the project file is saved here. Its open resources are handled by
				// SaveSelectedProjectResourcesStep.
				activeContext.getProjectFile().saveIfNeeded();
			}
			catch(Exception e){
				ThrowableHelper.rethrowAsRuntimeException(e);
				this.setState(1);
			}
		}
	}
	
}
