package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * ClassInstanceConstructionStructureManager stores other XML converters in order to assure the conversion of sub tags. 
 * 
 *
 */
public class ClassInstanceConstructionStructureManager extends CoxmoXMLStructureManager  {

	/**
	 * Creates a ClassInstanceConstructionStructureManager.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types defined for this converter.
	 * @param errorManager The error manager to use.
	 * @param prototypeProvider The prototype provider to use to create Named objects.
	 */
	public ClassInstanceConstructionStructureManager(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider) {
		super(rootTypeLoader, errorManager, prototypeProvider);
	}

	/**
	 * Each Affectation sub tag is converted and appended to the parent construction in document
	 * order. Any other tag returns null.
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader xmlElementReader) throws Exception {
		ClassInstanceConstruction tmpClassInstanceConstruction=(ClassInstanceConstruction)this.getParentObject();
		XMLTagReader xmlTagReader=(XMLTagReader)xmlElementReader;
		if (xmlTagReader.getTag().equals("Affectation")) {

			AffectationConverter affectationConverter=new AffectationConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider());
			tmpClassInstanceConstruction.addAffectation((Affectation)(affectationConverter.convertXMLElementIntoObject(xmlTagReader)));
			return(affectationConverter.getStructureManager());
		}
		else {
			return(null);
		}
	}

	/**
	 * Affectations are written in index order, so reading the tags back appends them in the same
	 * order.
	 */
	@Override
	public void treatSubObjects() throws Exception {
		ClassInstanceConstruction tmpClassInstanceConstruction=(ClassInstanceConstruction)this.getParentObject();
		for (int i=0; i<tmpClassInstanceConstruction.getAffectationCount(); i++) {
			this.treatSubObject(new AffectationConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider()), tmpClassInstanceConstruction.getAffectationByIndex(i));
		}
	}
}
