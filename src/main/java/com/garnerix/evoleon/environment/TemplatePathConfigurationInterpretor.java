/*
 * Wraps a "template path" preference node holding one child "path", either built new from a string
 * or wrapping an existing node. getTemplatePath returns "" when the child is missing.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.configuration.Preference;

public class TemplatePathConfigurationInterpretor
{
	public static final String TEMPLATE_PATH_NAME = "template path";

	public static final String TEMPLATE_PATH_PATH_NAME = "path";

	private Preference templatePathPreference;

	public TemplatePathConfigurationInterpretor(String templatePath)
	{
		this(new Preference(TEMPLATE_PATH_NAME, ""));

		templatePathPreference.addPreference(new Preference(TEMPLATE_PATH_PATH_NAME, templatePath));
	}

	public TemplatePathConfigurationInterpretor(Preference preference)
	{
		this.templatePathPreference = preference;
	}

	public String getTemplatePath()
	{
		Preference pathPreference = templatePathPreference.getPreferenceByGlobalName(TEMPLATE_PATH_PATH_NAME);

		if (pathPreference == null)
		{
			return "";
		}

		return pathPreference.getValue();
	}

	public Preference getPreference()
	{
		return templatePathPreference;
	}

	@Override
	public String toString()
	{
		// For a stored path docs, gives Template file path : "docs".
		return "Template file path : " + "\"" + getTemplatePath() + "\"";
	}
}
