package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.format.data.DataTypeNotFoundErrorDescriptor;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * ClassInstanceConstructionConverter convertes ClassInstanceConstruction into XML format and conversely. 
 * 
 *
 */
public class ClassInstanceConstructionConverter extends CoxmoXMLTagConverter {
	/**
	 * Tag name that ArrayValueDefinitionStructureManager compares against to recognise a class
	 * instance construction.
	 */
	public static final String CLASS_INSTANCE_CONSTRUCTION_TAG_NAME="ClassInstanceConstruction";
	
	/**
	 * Creates a ClassInstanceConstructionConverter.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types defined for this converter.
	 * @param errorManager The error manager to use.
	 * @param prototypeProvider The prototype provider to use to create Named objects.
	 */
	public ClassInstanceConstructionConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider) {
		// The default structure manager reads Affectation sub tags into the construction.
		this(rootTypeLoader, errorManager, prototypeProvider, new ClassInstanceConstructionStructureManager(rootTypeLoader, errorManager, prototypeProvider));
	}
	
	/**
	 * Creates a ClassInstanceConstructionConverter.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types defined for this converter.
	 * @param errorManager The error manager to use.
	 * @param prototypeProvider The prototype provider to use to create Named objects.
	 * @param xmlStructureManager The structure manager of this converter.
	 */
	public ClassInstanceConstructionConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, XMLStructureManager xmlStructureManager) {
		super(rootTypeLoader, errorManager, prototypeProvider, xmlStructureManager, CLASS_INSTANCE_CONSTRUCTION_TAG_NAME);
	}
	
	/**
	 * The CLASS_TYPE_ARGUMENT constant represents the type of instance you are constructing of a class.
	 */
	protected final String CLASS_TYPE_ARGUMENT="classTypeFullyQualifiedName";

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		// This name may be replaced below if the error manager corrects an unknown type.
		String fullyQualifiedName=xmlTagReader.getValueByName(CLASS_TYPE_ARGUMENT);
		
		// Retries the load until it succeeds or the error manager declines to correct the name.
		// Each correction supplies a new name through the descriptor.
		while (true) {
			try {
				// The loaded type is cast to ClassType, so a name that resolves to another kind of
				// data type throws ClassCastException, which the catch below does not handle.
				ClassType tmpClassType=(ClassType)this.getRootTypeLoader().loadDataType(fullyQualifiedName);
				
				return(new ClassInstanceConstruction(tmpClassType, this.getRootTypeLoader()));
				
			} catch (DataTypeNotFound e) {
				DataTypeNotFoundErrorDescriptor dataTypeNotFoundErrorDescriptor=new DataTypeNotFoundErrorDescriptor(fullyQualifiedName);
				
				// When no correction is made, the original DataTypeNotFound propagates to the
				// caller.
				if (this.attemptToCorrectError(dataTypeNotFoundErrorDescriptor)==false)
					throw(e);
				else {
					fullyQualifiedName=dataTypeNotFoundErrorDescriptor.getDataTypeFullyQualifiedName();
				}
			}
		}
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		ClassInstanceConstruction tmpClassInstanceConstruction=(ClassInstanceConstruction)object;
		
		// The fully qualified name is written so that reading it back resolves through
		// loadDataType.
		xmlTagWriter.setValueForName(CLASS_TYPE_ARGUMENT, tmpClassInstanceConstruction.getClassType().getFullyQualifiedName());
	}

}
