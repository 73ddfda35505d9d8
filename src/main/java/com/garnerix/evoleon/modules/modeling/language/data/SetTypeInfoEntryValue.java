package com.garnerix.evoleon.modules.modeling.language.data;

import com.garnerix.coxmo.language.data.SetValueSymbol;

/**
 * Cet objet est une valeur envoyée à un ComboEntry dans la zone d'information de l'interface
 *
 */
public class SetTypeInfoEntryValue
{
	private SetValueSymbol value;
	
	public SetTypeInfoEntryValue(SetValueSymbol v)
	{
		super();
		this.value = v;
	}

	public SetValueSymbol getValue()
	{
		return this.value;
	}
	
	/**
	 * The combo shows this text for the symbol. A null symbol makes this throw.
	 */
	public String toString()
	{
		return this.value.getHumanReadableRepresentation();
	}
}
