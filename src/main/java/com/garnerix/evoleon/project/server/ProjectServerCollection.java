package com.garnerix.evoleon.project.server;

/**
 * Simple interface used for project servers containers.
 */
public interface ProjectServerCollection {
	/**
	 * Return the project server with the given index.
	 * 
	 * @param i  The index of the project server that we want to return.
	 * @return The project server with the given index.
	 */
	public ProjectServer getProjectServerByIndex(int i);

	/**
	 * Return the index of the given project server.
	 * 
	 * @param server  The ProjectServer for which we want to retrieve the index.
	 * @return The index of the given project server or -1 if we couldn't find it.
	 */
	public int getIndexForProjectServer(ProjectServer server);

	/**
	 * Return the number of project server that this object stores.
	 * 
	 * @return The number of project server that this object stores.
	 */
	public int getProjectServerCount();
}
