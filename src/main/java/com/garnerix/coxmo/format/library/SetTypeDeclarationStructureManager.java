package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.localization.LocalizedStringConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class manages the structure manage for the set datatype declaration part of the xml source code. 
 * 
 */
public class SetTypeDeclarationStructureManager extends XMLStructureManager {
	protected CoxmoRootTypeLoader rootTypeLoader;
	

	/**
	 * Constructor
	 * @param rootTypeLoader The system root from where datatypes can be loaded. 
	 */
	public SetTypeDeclarationStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Searches for possible localized names. 
	 * @param element The element to analyze. 
	 * @return The newly created xml structure manager. 
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
		// parent object
		SetType parent = (SetType)this.getParentObject();
		
		// Only LocalizedString sub-tags are recognized; any other tag gets no structure manager.
		XMLTagReader tagElement = (XMLTagReader)element;
		if (tagElement.getTag().equals("LocalizedString")) {
			LocalizedStringConverter converter = new LocalizedStringConverter();
			DefaultLocalizedString createdName = (DefaultLocalizedString)converter.convertXMLElementIntoObject(tagElement);
			// The parsed string becomes the human readable name of the set. If there are several
			// LocalizedString tags, the setter is called once per tag in document order.
			parent.setHumanReadableLocalizedName(createdName);
			return converter.getStructureManager();
		}
		return null;
		
	}

	@Override
	public void treatSubObjects() throws Exception {
		// parent object
		SetType parent = (SetType)this.getParentObject();
		// A LocalizedString tag is written only when a name is set, so a set without one is
		// written with no nested tag.
		if (parent.getHumanReadableLocalizedName() != null)
			this.treatSubObject(new LocalizedStringConverter(), parent.getHumanReadableLocalizedName());
	}

}
