package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * Clipboard XML format for scenarios. No DTD resolvers are registered, and the type provider is
 * not refreshed before conversion.
 */
public class ScenarioClipBoardContentFormat extends DefaultXMLFormatConverter {

	// DATA
	
	// By default will be set to project prototype provider
	
	private NamedValueListPrototypeProvider	prototypeProvider = null;

	// By default will be set to project type provider

	private EvoleonProjectNamedValueTypeProvider	dataTypeProvider = null;

	// Set the prototype provider and type provider to their project values

	public void refreshContextFromProject(EvoleonProject xInProject) {

    	// Until this is called, both providers stay null and are passed to the converter as null.
    	this.prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(xInProject);
    	
    	this.dataTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(xInProject);
        
	}
	
	protected XMLElementConverter createTopLevelConverter(boolean xInForExport) {
		
		// A new converter per call picks up the providers from the latest refresh.
		return new ScenarioConverter(this.prototypeProvider, this.dataTypeProvider);
	}
}
