package com.garnerix.evoleon.modules.modeling.ui.section.format;

import com.garnerix.coxmo.format.ui.section.UIComponentSetupStructureManager;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Convertiseur des initialisations des composants sélectionnés.
 */
public class SelectedComponentSetupConverter extends XMLTagConverter {
	// Constantes
	/**
	 * Nom de l'attribut cible d'une configuration
	 */
	protected final String TARGET_ARGUMENT = "target";
	/**
	 * Nom de l'attribut parent d'une configuration
	 */
	protected final String PARENT_ARGUMENT = "parent";
	/**
	 * Nom de l'attribut de modèle d'élément
	 */
	protected final String MODEL_ARGUMENT = "model";
	/**
	 * Nom du tag de définition d'un objet de configuration graphique
	 */
	public static final String UICOMPONENT_SETUP_TAG_NAME = "UIComponentSetup";
	// Attributs
	/**
	 * Le chargeur de types
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;
	/**
	 * Fournisseur de prototypes
	 */
	protected NamedValueListPrototypeProvider prototypeProvider;
	/**
	 * Fournisseur de types
	 */
	protected NamedValueTypeProvider namedValueTypeProvider;


	/**
	 * Constructeur.
	 *
	 * @param rootTypeLoader chargeur de types
	 * @param prototypeProvider fournisseur de prototypes
	 * @param namedValueTypeProvider fournisseur de types
	 */
	public SelectedComponentSetupConverter(CoxmoRootTypeLoader rootTypeLoader,
			NamedValueListPrototypeProvider prototypeProvider,
			NamedValueTypeProvider namedValueTypeProvider) {
		// This builds its own structure manager from the same loader and providers.
		this(rootTypeLoader, prototypeProvider, namedValueTypeProvider,
				new UIComponentSetupStructureManager(rootTypeLoader, null, prototypeProvider, namedValueTypeProvider));
	}


	/**
	 * Constructeur.
	 *
	 * @param rootTypeLoader chargeur de types
	 * @param prototypeProvider fournisseur de prototypes
	 * @param namedValueTypeProvider fournisseur de types
	 * @param structureManager le gestionnaire de structure du convertisseur
	 */
	public SelectedComponentSetupConverter(CoxmoRootTypeLoader rootTypeLoader,
			NamedValueListPrototypeProvider prototypeProvider,
			NamedValueTypeProvider namedValueTypeProvider,
			XMLStructureManager structureManager) {
		// Registering the tag name makes this converter handle UIComponentSetup tags.
		super(structureManager, UICOMPONENT_SETUP_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
		this.prototypeProvider = prototypeProvider;
		this.namedValueTypeProvider = namedValueTypeProvider;
	}


	/**
	 * Création de l'objet associé à un tag
	 *
	 * @param tagReader tag XML ciblé
	 * @return l'objet crée
	 */
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		// Variables diverses
		Object targetComponent = null;
		// The model must be loaded first because the target symbol is typed by it. A model name
		// that resolves to anything other than a UIComponentModel fails the cast with a
		// ClassCastException.
		Object parentComponent = null;
		//Création du modèle d'élément
		UIComponentModel uiComponentModel = 
			(UIComponentModel) rootTypeLoader.loadDataType(
				tagReader.getValueByName(MODEL_ARGUMENT));
		//Création du composant cible
		targetComponent = new VariableSymbol(uiComponentModel,
				tagReader.getValueByName(TARGET_ARGUMENT));
		// Création de l'objet XML particulier
		UIComponentSetup selectedUIComponent = new UIComponentSetup((VariableSymbol)targetComponent, prototypeProvider);
		//Création du parent
		DataType parentType = rootTypeLoader.loadDataType("coxmo.language.data.String");
		// The parent is rebuilt as a symbol of the String data type whatever it was when saved,
		// because only its name is stored in the XML.
		parentComponent = new VariableSymbol(
				parentType, 
				tagReader.getValueByName(PARENT_ARGUMENT));
		selectedUIComponent.setParent((VariableSymbol)parentComponent);
		// The model is set explicitly as well as being the type of the target symbol, since the
		// writer reads it back from getUIComponentModel.
		selectedUIComponent.setUIComponentModel(uiComponentModel);
		return selectedUIComponent;
	}
	
	/**
	 * Création d'un tag représentant un SelectedComponent
	 *
	 * @param tagWriter le Tag
	 * @param obj l'objet source
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter,
			Object obj) throws Exception {
		// Convertion de l'objet
		UIComponentSetup component = (UIComponentSetup) obj;
		// Sauvegarde du nom du composant cible
		if(component.getComponent() != null){
			// Each attribute is written only when its part is not null, while reading always looks
			// up all three attributes. For example, a setup saved with a component "btn", a parent
			// "panel" and a model "a.b.Button" writes target="btn", parent="panel" and
			// model="a.b.Button".
			tagWriter.setValueForName(TARGET_ARGUMENT, component.getComponent().getName());
		}
		//Indication du parent
		if(component.getParent() != null){
			tagWriter.setValueForName(PARENT_ARGUMENT, component.getParent().getName());
		}
		if(component.getUIComponentModel() != null){
			tagWriter.setValueForName(MODEL_ARGUMENT, component.getUIComponentModel().getFullyQualifiedName());
		}
	}
}
