/*
 * Abstract base for loadable modules. It holds the controller, configuration and path settings
 * given to each module, supplies empty default hooks and empty extension arrays for subclasses to
 * override, and builds a module help menu item and per-module storage directories. The controller
 * and configuration setters are package-private, so only code in this package can attach them,
 * while the path setters are public. initializeModule and initializeGUI are separate entry points,
 * one for setup without Swing and one for creating Swing objects. The activation and token path
 * builders need both the controller and the configuration set beforehand.
 */
package com.garnerix.evoleon.modules;

import com.garnerix.activator.client.ProductActivator;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.help.HelpWindow;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.evoleon.serial.EvoleonSerialNumberedProduct;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.VersionOwner;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.io.FileHelper;

import java.io.File;

public abstract class EvoleonModule implements VersionOwner
{
    
    /**
     * Null until the package-private setter runs; createHelpMenuItem, treatModuleHelpMenu and
     * buildActivationPath all dereference it.
     */
    private EvoleonController evoleonController = null;
    /**
     * Remembered so that a second help request can refocus a still-visible window instead of
     * opening another.
     */
    private HelpWindow currentHelpWindow = null;
    private HelpWindow currentTutorialsWindow = null;
    private String installationPath = null;
    private String indexPath = null;
    private String helpPath = null;
    private String tutorialsPath = null;
    /**
     * Also null until set; both path builders read the module name from it.
     */
    private ModuleConfigurationInterpretor configuration = null;

    
    void setEvoleonController(EvoleonController pEvoleonController)
    {
        evoleonController = pEvoleonController;
    }
    public EvoleonController getEvoleonController()
    {
        return evoleonController;
    }

    void setModuleConfiguration(ModuleConfigurationInterpretor pModuleConfiguration)
    {
        configuration= pModuleConfiguration;
    }
    public ModuleConfigurationInterpretor getModuleConfiguration()
    {
        return configuration;
    }

    public void setInstallationPath(String pChemin)
    {
        installationPath = pChemin;
    }
    public String getInstallationPath()
    {
        return installationPath;
    }

    public void setHelpPath(String pChemin)
    {
        helpPath = pChemin;
    }
    public String getHelpPath()
    {
        return helpPath;
    }

    public void setIndexPath(String pChemin)
    {
        indexPath = pChemin;
    }
    public String getIndexPath()
    {
        return indexPath;
    }

    public void setTutorialsPath(String pChemin)
    {
        tutorialsPath = pChemin;
    }
    public String getTutorialsPath()
    {
        return tutorialsPath;
    }
 
    /**
     * Cette méthode est le point d'entrée de l'initialisation du module. Elle est destinée au chargement des paramètres, et tout ce qui
     * ne nécessite pas un accès à l'interface Swing.
     *
     */
    public void initializeModule()
    {
    }
    
    /**
     * Cette méthode est le point d'entrée de l'initialisation de l'interface graphique du module depuis Swing. Elle est destinée à accueillir
     * tout ce qui nécessite la création d'objets Swing.
     * 
     *
     */
    public void initializeGUI()
    {
    }
    
    /**
     * Default: no dependencies. Subclasses return descriptors, each of which resolveModule looks
     * up in the module manager.
     */
    public EvoleonModuleDependancyDescriptor[] getModuleDependancyDescriptors()
    {
        return new EvoleonModuleDependancyDescriptor[0];
    }
    
    /**
     * This getter and the ones after it return fresh empty arrays, never null, so a caller can
     * iterate the result from a module that contributes nothing.
     */
    public ProjectActionManager[] getProjectActionManagers()
    {
        return new ProjectActionManager[0];
    }
    
    public ProjectParameterManager[] getProjectParameterManagers()
    {
        return new ProjectParameterManager[0];
    }
    
    public EvoleonProjectExtensionFactory[] getProjectExtensionFactories()
    {
        return new EvoleonProjectExtensionFactory[0];
    }

    public EditorContextFactory[] getEditorContextFactories()
    {
        return new EditorContextFactory[0];
    }

