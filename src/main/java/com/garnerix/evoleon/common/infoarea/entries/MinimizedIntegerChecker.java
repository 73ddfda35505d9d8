package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

/**
 * Integer checker that warns the user when the entered value is under a
 * minimum it declares.
 */
public class MinimizedIntegerChecker extends IntegerChecker {

	private int minValue;

	public MinimizedIntegerChecker(int minValue) {
		this.minValue = minValue;
	}

	/**
	 * First call method of the super class in order to check if the entry is a
	 * valid integer. If the integer is ok, check that it is not under the
	 * minimum value and notify the user.
	 * 
	 * @see IntegerChecker#checkEntry
	 */
	@Override
	public boolean checkEntry(String entry) {
		// The superclass check runs first, so the range test below only sees text it accepted.
		boolean valid = super.checkEntry(entry);
		if (valid) {
			try {
				// The minimum is inclusive: with a minimum of 0, "0" passes and "-1" is refused
				// with a dialog.
				if (Integer.parseInt(entry)<this.minValue) {
					valid = false;
					EvoleonDialogHelper.showErrorDialog("Valeur trop petite",
							"La valeur saisie n'est pas valide.",
							"Vous devez saisir un entier supérieur ou égal à "
									+ this.minValue);
				}
			}
			catch (NumberFormatException e) {
				// Text that parseInt still rejects is refused silently, with no dialog.
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Return information on this entry checker as a simple String.
	 */
	@Override
	public String getConstraintDescription() {
		return "La saisie doit être un nombre entier supérieur ou égal à "
				+ this.minValue;
	}
}
