/*
 * Handles the children of a class type declaration tag. When reading, a LocalizedString child is
 * converted and set as the class's human-readable localized name. When writing, that name is
 * emitted as a child only when one is set. The parent object is cast to ClassType, so this manager
 * is meant for tags whose converter builds a ClassType, as ClassTypeDeclarationConverter does.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.localization.LocalizedStringConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class ClassTypeDeclarationStructureManager extends XMLStructureManager {

	protected CoxmoRootTypeLoader rootTypeLoader;
		
	public ClassTypeDeclarationStructureManager(CoxmoRootTypeLoader pRootTypeLoader)
	{
		rootTypeLoader = pRootTypeLoader;
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader pElementReader) throws Exception 
	{
		ClassType cls = (ClassType) getParentObject();
		XMLTagReader xmlTagReader = (XMLTagReader) pElementReader;
		
		// Only LocalizedString is recognised; every other child tag leads to null and leaves the
		// class unchanged.
		if (xmlTagReader.getTag().equals("LocalizedString"))
		{
			LocalizedStringConverter lsConverter = new LocalizedStringConverter();
			DefaultLocalizedString dls = (DefaultLocalizedString) lsConverter.convertXMLElementIntoObject(xmlTagReader);
			cls.setHumanReadableLocalizedName(dls);
			
			// The localized string converter's own structure manager is returned to handle that
			// child's nested content.
			return lsConverter.getStructureManager();
		}
		
		return null;
	}
	
	@Override
	public void treatSubObjects() throws Exception
	{
		ClassType cls = (ClassType) getParentObject();
		// A class without a localized name writes no LocalizedString child at all.
		if (cls.getHumanReadableLocalizedName() != null)
			treatSubObject(new LocalizedStringConverter(), cls.getHumanReadableLocalizedName());		
	}
}
