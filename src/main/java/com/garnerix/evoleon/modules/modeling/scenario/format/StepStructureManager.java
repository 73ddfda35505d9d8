/*
 * Reads and writes the child elements of a Step's XML tag, and the only child handled here is
 * NamedValueList. On reading, treatSubElement converts each such child with a
 * NamedValueListConverter. It gives unnamed lists a fixed prototype, attaches the list to the
 * parent Step, and hands back the converter's structure manager for the list's own children. On
 * writing, treatSubObjects emits one list for each name the Step reports. Both methods cast
 * getParentObject() to Step, so the parent must already be set to a Step.
 */
package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class StepStructureManager extends XMLStructureManager {
	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

	public StepStructureManager(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super();
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	public XMLStructureManager treatSubElement(XMLElementReader reader) throws Exception {
		Step step = (Step) getParentObject();
		if (((XMLTagReader) reader).getTag().equals("NamedValueList")) {
			NamedValueListConverter namedValueListConverter = new NamedValueListConverter(prototypeProvider, dataTypeProvider);
			NamedValueList namedValueList = (NamedValueList) namedValueListConverter.convertXMLElementIntoObject(reader);

			//Unnamed lists get the default "other" prototype of steps.
			if (namedValueList.getName() == null) {
				namedValueList.setPrototype(new NamedValueListPrototype("Scenario.Etape.Autres", prototypeProvider));
			}

			step.setNamedValueList(namedValueList, namedValueList.getName());
			// Returning the converter's manager means the elements nested inside the list are
			// handled by that manager rather than by this class; any other tag yields null.
			return namedValueListConverter.getStructureManager();
		}
		return null;
	}

	public void treatSubObjects() throws Exception {
		Step step = (Step) getParentObject();
		String[] namedValueListNames = step.getNamedValueListNames();
		for (int i = 0; i < namedValueListNames.length; i++)
			treatSubObject(new NamedValueListConverter(prototypeProvider, dataTypeProvider), step.getNamedValueList(namedValueListNames[i]));
	}

}
