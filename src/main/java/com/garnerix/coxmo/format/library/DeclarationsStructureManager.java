package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class manages the structure manage for the declarations part of the xml source code. 
 * 
 */
public class DeclarationsStructureManager extends XMLStructureManager {
	/**
	 * Passed on to every declaration converter created here, so all declared types are loaded
	 * through the same loader.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;
	

	/**
	 * Constructor
	 * @param rootTypeLoader The system root from where datatypes can be loaded. 
	 */
	public DeclarationsStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Recognize data type element and builds standard structure manager for it. 
	 * Also adds the recognized datatype into the library. 
	 * @param element The xml element to process. 
	 * @return The newly created structure manager. 
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
		// parent object
		DataTypeLibrary parent = (DataTypeLibrary)this.getParentObject();
		
		// Sub-elements must be tags; any other XMLElementReader kind fails this cast with a
		// ClassCastException.
		XMLTagReader tagElement = (XMLTagReader)element;
		// For each declaration kind the new type is added to the library before the converter's
		// structure manager is returned.
		if (tagElement.getTag().equals("DataTypeDeclaration")) {
			DataTypeDeclarationConverter converter = new DataTypeDeclarationConverter(this.rootTypeLoader);
			DataType createdDataType = (DataType)converter.convertXMLElementIntoObject(tagElement);
			parent.addDataType(createdDataType);
			return converter.getStructureManager();
		}
		else if (tagElement.getTag().equals(StructureTypeDeclarationConverter.STRUCTURE_TYPE_DECLARATION_TAG_NAME)) {
			StructureTypeDeclarationConverter converter = new StructureTypeDeclarationConverter(this.rootTypeLoader);
			DataType createdDataType = (DataType)converter.convertXMLElementIntoObject(tagElement);
			// Here, we use addDataType.
			parent.addDataType(createdDataType);
			return converter.getStructureManager();			
		}
		else if (tagElement.getTag().equals("ClassTypeDeclaration")) {
			ClassTypeDeclarationConverter converter = new ClassTypeDeclarationConverter(this.rootTypeLoader);
			DataType createdDataType = (DataType)converter.convertXMLElementIntoObject(tagElement);
			// Here, we use addDataType.
			parent.addDataType(createdDataType);
			return converter.getStructureManager();						
		}
		else if (tagElement.getTag().equals(SetTypeDeclarationConverter.SET_TYPE_DECLARATION_TAG_NAME)) {
			SetTypeDeclarationConverter converter = new SetTypeDeclarationConverter(this.rootTypeLoader);
			DataType createdDataType = (DataType)converter.convertXMLElementIntoObject(tagElement);
			// Here, we use addDataType.
			parent.addDataType(createdDataType);
			return converter.getStructureManager();						
		}
		// Unrecognized tags get no structure manager.
		return null;
	}

	/**
	 * Writes the declaration of every data type of the library. 
	 */
	@Override
	public void treatSubObjects() throws Exception {
		// parent object
		DataTypeLibrary parent = (DataTypeLibrary)this.getParentObject();
		// Declarations are written in library index order.
		for (int i = 0; i < parent.getDataTypeCount(); i++) {
			DataType dataType = parent.getDataTypeByIndex(i);
			// ClassType is tested before StructureType, so a type passing both checks is written
			// as a class declaration.
			if (dataType instanceof ClassType) {
				ClassTypeDeclarationConverter converter = new ClassTypeDeclarationConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (ClassType)dataType);
			}
			else if (dataType instanceof StructureType) {
				StructureTypeDeclarationConverter converter = new StructureTypeDeclarationConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (StructureType)dataType);				
			}
			else if (dataType instanceof SetType) {
				SetTypeDeclarationConverter converter = new SetTypeDeclarationConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (SetType)dataType);
			}
			else {
				// Any type that is neither a class, a structure nor a set is written with the
				// generic data type declaration converter.
				DataTypeDeclarationConverter converter = new DataTypeDeclarationConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, dataType);				
			}
		}
	}

}
