package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.localization.LocalizedStringConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class manages the structure manage for the set value symbol part of the xml source code. 
 * 
 */
public class SetValueSymbolStructureManager extends XMLStructureManager {
	protected CoxmoRootTypeLoader rootTypeLoader;
	

	/**
	 * Constructor
	 * @param rootTypeLoader The system root from where datatypes can be loaded. 
	 */
	public SetValueSymbolStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Searches for the localized string for the symbol. 
	 * @param element The xml element to process. 
	 * @return The newly created structure manager. 
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
		// parent object
		SetValueSymbol parent = (SetValueSymbol)this.getParentObject();
	
		// Only LocalizedString tags are recognized; others get no structure manager.
		XMLTagReader tagElement = (XMLTagReader)element;
		if (tagElement.getTag().equals("LocalizedString")) {
			LocalizedStringConverter converter = new LocalizedStringConverter();
			DefaultLocalizedString createdName = (DefaultLocalizedString)converter.convertXMLElementIntoObject(tagElement);
			// The parsed string is the human readable representation of the symbol, kept apart
			// from its plain representation attribute.
			parent.setHumanReadableLocalizedRepresentation(createdName);
			return converter.getStructureManager();
		}
		return null;	
	}

	@Override
	public void treatSubObjects() throws Exception {
		// parent object
		SetValueSymbol parent = (SetValueSymbol)this.getParentObject();
		// The tag is written only when a localized representation exists, so a symbol without one
		// is written with no nested tag.
		if (parent.getHumanReadableLocalizedRepresentation()!=null)
			this.treatSubObject(new LocalizedStringConverter(), parent.getHumanReadableLocalizedRepresentation());
	}

}
