/*
 * Supplies the creation parameters for a new text resource, passing the controller and the
 * optional template to the base class and fixing the standard extension to the text file extension
 * with its localized description.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

	public class TextCreationParameters extends ProjectResourceCreationParameters
	{
			
		public TextCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource)
		{
			super(evoleonController, templateResource);
		}
	
		@Override
		public String getPredefinedStandardFileExtension()
		{
			// The extension comes from TextProjectFile, so created files and TextFileIdentifier
			// agree on "txt".
			return TextProjectFile.FILE_EXTENSION;
		}

		@Override
		public String getPredefinedStandardFileExtensionDescription()
		{
			return ModelingModuleLocalization.getUniqueInstance().TEXT_FILES.getDefaultLocaleString();
		}
	
	}
