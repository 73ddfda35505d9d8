package com.garnerix.evoleon.project.server;

import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

/**
 * This abstract class represents a ProjectServer, which is defined as an element of an EvoleonProject
 * to which the project can be interfaced through parameters.
 * Each server has a name and a short description.
 */
public abstract class ProjectServer implements MutationListener, Mutable {
	
	/** The server's name */
	private String						serverName;
	
	/** The server's description */
	private String						serverDescription;

	/** The ArrayList storing this server's parameters */
	protected ArrayList					parameterList;

	/** The MutationManager for this object */
	protected DefaultMutableManager		mutationManager;

	/**
	 * Create a new ProjectServer with the specified name and description.
	 * 
	 * @param name				The name of this server.
	 * @param description		The description of this server.
	 */
	public ProjectServer(String name, String description) {
		super();

		serverName = name;
		serverDescription = description;
		// The mutation manager is created with this server as its owner. It must exist before any
		// setter or addParameter call, since those notify through it.
		mutationManager = new DefaultMutableManager(this);
		parameterList = new ArrayList();
	}

	/**
	 * Return the server's name
	 * 
	 * @return		The server's name
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Return the server's description
	 * 
	 * @return		The server's description
	 */
	public String getServerDescription() {
		return serverDescription;
	}

	/**
	 * Set the server's name.
	 * 
	 * @param name		The new name to set for the server.
	 */
	public void setServerName(String name) {
		serverName = name;
		// Listeners receive a null descriptor, so they learn that something changed but not what.
		mutationManager.informListenersOfMutation(null);
	}

	/**
	 * Set the server's description.
	 * 
	 * @param description  The new description of this server.
	 */
	public void setServerDescription(String description) {
		serverDescription = description;
	}
	
	/**
	 * Add a parameter to the server's parameter list.
	 * 
	 * @param param  The new parameter to add
	 */
	public void addParameter(ProjectParameter param) {
		parameterList.add(param);
		// The server listens to each added parameter, so a change in a parameter is forwarded to
		// this server's own listeners through hasMutated.
		param.addMutationListener(this);
		mutationManager.informListenersOfMutation(null);
	}

	/**
	 * Remove a parameter from the list of this server's parameters
	 * 
	 * @param param		The parameter to remove.
	 */
	public void removeParameter(ProjectParameter param) {
		// ArrayList.remove removes only the first element equal to param. Listeners are notified
		// even when nothing was removed.
		if (parameterList.remove(param))
			param.removeMutationListener(this);
		mutationManager.informListenersOfMutation(null);
	}

	/**
	 * Remove all parameters with the specified name from this server.
	 * 
	 * @param parameterName  The name of the paremeters that we want to remove.
	 */
	public void removeParametersByName(String parameterName) {
		int i = 0;
		// The index only advances when nothing was removed, because a removal shifts the following
		// parameters down. For example, with names [a, a, b] and "a", index 0 is checked three
		// times, and the loop ends at i=1 with [b] left. Each removal notifies listeners once.
		while (i < getParameterCount()) {
			ProjectParameter param = getParameterByIndex(i);
			if (param.getName().equals(parameterName))
				removeParameter(param);
			else
				i++;
		}
	}
	
	/**
	 * Return the number of parameters this server is using
	 * 
	 * @return		The number of parameters this server is using
	 */
	public int getParameterCount() {
		return parameterList.size();
	}

	/**
	 * Return the parameter with the given index.
	 * 
	 * @param i  The index of the parameter that we want to return.
	 * @return The parameter with the given index.
	 */
	public ProjectParameter getParameterByIndex(int i) {
		return (ProjectParameter)parameterList.get(i);
	}
	
	/**
	 * Clone this project server.
	 * 
	 * @return  An object which is complete clone of this server.
	 */
	public abstract Object clone();
	
	/**
	 * Helps cloning a ProjectServer by copying its fields.
	 * 
	 * @param serv  The ProjectServer in which we want to copy informations.
	 * @return  The given ProjectServer, filled with a copy of our fields.
	 */
	protected ProjectServer cloneHelper(ProjectServer serv) {
		// On the target server, setServerName fires its own mutation notification, and so does
		// each addParameter call below.
		serv.setServerName(this.getServerName());
		serv.setServerDescription(this.getServerDescription());
		
		for (int i=0; i<this.getParameterCount(); i++) {
			ProjectParameter param = getParameterByIndex(i);
			// Each clone is added through addParameter, so the target listens to the cloned
			// parameters and notifies once per parameter.
			serv.addParameter((ProjectParameter)param.clone());
		}
		
		return serv;
	}
	
	/**
	 * Add a new MutationListener to this object's listener list.
	 * 
	 * @param listener - The new listener to add.
	 */
	public void addMutationListener(MutationListener listener) {
		mutationManager.addMutationListener(listener);
	}
	
	/**
	 * Remove a listener from this object's listener list.
	 * 
	 * @param listener	The listener to remove.
	 */
	public void removeMutationListener(MutationListener listener) {
		mutationManager.removeMutationListener(listener);
	}

	/**
	 * Advise the listeners when we change on one of our managed parameters.
	 * 
	 * @param sender The Mutable that mutated.
	 * @param mutation MutationDescriptor extplaining the changes. May be null.
	 */
	public void hasMutated(Mutable sender, MutationDescriptor mutation) {
		// Only the descriptor, which may be null, is passed on; the sender is not forwarded.
		mutationManager.informListenersOfMutation(mutation);
	}
}
