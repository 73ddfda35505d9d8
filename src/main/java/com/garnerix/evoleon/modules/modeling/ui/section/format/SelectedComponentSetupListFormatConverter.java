package com.garnerix.evoleon.modules.modeling.ui.section.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoRootTypeLoaderProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * classe qui a pour rôle de préparer et de mettre un prétraitement pour générer un XML à partir d'une définition de type.
 */
public class SelectedComponentSetupListFormatConverter extends DefaultXMLFormatConverter {

	/**
	 * Chargeur de types
	 */
	protected CoxmoRootTypeLoader rootTypeLoader = null;
	/**
	 * Fournisseur de prototypes
	 */
	protected NamedValueListPrototypeProvider prototypeProvider = null;
	/**
	 * Fournisseur de types de valeurs nommees
	 */
	protected NamedValueTypeProvider namedValueTypeProvider = null;

	
	/**
	 * Rafraichir les informations pointeurs à partir du projet
	 *
	 * @param project le projet qui contient tous les pointeurs
	 */
	public void refreshContextFromProject(EvoleonProject project) {
		// Accès au chargeur de types
		rootTypeLoader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(project);
		// Accès au prototypeProvider
		prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
		// Accès au namedValueTypeProvider
		namedValueTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(project);
	}


	/**
	 * Redefinition de la fonction de création du convertisseur de premier niveau
	 * 
	 * @param elementFullParsing appel recursif au format
	 * @return le convertisseur de premier niveau
	 */
	@Override
	protected XMLElementConverter createTopLevelConverter(boolean elementFullParsing) {
		// The three fields are null until refreshContextFromProject has run, so it must be called
		// before any conversion. They are read at the moment this method is called, so a refresh
		// affects only converters created after it.
		return new SelectedComponentSetupListConverter(rootTypeLoader, prototypeProvider, namedValueTypeProvider);
	}
}
