package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.io.ExtensionDescriptor;

/**
 * Exposes data needed for creating a new project resource. 
 *
 */
public abstract class ProjectResourceCreationParameters implements ExtensionDescriptor {

	/**
	 * Rules for the fields below: the controller and project are fixed at construction, the
	 * template may be null, and the name and parent fields start as null and are filled in later
	 * by the creation flow.
	 */
	private EvoleonController evoleonController;
	private EvoleonProject project;
	
	private String defaultResourceName;
	private String actualResourceName;
	private String originalResourceName;
	private ProjectDirectoryResource parent;
	
	private ProjectPhysicalResource templateResource;
	
	/**
	 * Creates a container for creation parameters.
	 * @param evoleonController the controller of the application.
	 * @param templateResource the resource to duplicate when creating using a template, null if no template used.
	 */
	public ProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) {
		// The project is read once here from the active edition context, so an active context must
		// exist when this object is built. A later change of the active project is not reflected.
		this.evoleonController=evoleonController;
		project=this.evoleonController.getProjectController().getProjectEditionContextCollection()
				.getActiveProjectEditionContext().getProject();
		
		this.templateResource=templateResource;
		
		// init
		setDefaultResourceName(null);
		// With the actual name null, getActualResourceName falls back to the default name until a
		// name is set explicitly.
		setActualResourceName(null);
		setParentDirectory(null);
	}
	
	/**
	 * Gets the Evoleon application controller.
	 * @return the Evoleon application controller.
	 */
	public EvoleonController getEvoleonController() {
		return evoleonController;
	}
	
	/**
	 * Gets the Evoleon project.
	 * @return the Evoleon project into which the resource is added.
	 */
	public EvoleonProject getEvoleonProject() {
		return project;
	}
	
	/**
	 * Sets the default resource name (must be valid regarding the creator specification).
	 * @param defaultResourceName the default resource name to set.
	 */
	public void setDefaultResourceName(String defaultResourceName) {
		this.defaultResourceName=defaultResourceName;
	}
	
	/**
	 * Gets the default resource name (must be valid because it has been created by the creator).
	 * @return the default resource name.
	 */
	public String getDefaultResourceName() {
		return defaultResourceName;
	}
	
	/**
	 * Sets the new actual name of the resource (can be a wrong name).
	 * @param actualResourceName the actual name of the new resource (can be a wrong name). 
	 */
	public void setActualResourceName(String actualResourceName) {
		this.actualResourceName=actualResourceName;
	}
	
	/**
	 * Gets the new resource name (if null, then get default resource name).
	 * @return the new resource name, else the default resource name.
	 */
	public String getActualResourceName() {
		// Null means no name has been chosen yet, so the default name is returned instead; it may
		// itself still be null.
		if(actualResourceName!=null) return actualResourceName;
		return getDefaultResourceName();
	}
	
	/**
	 * Sets the original resource name (used when copying a resource).
	 * @param originalResourceName the original resource name used for pasting it.
	 */
	public void setOriginalResourceName(String originalResourceName) {
		this.originalResourceName=originalResourceName;
	}
	
	/**
	 * Gets the original resource name (the name preceding the outputted ones used when pasting).
	 * @return the original resource name used for possible pasting rename.
	 */
	public String getOriginalResourceName() {
		return originalResourceName;
	}
	
	/**
	 * Sets the parent directory of the new resource.
	 * @param parent the parent directory to set (if null, then the system will ask the user what directory to choose).
	 */
	public void setParentDirectory(ProjectDirectoryResource parent) {
		this.parent=parent;
	}
	
	/**
	 * Gets the parent directory of the new resource.
	 * @return the parent directory of the new resource.
	 */
	public ProjectDirectoryResource getParentDirectory() {
		return parent;
	}
	
	/**
	 * Gets the template resource (the resource that must be duplicated). Null means no duplication.
	 * @return the template resource (the resource that must be duplicated), null if no duplication.
	 */
	public ProjectPhysicalResource getTemplateResource() {
		return templateResource;
	}
	
	public boolean isValidExtensionDescriptor() {
		// Both values come from the ExtensionDescriptor contract. The descriptor counts as valid
		// only when the extension is not blank and a description exists. For example, " " or "" is
		// invalid even with a description present.
		String predefinedStandardFileExtension=getPredefinedStandardFileExtension();
		
		return !(predefinedStandardFileExtension==null||predefinedStandardFileExtension.trim().equals(""))
			&&
			getPredefinedStandardFileExtensionDescription()!=null;
	}
	
}
