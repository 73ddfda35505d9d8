/*
 * Windows implementation of FileShortcut: the constructor passes every setting to the superclass,
 * and create() hands those stored fields unchanged to WindowsNative.createShortcut.
 */
package com.garnerix.utilities.io.windows;

import com.garnerix.utilities.execution.LoadLibraryException;
import com.garnerix.utilities.io.FileShortcut;
import com.garnerix.utilities.io.FileSystemFullException;
import com.garnerix.utilities.platform.WindowsNative;

import java.io.IOException;

public class WindowsShortcut extends FileShortcut {

	@Override
	public void create() throws IOException, FileSystemFullException, LoadLibraryException {
		// Any IOException, FileSystemFullException or LoadLibraryException from the native call
		// propagates to the caller unchanged.
		WindowsNative.createShortcut(path, targetFilePath, targetFileArguments, workingDirectoryPath, iconPath, iconIndex, description);
	}
	
	public WindowsShortcut(String path, String targetFilePath,
			String targetFileArguments, String workingDirectoryPath,
			String iconPath, int iconIndex, String description) {
		super(path, targetFilePath, targetFileArguments, workingDirectoryPath,
				iconPath, iconIndex, description);
	}

}
