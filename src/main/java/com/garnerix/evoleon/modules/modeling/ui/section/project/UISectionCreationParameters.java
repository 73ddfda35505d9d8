/*
 * Holds the settings for creating a UI section class: the class creation data inherited from
 * ClassCreationParameters, plus an optional background picture. It also supplies a localized
 * description of section files, taken in the default locale.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureProjectFile;
import com.garnerix.evoleon.modules.modeling.project.coxmo.ClassCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

public class UISectionCreationParameters extends ClassCreationParameters
{
	public UISectionCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource resource)
	{
		super(evoleonController, resource);
	}
	
	@Override
	public String getPredefinedStandardFileExtensionDescription()
	{
		return ModelingModuleLocalization.getUniqueInstance().SECTION_FILES.getDefaultLocaleString();
	}
	
	public void setBackgroundPicture(PictureProjectFile backgroundPicture)
	{
		this.backgroundPicture = backgroundPicture;
	}
	public PictureProjectFile getBackgroundPicture()
	{
		return backgroundPicture;
	}

	/**
	 * Stays null unless setBackgroundPicture is called; nothing in this class sets it otherwise.
	 */
	private PictureProjectFile backgroundPicture;
}
