/*
 * Validates integer input: the Object overload turns its argument into text and passes it to the
 * String overload, which accepts the text only if Integer.parseInt succeeds and otherwise shows an
 * error dialog before rejecting it.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

/**
 * Checker de validation pour des nombres entiers.
 */
public class IntegerChecker implements InfoEntryChecker {

    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkEntry(Object value) {
        // A null value becomes an empty string, which parseInt rejects, so null is reported
        // invalid, with a dialog quoting ''.
        return this.checkEntry(value != null ? value.toString() : "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkEntry(String value) {
        // on essaie de parser
        try {
            // A leading sign is accepted, so "-42" passes, but "3.5", " 7" and values beyond the
            // int range throw.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            // Each failed check shows this dialog before returning false.
            EvoleonDialogHelper
                    .showErrorDialog(
                            "Format incorrect",
                            "La valeur saisie n'est pas valide.",
                            "'"
                                    + value
                                    + "'"
                                    + " n'est pas un nombre entier. Un nombre entier ne peut être "
                                    + "composé que de chiffres.");
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConstraintDescription() {
        return "La saisie doit être un nombre entier.";
    }
}
