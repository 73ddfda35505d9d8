package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * ArrayValueDefinitionConverter assures the conversion between XML format and ArrayValueDefinition objects.
 * 
 *
 */
public class ArrayValueDefinitionConverter extends CoxmoXMLTagConverter {
	/**
	 * Name of the XML tag this converter reads and writes.
	 */
	public static final String ARRAY_VALUE_DEFINITION_TAG_NAME="ArrayValueDefinition";
	
	/**
	 * Every definition built by this converter is attached to this construction, and the
	 * instructions from its sub tags are added to it.
	 */
	private ArrayConstruction arrayConstruction;
	
	/**
	 * Creates a ArrayValueDefinitionConverter.
	 * @param arrayConstruction The array construction the converted value definitions belong to.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types defined for this converter.
	 * @param errorManager The error manager to use.
	 * @param prototypeProvider The prototype provider to use to create Named objects.
	 */
	public ArrayValueDefinitionConverter(ArrayConstruction arrayConstruction, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider) {
		// The default structure manager turns the nested instruction tags of a definition into
		// instructions of the array construction.
		this(arrayConstruction, rootTypeLoader, errorManager, prototypeProvider, new ArrayValueDefinitionStructureManager(rootTypeLoader, errorManager, prototypeProvider));
	}

	/**
	 * Creates a ArrayValueDefinitionConverter.
	 * @param arrayConstruction The array construction the converted value definitions belong to.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types defined for this converter.
	 * @param errorManager The error manager to use.
	 * @param prototypeProvider The prototype provider to use to create Named objects.
	 * @param xmlStructureManager The structure manager of this converter.
	 */
	public ArrayValueDefinitionConverter(ArrayConstruction arrayConstruction, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, XMLStructureManager xmlStructureManager) {
		super(rootTypeLoader, errorManager, prototypeProvider, xmlStructureManager, ARRAY_VALUE_DEFINITION_TAG_NAME);
		
		this.arrayConstruction=arrayConstruction;
	}
	
	/**
	 * The COORDINATE_ARGUMENT constant represents the coordinate argument of the array value definition.
	 */
	protected final String COORDINATE_ARGUMENT="coordinate";

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		ArrayValueDefinition tmpArrayValueDefinition=new ArrayValueDefinition();
		// The coordinate is parsed from its text form. getCoordinateAsString must produce text
		// this constructor accepts again, or a definition will not survive a write and read.
		tmpArrayValueDefinition.coordinate=new MultiDimensionalCoordinate(xmlTagReader.getValueByName(COORDINATE_ARGUMENT));
		// This must be set here because the structure manager reads the construction back from the
		// parent object when it handles the sub tags.
		tmpArrayValueDefinition.arrayConstruction=this.arrayConstruction;
		
		return(tmpArrayValueDefinition);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		ArrayValueDefinition tmpArrayValueDefinition=(ArrayValueDefinition)object;
		// Only the coordinate is written as an attribute. The value is written as a sub tag, taken
		// from the instruction stored at that coordinate.
		xmlTagWriter.setValueForName(COORDINATE_ARGUMENT, tmpArrayValueDefinition.coordinate.getCoordinateAsString());
	}
	

}
