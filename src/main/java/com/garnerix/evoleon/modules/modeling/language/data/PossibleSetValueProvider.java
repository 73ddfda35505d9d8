/*
 * Supplies a combo entry with every value of a set type: getValues walks the type's value symbols
 * by index, from 0 up to getValueSymbolCount, and wraps each one in a SetTypeInfoEntryValue, whose
 * toString gives the readable text the combo displays.
 */
package com.garnerix.evoleon.modules.modeling.language.data;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider;

import java.util.ArrayList;

/**
 * Cet objet associé à un ComboEntry permet de lister les valeurs possibles d'un type ensemble.
 * 
 */
public class PossibleSetValueProvider implements ComboEntryValuesProvider
{
	protected SetType	type;
	
	public PossibleSetValueProvider(SetType t)
	{
		super();
		this.type = t;
	}

	/**
	 * @see com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider#getValues()
	 */
	@Override
	public Object[] getValues()
	{
		ArrayList<SetTypeInfoEntryValue> allPossibleValues;
		
		allPossibleValues = new ArrayList<SetTypeInfoEntryValue>();
		for (int i=0; i<this.type.getValueSymbolCount();i++)
			allPossibleValues.add(new SetTypeInfoEntryValue(this.type.getValueSymbolByIndex(i)));
		
		return allPossibleValues.toArray();
	}

}