    public ProjectResourceManager[] getProjectResourceManagers()
    {
        return new ProjectResourceManager[0];
    }

    public ProjectServerManager[] getProjectServerManagers()
    {
        return new ProjectServerManager[0];
    }

    public ExtensionDescriptor[] getExtensionDescriptors()
    {
        return new ExtensionDescriptor[0];
    }

    /**
     * Cette méthode doit être surchargée pour donner le nom humainement compréhensible de notre module.
     */
    public abstract String getHumanReadableName(); 
    
    public String toString()
    {
        // Appends the owner name and the human-readable version in brackets to Object's default
        // text, for example the class name and hash followed by "[Modeling LE" plus the version
        // text and "]".
        return super.toString() + " [" + this.getVersionOwnerName() + " " + this.getVersionOwnerVersion().getHumanReadableVersionString() + "]";
    }

    public boolean hasStandaloneHelp()
    {
        // Default false, which makes createHelpMenuItem return null; a module with its own help
        // overrides this to get a menu entry.
        return false;
    }
    
    /**
     * Retourne un élément de Menu d'aide relatif à ce module ou <CODE>null</CODE> si le module
     * ne possède pas sa propre aide indépendante. 
     * 
     *
     */
    public EvoleonMenuItem createHelpMenuItem()
    {
        if (hasStandaloneHelp())
        {
            // The menu leaf comes from the help GUI factory, and its action reaches
            // treatModuleHelpMenu through performActionSafely of EvoleonSafeActivableAction.
            EvoleonMenuLeaf lMenuItem = getEvoleonController().getHelpController().getHelpGUIFactory().getModuleHelpMenuItem();
            lMenuItem.setAction(new EvoleonSafeActivableAction()
            {
                public void performActionSafely() throws Exception
                {
                    treatModuleHelpMenu();
                }
                
            });
            return lMenuItem;
        } else {
            return null;
        }
    }

    private void treatModuleHelpMenu()
    {
        // A window that is hidden, or no window at all, leads to a new window from the help
        // controller; only a visible one is refocused.
        if (currentHelpWindow != null && currentHelpWindow.isVisible())
        {
            currentHelpWindow.requestFocus();
        } else {
            currentHelpWindow = getEvoleonController().getHelpController().createModuleHelpWindow(this);
        }
    }

    boolean checkInitializationIsAllowed()
    {
        // Modules that implement EvoleonSerialNumberedProduct may initialize only when the state
        // of their activable product descriptor reports usable; every other module is allowed.
        if (this instanceof EvoleonSerialNumberedProduct)
        {
            return ((EvoleonSerialNumberedProduct)this).getActivableProductDescriptor().getState().isUsable();
        } else {
            return true;
        }
    }
    
    protected String buildActivationPath()
    {
        try
        {
            // Resolves the module name relative to the serial path of a configuration interpretor
            // created by the controller, giving one directory per module name.
            String lActivationFileName = FileHelper.getAbsolutePathForRelativePath (getEvoleonController().createEvoleonConfigurationInterpretor().getSerialPath(), configuration.getModuleName());
            // Creates the directory and any missing parents; a directory that already exists is
            // left as it is.
            new File(lActivationFileName).mkdirs(); // Cree si necessaire
            
            return lActivationFileName;
        }
        catch(Exception e)
        {
            // Any failure, including a controller or configuration that is still null, is rethrown
            // unchecked; the null return is reached only if the helper returns normally.
            ThrowableHelper.rethrowAsRuntimeException (e);
            return null;
        }
    }

    protected String buildTokenPath()
    {
        try
        {
            // Same scheme as buildActivationPath, but rooted at ProductActivator's token path
            // instead of the serial path.
            String lActivationFileName = FileHelper.getAbsolutePathForRelativePath (ProductActivator.buildTokenPath (), configuration.getModuleName());
            new File(lActivationFileName).mkdirs(); // Cree si necessaire
    
            return lActivationFileName;
        }
        catch(Exception e)
        {
            ThrowableHelper.rethrowAsRuntimeException (e);
            return null;
        }
    }
    
}
