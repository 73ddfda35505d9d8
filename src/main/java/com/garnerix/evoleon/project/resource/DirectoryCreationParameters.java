/*
 * Creation parameters for a directory resource, which has no predefined file extension or
 * extension description, so both methods return null.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;

public class DirectoryCreationParameters extends ProjectResourceCreationParameters {
	
	public DirectoryCreationParameters(EvoleonController controller, ProjectPhysicalResource parent) {
		super(controller, parent);
	}

	public String getPredefinedStandardFileExtension() {
		return null;
	}

	public String getPredefinedStandardFileExtensionDescription() {
		return null;
	}
}
