/*
 * Adapts XMLStream to project files, taking its input and output streams from a
 * ProjectFileResourceAccess given at construction.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.xml.XMLStream;

import java.io.InputStream;
import java.io.OutputStream;

public class ProjectXMLFileResourceStream extends XMLStream {
	private ProjectFileResourceAccess fileAccess = null;

	//***********************
	//Constructeur.
	//***********************
	public ProjectXMLFileResourceStream(ProjectFileResourceAccess fileAccess_) {this.fileAccess = fileAccess_;}

	//********************************
	//Implémentation pour les fichiers.
	//********************************
	public InputStream getInputStream() throws Exception {return this.fileAccess.buildInputStream();}
	/**
	 * Each call asks the access for a new stream.
	 */
	public OutputStream getOutputStream() throws Exception {return this.fileAccess.buildOutputStream();}
}
