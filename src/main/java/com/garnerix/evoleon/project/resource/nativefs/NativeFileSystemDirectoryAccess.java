/*
 * Wraps a directory on the local disk, known only by its path string, and answers each request by
 * building a new java.io.File from that path, so no handle or state is kept between calls. A
 * missing or unreadable directory reports no children rather than failing.
 */
package com.garnerix.evoleon.project.resource.nativefs;

import com.garnerix.evoleon.project.resource.ProjectDirectoryResourceAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Accès au système natif des fichiers de directoires.
 */
public class NativeFileSystemDirectoryAccess extends ProjectDirectoryResourceAccess {
	
	protected String path;
	
	/**
	 * Constructeur.
	 * @param path path
	 */
	public NativeFileSystemDirectoryAccess(String path) {
		this.path = path;
	}
	

	public boolean rename(String name) {
		File file = new File(path);
		// The new name is resolved inside the same parent directory, so it must be a bare name;
		// failure comes back as false, not as an exception.
		return file.renameTo(new File(file.getParentFile(),name));
	}
	
	public int getChildCount() {
		File file = new File(path);
		// File.list returns null when the path is not a directory or cannot be read, which is
		// reported here as zero children.
		String[] list = file.list();
		if(list == null) 
			return 0;
		else
			return list.length;
	}

	
	public String[] getChildNameList() {
		File file = new File(path);
		// The same null case yields an empty array, so callers can iterate without a null check.
		String[] list = file.list();
		if(list == null) 
			return new String[0];
		else
			return list;
	}

	public void createDirectoryIfPossible(String resourceName) {
		File file = new File(path,resourceName);
		// mkdir creates a single level and its boolean result is dropped, so an existing name or a
		// missing parent leaves the call without effect or error.
		file.mkdir();
	}

	public void createFileIfPossible(String resourceName) {
		try {
			File file = new File(path,resourceName);
			if(!file.exists()) {
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.close();
			}
		} catch(IOException e) {
			// on ignore cette erreur
		}
	}

	public void delete() throws Exception {
		File file = new File(path);
		if (file.exists()) {
			// File.delete removes a directory only when it is empty, so a directory that still has
			// entries ends in this exception; a path that does not exist is left alone without
			// error.
			if (!file.delete())
				throw new RuntimeException("La suppression du répertoire \""
						+ path + "\" a échoué, mais la raison n'est pas "
						+ "connue. Il se peut que ce répertoire soit protégé ou en "
						+ "cours d'utilisation par un autre programme, ou "
						+ "qu'il contienne encore des fichiers.");
		}
	}

	public boolean exists() {
		File file = new File(path);
		return file.exists();
	}

}
