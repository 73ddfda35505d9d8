/*
 * Reads and writes a single ArrayValue tag, which holds one element of an array parameter as a
 * coordinate string and a value string. Reading parses the coordinate text into a
 * MultiDimensionalCoordinate. It parses the value text into a ValueSymbol typed by the component
 * model attribute whose name equals the array parameter's name. Writing turns both back into
 * strings. The setup, array parameter and type loader are held only to resolve that type, so the
 * setup's component model must be set before any ArrayValue tag is read.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.ui.section.utils.ArrayValue;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.ValueSymbolFactory;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ArrayValueConverter extends XMLTagConverter {
	
	public final static String ARRAY_VALUE_TAG_NAME = "ArrayValue";
	
	protected final String COORDINATE_ARGUMENT = "coordinate";
	protected final String VALUE_ARGUMENT = "value";
	
	protected UIComponentSetup uIComponentSetup = null;
	protected UIComponentSetupArrayParameter arrayParameter = null;
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public ArrayValueConverter( UIComponentSetup uIComponentSetup, 
			 					UIComponentSetupArrayParameter arrayParameter,
			 					CoxmoRootTypeLoader rootTypeLoader ){
		// Defaults to an ArrayValueStructureManager, which handles no nested tags.
		this( uIComponentSetup,
			  arrayParameter,
			  rootTypeLoader,
			  new ArrayValueStructureManager() );
	}
	
	public ArrayValueConverter( UIComponentSetup uIComponentSetup, 
			 					UIComponentSetupArrayParameter arrayParameter,
			 					CoxmoRootTypeLoader rootTypeLoader,
								XMLStructureManager structureManager ){
		super( structureManager, ARRAY_VALUE_TAG_NAME );
		
		this.uIComponentSetup = uIComponentSetup;
		this.arrayParameter = arrayParameter;
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {

		String coordinateAsString = tagReader.getValueByName( COORDINATE_ARGUMENT );
		String valueAsString = tagReader.getValueByName( VALUE_ARGUMENT );
		
		// The element type comes from the setup's component model, not from the tag. The attribute
		// named after the array parameter is looked up and its data type is used, so that
		// attribute is expected to exist.
		DataType arrayDataType = 
				uIComponentSetup.getUIComponentModel().getAttributeByName( arrayParameter.getParameterName() ).getDataType();
		
		ArrayValue arrayValue = new ArrayValue();
		
		arrayValue.coordinate = new MultiDimensionalCoordinate( coordinateAsString );
		arrayValue.value = ValueSymbolFactory.getUniqueValueSymbolFactory().createValueSymbol( arrayDataType, 
																							   valueAsString, 
																							   rootTypeLoader );
		
		return arrayValue;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {
		
		ArrayValue arrayValue = (ArrayValue) objectToConvert;
		
		tagWriter.setValueForName( COORDINATE_ARGUMENT, arrayValue.coordinate.getCoordinateAsString() );
		tagWriter.setValueForName( VALUE_ARGUMENT, arrayValue.value.getStringRepresentation() );
	}

}
