package com.garnerix.evoleon.modules.modeling.ui.section.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.modules.modeling.ui.section.SelectedComponentSetupList;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * convertiseur d'une liste de composants.
 */
public class SelectedComponentSetupListConverter extends XMLTagConverter {
	
	/**
	 * This is the tag name of the list element. It is also used as the top-level tag of the
	 * format.
	 */
	public static final String SELECTED_COMPONENT_SETUP_LIST_TAG_NAME = "SelectedComponentSetupList";
	
	/**
	 * Constructeur.
	 *
	 * @param rootTypeLoader chargeur de types
	 * @param prototypeProvider fournisseur de prototypes de valeurs nommees
	 * @param namedValueTypeProvider fournisseur de types de valeurs nommees
	 */
	public SelectedComponentSetupListConverter(CoxmoRootTypeLoader rootTypeLoader,
			NamedValueListPrototypeProvider prototypeProvider,
			NamedValueTypeProvider namedValueTypeProvider) {
		// The structure manager carries the loader and providers that are needed to read and write
		// the items.
		this(rootTypeLoader, new SelectedComponentSetupListStructureManager(rootTypeLoader, prototypeProvider, namedValueTypeProvider));
	}


	/**
	 * Constructeur.
	 *
	 * @param rootTypeLoader chargeur de types
	 * @param structureManager le gestionnaire de structure du convertisseur
	 */
	public SelectedComponentSetupListConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		// The tag name passed here routes SelectedComponentSetupList tags to this converter.
		super(structureManager, SELECTED_COMPONENT_SETUP_LIST_TAG_NAME);
	}
	
	/**
	 * Création de l'objet associé à un tag
	 *
	 * @param tagReader tag XML ciblé
	 * @return l'objet crée
	 */
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		// The list starts empty. Its items are appended afterwards by the structure manager, one
		// for each UIComponentSetup child tag.
		return new SelectedComponentSetupList();
	}


	/**
	 * Création d'un tag représentant un SelectedComponent
	 *
	 * @param tagWriter le Tag
	 * @param obj l'objet source
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj) throws Exception {
	}
}
