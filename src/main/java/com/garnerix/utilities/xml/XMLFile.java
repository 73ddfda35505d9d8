package com.garnerix.utilities.xml;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * XML stream stored in a file.
 */

public class XMLFile extends XMLStream {
	
	/**
	 * Path of the file.
	 */
	private String path;
	
	
	/**
	 * Builds an XML stream on the file at the given path.
	 * 
	 * @param aPath the path of the file.
	 */
	public XMLFile(String aPath) {
		path= aPath;
	}
	
	
	/**
	 * Returns the path of the file.
	 * 
	 * @return the path.
	 */
	public String getPath() {
		return path;
	}
	
	
	public InputStream getInputStream() throws Exception {
		return new BufferedInputStream(new FileInputStream(path));
	}
	
	
	/**
	 * Returns a stream writing the file from its start (previous content is lost).
	 */
	public OutputStream getOutputStream() throws Exception {
		return new BufferedOutputStream(new FileOutputStream(path));
	}
}
