/*
 * Reads and writes the application's settings in one shared Configuration tree. Stored values are
 * looked up by global name: a missing path gives an empty string, and a missing number falls back
 * to a fixed default. Other paths are derived by FileHelper from the root, program data, examples
 * or templates path; help, tutorials, index and module support are resolved under the root's
 * "Support" folder. Module entries live as "module" children of a "modules" node that is created
 * on first access. Each entry is wrapped in a ModuleConfigurationInterpretor. Every change lands
 * in the tree returned by getConfiguration, so any other holder of that tree sees it.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.common.configuration.Preference;
import com.garnerix.evoleon.modules.ModuleConfigurationInterpretor;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.FileHelper;

import java.io.IOException;

public class EvoleonConfigurationInterpretor {

    /**
     * These constants are the global names used to look up and set values. MODULES_NAME is used
     * instead as a local name for the node that holds the module entries.
     */
    public static final String ROOT_PATH_NAME = "root path";
    public static final String PROGRAM_DATA_PATH_NAME = "program data path";
    public static final String APPLICATION_LAUNCH_PATH_NAME = "application launch path";
    
    public static final String EXAMPLES_PATH_NAME = "examples path";
    public static final String DEFAULT_TEMPLATES_PATH_NAME = "default templates path";
    public static final String MODULES_NAME = "modules";
    public static final String INITIAL_MEMORY_SIZE_NAME = "initial memory size";
    public static final String MAXIMUM_MEMORY_SIZE_NAME = "maximum memory size";    
    public static final String THREAD_STACK_SIZE_NAME = "thread stack size";    
    public static final String OPTIONAL_JVM_ARGUMENT_NAME = "optional jvm argument";
    
    /**
     * This is the Configuration passed in, not a copy. Writes made here change the caller's tree
     * too.
     */
    private Configuration preferences;

    /**
     * The this(new Configuration()) call must run first so that the five paths are written into a
     * fresh, empty tree. Memory, stack and JVM settings are left unset here, so their getters
     * return the defaults.
     */
    public EvoleonConfigurationInterpretor(String rootPath, String programDataPath, String applicationLaunchPath, String examplesPath, String defaultTemplatesPath) {
        this(new Configuration());
        
        this.preferences.setPreferenceValue(ROOT_PATH_NAME, rootPath);
        this.preferences.setPreferenceValue(PROGRAM_DATA_PATH_NAME, programDataPath);        
        this.preferences.setPreferenceValue(APPLICATION_LAUNCH_PATH_NAME, applicationLaunchPath);
        this.preferences.setPreferenceValue(EXAMPLES_PATH_NAME, examplesPath);
        this.preferences.setPreferenceValue(DEFAULT_TEMPLATES_PATH_NAME, defaultTemplatesPath);
    }
    
    public EvoleonConfigurationInterpretor(Configuration preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns an empty string instead of null when the root is unset. Every root-based path below
     * is resolved from that value.
     */
    public String getRootPath() {
        
        Preference preference = this.preferences.getPreferenceByGlobalName(ROOT_PATH_NAME);
        
        if (preference != null) {
            return preference.getValue();
        } else {
            return "";
        }     
    }
    
    public String getProgramDataPath() {
        Preference preference = this.preferences.getPreferenceByGlobalName(PROGRAM_DATA_PATH_NAME);
        
        if (preference != null) {
            return preference.getValue();
        } else {
            return "";
        }  
    }
    
    /**
     * Unlike the other derived paths, an IOException here returns null instead of being rethrown.
     * Callers must be ready for a null library path.
     */
    public String getStandardLibrariesPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getRootPath(), "Library/Standard");
        } catch (IOException exception) {
            return null;
        }
     }

    /**
     * The IOException is passed to ThrowableHelper to be rethrown unchecked. The return null after
     * it is reached only if that helper returns normally.
     */
    public String getSerialPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getProgramDataPath(), "Serial");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }
    }
    
    /**
     * This is the common base for the index, help, dynamic help, tutorials and module support
     * paths. Changing how it resolves moves all five.
     */
    private String getSupportPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getRootPath(), "Support");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }
    }
    
    /**
     * The index path is the Support folder itself, with no subfolder added.
     */
    public String getIndexPath() {
        return getSupportPath();

    }
    
    /**
     * Any runtime exception rethrown inside getSupportPath is not caught by this IOException
     * handler and propagates unchanged.
     */
    public String getHelpPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getSupportPath(), "help");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }
    };
    
    public String getDynamicHelpPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getSupportPath(), "dynamicHelp");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }        
    };

    public String getTutorialsPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getSupportPath(), "tutorials");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }           
    }
    
    public String getModulesPath() {
        //FIXME : getRootPath() ne fonctionne pas si on stocke les modules dans un dossier autre que "Modules"
        try {
            return FileHelper.getAbsolutePathForRelativePath(getRootPath(), "Modules");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }          
    }
    
    /**
     * This path sits under Support/Modules and is separate from the root-level Modules folder
     * returned by getModulesPath.
     */
    public String getModulesSupportPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getSupportPath(), "Modules");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }          
    }
    
    public String getApplicationLaunchPath() {
        Preference preference = this.preferences.getPreferenceByGlobalName(APPLICATION_LAUNCH_PATH_NAME);
        
        if (preference != null) {
            return preference.getValue();
        } else {
            return "";
        }        
    }  
    
    public String getExamplesPath() {
        Preference preference = this.preferences.getPreferenceByGlobalName(EXAMPLES_PATH_NAME);
        
        if (preference != null) {
            return preference.getValue();
        } else {
            return "";
        }         
    }
    
    /**
     * The base comes from the stored examples path, not from the root, so it is unaffected by the
     * root path.
     */
    public String getModulesExamplesPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getExamplesPath(), "Modules");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }          
    } 
    
    public String getDefaultTemplatesPath() {
        Preference preference = this.preferences.getPreferenceByGlobalName(DEFAULT_TEMPLATES_PATH_NAME);
        
        if (preference != null) {
            return preference.getValue();
        } else {
            return "";
        }         
    }
    
    /**
     * The base is the stored default templates path. When that is unset, the empty string is
     * passed to FileHelper.
     */
    public String getModulesDefaultTemplatesPath() {
        try {
            return FileHelper.getAbsolutePathForRelativePath(getDefaultTemplatesPath(), "Modules");
        } catch (IOException exception) {
            ThrowableHelper.rethrowAsRuntimeException(exception);
            return null;
        }          
    }    
    
    /**
     * Even a read creates the "modules" node if it is missing. The array length equals the number
     * of "module" children, so it can be empty but is never null. New wrappers are built on every
     * call, so wrappers from separate calls are distinct objects.
     */
    public ModuleConfigurationInterpretor[] getModuleConfigurationList() {

        Preference modulesPreference = this.preferences.getOrCreatePreferenceByLocalName(MODULES_NAME);

        Preference[] modulesConfigurationPreferences = modulesPreference.getPreferencesByLocalName("module");
        ModuleConfigurationInterpretor[] modulesConfigurations = new ModuleConfigurationInterpretor[modulesConfigurationPreferences.length];
        
        for (int index = 0; index < modulesConfigurationPreferences.length; index++) {

            modulesConfigurations[index] = new ModuleConfigurationInterpretor(modulesConfigurationPreferences[index]);

        }
        
        return modulesConfigurations;
    }
    
    /**
     * Appends the module's preference under "modules". This method does not check names itself, so
     * adding two modules with the same name leaves getModuleConfigurationByName returning the
     * first one.
     */
    public void addModuleConfiguration(ModuleConfigurationInterpretor moduleConfiguration) {
        Preference modulesPreference = this.preferences.getOrCreatePreferenceByLocalName(MODULES_NAME);
        modulesPreference.addPreference(moduleConfiguration.getPreference());
    }
    
    /**
     * Linear scan over a freshly built list. The first entry whose name equals moduleName wins;
     * null means no match.
     */
    public ModuleConfigurationInterpretor getModuleConfigurationByName(String moduleName) {
        ModuleConfigurationInterpretor[] moduleConfigurationList = this.getModuleConfigurationList();
        
        for (int index = 0; index < moduleConfigurationList.length; index++) {
            
            if (moduleConfigurationList[index].getModuleName().equals(moduleName)) {
                return moduleConfigurationList[index];
            }
        }
        
        return null;
    }
    
    /**
     * Removes the entry by the Preference object that the wrapper returns. Whether an equal but
     * distinct object also matches is decided inside Preference.removePreference.
     */
    public void removeModuleConfiguration(ModuleConfigurationInterpretor moduleConfiguration) {
        Preference modulesPreference = this.preferences.getOrCreatePreferenceByLocalName(MODULES_NAME);
        modulesPreference.removePreference(moduleConfiguration.getPreference());
    }
    
    public Configuration getConfiguration() {
        return this.preferences;
    }
    
    /**
     * Defaults to 128 when unset. A stored value is parsed with Integer.valueOf, so "256" gives
     * 256 and non-numeric text throws NumberFormatException.
     */
    public int getInitialMemorySize() {

        Preference memorySizePreference = this.preferences.getPreferenceByGlobalName(INITIAL_MEMORY_SIZE_NAME);
        
        if (memorySizePreference == null) {
            return 128;
        } else {
            return Integer.valueOf(memorySizePreference.getValue());
        }
    }
    
    /**
     * The value is stored as decimal text, so 256 becomes "256", which the matching getter parses
     * back.
     */
    public void setInitialMemorySize(int memorySize) {
        this.preferences.setPreferenceValue(INITIAL_MEMORY_SIZE_NAME, Integer.toString(memorySize));
    }
    
    /**
     * Defaults to 512 when unset. A stored value is parsed like the initial size.
     */
    public int getMaximumMemorySize() {

        Preference memorySizePreference = this.preferences.getPreferenceByGlobalName(MAXIMUM_MEMORY_SIZE_NAME);
        
        if (memorySizePreference == null) {
            return 512;
        } else {
            return Integer.valueOf(memorySizePreference.getValue());
        }   
    }
    
    public void setMaximumMemorySize(int memorySize) {
        this.preferences.setPreferenceValue(MAXIMUM_MEMORY_SIZE_NAME, Integer.toString(memorySize));
    }
    
    /**
     * Returns an empty string when unset, never null from this branch.
     */
    public String getOptionalJVMArgument() {

        Preference jvmArgumentPreference = this.preferences.getPreferenceByGlobalName(OPTIONAL_JVM_ARGUMENT_NAME);
        
        if (jvmArgumentPreference == null) {
            return "";
        } else {
            return jvmArgumentPreference.getValue();
        }
    }
    
    public void setOptionalJVMArgument(String jvmArgument) {
        this.preferences.setPreferenceValue(OPTIONAL_JVM_ARGUMENT_NAME, jvmArgument);
    }
    
    /**
     * Defaults to 1024 when unset. A stored value is parsed with Integer.valueOf, with the same
     * NumberFormatException risk as the memory sizes.
     */
    public int getThreadStackSize() {

        Preference memorySizePreference = this.preferences.getPreferenceByGlobalName(THREAD_STACK_SIZE_NAME);
        
        if (memorySizePreference == null) {
            return 1024;
        } else {
            return Integer.valueOf(memorySizePreference.getValue());
        }
    }
    
    public void setThreadStackSize(int threadStackSize) {
        this.preferences.setPreferenceValue(THREAD_STACK_SIZE_NAME, Integer.toString(threadStackSize));
    }
}
