/*
 * Handles the child elements of a UserStory tag in both directions. While reading, treatSubElement
 * is called with each child element and attaches a named value list, scenario reference or
 * document reference to the story under construction. It returns that child converter's structure
 * manager, so the element's own children are handled there. While writing, treatSubObjects hands
 * each list and reference of the story to a fresh converter. The parent object must be a UserStory
 * and each child element an XMLTagReader, since both are cast without checks.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UserStoryStructureManager extends XMLStructureManager {

	private NamedValueListPrototypeProvider prototypeProvider  = null;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider = null;
	
	public UserStoryStructureManager(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider ) {
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element)throws Exception {
		
		// The parent object is the UserStory being built by the UserStoryConverter that owns this
		// manager.
		UserStory story = (UserStory) getParentObject();
		XMLTagReader tagReader = (XMLTagReader) element;
		
		if( tagReader.getTag().equals("NamedValueList") ){
			NamedValueListConverter namedValueListConverter = new NamedValueListConverter( prototypeProvider, dataTypeProvider );
			NamedValueList namedValueList =  (NamedValueList) namedValueListConverter.convertXMLElementIntoObject(element);

			// Liste sans nom : on lui attribue le prototype par défaut
			if( namedValueList.getName() == null ){
				namedValueList.setPrototype(new NamedValueListPrototype("R\u00e9cit.Autres", prototypeProvider));
			}

			// getName is read again here, after any prototype change above, to choose the key the
			// list is stored under.
			story.setNamedValueList(namedValueList, namedValueList.getName());
			
			return namedValueListConverter.getStructureManager();
		} else if( tagReader.getTag().equals(ScenarioReferenceConverter.SCENARIO_REFERENCE_TAG_NAME) ){
			ScenarioReferenceConverter scenarioReferenceConverter = new ScenarioReferenceConverter();
			ScenarioReference scenarioReference = (ScenarioReference) scenarioReferenceConverter.convertXMLElementIntoObject(tagReader);
			story.addScenarioReference(scenarioReference);
			
			return scenarioReferenceConverter.getStructureManager();
		} else if( tagReader.getTag().equals(DocumentReferenceConverter.DOCUMENT_REFERENCE_TAG_NAME) ){
			DocumentReferenceConverter documentReferenceConverter = new DocumentReferenceConverter();
			DocumentReference documentReference = (DocumentReference) documentReferenceConverter.convertXMLElementIntoObject(tagReader);
			story.addDocumentReference(documentReference);
			
			return documentReferenceConverter.getStructureManager();
		}
		
		// For any other tag, nothing is added to the story and null is returned instead of a
		// structure manager.
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
		UserStory parentObject = (UserStory) getParentObject();

		String[] namedValueListNames = parentObject.getNamedValueListNames();
		
		// Lists are handed over first, in the order given by getNamedValueListNames, then scenario
		// references and then document references by index, each with a new converter instance.
		for( int i = 0; i < namedValueListNames.length; ++i ){
			String namedValueListName = namedValueListNames[i];
			treatSubObject( new NamedValueListConverter(prototypeProvider, dataTypeProvider), parentObject.getNamedValueList(namedValueListName) );
		}		

		for( int i = 0; i < parentObject.getScenarioReferenceCount(); ++i ){
			treatSubObject( new ScenarioReferenceConverter(), parentObject.getScenarioReferenceByIndex(i) );
		}
		
		for( int i = 0; i < parentObject.getDocumentReferenceCount(); ++i ){
			treatSubObject( new DocumentReferenceConverter(), parentObject.getDocumentReferenceByIndex(i) );
		}
	}
}
