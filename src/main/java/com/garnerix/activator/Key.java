package com.garnerix.activator;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Storage of different KeyNumber and their fields names
 */
public abstract class Key extends DefaultMutableImplementation {

    /**
     * Declaration order of the ids. getKeyNumbers, isValid and toString walk the ids in this
     * order. A repeated id is kept, so it appears twice.
     */
    private ArrayList<String> numberIds = new ArrayList<String>();

    /**
     * Hashtable rejects null keys, so a null id throws NullPointerException. A null KeyNumber is
     * allowed because it is wrapped in a KeyValue.
     */
    private Hashtable<String,KeyValue> numberTable;

    private class KeyValue {
        String         stringValue;
        KeyNumber     numberValue;
    }
    /**
     * Initialization of the Key
     */
    public Key() {
        numberTable = new Hashtable<String, KeyValue>();
    }
    /**
     * Declare a identifier of a KeyNumber
     * @used by the implementations of Key for declaring of the differents fields without their values
     */
    protected final void addId(String id) {
        numberIds.add(id);
    }
    /**
     * Getter of the list of the differents KeyNumbers
     * @return the array which contain all KeyNumbers contained in this Key
     */
    public KeyNumber[] getKeyNumbers() {
        // Every declared id must have been set first, or getKeyNumberForId throws
        // NullPointerException.
        KeyNumber[] numbers = new KeyNumber[numberIds.size()];
        for(int i=0;i<numberIds.size();i++)
            numbers[i] = getKeyNumberForId(numberIds.get(i));
        return numbers;
    }

    /**
     * Function used to set a value for a particular field
     * @param numberValue
     *              The value of the field
     * @param stringValue
     *              The editable representation of numberValue by the user
     * @param id
     *              The identifier
     */
    public void setKeyValueForId(KeyNumber numberValue, String stringValue, String id) {
        KeyValue value = new KeyValue();
        value.numberValue = numberValue;
        value.stringValue = stringValue;
        // Replaces any earlier value for the id. Listeners are notified only after the table holds
        // the new value.
        numberTable.put(id, value);
        fireMutationOccured();
    }

    /**
     * Catch the number of the field's value
     */
    public KeyNumber getKeyNumberForId(String id) {
        // Hashtable.get returns null for an id never set, so this throws NullPointerException
        // instead of returning null.
        return numberTable.get(id).numberValue;
    }
    /**
     * Catch a string for editing it
     */
    public String getKeyStringForId(String id) {
        return numberTable.get(id).stringValue;
    }
    /**
     * Check if all KeyNumber are correct
     */
    public boolean isValid() {

        KeyNumber number;

        for(int i=0;i<numberIds.size();i++)  {

            number = getKeyNumberForId(numberIds.get(i));

            // An id set with a null KeyNumber makes the key invalid rather than failing.
            if(number == null || !number.isValid())
                return false;
        }

        return true;
    }

    /**
     * Export the Key's values in a string
     */
    @Override
    public String toString() {

        String tmpString = "KEY : ";
        KeyNumber number;

        for(int i=0;i<numberIds.size();i++) {

            number = getKeyNumberForId(numberIds.get(i));

            // A null number prints as empty, and a trailing ", " follows the last entry.
            tmpString += (numberIds.get(i) + " = " + (number == null ? "" : number.getNumber().toString()) + ", ");
        }

        return tmpString;
    }
}
