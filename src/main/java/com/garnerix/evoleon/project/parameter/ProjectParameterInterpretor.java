/*
 * Pairs a parameter with its project, keeping both references as given; managers create these and
 * build edition panels from them.
 */
package com.garnerix.evoleon.project.parameter;

import com.garnerix.evoleon.project.EvoleonProject;

public class ProjectParameterInterpretor {
	
	private ProjectParameter parameter;
	private EvoleonProject project;
	
	public ProjectParameterInterpretor(ProjectParameter parameter,
			EvoleonProject project) {
		super();
		this.parameter = parameter;
		this.project = project;
	}

	public ProjectParameter getParameter() {
		return parameter;
	}

	public EvoleonProject getProject() {
		return project;
	}
}
