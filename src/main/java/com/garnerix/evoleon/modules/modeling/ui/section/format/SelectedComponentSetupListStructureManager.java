package com.garnerix.evoleon.modules.modeling.ui.section.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.evoleon.modules.modeling.ui.section.SelectedComponentSetupList;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Gestionnaire de structure pour une liste d'initialisations de composants sélectionnés
 */
public class SelectedComponentSetupListStructureManager extends XMLStructureManager {
	/**
	 * Le chargeur de types du projet
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;
	/**
	 * le fournisseur de valeurs nommees
	 */
	private NamedValueListPrototypeProvider prototypeProvider;
	/**
	 * le fournisseur de types
	 */
	private NamedValueTypeProvider namedValueTypeProvider;

	/**
	 * constructeur
	 * 
	 * @param rootTypeLoader le chargeur de types
	 * @param prototypeProvider le fournisseur de valeurs nommees
	 * @param namedValueTypeProvider le fournisseur de types
	 */
	public SelectedComponentSetupListStructureManager(CoxmoRootTypeLoader rootTypeLoader,
			NamedValueListPrototypeProvider prototypeProvider, 
			NamedValueTypeProvider namedValueTypeProvider) {
		// These are kept so that a fresh item converter can be built for every child tag, both
		// when reading and when writing.
		this.rootTypeLoader = rootTypeLoader;
		this.prototypeProvider = prototypeProvider;
		this.namedValueTypeProvider = namedValueTypeProvider;
	}

	/**
	 * Traitement d'un sous-tag 
	 *
	 * @param subElementReader element à convertir
	 * @return le XMLStructureManager associé à ce sous-tag (null si ce tag est inconnu)
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader subElementReader) throws Exception {
		// Cherche a quel type d'objet on va avoir affaire
		SelectedComponentSetupList setupList = (SelectedComponentSetupList) getParentObject();
		// Every sub-element is assumed to be a tag reader. Any other kind of element throws a
		// ClassCastException.
		XMLTagReader subTagReader = (XMLTagReader) subElementReader;
		// Only UIComponentSetup tags are read, matched by exact name.
		if(subTagReader.getTag().equals(SelectedComponentSetupConverter.UICOMPONENT_SETUP_TAG_NAME)){
			// A new converter is made for each child so that each item gets its own structure
			// manager, which is returned below.
			SelectedComponentSetupConverter componentConverter = new SelectedComponentSetupConverter(rootTypeLoader, prototypeProvider, namedValueTypeProvider);
			// Initialisation de l'objet
			UIComponentSetup item = (UIComponentSetup) componentConverter.convertXMLElementIntoObject(subTagReader);
			// Ajout de l'objet a la liste
			setupList.addComponentSetup(item);
			// Retourne le manager associe a l'objet lu
			return componentConverter.getStructureManager();
		}else{
			// An unknown sub-tag is not an error. It returns null and is not added to the list.
			return null;
		}
	}

	/**
	 * Traitement d'une liste 
	 */
	@Override
	public void treatSubObjects() throws Exception {
		// The items are written in index order, and reading appends them in file order, so a save
		// and reload keeps their order.
		SelectedComponentSetupList list = (SelectedComponentSetupList) getParentObject();
		for(int k = 0; k < list.getComponentSetupCount(); k++) {
			// A separate converter is created for each item, as on the reading side.
			treatSubObject(new SelectedComponentSetupConverter(rootTypeLoader, prototypeProvider, namedValueTypeProvider), 
					list.getComponentSetupByIndex(k));
		}
	}
}
