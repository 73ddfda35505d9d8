/*
 * Environment controller of the LE edition: it reports a localized name and designates
 * LEModelingModule as a mandatory module.
 */
package com.garnerix.evoleon.le.environment;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.environment.EvoleonEnvironmentController;
import com.garnerix.evoleon.le.EvoleonLELocalization;
import com.garnerix.evoleon.le.modules.modeling.LEModelingModule;
import com.garnerix.evoleon.modules.EvoleonModuleManager;

public class EvoleonLEEnvironmentController extends EvoleonEnvironmentController
{
    private LEModelingModule modelingModule;

    
    public EvoleonLEEnvironmentController(EvoleonController pCentralController)
    {
        super(pCentralController);
    }

    protected String getName()
    {
        // Resolved through the localization singleton on each call.
        return EvoleonLELocalization.getUniqueInstance().LE_ENVIRONMENT_CONTROLLER_NAME.getDefaultLocaleString();
    }
    
    protected void designateMandatoryModules(EvoleonModuleManager pModuleManager)
    {
        // Adds a newly created LEModelingModule to the load list of the manager returned by
        // getModuleManager().
        getModuleManager().addModuleToLoadList(new LEModelingModule());
    }
}
