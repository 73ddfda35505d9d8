/*
 * Converts a scenario Step to and from one XML tag, using the attribute names held in the
 * constants below for both directions, so renaming one changes the file format. Reading takes
 * string attributes from the tag reader, builds a Step owned by the scenario given at
 * construction, parses geometry as integers and restores colours from RGB channels. Writing emits
 * the same attributes from the Step's getters. Nested content of the tag goes through the
 * structure manager passed to the superclass: a StepStructureManager by default, or one supplied
 * by a subclass.
 */
package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

import java.awt.Color;

public class StepConverter extends XMLTagConverter {

	// DATA
	
	// Standard constants

	public static final String STEP_TAG_NAME = "Step";

	// Specific for class translations

	protected final String STEP_NAME_ARGUMENT = "Name";
	
	/**
	 * Description and Comment are optional: they are written only when non-null, and reading
	 * passes on whatever the reader returns for an absent attribute.
	 */
	protected final String STEP_DESCRIPTION_ARGUMENT = "Description";
	
    protected final String STEP_COMMENT_ARGUMENT = "Comment";

    protected final String STEP_TYPE_ARGUMENT = "Type";

    /**
     * Section class name and scenario name are optional in the same way and are skipped on write
     * when null.
     */
    protected final String STEP_SECTION_CLASS_NAME_ARGUMENT = "SectionClassName";

    protected final String STEP_SCENARIO_NAME_ARGUMENT = "ScenarioName";

    /**
     * X, Y, Width and Height are always written and are parsed with Integer.parseInt on read, so a
     * tag missing any of them, or holding a non-integer value, makes reading throw.
     */
    protected final String STEP_X_ARGUMENT = "X";

    protected final String STEP_Y_ARGUMENT = "Y";

    protected final String STEP_WIDTH_ARGUMENT = "Width";

    protected final String STEP_HEIGHT_ARGUMENT = "Height";

    /**
     * Each colour is stored as three separate channel attributes, which java.awt.Color expects to
     * be in the range 0 to 255.
     */
    protected final String STEP_FOREGROUND_RED_ARGUMENT = "ForegroundRed";
    protected final String STEP_FOREGROUND_GREEN_ARGUMENT = "ForegroundGreen";
    protected final String STEP_FOREGROUND_BLUE_ARGUMENT = "ForegroundBlue";

    protected final String STEP_BACKGROUND_RED_ARGUMENT = "BackgroundRed";
    protected final String STEP_BACKGROUND_GREEN_ARGUMENT = "BackgroundGreen";
    protected final String STEP_BACKGROUND_BLUE_ARGUMENT = "BackgroundBlue";

    // Specific translation informations

    private Scenario								scenario;
    
    /**
     * The prototype provider is handed to every Step built on read and to the default structure
     * manager.
     */
    private NamedValueListPrototypeProvider			prototypeProvider;

    private EvoleonProjectNamedValueTypeProvider	dataTypeProvider;

	/***********************************
    /* 
    /* Initialization
    /* 
    /********************************/

	/**
	 * Initialize converter with the XML structure manager for a Step
	 */
	public StepConverter(Scenario xInScenario,
						 NamedValueListPrototypeProvider xInPrototypeProvider,
						 EvoleonProjectNamedValueTypeProvider xInTypeProvider) {
		
		// The default structure manager gets the same providers, so nested elements are built in
		// the same project context as the Step itself.
		this(new StepStructureManager(xInPrototypeProvider, xInTypeProvider),
				xInScenario,
				xInPrototypeProvider,
				xInTypeProvider);
	}
	
	/**
	 * Initialize converter with the XML structure manager devolped in a subclass
	 * @param xInStructureManager
	 */
	public StepConverter(
			XMLStructureManager						xInStructureManager, 
			Scenario								xInScenario,
			NamedValueListPrototypeProvider			xInPrototypeProvider,
			EvoleonProjectNamedValueTypeProvider	xInTypeProvider) {
		
    	// Define super class
		
		super(xInStructureManager, STEP_TAG_NAME);

    	// Every Step built on read is constructed with this scenario as its owner.
    	this.scenario = xInScenario;

    	// Initialize providers
		
		this.prototypeProvider = xInPrototypeProvider;
		this.dataTypeProvider = xInTypeProvider;
	}
	
	/***********************************
    /* 
    /* Build data class 
    /* 
    /********************************/

