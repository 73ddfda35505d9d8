/*
 * Validates input as a float: values become text and are parsed, and a failure shows an error
 * dialog and returns false.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

/**
 * Check for float values.
 * */
public class FloatChecker implements InfoEntryChecker{

	public boolean checkEntry(Object value) {
		// Null is checked as the empty string, which fails to parse.
		return checkEntry(value!=null?value.toString():"");
	}

	public boolean checkEntry(String text) {
		try {
			// The parsed value is discarded; only the absence of an exception matters.
			Float.parseFloat(text);
			return true;
		}
		catch (NumberFormatException nfe) {
			// Dialog and returns false
			EvoleonDialogHelper.showErrorDialog("Format incorrect","La valeur saisie n'est pas valide.", "'"+text+"' n'est pas un nombre r\u00e9el. "+
					"Un nombre r\u00e9el (exemple : 3.14) ne peut \u00eatre "+
					"compos\u00e9 que de chiffres et d'un point.");
			return false;
		}
	}

	
	public String getConstraintDescription() {
		return "La saisie doit \u00eatre un nombre r\u00e9el (exemple : 3.14).";
	}

}
