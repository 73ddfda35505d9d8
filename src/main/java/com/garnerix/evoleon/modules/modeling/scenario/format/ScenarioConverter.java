package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Maps a Scenario to the "Scenario" tag, with Name and Description values. Child elements are
 * handled by the structure manager.
 */
public class ScenarioConverter extends XMLTagConverter {

	// DATA
	
	// Standard constants

	public static final String SCENARIO_TAG_NAME = "Scenario";

	// Specific for class translations

    protected final String SCENARIO_NAME_ARGUMENT = "Name";
    /**
     * These names are the value names stored in files. Renaming one stops existing files from
     * being read back.
     */
    protected final String SCENARIO_DESCRIPTION_ARGUMENT = "Description";
    
    // Specific translation informations
    
    protected NamedValueListPrototypeProvider	prototypeProvider;
    protected EvoleonProjectNamedValueTypeProvider	namedValueTypeProvider;

	/***********************************
    /* 
    /* Initialization
    /* 
    /********************************/

	/**
	 * Initialize converter with the XML structure manager for a Scenario
	 */
	public ScenarioConverter(
		NamedValueListPrototypeProvider			xInPrototypeProvider,
		EvoleonProjectNamedValueTypeProvider	xInNamedValueTypeProvider) {
		
		// The default structure manager gets the same providers, so nested lists, steps and
		// transitions are built against the same context.
		this(
			new ScenarioStructureManager(
				xInPrototypeProvider,
				xInNamedValueTypeProvider),
			xInPrototypeProvider,
			xInNamedValueTypeProvider);
	}
	
	/**
	 * Initialize converter with the XML structure manager devolped in a subclass
	 * @param xInStructureManager
	 */
	public ScenarioConverter(
		XMLStructureManager						xInStructureManager,
		NamedValueListPrototypeProvider			xInPrototypeProvider,
		EvoleonProjectNamedValueTypeProvider	xInNamedValueTypeProvider) {

    	// Define super class
		
		super(xInStructureManager, SCENARIO_TAG_NAME);

		// Initialize provider and utilities
		
		this.prototypeProvider = xInPrototypeProvider;
		this.namedValueTypeProvider = xInNamedValueTypeProvider;
	}
	
	/***********************************
    /* 
    /* Build data class 
    /* 
    /********************************/

	/**
	 * Redefined to build simple class (here Scenario)
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader xInTagReader) throws Exception {
		
		// Get value out of XML data

		String scenarioName = xInTagReader.getValueByName(this.SCENARIO_NAME_ARGUMENT);
		String description	= xInTagReader.getValueByName(this.SCENARIO_DESCRIPTION_ARGUMENT);
		
		// Create scenario with needed set of systems capabilities to use
		
		Scenario object = new Scenario(this.prototypeProvider, this.namedValueTypeProvider);
		
        object.setName(scenarioName);
        object.setDescription(description);

		return object;
	}

    // REDEFINITION

	
	protected void buildXMLTagFromObject(XMLTagWriter xInTagWriter, Object xInValue) throws Exception {

		// Convert in Scenario
		
		Scenario scenario = (Scenario)xInValue;
		
        // Save scenario name and description
		
		xInTagWriter.setValueForName(this.SCENARIO_NAME_ARGUMENT, scenario.getName());        
		// Description is written without a null check, unlike StepConverter, which omits a null
		// description.
		xInTagWriter.setValueForName(this.SCENARIO_DESCRIPTION_ARGUMENT, scenario.getDescription());  
	}
}
