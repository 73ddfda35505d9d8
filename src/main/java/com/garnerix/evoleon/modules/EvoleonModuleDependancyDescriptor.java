/*
 * Describes one module's need for another module of a given name and version, and resolves it
 * against an EvoleonModuleManager. Descriptors are chained through resolveModule: each call
 * receives the exception gathered so far and returns it, created or extended as needed, so one
 * exception can list every missing module.
 */
package com.garnerix.evoleon.modules;

import com.garnerix.utilities.execution.Version;

public class EvoleonModuleDependancyDescriptor
{
    private String nomModule;
    private Version versionModule;
    private EvoleonModule moduleResolu;
    private EvoleonModule moduleDependant;
    
    public EvoleonModuleDependancyDescriptor(EvoleonModule pModuleDependant, String pNomModule, Version pVersionModule)
    {
        moduleDependant = pModuleDependant;
        nomModule = pNomModule;
        versionModule = pVersionModule;
        // Stays null until resolveModule finds a match, so getResolvedModule returns null before
        // that.
        moduleResolu = null;
    }
    
    public String getModuleName()
    {
        return nomModule;
    }
    
    public Version getModuleVersion()
    {
        return versionModule;
    }
    
    public EvoleonModule getResolvedModule()
    {
        return moduleResolu;
    }

    EvoleonModuleDependancyException resolveModule(EvoleonModuleManager pModuleManager, EvoleonModuleDependancyException pExceptionARemplir)
    {
        // Each call overwrites the previous result, so a failed lookup also clears an earlier
        // resolution.
        moduleResolu = pModuleManager.getModuleByDescription(nomModule, versionModule);
        EvoleonModuleDependancyException lExceptionRetour = pExceptionARemplir;
        // Example: three descriptors, the first given null and each next given the previous
        // result, with two lookups failing, yield one exception created at the first miss holding
        // two added lines; if all resolve, null is returned.
        if (moduleResolu == null)
        {
            if (lExceptionRetour == null)
            {
                lExceptionRetour = new EvoleonModuleDependancyException(moduleDependant);
            }
            lExceptionRetour.addMissingModule (nomModule, versionModule);
        }
        
        return lExceptionRetour;
    }

    
    public String toString()
    {
        return "Dependancy of " + moduleDependant + " towards " + nomModule + " " + versionModule;
    }
    
}
