/*
 * Handles the child elements of a Transition tag, which are NamedValueList and TransitionPathPoint
 * elements. On reading, treatSubElement converts each such child, attaches it to the parent
 * Transition and returns the child converter's structure manager for whatever that child contains;
 * other tags yield null. On writing, treatSubObjects emits every named value list first and then
 * every path point from index 0 upward. Both methods cast getParentObject() to Transition.
 */
package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class TransitionStructureManager extends XMLStructureManager {
	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

	public TransitionStructureManager(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super();
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	public XMLStructureManager treatSubElement(XMLElementReader reader) throws Exception {
		Transition transition = (Transition) getParentObject();

		XMLTagReader tagReader = ((XMLTagReader) reader);
		if (tagReader.getTag().equals("NamedValueList")) {
			// A new converter is built for each element, so the structure manager returned below
			// belongs to this one list.
			NamedValueListConverter namedValueListConverter = new NamedValueListConverter(prototypeProvider, dataTypeProvider);
			NamedValueList namedValueList = (NamedValueList) namedValueListConverter.convertXMLElementIntoObject(reader);

			//Unnamed lists get the default "other" prototype of transitions.
			if (namedValueList.getName() == null) {
				namedValueList.setPrototype(new NamedValueListPrototype("Scenario.Transition.Autres", prototypeProvider));
			}

			// The name may be null for an unnamed list; it is still passed as the key under which
			// the transition stores the list.
			transition.setNamedValueList(namedValueList, namedValueList.getName());

			return namedValueListConverter.getStructureManager();
		} else if (tagReader.getTag().equals(TransitionPathPointConverter.TRANSITION_PATH_POINT_TAG_NAME)) {
			TransitionPathPointConverter pathPointConverter = new TransitionPathPointConverter();
			// Path points are passed to addPathPoint in the order their tags are read, and
			// treatSubObjects writes them back by index from 0 upward.
			transition.addPathPoint((TransitionPathPoint) pathPointConverter.convertXMLElementIntoObject(tagReader));
			return pathPointConverter.getStructureManager();
		}
		return null;
	}

	public void treatSubObjects() throws Exception {
		Transition transition = (Transition) getParentObject();
		String[] namedValueListNames = transition.getNamedValueListNames();
		for (int i = 0; i < namedValueListNames.length; i++)
			treatSubObject(new NamedValueListConverter(prototypeProvider, dataTypeProvider), transition.getNamedValueList(namedValueListNames[i]));
		for (int i = 0; i < transition.getPathPointCount(); i++)
			treatSubObject(new TransitionPathPointConverter(), transition.getPathPointByIndex(i));
	}

}
