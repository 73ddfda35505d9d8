package com.garnerix.evoleon.project;

import com.garnerix.utilities.process.Process;

/**
 * A class which provides processes to save the currently active project
 */
public class SaveSelectedProjectProcessFactory {
	
	private EvoleonProjectController controller;
	
	/**
	 * Constructor for the factory
	 * @param theController the controller which will be used to work with the project
	 */
	public SaveSelectedProjectProcessFactory(EvoleonProjectController theController){
		this.controller = theController;
	}
	
	/**
	 * A new Process is built on each call, holding a single step that saves only the project file,
	 * not its resources.
	 */
	public Process getProcess(){
		Process p = new Process();
		p.addStep(new SaveSelectedProjectStep(this.controller));
		return p;
	}

}
