package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.configuration.Preference;

/**
 * Un interpretor de configuration de module.
 */
public class ModuleConfigurationInterpretor {
	
	// // //CONSTANTS
	
	public static final String MODULE_NAME = "module";
	public static final String MODULE_NAME_NAME = "module name";
	public static final String CLASS_NAME_NAME = "class name";
	
	
	// // //ATTRIBUTES
	
	/**
	 * La preference associe  l'interpretor.
	 */
	private Preference modulePreference;
	
	
	// // //PUBLIC USE
	
	
	/**
	 * Constructeur.<br>
	 * Cre un interpretor associ au nom du module et au nom de la classe.
	 * 
	 * @param moduleName le nom local du module
	 * @param moduleClassName le nom de la classe.
	 */
	public ModuleConfigurationInterpretor(String moduleName, String moduleClassName) {
		this(new Preference(MODULE_NAME, ""));
		
		modulePreference.addPreference(new Preference(MODULE_NAME_NAME, moduleName));
		modulePreference.addPreference(new Preference(CLASS_NAME_NAME, moduleClassName));
	}
	
	/**
	 * Constructeur.
	 * 
	 * @param modulePreference la preference associe  l'interpretor.
	 */
	public ModuleConfigurationInterpretor(Preference modulePreference) {
		super();
		
		this.modulePreference = modulePreference;
	}
	
	
	/**
	 * @return le nom local du module (tel qu'il apparait dans la configuration).
	 */
	public String getModuleName() {
		Preference moduleNamePreference = this.modulePreference.getPreferenceByGlobalName(MODULE_NAME_NAME);
		if (moduleNamePreference == null)
			return "";
		else
			return moduleNamePreference.getValue();
	}
	
	/**
	 * @return le nom de la classe du module (tel qu'il apparait dans la configuration).
	 */
	public String getClassName() {
		Preference classNamePreference = this.modulePreference.getPreferenceByGlobalName(CLASS_NAME_NAME);
		if (classNamePreference == null)
			return "";
		else
			return classNamePreference.getValue();
	}

	/**
	 * @return la preference associe  l'interpretor.
	 */
	public Preference getPreference() {
		return modulePreference;
	}

	
	// // //OVERRIDE

	
	@Override
	public String toString() {
		return "Module additionnel \""+getModuleName()+"\"";
	}
}
