package com.garnerix.evoleon.project;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;

/**
 * An open project manager based on swing components.
 */
public abstract class OpenProjectManager {

	/**the name of the manager*/
	private String managerName;
	/**the icon of the manager*/
	private Icon managerIcon;
	/**the text of the manager*/
	private String managerText;
	/**The component containing swing components to open a project*/
	private Component attachedComponent;

	/**
	 * Constructor for an open project manager.
	 * @param managerName the name of the manager
	 * @param managerIcon the icon of the manager
	 * @param managerText the text of the manager
	 * @param attachedComponent the component containing swing components to open a project
	 */
	public OpenProjectManager(String managerName, Icon managerIcon, String managerText, Component attachedComponent){
		// The fields have no setters, so these four values stay fixed for the life of the manager.
		this.managerName = managerName;
		this.managerIcon = managerIcon;
		this.managerText = managerText;
		// The component is needed at construction time. A subclass must therefore build it before
		// its own fields exist, for example with a static helper passed to super.
		this.attachedComponent = attachedComponent;
	}

	/**
	 * Returns the name of the manager. Names are defined in implementations of this class. 
	 * @return the name of the manager.
	 */
	public String getManagerName(){
		return this.managerName;
	}

	/**
	 * Returns the icon of the manager.
	 * @return the icon of the manager.
	 */
	public Icon getManagerIcon(){
		return this.managerIcon;
	}

	/**
	 * Returns the text which will appear on the manager button.
	 * @return the text which will appear on the manager button.
	 */
	public String getManagerText(){
		return this.managerText;
	}
	
	/**
	 * Returns the panel containing swing components to open a project.
	 * @return the panel containing swing components to open a project.
	 */
	public Component getAttachedPanel(){
		// This returns the component given at construction. It is not necessarily a JPanel despite
		// the method name.
		return this.attachedComponent;
	}

	/**
	 * Returns the selected file.
	 * Files can be selected in different ways (text field, recent list), 
	 * so returned file will be the one corresponding to items selected.
	 * @return the selected file.
	 */
	public abstract File getSelectedFile();

}
