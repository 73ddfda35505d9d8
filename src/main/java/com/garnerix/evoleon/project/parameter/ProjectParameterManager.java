/*
 * Base class for a handler of project parameters that share one name. Support means an exact,
 * case-sensitive name match. The base class can create a default parameter and pick a project's
 * first supported parameter. Subclasses supply the interpretor for a parameter and the edition
 * panel for an interpretor. The parameter dialog uses the icon and title to render this manager in
 * its list.
 */
package com.garnerix.evoleon.project.parameter;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.display.image.ImageHolder;

import javax.swing.JPanel;

public abstract class ProjectParameterManager {
	
	private EvoleonController evoleonController;
    private EvoleonModule creatorModule;
    
    private ImageHolder dialogIcon;
    private String dialogTitle;
	
	/**
	 * The single parameter name this manager handles; it drives both matching and default
	 * creation.
	 */
	private String supportedParameterName;
    
    public ProjectParameterManager(EvoleonController evoleonController,
			EvoleonModule creatorModule, ImageHolder dialogIcon, String dialogTitle,
			String supportedParameterName) {
		super();
		this.evoleonController = evoleonController;
		this.creatorModule = creatorModule;
		
		this.dialogIcon = dialogIcon;
		this.dialogTitle = dialogTitle;
		
		this.supportedParameterName = supportedParameterName;
	}

	public EvoleonController getEvoleonController() {
		return evoleonController;
	}

	public EvoleonModule getCreatorModule() {
		return creatorModule;
	}

	public ImageHolder getDialogIcon() {
		return dialogIcon;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}
	
	public String getName() {
		return getDialogTitle();
	}

	public boolean supportsProjectParameter(ProjectParameter param) {
		
		// A null parameter is reported as unsupported; otherwise the name must equal this
		// manager's name exactly.
		if (param != null && param.getName().equals(supportedParameterName)) {
			return true;
		}
		
		return false;
	}
	
	public ProjectParameter createSupportedProjectParameter() {
		
		ProjectParameter param;
		
		// A default parameter has this manager's name, an empty string value and no
		// sub-parameters.
		param = new ProjectParameter(this.supportedParameterName, "");
		
		return param;
	}
	
	/**
	 * Creates the default {@link ProjectParameterInterpretor} for the given {@link EvoleonProject}
	 * 
	 * This default implementation will search for the first supported parameter and create its interpretor.
	 * If not found, will create a default parameter
	 * 
	 * @param project the {@link EvoleonProject} to create the {@link ProjectParameterInterpretor} for
	 * @return the created {@link ProjectParameterInterpretor}
	 */
	public ProjectParameterInterpretor createDefaultInterpretorForProject(EvoleonProject project) {
		
		ProjectParameter param;
		
		// Scans the project in order and uses the first parameter with the supported name.
		for (int i = 0; i < project.getProjectParameterCount(); i++) {
			
			param = project.getProjectParameterByIndex(i);
			
			if (this.supportsProjectParameter(param)) {
				
				return this.createInterpretorForParameter(param, project);
			}
		}
		
		// The new default parameter is passed to the interpretor but not added to the project
		// here.
		return this.createInterpretorForParameter(this.createSupportedProjectParameter(), project);
	}
	
	public abstract ProjectParameterInterpretor createInterpretorForParameter(
			ProjectParameter param, EvoleonProject project);
	
	public abstract JPanel createEditionInterfaceForInterpretor(ProjectParameterInterpretor interpretor);

	/**
	 * @return the supportedParameterName
	 */
	protected String getSupportedParameterName() {
		return supportedParameterName;
	}
	
	
}
