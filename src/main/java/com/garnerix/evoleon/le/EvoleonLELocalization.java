/*
 * Lazily created singleton exposing the LE edition's localized strings. Each is a
 * ManagedLocalizedString bound to one key of the evoleonLEStrings resource bundle through a shared
 * ResourceBundleLocalizationManager.
 */
package com.garnerix.evoleon.le;

import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.localization.ResourceBundleLocalizationManager;

public final class EvoleonLELocalization
{
    public ManagedLocalizedString LE_MODELING_MODULE_NAME;
    public ManagedLocalizedString LE_ENVIRONMENT_CONTROLLER_NAME;
    public ManagedLocalizedString LOADING_MODELER;
    public ManagedLocalizedString LIGHT_EDITION;
    public ManagedLocalizedString KHM_EDITION;

    
    private static EvoleonLELocalization uniqueInstance;
    
    
    private EvoleonLELocalization()
    {
        // One manager serves all five strings, so the bundle is named and loaded through a single
        // object.
        ResourceBundleLocalizationManager lResourceBundleManager = new ResourceBundleLocalizationManager("com.garnerix.evoleon.le.resources.evoleonLEStrings");
        
        LE_MODELING_MODULE_NAME = new ManagedLocalizedString("1", lResourceBundleManager);
        LE_ENVIRONMENT_CONTROLLER_NAME = new ManagedLocalizedString("2", lResourceBundleManager);
        LOADING_MODELER = new ManagedLocalizedString("3", lResourceBundleManager);
        LIGHT_EDITION = new ManagedLocalizedString("4", lResourceBundleManager);
        KHM_EDITION = new ManagedLocalizedString("5", lResourceBundleManager);

        
    }
    
    public static EvoleonLELocalization getUniqueInstance()
    {
        // Created on the first call; later calls return the same instance, so the bundle manager
        // and strings are built only once.
        if (uniqueInstance == null)
        {
            uniqueInstance = new EvoleonLELocalization();
        }
        return uniqueInstance;
    }
}
