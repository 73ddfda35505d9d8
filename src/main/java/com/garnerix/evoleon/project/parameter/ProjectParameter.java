package com.garnerix.evoleon.project.parameter;

import com.garnerix.utilities.mutation.MutableMutationListener;

import java.util.ArrayList;

/**
 * A named string value holding an ordered list of sub parameters. A parent listens to each child,
 * so a change anywhere below it also fires the parent's mutation event.
 */
public class ProjectParameter extends MutableMutationListener {

	protected String name;
	protected String value;

	protected ArrayList<ProjectParameter> subParameterList;

	public ProjectParameter() {
		this(null, null);
	}

	public ProjectParameter(String name, String value) {
		this.name = name;
		this.value = value;

		// Every constructor creates the list, so it is never null.
		subParameterList = new ArrayList<ProjectParameter>();
	}

	/**
	 * Cloning method
	 */
	public Object clone() {

		// Deep copy: each sub parameter is cloned and attached to the copy, so the copy listens to
		// its own children. Listeners registered on this instance are not carried over.
		ProjectParameter pj = new ProjectParameter(this.getName(),
				this.getValue());
		for (int i = 0; i < this.getSubParameterCount(); i++) {
			pj.addSubParameter((ProjectParameter) this.getSubParameterByIndex(i)
					.clone());
		}

		return pj;
	}

	// Getters and setters
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
		fireMutationOccured();
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
		fireMutationOccured();
	}

	/**
	 * Adds a sub parameter to this parameter
	 * 
	 * @param param
	 *            the parameter to add
	 */
	public void addSubParameter(ProjectParameter param) {
		this.subParameterList.add(param);
		// Adding the same instance twice puts it in the list twice and registers this parent on it
		// again.
		param.addMutationListener(this);
		fireMutationOccured();
	}

	/**
	 * Removes a sub parameter from this parameter
	 * 
	 * @param param
	 *            the parameter to remove
	 */
	public void removeSubParameter(ProjectParameter param) {
		// Only the first matching entry is removed. The listener is removed even when the
		// parameter was not in the list.
		this.subParameterList.remove(param);
		param.removeMutationListener(this);
		fireMutationOccured();
	}

	/**
	 * Gets the count of sub parameters
	 * 
	 * @return the sub parameter count
	 */
	public int getSubParameterCount() {
		return this.subParameterList.size();
	}

	/**
	 * Gets a sub parameter instance with its index
	 * 
	 * @param index
	 *            the index of the sub parameter
	 * @return the relative ProjectParameter instance
	 */
	public ProjectParameter getSubParameterByIndex(int index) {
		return this.subParameterList.get(index);
	}

	/**
	 * Gets a sub parameter instance with its name
	 * 
	 * @param name
	 *            the name of the sub parameter
	 * @return the first corresponding ProjectParameter in the sub list, null if
	 *         not found
	 */
	public ProjectParameter getSubParameterByName(String name) {
		ProjectParameter pp;

		for (int i = 0; i < this.subParameterList.size(); i++) {

			pp = this.subParameterList.get(i);
			// A sub parameter with a null name throws here. A null argument matches nothing and
			// returns null.
			if (pp.getName().equals(name)) {
				return pp;
			}
		}

		return null;
	}

	// Miscellaneous
	/**
	 * Returns the ProjectParameter as a String
	 */
	public String toString() {
		return "ProjectParameter [name = \"" + getName() + "\", value ="
				+ "\"" + getValue() + "\"" + "]";
	}
}
