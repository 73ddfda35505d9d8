/*
 * Names a scenario referenced by a user story and reports renames to its mutation listeners, such
 * as the owning UserStory.
 */
package com.garnerix.evoleon.modules.modeling.userstory;

import com.garnerix.utilities.mutation.MutableMutationListener;

public class ScenarioReference extends MutableMutationListener implements Cloneable
{
    private String scenarioName;

    public ScenarioReference(String scenarioName)
    {
        this.scenarioName = scenarioName;
    }
    
    public Object clone()
    {
        // Copies only the name; the owner that adds the copy registers its own listener.
        return new ScenarioReference(this.scenarioName);
    }

    public void setScenarioName(String scenarioName)
    {
        this.scenarioName = scenarioName;
        fireMutationOccured();
    }

    public String getScenarioName()
    {
        return this.scenarioName;
    }
}
