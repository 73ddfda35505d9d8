package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;

/**
 * Value Object associated with a Step of a Scenario model.
 * A StepType object is the type associated with step owned a scenario model.
 * There is only instance per type of step.
 * 
 */
public class StepType
{

	/**
	 * Technical names are the serialized form that getStepTypeByTechnicalName matches,
	 * case-sensitively, so changing one stops stored steps from resolving to this type.
	 */
	private static final String INITIAL_TYPE_TECHNICAL_NAME = "initial";
	/**
	 * Resolved once, at class load, in the default locale; a later locale change does not update
	 * the display names.
	 */
	private static final String INITIAL_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INITIAL_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();
	
	private static final String FINAL_TYPE_TECHNICAL_NAME = "final";
	private static final String FINAL_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_FINAL_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();
	
	private static final String EVENT_TYPE_TECHNICAL_NAME = "event";
	private static final String EVENT_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_EVENT_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();
	
	private static final String INTERACTIVE_TYPE_TECHNICAL_NAME = "interactive";
	private static final String INTERACTIVE_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INTERACTIVE_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();
	
	private static final String AUTOMATED_TYPE_TECHNICAL_NAME = "automated";
	private static final String AUTOMATED_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_AUTOMATED_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();

	private static final String EXTERNAL_TYPE_TECHNICAL_NAME = "external";
	private static final String EXTERNAL_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_EXTERNAL_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();

	private static final String SUB_SCENARIO_TYPE_TECHNICAL_NAME = "sub-scenario";
	private static final String SUB_SCENARIO_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_SUB_SCENARIO_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();

	//A type used for steps whose technical name is unknown
	private static final String UNDEFINED_TYPE_TECHNICAL_NAME = "undefined";
	private static final String UNDEFINED_TYPE_HUMAN_READABLE_NAME = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_UNDEFINED_TYPE_HUMAN_READABLE_NAME.getDefaultLocaleString();

	
	/**
	 * These instances must stay below the name constants: the human readable names are computed at
	 * run time, so instances declared above them would be built with null display names.
	 */
	public static final StepType INTERACTIVE_TYPE = new StepType(INTERACTIVE_TYPE_TECHNICAL_NAME, INTERACTIVE_TYPE_HUMAN_READABLE_NAME);
	public static final StepType AUTOMATED_TYPE = new StepType(AUTOMATED_TYPE_TECHNICAL_NAME, AUTOMATED_TYPE_HUMAN_READABLE_NAME);
	public static final StepType EXTERNAL_TYPE = new StepType(EXTERNAL_TYPE_TECHNICAL_NAME, EXTERNAL_TYPE_HUMAN_READABLE_NAME);
	public static final StepType SUB_SCENARIO_TYPE = new StepType(SUB_SCENARIO_TYPE_TECHNICAL_NAME, SUB_SCENARIO_TYPE_HUMAN_READABLE_NAME);
	public static final StepType UNDEFINED_TYPE = new StepType(UNDEFINED_TYPE_TECHNICAL_NAME, UNDEFINED_TYPE_HUMAN_READABLE_NAME);
	public static final StepType INITIAL_TYPE = new StepType(INITIAL_TYPE_TECHNICAL_NAME, INITIAL_TYPE_HUMAN_READABLE_NAME);
	public static final StepType FINAL_TYPE = new StepType(FINAL_TYPE_TECHNICAL_NAME, FINAL_TYPE_HUMAN_READABLE_NAME);
	public static final StepType EVENT_TYPE = new StepType(EVENT_TYPE_TECHNICAL_NAME, EVENT_TYPE_HUMAN_READABLE_NAME);

	/**
	 * 
	 * @return an array of the available steps types.
	 */
	public static StepType[] getAvailablesStepTypes()
	{
		// A new array is built on each call, so callers may change it without affecting others.
		// Technical names are distinct, so the order does not change lookup results.
		return new StepType[]{EXTERNAL_TYPE, INTERACTIVE_TYPE, AUTOMATED_TYPE, SUB_SCENARIO_TYPE, UNDEFINED_TYPE, INITIAL_TYPE, FINAL_TYPE, EVENT_TYPE};
	}
	
	/**
	 * Return a StepType according to its technical name. 
	 * @param name the technical name of the StepType.
	 * @return StepType with the same technical name, or UNDEFINED type if the technical name does not exists.
	 */
	public static StepType getStepTypeByTechnicalName(String name)
	{
		StepType[] types = StepType.getAvailablesStepTypes();
		for(int i=0; types != null && i<types.length; i++)
		{
			// A null name matches nothing and yields UNDEFINED_TYPE; "undefined" also maps to
			// UNDEFINED_TYPE.
			if(types[i].getTechnicalName().equals(name))
			{
				return types[i];
			}
		}
		return StepType.UNDEFINED_TYPE;
	}
	
	
	private String humanReadableName;
	private String technicalName;
	
	/**
	 * Private, so only the eight constants exist, and since equals is not overridden, comparing
	 * types compares these instances by reference.
	 */
	private StepType(String technicalName, String humanReadableName)
	{
		this.technicalName = technicalName;
		this.humanReadableName = humanReadableName;
	}
	
	/**
	 * @return the name to display to the user.
	 */
	public String getHumanReadableName()
	{
		return this.humanReadableName;
	}

	/**
	 * @return the name to used for serialization purpose.
	 */
	public String getTechnicalName()
	{
		return technicalName;
	}

	/**
	 * Implementation of {@link Object#toString()} which return the human readable name.
	 */
	public String toString()
	{
		// Returns the display name; use getTechnicalName when writing a type out.
		return getHumanReadableName();
	}
}
