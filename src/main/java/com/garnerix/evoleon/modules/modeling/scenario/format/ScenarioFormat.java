package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_0;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * Implement XML format class for scenarios
 */
public class ScenarioFormat extends DefaultXMLFormatConverter {

	// DATA
	
	// DTD identifiers of each format version

	public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD Scenario 1.0//EN";
	/**
	 * Each version pairs a public identifier with a DTD file name. The resolvers below look the
	 * file up in this package folder.
	 */
	public static final String SYSTEM_IDENTIFIER_1_0 = "Scenario-1.0.dtd";

    public static final String PUBLIC_IDENTIFIER_2_0 = "-//Garnerix//DTD Scenario 2.0//EN";
    public static final String SYSTEM_IDENTIFIER_2_0 = "Scenario-2.0.dtd";

	public static final String PUBLIC_IDENTIFIER_2_1 = "-//Garnerix//DTD Scenario 2.1//EN";
	public static final String SYSTEM_IDENTIFIER_2_1 = "Scenario-2.1.dtd";

	public static final String PUBLIC_IDENTIFIER_2_2 = "-//Garnerix//DTD Scenario 2.2//EN";
	public static final String SYSTEM_IDENTIFIER_2_2 = "Scenario-2.2.dtd";

	public static final String PUBLIC_IDENTIFIER_2_3 = "-//Garnerix//DTD Scenario 2.3//EN";
	public static final String SYSTEM_IDENTIFIER_2_3 = "Scenario-2.3.dtd";

	public static final String PUBLIC_IDENTIFIER_2_4 = "-//Garnerix//DTD Scenario 2.4//EN";
	public static final String SYSTEM_IDENTIFIER_2_4 = "Scenario-2.4.dtd";

    // Specific translation informations

	// Prototype provider used to build named value lists
	
	private NamedValueListPrototypeProvider	prototypeProvider;

	// Type provider used to build named value lists

	private EvoleonProjectNamedValueTypeProvider	dataTypeProvider;

	// CONSTRUCTOR
	
	// Initialize content with uesfull sets

	public ScenarioFormat(
		NamedValueListPrototypeProvider xInPrototypeProvider,
		EvoleonProjectNamedValueTypeProvider	xInNamedValueTypeProvider) {
    	
		// Remember project context 

		this.prototypeProvider = xInPrototypeProvider;
		this.dataTypeProvider = xInNamedValueTypeProvider;

    	// Set entity resolver for named value list embeded
    	
		this.addEntityResolver(new NamedValueListEntityResolver1_0()); 
		// These resolve the DTDs of named value lists embedded in a scenario document.
		this.addEntityResolver(new NamedValueListEntityResolver1_1());
		this.addEntityResolver(new NamedValueListEntityResolver1_2());
		
		// Set system entities

		// DO NOT FORGET TO SET HERE ANY NEW VERSION OF THE SCENARIO DTD

		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_2_4, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_2_4));
		// Older versions stay registered so files written with them still resolve. A new version
		// needs its constants, a resolver here and both getters below updated together.
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_2_3, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_2_3));
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_2_2, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_2_2));
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_2_1, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_2_1));
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_2_0, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_2_0));
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_0, "com/garnerix/evoleon/modules/modeling/scenario/format/" + SYSTEM_IDENTIFIER_1_0));
	}

	protected XMLElementConverter createTopLevelConverter(boolean xInForExport) {

		// Refresh the type provider before building the converter

		if (this.dataTypeProvider != null)
			try {
				// The provider is refreshed before every conversion. A failure is only logged, and
				// conversion goes on with the provider as it was.
				this.dataTypeProvider.updateProvider();
			} catch (Exception e) {
        		new Log.Console().log(e);
			}

		// A fresh converter per conversion carries the current providers.
		return new ScenarioConverter(this.prototypeProvider, this.dataTypeProvider);
	}
	
	// Method to differentiate translator behaviour

	/**
     * Says if XML source must contains DTD
     */
	protected boolean supportsDTD() {
        // Written documents carry the DTD identifiers returned below.
        return true;
    }

    /**
     * Return the DTD public identifier to be into XML source file
     */
    protected String getDocumentTypePublicIdentifier() {
        // Files are always written as version 2.4. This must match the newest resolver registered
        // in the constructor.
        return PUBLIC_IDENTIFIER_2_4; // NEED TO BE MODIFIED IF A NEW FORMAT APPEARS
    }

    /**
     * Return the DTD system identifier to be into XML source file
     */
    protected String getDocumentTypeSystemIdentifier() {
        // Must name the same version as the public identifier above.
        return SYSTEM_IDENTIFIER_2_4; // NEED TO BE MODIFIED IF A NEW FORMAT APPEARS
    }
}
