/*
 * Handles the single ClassConstructor child of a class parameter tag, whose parent object is the
 * class parameter. On reading, the child is converted by a converter bound to that parameter,
 * which sets the parameter's class type in place, so the converted result is not kept here. Other
 * tags yield a null manager. On writing, the class parameter itself is passed as the sub-object,
 * so its class type and constructor parameters are written from it.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UIComponentSetupClassParameterStructureManager extends XMLStructureManager {
	
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public UIComponentSetupClassParameterStructureManager( CoxmoRootTypeLoader rootTypeLoader ){
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	public XMLStructureManager treatSubElement( XMLElementReader subElementReader ) throws Exception {
		XMLStructureManager structureManager = null;
		UIComponentSetupClassParameter classParameter = (UIComponentSetupClassParameter) this.getParentObject();
		
		XMLTagReader tagReader = (XMLTagReader) subElementReader;
		if( tagReader.getTag().equals( ClassConstructorConverter.CLASS_CONSTRUCTOR_TAG_NAME) ){
			ClassConstructorConverter classConstructorConvertor = new ClassConstructorConverter( classParameter, rootTypeLoader );
			classConstructorConvertor.convertXMLElementIntoObject( tagReader );
			
			structureManager = classConstructorConvertor.getStructureManager();
		}
	
		return structureManager;
	}

	@Override
	public void treatSubObjects() throws Exception {

		UIComponentSetupClassParameter classParameter = (UIComponentSetupClassParameter) this.getParentObject();
		
		ClassConstructorConverter classConstructorConvertor = new ClassConstructorConverter( classParameter, rootTypeLoader );
		
		treatSubObject( classConstructorConvertor, classParameter );
	}
}
