/*
 * Reads and writes the ClassConstructor tag, which names the class type of a class parameter by
 * its fully qualified name. Reading loads that type through the root type loader, casts it to
 * ClassType and stores it on the class parameter given to the constructor. It then returns that
 * same parameter rather than a new object. Writing takes the type from that held parameter, not
 * from the object passed in.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ClassConstructorConverter extends XMLTagConverter {
	
	public static final String CLASS_CONSTRUCTOR_TAG_NAME = "ClassConstructor";
	
	protected final String CLASS_TYPE_ARGUMENT = "classType";
	
	protected UIComponentSetupClassParameter classParameter = null;
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public ClassConstructorConverter( UIComponentSetupClassParameter classParameter, CoxmoRootTypeLoader rootTypeLoader ){
		// The default structure manager handles nested ClassConstructorParameter tags with the
		// same type loader.
		this( classParameter,
			  rootTypeLoader,
			  new ClassConstructorStructureManager( rootTypeLoader ) );  
	}
	
	public ClassConstructorConverter( UIComponentSetupClassParameter classParameter, CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager xmlStructureManager ){
		super( xmlStructureManager, CLASS_CONSTRUCTOR_TAG_NAME );
		
		this.classParameter = classParameter;
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {
		ClassType classModel = (ClassType) rootTypeLoader.loadDataType( tagReader.getValueByName( CLASS_TYPE_ARGUMENT ) );;
		
		classParameter.setClassType( classModel );
		
		return classParameter;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {
		tagWriter.setValueForName( CLASS_TYPE_ARGUMENT, classParameter.getClassType().getFullyQualifiedName() );
	}

}
