/*
 * Handles the children of a ClassConstructor tag, whose parent object is the class parameter. On
 * reading, each ClassConstructorParameter child is converted and appended to the class parameter's
 * constructor parameters, and any other tag yields a null manager. On writing, one child tag is
 * emitted per stored constructor parameter, in index order.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class ClassConstructorStructureManager extends XMLStructureManager {
	
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public ClassConstructorStructureManager( CoxmoRootTypeLoader rootTypeLoader ){
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	public XMLStructureManager treatSubElement( XMLElementReader subElementReader ) throws Exception {
		XMLStructureManager structureManager = null;
		UIComponentSetupClassParameter classParameter = (UIComponentSetupClassParameter) this.getParentObject();
		
		XMLTagReader tagReader = (XMLTagReader) subElementReader;
		// Only this tag name is recognised, and the child converter's own manager is returned for
		// the child's nested content.
		if( tagReader.getTag().equals( ClassConstructorParameterConverter.CLASS_CONSTRUCTOR_PARAMETER_TAG_NAME ) ){
			ClassConstructorParameterConverter classConstructorParameterConvertor = new ClassConstructorParameterConverter( classParameter, rootTypeLoader );
			UIComponentSetupParameter parameter = (UIComponentSetupParameter) classConstructorParameterConvertor.convertXMLElementIntoObject( tagReader );
			
			classParameter.addClassConstructorParameter( parameter );
			
			structureManager = classConstructorParameterConvertor.getStructureManager();
		}
	
		return structureManager;
	}

	@Override
	public void treatSubObjects() throws Exception {

		UIComponentSetupClassParameter classParameter = (UIComponentSetupClassParameter) this.getParentObject();
		
		// A fresh converter is made for each index. With three stored parameters the loop runs for
		// indices 0, 1 and 2 and passes each parameter to treatSubObject.
		for( int i = 0; i < classParameter.getClassConstructorParameterCount(); ++i ){
			ClassConstructorParameterConverter classConstructorParameterConvertor = new ClassConstructorParameterConverter( classParameter, rootTypeLoader );
			
			treatSubObject( classConstructorParameterConvertor, classParameter.getClassConstructorParameterByIndex( i ) );
		}
	}
}
