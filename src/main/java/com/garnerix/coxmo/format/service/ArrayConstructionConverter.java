/*
 * Converts an ArrayConstruction to and from an ArrayConstruction tag with two attributes: the
 * fully qualified name of the array type and the size as a coordinate string. Reading resolves the
 * type name through the root type loader, casts the result to ArrayType, and parses the size text
 * into a MultiDimensionalCoordinate. Writing stores the type's fully qualified name and the size's
 * coordinate string. The values of individual cells are child elements handled by
 * ArrayConstructionStructureManager.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ArrayConstructionConverter extends CoxmoXMLTagConverter{

	public final static String ARRAY_CONSTRUCTION_TAG_NAME = "ArrayConstruction";
	
	public ArrayConstructionConverter(CoxmoRootTypeLoader r, CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr){
		this(r, ee,pr, new ArrayConstructionStructureManager(r, ee, pr));
	}
	
	public ArrayConstructionConverter(CoxmoRootTypeLoader r , CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr,
			XMLStructureManager structureManager) {
		super(r, ee, pr, structureManager, ARRAY_CONSTRUCTION_TAG_NAME);
	}

	protected final String ARRAY_TYPE_ARGUMENT = "arrayTypeFullyQualifiedName";
	protected final String SIZE_ARGUMENT = "size";
	
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {

    	// If the name resolves to a type that is not an ArrayType, the cast throws
    	// ClassCastException. The size attribute text goes straight to
    	// MultiDimensionalCoordinate's string constructor.
    	return new ArrayConstruction(
    			(ArrayType)getRootTypeLoader().loadDataType(tagReader.getValueByName(ARRAY_TYPE_ARGUMENT)),
    			new MultiDimensionalCoordinate((tagReader.getValueByName(SIZE_ARGUMENT))));
	}

	
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj) throws Exception {
		tagWriter.setValueForName(ARRAY_TYPE_ARGUMENT, 
				((ArrayConstruction)obj).getArrayType().getFullyQualifiedName());
		
		// getCoordinateAsString produces the text that buildObjectFromXMLTag hands back to the
		// MultiDimensionalCoordinate constructor, so the two formats must stay in step for a round
		// trip.
		tagWriter.setValueForName(SIZE_ARGUMENT, 
				((ArrayConstruction)obj).getSize().getCoordinateAsString());
	}

}
