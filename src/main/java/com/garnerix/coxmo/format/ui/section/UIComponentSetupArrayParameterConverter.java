/*
 * Reads and writes the UIComponentSetupArrayParameter tag, which carries an array parameter's name
 * and its sizes. Reading builds a new array parameter from the name and from a
 * MultiDimensionalCoordinate parsed from the sizes text. Writing emits the name and the sizes
 * coordinate back as text. The element values are not part of this tag. The default structure
 * manager, built with the same setup and type loader, reads and writes them as nested ArrayValue
 * tags.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UIComponentSetupArrayParameterConverter extends XMLTagConverter {
	
	public final static String UICOMPONENT_SETUP_ARRAY_PARAMETER_TAG_NAME = "UIComponentSetupArrayParameter";
	
	protected final String NAME_ARGUMENT = "name";
	protected final String SIZES_ARGUMENT = "sizes";
	
	protected UIComponentSetup uIComponentSetup = null;
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	
	/**
	 * The setup is passed on to the structure manager, where the element type of each ArrayValue
	 * is resolved against the setup's component model.
	 */
	public UIComponentSetupArrayParameterConverter( UIComponentSetup uIComponentSetup, CoxmoRootTypeLoader rootTypeLoader ){
		this( uIComponentSetup,
			  rootTypeLoader,
			  new UIComponentSetupArrayParameterStructureManager( uIComponentSetup, rootTypeLoader ) );
	}
	
	public UIComponentSetupArrayParameterConverter( UIComponentSetup uIComponentSetup, CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager xmlStructureManager ){
		super( xmlStructureManager, UICOMPONENT_SETUP_ARRAY_PARAMETER_TAG_NAME );
		
		this.rootTypeLoader = rootTypeLoader;
		this.uIComponentSetup = uIComponentSetup;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {
		
		UIComponentSetupArrayParameter arrayParameter = null;
		
		String name = tagReader.getValueByName( NAME_ARGUMENT );
		String sizesAsString = tagReader.getValueByName( SIZES_ARGUMENT );
		
		// Sizes are parsed with the same coordinate type used for element positions and written
		// back with getCoordinateAsString.
		arrayParameter = new UIComponentSetupArrayParameter( name, new MultiDimensionalCoordinate( sizesAsString ) );
		
		return arrayParameter;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {
		UIComponentSetupArrayParameter arrayParameter = (UIComponentSetupArrayParameter) objectToConvert;
		
		tagWriter.setValueForName( NAME_ARGUMENT, arrayParameter.getParameterName() );
		tagWriter.setValueForName( SIZES_ARGUMENT, arrayParameter.getArraySizes().getCoordinateAsString() );
	}

}
