package com.garnerix.evoleon.project;

import com.garnerix.utilities.process.Process;

/**
 * A class which provides processes to save the currently active project and resources
 */
public class SaveSelectedProjectAndResourcesProcessFactory {
	
	private EvoleonProjectController controller;
	
	/**
	 * Constructor for the factory
	 * @param theController the controller which will be used to work with the project
	 */
	public SaveSelectedProjectAndResourcesProcessFactory(EvoleonProjectController theController){
		this.controller = theController;
	}
	
	/**
	 * A new Process is built on each call, so separate runs do not share step instances.
	 */
	public Process getProcess(){
		Process p = new Process();
		// All open resources of the active project are saved first, then the project file.
		p.addStep(new SaveSelectedProjectResourcesStep(this.controller));
		p.addStep(new SaveSelectedProjectStep(this.controller));
		return p;
	}

}
