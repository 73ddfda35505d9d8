/*
 * Wraps a "recent project" preference node and reads or writes its three child preferences, path,
 * active and opened, storing the flags as the strings "true" or "false". One constructor builds a
 * new node and adds the three children; the other wraps an existing node. Getters fall back to ""
 * or false when a child is missing.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.configuration.Preference;

public class RecentProjectInterpretor
{
	public static final String TRUE_PREFERENCE = "true";
	public static final String FALSE_PREFERENCE = "false";

	public static final String RECENT_PROJECT_NAME = "recent project";

	public static final String PATH_NAME = "path";
	public static final String ACTIVE_NAME = "active";
	public static final String OPENED_NAME = "opened";

	private Preference recentProjectPreference;

	public RecentProjectInterpretor(String path, boolean active, boolean opened)
	{
		// Delegates to the wrapping constructor with a new parent node whose own value is empty,
		// so the children below can be attached to it.
		this(new Preference(RECENT_PROJECT_NAME, ""));

		recentProjectPreference.addPreference(new Preference(PATH_NAME, path));
		recentProjectPreference.addPreference(new Preference(ACTIVE_NAME, active ? TRUE_PREFERENCE : FALSE_PREFERENCE));
		recentProjectPreference.addPreference(new Preference(OPENED_NAME, opened ? TRUE_PREFERENCE : FALSE_PREFERENCE));
	}

	public RecentProjectInterpretor(Preference preference)
	{
		this.recentProjectPreference = preference;
	}

	public String getPath()
	{
		Preference pathPreference = recentProjectPreference.getPreferenceByGlobalName(PATH_NAME);

		if (pathPreference == null)
		{
			return "";
		}

		return pathPreference.getValue();
	}

	public boolean getActive()
	{
		Preference activePreference = recentProjectPreference.getPreferenceByGlobalName(ACTIVE_NAME);

		if (activePreference == null)
		{
			return false;
		}

		// Case-sensitive, so any stored value other than exactly "true", such as "TRUE", reads as
		// false.
		return activePreference.getValue().equals(TRUE_PREFERENCE);
	}
	
	public void setActive(boolean active)
	{
		recentProjectPreference.setPreferenceValue(ACTIVE_NAME, active ? TRUE_PREFERENCE : FALSE_PREFERENCE);
	}

	public boolean getOpened()
	{
		Preference openedPreference = recentProjectPreference.getPreferenceByGlobalName(OPENED_NAME);

		if (openedPreference == null)
		{
			return false;
		}

		return openedPreference.getValue().equals(TRUE_PREFERENCE);
	}
	
	public void setOpened(boolean opened)
	{
		recentProjectPreference.setPreferenceValue(OPENED_NAME, opened ? TRUE_PREFERENCE : FALSE_PREFERENCE);
	}

	public Preference getPreference()
	{
		// Returns the wrapped node itself, so setters on this wrapper change the same object that
		// callers insert into lists.
		return recentProjectPreference;
	}
}
