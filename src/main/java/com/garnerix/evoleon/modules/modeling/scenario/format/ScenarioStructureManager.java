package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Builds the children of a Scenario tag while reading. While writing, it emits named value lists,
 * then steps, then transitions.
 */
public class ScenarioStructureManager extends XMLStructureManager {

	// DATA
	
	// Dependencies

	private NamedValueListPrototypeProvider		prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider	dataTypeProvider;

	// CONSTRUCTOR
	
	public ScenarioStructureManager(
		NamedValueListPrototypeProvider		xInPrototypeProvider,
		EvoleonProjectNamedValueTypeProvider	xInProjectTypeProvider) {
		
		this.prototypeProvider = xInPrototypeProvider;
		this.dataTypeProvider = xInProjectTypeProvider;
	}
	
	/**
	 * Build subelement for current Scenario converter
	 */
	public XMLStructureManager treatSubElement(XMLElementReader xInSubElement) throws Exception {

		// Get the Scenario under construction

		Scenario scenario = (Scenario)this.getParentObject();
		
		// Get XML current reading tag to process

		XMLTagReader xmlReader = (XMLTagReader)xInSubElement;

		// Tags are matched by exact name. Any tag other than these three returns null, and its
		// content is not built into the scenario.
		if (xmlReader.getTag().equals("NamedValueList")) {

			// Build Named Value List
		
			NamedValueListConverter converter =
				new NamedValueListConverter(
					this.prototypeProvider,
					this.dataTypeProvider);
			
			// The converter's own structure manager, returned below, handles the elements nested
			// inside this list.
			NamedValueList namedValueList = (NamedValueList)converter.convertXMLElementIntoObject(xInSubElement);

			// Add it to the scenario
			
			// A list without name gets the default scenario prototype
			
			if (namedValueList.getName() == null)  {
				// A list read without a name gets the "Scenario.Autres" prototype. It is then
				// stored under the name it reports after that.
				namedValueList.setPrototype(new NamedValueListPrototype("Scenario.Autres", this.prototypeProvider));
			}
			
			// Steps and transitions below are added to the scenario in the order they appear in
			// the document.
			scenario.setNamedValueList(namedValueList, namedValueList.getName());
			
			// Return to Scenario converter the structure manager build by NamedValueList
			
			return converter.getStructureManager();
		
		} else if (xmlReader.getTag().equals(StepConverter.STEP_TAG_NAME)) {

			// Build Step
		
			StepConverter converter = new StepConverter(scenario, this.prototypeProvider, this.dataTypeProvider);
			
			Step step = (Step)converter.convertXMLElementIntoObject(xmlReader);

			// Add it to the scenario
			
			scenario.addStep(step);
			
			// Return to Scenario converter the structure manager build by Step
			
			return converter.getStructureManager();

		} else if (xmlReader.getTag().equals("Transition")) {

			// Build Transition
		
			TransitionConverter converter = new TransitionConverter(scenario, this.prototypeProvider, this.dataTypeProvider);
			
			Transition transition = (Transition)converter.convertXMLElementIntoObject(xmlReader);

			// Add it to the scenario
			
			scenario.addTransition(transition);
			
			// Return to Scenario converter the structure manager build by Transition
			
			return converter.getStructureManager();

		} else {
			
			// Set a null Structure Manager for all other XML elements
			
			// If needed write appropriate treatment here
			
			return null;
		}		
	}
	
	/**
	 * Output order is fixed: all named value lists, then steps by index, then transitions by
	 * index.
	 */
	public void treatSubObjects() throws Exception {

    	Scenario scenario = (Scenario)this.getParentObject();

    	// Treat all named value list 
    	
    	String[] namedValueListNameArray = scenario.getNamedValueListNames();

    	for (int listIndex = 0; listIndex < namedValueListNameArray.length; listIndex ++) {
		
			// A new converter per list, each with the same providers.
			this.treatSubObject(new NamedValueListConverter(this.prototypeProvider, this.dataTypeProvider), scenario.getNamedValueList(namedValueListNameArray[listIndex]));
		}

    	// Treat steps
    	
    	for (int stepIndex = 0 ; stepIndex < scenario.getStepsCount(); stepIndex ++) {
    		
    		Step step = scenario.getStepByIndex(stepIndex);

        	StepConverter stepConverter = new StepConverter(scenario, this.prototypeProvider, this.dataTypeProvider);
        	
        	this.treatSubObject(stepConverter, step);
    	}

    	// Treat transitions
    	
    	for (int transitionIndex = 0 ; transitionIndex < scenario.getTransitionsCount(); transitionIndex ++) {
    		
    		Transition transition = scenario.getTransitionByIndex(transitionIndex);

        	// Each transition converter is bound to this scenario, like the step converters above.
        	TransitionConverter transitionConverter = new TransitionConverter(scenario, this.prototypeProvider, this.dataTypeProvider);
        	
        	this.treatSubObject(transitionConverter, transition);
    	}
	}
}
