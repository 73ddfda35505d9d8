package com.garnerix.evoleon.project;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.process.Step;

/**
 * A step which saves the files for all editors linked to the currently selected project
 */
public class SaveSelectedProjectResourcesStep extends Step{

	protected EvoleonProjectController controller;
	
	/**
	 * Constructor for this step
	 * @param c the controller which will be used to work with the selected project
	 */
	public SaveSelectedProjectResourcesStep(EvoleonProjectController c){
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
		if(activeContext == null){
			return;
		}
		for(int i = 0; i < activeContext.getEditorCount(); i++){
//			get the context of the editor at this index
			EditorContext c = activeContext.getEditorByIndex(i);			
			// Only editors whose document is an EvoleonFile are saved. Other documents are
			// skipped.
			if(c.getEditedDocument() instanceof EvoleonFile){
				// The first failing save ends the loop, so later editors are not saved.
				try{
					((EvoleonFile)c.getEditedDocument()).
						saveIfNeeded();
				}
				catch(Exception e){
					ThrowableHelper.rethrowAsRuntimeException(e);
					this.setState(1);
					return;
				}
			}
		}
	}
	
}
