package com.garnerix.utilities.collection.named;

import com.garnerix.utilities.text.TextHelper;

import java.util.ArrayList;

/**
 * Helper class making operations over {@link NamedValueList} simpler
 */
public class NamedValueListHelper {

	/**
	 * Helper class bearing static content
	 */
	private NamedValueListHelper() {}
	
	/**
	 * Lists {@link NamedValue} instances from a list containing a substring matching a given value
	 */
	public static NamedValue[] getNamedValuesValueMatching(NamedValueList list, String value, boolean caseSensitive) {
		ArrayList<NamedValue> result = new ArrayList<NamedValue>();
		// Only simple lists are searched; a multiple list yields an empty array. Virtual values
		// are included.
		if (!list.getIsMultiple()) {
			for (int i = 0; i < list.getNamedValueCount(); i++) {
				NamedValue namedValue = list.getNamedValueByIndex(i);
				if (TextHelper.contains(namedValue.getValue(), value, caseSensitive)) {
					result.add(namedValue);
				}
			}
		}
		return result.toArray(new NamedValue[]{});
	}
	
	/**
	 * Lists {@link NamedValue} instances from a list containing a substring matching a given name
	 */
	public static NamedValue[] getNamedValuesNameMatching(NamedValueList list, String value, boolean caseSensitive) {
		ArrayList<NamedValue> result = new ArrayList<NamedValue>();
		// Same as the value search, but tests names. A multiple list gives an empty array.
		if (!list.getIsMultiple()) {
			for (int i = 0; i < list.getNamedValueCount(); i++) {
				NamedValue namedValue = list.getNamedValueByIndex(i);
				if (TextHelper.contains(namedValue.getName(), value, caseSensitive)) {
					result.add(namedValue);
				}
			}
		}
		return result.toArray(new NamedValue[]{});
	}

	/**
	 * List rows from a {@link NamedValueList} containing at least one {@link NamedValue} instance matching the provided value
	 */
	public static NamedValueList.Row[] getNamedValueListRowsValueMatching(NamedValueList list, String value, boolean caseSensitive) {
		ArrayList<NamedValueList.Row> result = new ArrayList<NamedValueList.Row>();
		// Tests each row's values under the column names only. The break adds a row at most once,
		// and a simple list gives an empty array.
		if (list.getIsMultiple()) {
			for (int i = 0; i < list.getNamedValueRowCount(); i++) {
				for (int j = 0; j < list.getNamedValueCount(); j++) {
					NamedValue namedValue = list.getNamedValueByNameInRow(list.getNamedValueByIndex(j).getName(), i);
					if (namedValue != null && TextHelper.contains(namedValue.getValue(), value, caseSensitive)) {
						result.add(list.getNamedValueRowByIndex(i));
						break;
					}
				}
			}
		}
		return result.toArray(new NamedValueList.Row[]{});
	}
		
}
