package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.exception.SetValueIsAlreadyDefined;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;

/**
 * la classe <em>SetValueSymbol</em> représente une valeur contenu dans un <em>SetType</em>.
 */
public class SetValueSymbol extends ValueSymbol {

//	la valeur par défaut du représentation du SetValueSymbol
	private String representation								= "";

// la représentation lisible du représentation du SetValueSymbol
	private DefaultLocalizedString humanReadableLocalizedRepresentation		= null;

	/**
	 *	Construit une instance de SetValueSymbol
	 *
	 * @param setType	le type d'ensemble qui possèdera le SetValueSymbol
	 */
	public SetValueSymbol(SetType setType) throws SetValueIsAlreadyDefined {
		super(setType);
		// The symbol registers itself during construction. A duplicate throws, leaving the new
		// symbol outside the set.
		setType.addValueSymbol(this);
	}

	/**
	 * retourne le type d'ensemble qui possède le SetValueSymbol
	 *
	 * @return le type d'ensemble qui possède le SetValueSymbol
	 */
	public SetType getSetType() {
		return (SetType)getDataType();
	}

	/**
	 * défini la représentationde la valeur
	 *
	 * @param newRepresentation	la valeur de la représentation
	 */
	public void setRepresentation(String newRepresentation) throws SetValueIsAlreadyDefined {
		// The check includes this symbol itself, so setting its current representation again
		// throws. The old representation becomes free once this succeeds.
		if (getSetType().valueSymbolExists(newRepresentation)) {
			throw new SetValueIsAlreadyDefined(newRepresentation, getSetType().getFullyQualifiedName());
		}
		this.representation = newRepresentation;
	}

	/**
	 * retourne la valeur de la représentation du SetValueSymbol
	 *
	 * @return la représentation
	 */
	public String getRepresentation() {
		return this.representation;
	}

	public DefaultLocalizedString getHumanReadableLocalizedRepresentation() {
		return this.humanReadableLocalizedRepresentation;
	}

	public void setHumanReadableLocalizedRepresentation(DefaultLocalizedString newHumanReadableLocalizedRepresentation) {
		this.humanReadableLocalizedRepresentation = newHumanReadableLocalizedRepresentation;
	}

	public String getHumanReadableRepresentation() {
		String returnValue = null;

		if (this.humanReadableLocalizedRepresentation != null) {
			returnValue = this.humanReadableLocalizedRepresentation.getDefaultLocaleString();
		} else {
			// Falls back to the plain representation when no localized one is set.
			returnValue = getStringRepresentation();
		}

		return returnValue;
	}

	public String getStringRepresentation() {
		return getRepresentation();
	}

	public ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The set type is found by qualified name in the other loader. The cast throws if that
		// name resolves to a different kind of type.
		SetType valueSetType = (SetType)rootTypeLoader.loadDataType(getSetType().getFullyQualifiedName());
		// Gives null when the matching set type has no value with this representation.
		return valueSetType.getValueSymbolByRepresentation(getRepresentation());
	}
}
