package com.garnerix.evoleon.project;

import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.file.EvoleonFileMultiSelectionPanelItem;
import com.garnerix.evoleon.file.FileMultiSelectionController;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.process.Step;
import com.garnerix.utilities.process.StepState;

/**
 * A step in which the user is asked whether or not he wishes to save the set of open files
 * in the main panel. 
 * 
 */
public class SaveCurrentlyOpenedEditorsStep extends Step{

	private EvoleonProjectController controller;
	private String message;
	private EvoleonFileMultiSelectionPanelItem[] items;
	
	/**
	 * Constructor for the step.
	 * @param c the project controller which shall be used to manipulate the currently active project and its objects
	 * @param message the message to show to the user
	 * @param items the items which shall be shown to the user
	 */
	public SaveCurrentlyOpenedEditorsStep(	
			EvoleonProjectController c,
			String message,
			EvoleonFileMultiSelectionPanelItem[] items){
		super();
		this.controller = c;
		this.message = message;
		this.items = items;
	}
	
	@Override
	protected void doStep(){
		
		// With nothing to save, no dialog is shown and the step state is left unchanged.
		if(this.items.length == 0){
			//there is no file to save !
			return;
		}
		
//		ask the user which files to save
		
		FileMultiSelectionController controller = new FileMultiSelectionController(
				this.message, 
				"Fichiers modifiés",
				this.items,
				"Enregister et fermer",
				"Fermer",
				"Annuler");
		
		int status = controller.showDialog();
		
		// Status 0 saves the selected files, and 2 stops the process with state 3. Every other
		// status, including 1, closes without saving.
		switch(status){
		case FileMultiSelectionController.SAVE:{
			//save the selected files ! if any error occurs, register it
			try{
			// The try wraps the whole loop, so the first failing save skips the remaining selected
			// files.
			for(int i = 0 ; i < this.items.length; i++){
				if(this.items[i].getSelected()){
					EvoleonFile file = this.items[i].getEvoleonFile();
					// The local FileMultiSelectionController shadows the field. this.controller
					// here is still the project controller.
					this.controller.getEvoleonController().getFileController().saveFile(file);
				}
			}
			}
			catch(Exception e){
				ThrowableHelper.rethrowAsRuntimeException(e);
				this.setState(new StepState(1));
			}
		}
		break;
		case FileMultiSelectionController.CANCEL:{
			//stop the process
			this.setState(new StepState(3));
			return;
		}
		default:{
			//close the files ! -> nothing to do here
		}
		break;
		}
	}
	
}
