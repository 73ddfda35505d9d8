/*
 * Converts resource identifiers, treated as file paths, to and from paths relative to a base
 * directory fixed at construction, and returns null wherever the conversion is impossible.
 */
package com.garnerix.evoleon.project;

import com.garnerix.utilities.io.FileHelper;

import java.io.File;
import java.io.IOException;

public class FileIdentifierResolver extends ProjectResourceIdentifierResolver {

	private String basePath;
	
	public FileIdentifierResolver(String path) {
		
		basePath = path;
		
	}
	
	
	
	
	@Override
	public String convertIdentifierToRelative(String identifier) {

		// Identifiers outside the base path get null instead of a relative path.
		if (FileHelper.isAncestorPath(basePath, identifier)) {
			
			return FileHelper.getRelativePathForAbsolutePath(basePath, identifier);
			
		} else {
			
			return null;
			
		}
		
	}

	@Override
	public String convertIdentifierFromRelative(String path) {

		// Absolute input yields null, and an IOException during resolution also yields null.
		if (new File(path).isAbsolute()) {
			
			return null;
			
		} else {
			
			try {
				
				return FileHelper.getAbsolutePathForRelativePath(basePath, path);
				
			} catch (IOException e) {
				
				return null;
				
			}
			
		}
		
	}

	@Override
	public String getDefaultRootPath() {

		return basePath;
		
	}

}
