/*
 * Gives indexed access to project actions and maps an action back to its index.
 */
package com.garnerix.evoleon.project.action;

public interface ProjectActionCollection {
	public ProjectAction getProjectActionByIndex(int actionIndex);
	public int getProjectActionCount();
   public int getIndexForProjectAction(ProjectAction actionToQualify);
}
