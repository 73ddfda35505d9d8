/*
 * Handles the ArrayValue children of an array parameter tag, whose parent object is the array
 * parameter. Reading converts each ArrayValue child into a coordinate and a value symbol and
 * stores them on the array parameter with addValueSymbol, while other tags yield a null manager.
 * Writing walks the array parameter's coordinate/value pairs and emits one ArrayValue per pair.
 * The setup and type loader are held only to build ArrayValueConverters, which need the setup's
 * component model to type each value.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.ui.section.utils.ArrayValue;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UIComponentSetupArrayParameterStructureManager extends XMLStructureManager {
	
	protected UIComponentSetup uIComponentSetup = null;
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	public UIComponentSetupArrayParameterStructureManager( UIComponentSetup uIComponentSetup, CoxmoRootTypeLoader rootTypeLoader ){
		this.rootTypeLoader = rootTypeLoader;
		this.uIComponentSetup = uIComponentSetup;
	}
	
	@Override
	public XMLStructureManager treatSubElement( XMLElementReader subElementReader ) throws Exception {
		XMLStructureManager structureManager = null;
		
		UIComponentSetupArrayParameter arrayParameter = (UIComponentSetupArrayParameter) this.getParentObject();
		
		XMLTagReader tagReader = (XMLTagReader) subElementReader;
		if( tagReader.getTag().equals( ArrayValueConverter.ARRAY_VALUE_TAG_NAME ) ){
			ArrayValueConverter arrayValueConverter = new ArrayValueConverter( uIComponentSetup, arrayParameter, rootTypeLoader );
			ArrayValue arrayValue = (ArrayValue) arrayValueConverter.convertXMLElementIntoObject( tagReader );
			
			arrayParameter.addValueSymbol( arrayValue.coordinate, arrayValue.value );
			
			structureManager = arrayValueConverter.getStructureManager();
		}
	
		return structureManager;
	}

	@Override
	public void treatSubObjects() throws Exception {

		UIComponentSetupArrayParameter arrayParameter = (UIComponentSetupArrayParameter) this.getParentObject();
		
		// Each row of the pairs array holds a MultiDimensionalCoordinate at index 0 and its
		// ValueSymbol at index 1, and the casts below depend on that layout.
		Object[][] coordinateValueSymbolPairs = arrayParameter.getCoordinateValueSymbolPairs();
		// One ArrayValue is created before the loop, and its two fields are overwritten on every
		// pass before it is handed to treatSubObject.
		ArrayValue arrayValue = new ArrayValue(); 
		
		for( int i = 0; i < coordinateValueSymbolPairs.length; ++i ){
			arrayValue.coordinate = (MultiDimensionalCoordinate) coordinateValueSymbolPairs[ i ][ 0 ];
			arrayValue.value = (ValueSymbol) coordinateValueSymbolPairs[ i ][ 1 ];
			
			ArrayValueConverter arrayValueConverter = new ArrayValueConverter( uIComponentSetup, arrayParameter, rootTypeLoader );
			
			treatSubObject( arrayValueConverter, arrayValue );
		}
	}
}
