/*
 * Holds the parameters for creating a user story resource: the story name, which starts as
 * "Nouveau récit utilisateur", plus the default file name, the extension "userstory" and its
 * localized description.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

public class UserStoryCreationParameters extends ProjectResourceCreationParameters
{
	private String userStoryName= "Nouveau récit utilisateur";

	public UserStoryCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource resource)
	{
		super(evoleonController, resource);
	}

	/**
	 * @return Returns the userStoryName.
	 */
	public String getUserStoryName()
	{
		return userStoryName;
	}

	/**
	 * @param userStoryName The userStoryName to set.
	 */
	public void setUserStoryName(String userStoryName)
	{
		this.userStoryName= userStoryName;
	}
	
	/**
	 * Retourne le nom de fichier par défaut (sans extension).
	 */
	public String getDefaultFileName()
	{
		// The default file name is built from the current story name, so call setUserStoryName
		// first; with the initial name the result is "Récit utilisateur Nouveau récit
		// utilisateur".
		return "Récit utilisateur " + getUserStoryName();
	}
	
	public String getPredefinedStandardFileExtension()
	{
		return "userstory";
	}
	
	public String getPredefinedStandardFileExtensionDescription()
	{
		return ModelingModuleLocalization.getUniqueInstance().USER_STORY_FILES.getDefaultLocaleString();
	}
}
