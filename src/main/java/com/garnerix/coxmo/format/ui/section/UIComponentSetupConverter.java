/*
 * Reads and writes the UIComponentSetup tag, which ties a sub-component of a UI section to its
 * parent, its component model and a comment. Reading resolves the target and parent names against
 * the section model held by this converter. It then loads the model type by its fully qualified
 * name through the root type loader and copies the comment as text. Writing emits each of the four
 * attributes only when the matching value is non-null, using the symbols' names and the model's
 * fully qualified name. The loader, error manager and providers are shared with the default
 * structure manager.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UIComponentSetupConverter extends CoxmoXMLTagConverter {
	
	public static final String UICOMPONENT_SETUP_TAG_NAME = "UIComponentSetup";
	
	protected final String TARGET_ARGUMENT = "target";
	protected final String PARENT_ARGUMENT = "parent";
	protected final String MODEL_ARGUMENT = "model";
	protected final String COMMENT_ARGUMENT = "comment";
	
	protected UISectionModel uISectionModel = null;
	
	public UIComponentSetupConverter( UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider ){
		this( uISectionModel,
			  rootTypeLoader,
			  errorManager, 
			  prototypeProvider,
			  namedValueTypeProvider,
			  new UIComponentSetupStructureManager( rootTypeLoader, errorManager, prototypeProvider, namedValueTypeProvider ) );
	}
	public UIComponentSetupConverter( UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider, XMLStructureManager xmlStructureManager ){
		super( rootTypeLoader, errorManager, prototypeProvider, namedValueTypeProvider, xmlStructureManager, UICOMPONENT_SETUP_TAG_NAME );
		
		this.uISectionModel = uISectionModel;
	}
	
	@Override
	protected Object buildObjectFromXMLTag( XMLTagReader tagReader ) throws Exception {

		UIComponentSetup setup = null;
        
        // The target is resolved first because the setup is constructed around it, together with
        // the prototype provider from the base converter.
        VariableSymbol targetSymbol = uISectionModel.getSubComponentSymbolByName( tagReader.getValueByName( TARGET_ARGUMENT ) );
        
        setup = new UIComponentSetup( targetSymbol, getPrototypeProvider() );
        
        setup.setParent( uISectionModel.getSubComponentSymbolByName( tagReader.getValueByName( PARENT_ARGUMENT ) ) );
        // ArrayValueConverter looks up element types on this model, so it must be set before any
        // array value of this setup is read.
        setup.setUIComponentModel( (UIComponentModel) getRootTypeLoader().loadDataType( tagReader.getValueByName( MODEL_ARGUMENT ) ) );
        setup.setComment( tagReader.getValueByName( COMMENT_ARGUMENT ) );
        
        return setup;
	}

	@Override
	protected void buildXMLTagFromObject( XMLTagWriter tagWriter, Object objectToConvert ) throws Exception {

		UIComponentSetup uIComponentSetup = (UIComponentSetup) objectToConvert;
		
        // Each null value is skipped rather than written, so a setup with no parent produces a tag
        // without a parent attribute.
        if( uIComponentSetup.getComponent() != null )
        	tagWriter.setValueForName( TARGET_ARGUMENT, uIComponentSetup.getComponent().getName() );
        if( uIComponentSetup.getParent() != null )
        	tagWriter.setValueForName( PARENT_ARGUMENT, uIComponentSetup.getParent().getName() );
        if( uIComponentSetup.getUIComponentModel() != null )
        	tagWriter.setValueForName( MODEL_ARGUMENT, uIComponentSetup.getUIComponentModel().getFullyQualifiedName() );
        if( uIComponentSetup.getComment() != null )
        	tagWriter.setValueForName( COMMENT_ARGUMENT, uIComponentSetup.getComment() );
	}

}
