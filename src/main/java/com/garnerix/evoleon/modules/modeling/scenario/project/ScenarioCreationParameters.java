package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

public class ScenarioCreationParameters extends ProjectResourceCreationParameters
{
	/** Nom du scénario à créer */
	private String scenarioName;

	/** Description du scénario à créer */
	private String scenarioDescription;

	public ScenarioCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource resource)
	{
		super(evoleonController, resource);
	}

	/**
	 * @return Returns the scenarioName.
	 */
	public String getScenarioName()
	{
		return scenarioName;
	}

	/**
	 * @param scenarioName The scenarioName to set.
	 */
	public void setScenarioName(String scenarioName)
	{
		this.scenarioName= scenarioName;
	}

	/**
	 * @return Returns the scenarioDescription.
	 */
	public String getScenarioDescription()
	{
		return scenarioDescription;
	}

	/**
	 * @param scenarioDescription The scenarioDescription to set.
	 */
	public void setScenarioDescription(String scenarioDescription)
	{
		this.scenarioDescription= scenarioDescription;
	}

	public String getPredefinedStandardFileExtension()
	{
		return "scenario";
	}

	public String getPredefinedStandardFileExtensionDescription()
	{
		return ModelingModuleLocalization.getUniqueInstance().SCENARIO_FILES.getDefaultLocaleString();
	}
}
