/*
 * Supplies the two choices of a yes/no combo entry from the localized strings.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.EvoleonLocalization;

/**
 * Default Values provider for boolean values (yes / no).
 * */
public class BooleanValuesProvider implements ComboEntryValuesProvider {
	public Object[] getValues() {
		// A fresh array on each call, true first, then false.
		return new String[]{EvoleonLocalization.getUniqueInstance().BOOLEAN_TRUE.getDefaultLocaleString(), EvoleonLocalization.getUniqueInstance().BOOLEAN_FALSE.getDefaultLocaleString()};
	}
}
