package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterInterpretor;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Classe fournissant la liste des prototypes possibles pour une valeur nommé.
 * <p>
 * Elle utilise plusieurs sources pour construire la liste des prototypes
 * possible, notamment :
 * <ul>
 * <li>Le catalogue de prototypes connus.</li>
 * <li>La liste des prototypes définis dans le projet.</li>
 * </ul>
 * </p>
 * 
 */
public class PrototypeValuesProvider implements ComboEntryValuesProvider {

	/**
	 * une entrée pour signifier l'absence de prototype.
	 */
	public static class NullPrototypeEntry {
		/** {@inheritDoc} renvoie la bonne string. */
		public String toString() {
			// This text is only what the combo displays. The empty choice is recognised by its
			// type (see CardCreationController.getPrototype), so changing the wording is harmless.
			return "- Aucun prototype -";
		}
	}

	/** fournisseur des prototypes connus. */
	private NamedValueListPrototypeProvider prototypeProvider;
	/** interpréteur des prototypes du projet. */
	private CardPrototypeParameterInterpretor prototypeInterpretor;

	/**
	 * constructeur.
	 * 
	 * @param prototypeProvider
	 *            fournisseur des prototypes connus.
	 * @param prototypeInterpretor
	 *            l'interpréteur des prototypes du projet.
	 */
	public PrototypeValuesProvider(
			NamedValueListPrototypeProvider prototypeProvider,
			CardPrototypeParameterInterpretor prototypeInterpretor) {
		this.prototypeProvider = prototypeProvider;
		this.prototypeInterpretor = prototypeInterpretor;
	}

	@Override
	public Object[] getValues() {
		// Raw list: sorting needs every entry to be a String. The NullPrototypeEntry is inserted
		// only after sorting, so it stays first and is never compared.
		ArrayList allPrototypes = new ArrayList();
		// obtenir la liste de pointeurs prototypes
		String[] prototypesFound = prototypeProvider.getKnownPrototypeNames();
		// Known prototypes are copied as is; duplicates inside this array are not filtered.
		for (int i = 0; i < prototypesFound.length; ++i) {
			allPrototypes.add(prototypesFound[i]);
		}
		// obtenir également des prototypes au niveau du projet. Seuls les
		// prototypes différents seront ajoutés.
		prototypesFound = prototypeInterpretor.getPrototypeNames();
		for (int i = 0; i < prototypesFound.length; ++i) {
			// contains uses equals, so a project prototype with the same name as a known one
			// appears only once.
			if (!allPrototypes.contains(prototypesFound[i])) {
				allPrototypes.add(prototypesFound[i]);
			}
		}
		// trier !
		Collections.sort(allPrototypes); // trier la première partie
		// ajouter une entrée comme premier élément de la liste
		allPrototypes.add(0, new NullPrototypeEntry());
		// renvoyer le tableau d'objets
		return allPrototypes.toArray();
	}
}
