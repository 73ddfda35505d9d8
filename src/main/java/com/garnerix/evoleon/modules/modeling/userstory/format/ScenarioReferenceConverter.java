/*
 * Maps a ScenarioReference to and from a ScenarioReference XML tag holding one ScenarioName value.
 * Reading wraps that value in a new ScenarioReference, and writing omits the value when the
 * scenario name is null. UserStoryStructureManager builds it through the no-argument constructor,
 * which supplies an EmptyStructureManager because the tag has no nested elements.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ScenarioReferenceConverter extends XMLTagConverter {
	
	public static final String SCENARIO_REFERENCE_TAG_NAME = "ScenarioReference";
	protected final String SCENARIO_REFERENCE_SCENARIO_NAME_ARGUMENT = "ScenarioName";
	
	public ScenarioReferenceConverter() {
		this(new EmptyStructureManager());
	}
	
	public ScenarioReferenceConverter(XMLStructureManager structureManager) {
		super(structureManager, SCENARIO_REFERENCE_TAG_NAME);
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader)throws Exception {
		
		String scenarioName = tagReader.getValueByName(SCENARIO_REFERENCE_SCENARIO_NAME_ARGUMENT);
		
		return new ScenarioReference(scenarioName);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj)throws Exception {

		ScenarioReference scenario = (ScenarioReference) obj;
		// A null name is left out of the tag, so reading the tag back gives whatever
		// getValueByName returns for an absent value.
		if( scenario.getScenarioName() != null ){
			tagWriter.setValueForName(SCENARIO_REFERENCE_SCENARIO_NAME_ARGUMENT, scenario.getScenarioName());
		}
	}

}
