/*
 * Converts an Affectation to and from an Affectation tag that carries no attributes of its own.
 * Reading creates an empty Affectation bound to the root type loader, and
 * AffectationStructureManager then sets its target and source from the child tags. Writing adds
 * nothing to the tag itself, so all the content comes from child elements.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class AffectationConverter extends CoxmoXMLTagConverter{

	public final static String AFFECTATION_TAG_NAME = "Affectation";
	
	public AffectationConverter(CoxmoRootTypeLoader rt, CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr){
		// The default manager gets the same loader, error manager and prototype provider, so
		// nested converters share them.
		this(rt, ee, pr, new AffectationStructureManager(rt, ee, pr));
	}
	
	public AffectationConverter(CoxmoRootTypeLoader rt, CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr,
			XMLStructureManager xsm){
		super(rt, ee, pr, xsm, AFFECTATION_TAG_NAME);
	}
	
	protected Object buildObjectFromXMLTag(XMLTagReader arg0) throws Exception {
		return new Affectation(getRootTypeLoader());
	}

	protected void buildXMLTagFromObject(XMLTagWriter arg0, Object arg1) throws Exception {

	}

}