	/**
	 * Redefined to build simple class (here Step)
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader xInTagReader) throws Exception {
		
		// Get value out of XML data
		
		String stepName					= xInTagReader.getValueByName(this.STEP_NAME_ARGUMENT);

		// Build step

		Step object = new Step(this.scenario, stepName, this.prototypeProvider);

		// Get other values come from XML (only specific step elements)

		String stepDescription			= xInTagReader.getValueByName(this.STEP_DESCRIPTION_ARGUMENT);
		String stepComment				= xInTagReader.getValueByName(this.STEP_COMMENT_ARGUMENT);
		// The type is stored by technical name, which is how buildXMLTagFromObject writes it, so
		// the name written on save is the one looked up here.
		String stepTypeName				= xInTagReader.getValueByName(this.STEP_TYPE_ARGUMENT);
		String sectionClassName			= xInTagReader.getValueByName(this.STEP_SECTION_CLASS_NAME_ARGUMENT);					
		String scenarioName				= xInTagReader.getValueByName(this.STEP_SCENARIO_NAME_ARGUMENT);					
		String x						= xInTagReader.getValueByName(this.STEP_X_ARGUMENT);					
		String y						= xInTagReader.getValueByName(this.STEP_Y_ARGUMENT);					
		String width					= xInTagReader.getValueByName(this.STEP_WIDTH_ARGUMENT);					
		String height					= xInTagReader.getValueByName(this.STEP_HEIGHT_ARGUMENT);					
        
		String backgroundRedString		= xInTagReader.getValueByName(this.STEP_BACKGROUND_RED_ARGUMENT);
       	String backgroundGreenString	= xInTagReader.getValueByName(this.STEP_BACKGROUND_GREEN_ARGUMENT);
       	String backgroundBlueString		= xInTagReader.getValueByName(this.STEP_BACKGROUND_BLUE_ARGUMENT);
		String foregroundRedString		= xInTagReader.getValueByName(this.STEP_FOREGROUND_RED_ARGUMENT);
       	String foregroundGreenString	= xInTagReader.getValueByName(this.STEP_FOREGROUND_GREEN_ARGUMENT);
       	String foregroundBlueString		= xInTagReader.getValueByName(this.STEP_FOREGROUND_BLUE_ARGUMENT);
        
        // Rebuild object
        
        object.setDescription(stepDescription);
        object.setComment(stepComment);
        // StepType.getStepTypeByTechnicalName resolves the stored name back to a step type.
        object.setType(StepType.getStepTypeByTechnicalName(stepTypeName));
        object.setSectionClassName(sectionClassName);					
        object.setScenarioName(scenarioName);
        // For example, X="120" gives 120, while an absent X reaches parseInt as null and throws a
        // NumberFormatException.
        object.setX(Integer.parseInt(x));
        object.setY(Integer.parseInt(y));
        object.setWidth(Integer.parseInt(width));
        object.setHeight(Integer.parseInt(height));

        // A colour is restored only when all three of its channels are present. For example, red
        // 255 and green 128 with blue missing sets no background colour, and the Step keeps
        // whatever background it was constructed with.
        if (backgroundRedString != null && backgroundGreenString != null && backgroundBlueString != null)
        object.setBackgroundColor(new Color(
        	Integer.parseInt(backgroundRedString),
        	Integer.parseInt(backgroundGreenString),
        	Integer.parseInt(backgroundBlueString)));
        
        // The foreground colour follows the same all-three-channels rule as the background.
        if (foregroundRedString != null && foregroundGreenString != null && foregroundBlueString != null)
        object.setForegroundColor(new Color(
        	Integer.parseInt(foregroundRedString),
        	Integer.parseInt(foregroundGreenString),
        	Integer.parseInt(foregroundBlueString)));

		return object;
	}

    // REDEFINITION

	
	protected void buildXMLTagFromObject(XMLTagWriter xInTagWriter, Object xInValue) throws Exception {

		// Convert in Step
		
		Step object = (Step)xInValue;
		
        // Save step name
		
		xInTagWriter.setValueForName(
			this.STEP_NAME_ARGUMENT,
			object.getName());

		// Save XML step data
		
		if (object.getDescription() != null)
			xInTagWriter.setValueForName(this.STEP_DESCRIPTION_ARGUMENT, object.getDescription());	

		// A null comment writes no attribute, which keeps the comment optional on read as well.
		if (object.getComment() != null)
			xInTagWriter.setValueForName(this.STEP_COMMENT_ARGUMENT, object.getComment());

		// Build tag representation of current step
		
        xInTagWriter.setValueForName(
			this.STEP_TYPE_ARGUMENT,
			object.getType().getTechnicalName());                

        // Only non-null values are written, matching the optional read of this attribute.
        if (object.getSectionClassName() != null)
        xInTagWriter.setValueForName(
			this.STEP_SECTION_CLASS_NAME_ARGUMENT,
			object.getSectionClassName());
        
        if (object.getScenarioName() != null)
        xInTagWriter.setValueForName(
			this.STEP_SCENARIO_NAME_ARGUMENT,
			object.getScenarioName());
        
        // Concatenating with an empty string writes the int in decimal, so 120 becomes "120",
        // which Integer.parseInt reads back exactly.
        xInTagWriter.setValueForName(
			this.STEP_X_ARGUMENT,
			"" + object.getX());
        
        xInTagWriter.setValueForName(
			this.STEP_Y_ARGUMENT,
			"" + object.getY());
        
        xInTagWriter.setValueForName(
			this.STEP_WIDTH_ARGUMENT,
			"" + object.getWidth());
        
        xInTagWriter.setValueForName(
			this.STEP_HEIGHT_ARGUMENT,
			"" + object.getHeight());
        
        // A null colour writes none of its three channels, so on read the all-three check fails
        // and no colour is set, keeping a missing colour missing across a save and reload.
        Color backgroundColor = object.getBackgroundColor();
        if (backgroundColor != null) {
            // Integer.toString of each channel keeps the values as 0 to 255 decimal strings, which
            // the Color constructor accepts on read.
            xInTagWriter.setValueForName(this.STEP_BACKGROUND_RED_ARGUMENT, Integer.toString(backgroundColor.getRed()));
            xInTagWriter.setValueForName(this.STEP_BACKGROUND_GREEN_ARGUMENT, Integer.toString(backgroundColor.getGreen()));
            xInTagWriter.setValueForName(this.STEP_BACKGROUND_BLUE_ARGUMENT, Integer.toString(backgroundColor.getBlue()));
        }
        
        Color foregroundColor = object.getForegroundColor();
        if (foregroundColor != null) {
            xInTagWriter.setValueForName(this.STEP_FOREGROUND_RED_ARGUMENT, Integer.toString(foregroundColor.getRed()));
            xInTagWriter.setValueForName(this.STEP_FOREGROUND_GREEN_ARGUMENT, Integer.toString(foregroundColor.getGreen()));
            xInTagWriter.setValueForName(this.STEP_FOREGROUND_BLUE_ARGUMENT, Integer.toString(foregroundColor.getBlue()));
        }
	}
}
