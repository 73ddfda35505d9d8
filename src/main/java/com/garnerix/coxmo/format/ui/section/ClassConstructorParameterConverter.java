/*
 * Reads and writes one ClassConstructorParameter tag, which holds the name and value string of one
 * constructor argument of a class parameter. Reading looks up the attribute of that name on the
 * class parameter's class type and parses the value text into a ValueSymbol of the attribute's
 * data type. Writing stores the name and the symbol's string form. The class type must therefore
 * be set on the class parameter, which the ClassConstructor tag does, before any of these tags is
 * read.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.service.ValueSymbolFactory;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ClassConstructorParameterConverter extends XMLTagConverter {
	
	public static final String CLASS_CONSTRUCTOR_PARAMETER_TAG_NAME = "ClassConstructorParameter";
	
	protected final String NAME_ARGUMENT = "name";
	protected final String VALUE_ARGUMENT = "value";
	
	protected UIComponentSetupClassParameter classParameter = null;
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public ClassConstructorParameterConverter( UIComponentSetupClassParameter classParameter, CoxmoRootTypeLoader rootTypeLoader ){
		this( classParameter,
			  rootTypeLoader,
			  new ClassConstructorParameterStructureManager() );
	}
	
	public ClassConstructorParameterConverter( UIComponentSetupClassParameter classParameter, CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager xmlStructureManager ){
		super( xmlStructureManager, CLASS_CONSTRUCTOR_PARAMETER_TAG_NAME );
		
		this.rootTypeLoader = rootTypeLoader;
		this.classParameter = classParameter;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {
		
		UIComponentSetupParameter parameter = null;

		String parameterName = tagReader.getValueByName( NAME_ARGUMENT );
		String parameterValueAsString = tagReader.getValueByName( VALUE_ARGUMENT );
		
		// The value is typed by the class attribute with the same name as the parameter, and that
		// attribute is expected to exist on the class type.
		DataType parameterDataType = classParameter.getClassType().getAttributeByName( parameterName ).getDataType();
		
		ValueSymbolFactory valueSymbolFactory = ValueSymbolFactory.getUniqueValueSymbolFactory();
		ValueSymbol parameterValueSymbol;

		parameterValueSymbol = 
				valueSymbolFactory.createValueSymbol( parameterDataType, 
													  parameterValueAsString,
													  rootTypeLoader );
		
		// A new parameter object is returned, and adding it to the class parameter is left to the
		// caller.
		parameter = new UIComponentSetupParameter( parameterName, parameterValueSymbol );
		
		return parameter;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {
		
		UIComponentSetupParameter parameter = (UIComponentSetupParameter) objectToConvert;
		
		tagWriter.setValueForName( NAME_ARGUMENT, parameter.getParameterName() );
		tagWriter.setValueForName( VALUE_ARGUMENT, parameter.getParameterValueSymbol().getStringRepresentation() );
	}

}
