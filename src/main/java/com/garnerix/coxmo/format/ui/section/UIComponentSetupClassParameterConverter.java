/*
 * Reads and writes the UIComponentSetupClassParameter tag, which carries only the parameter's
 * name. Reading creates a new class parameter from that name with no class type set. The type and
 * the constructor arguments come from the nested ClassConstructor tag, which the default structure
 * manager handles. Writing emits the name alone.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UIComponentSetupClassParameterConverter extends XMLTagConverter {
	
	public final static String UICOMPONENT_SETUP_CLASS_PARAMETER_TAG_NAME = "UIComponentSetupClassParameter";
	
	protected final String NAME_ARGUMENT = "name";
	
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	/**
	 * The type loader is handed on to the structure manager, where the class type named in the
	 * nested ClassConstructor tag is loaded.
	 */
	public UIComponentSetupClassParameterConverter( CoxmoRootTypeLoader rootTypeLoader ){
		this( rootTypeLoader, 
			  new UIComponentSetupClassParameterStructureManager( rootTypeLoader ) );
	}
	
	public UIComponentSetupClassParameterConverter( CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager xmlStructureManager  ){
		super( xmlStructureManager, UICOMPONENT_SETUP_CLASS_PARAMETER_TAG_NAME );
		
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {
		
		UIComponentSetupClassParameter classParameter = null;

		String name = tagReader.getValueByName( NAME_ARGUMENT );
		
		classParameter = new UIComponentSetupClassParameter( name );
		
		return classParameter;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {
		
		UIComponentSetupClassParameter classParameter = (UIComponentSetupClassParameter) objectToConvert;
		
		tagWriter.setValueForName( NAME_ARGUMENT, classParameter.getParameterName() );
	}

}
