/*
 * Holds four named values (serial number, machine ID, activation key and register number), each
 * stored in the Key base both as a typed object and as text. String setters keep the raw text even
 * when parsing fails, so the typed object may be null while the text is not. Validation joins the
 * serial number with the clarified machine ID and asks the KeyGenerator set by setKeyGenerator
 * whether the activation key fits that id. Without a generator, the resulting exception is caught
 * and validation returns false.
 */
package com.garnerix.activator.server;

import com.garnerix.activator.Key;
import com.garnerix.activator.MachineIDNumber;
import com.garnerix.activator.MachineIDNumberFormatFinder;
import com.garnerix.activator.NumberPartRegisterNumber;
import com.garnerix.activator.key.KeyGenerator;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;

import java.util.Date;

/**
 * Class describing an activation key.
 *
 * It holds a serial number, a machine ID number, an activation key number
 * and a register number.
 */
public class ActivationKey extends Key {

    private static final String SERIAL_NUMBER = "serialNumber";
    private static final String MACHINE_ID_NUMBER = "machineIDNumber";
    private static final String ACTIVATION_KEY_NUMBER = "activationKeyNumber";
    private static final String REGISTER_NUMBER = "registerNumber";
    private KeyGenerator keyGenerator;

    public ActivationKey() {
        super();
        // The four ids are registered before any value is set under them.
        addId(SERIAL_NUMBER);
        addId(MACHINE_ID_NUMBER);
        addId(ACTIVATION_KEY_NUMBER);
        addId(REGISTER_NUMBER);

        // Each slot starts with empty text; the typed object is whatever parsing the empty string
        // produces, or null when that parse fails.
        setSerialNumber("");
        setMachineIDNumber("");
        setActivationKeyNumber("");
        setRegisterNumber("");
    }

    public ActivationKey(SerialNumber serialNumber, MachineIDNumber machineIDNumber,
            ActivationKeyNumber activationKey, NumberPartRegisterNumber registerNumber) {
        this();
        setSerialNumber(serialNumber);
        setMachineIDNumber(machineIDNumber);
        setActivationKeyNumber(activationKey);
        setRegisterNumber(registerNumber);
    }

    public void setKeyGenerator(KeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    ////////////////////////////////////////////////////////////////////////////
    public SerialNumber getSerialNumber() {
        return (SerialNumber) getKeyNumberForId(SERIAL_NUMBER);
    }

    public String getSerialNumberAsString() {
        return getKeyStringForId(SERIAL_NUMBER);
    }

    /**
     * On a format error the typed value is null but the given text is still stored, and a null
     * argument is stored as empty text.
     */
    public void setSerialNumber(String number) {
        SerialNumber serialNumber;
        try {
            serialNumber = new SerialNumber(number);
        } catch (MultiPartNumberFormatException ex) {
            serialNumber = null;
        }
        setKeyValueForId(serialNumber, (number != null) ? number : "",
                SERIAL_NUMBER);
    }

    public void setSerialNumber(SerialNumber serialNumber) {
        setKeyValueForId(serialNumber, (serialNumber != null) ? serialNumber.getNumber().toString() : "",
                SERIAL_NUMBER);
    }

    ////////////////////////////////////////////////////////////////////////////
    public MachineIDNumber getMachineIDNumber() {
        return (MachineIDNumber) getKeyNumberForId(MACHINE_ID_NUMBER);
    }

    public String getMachineIDNumberAsString() {
        return getKeyStringForId(MACHINE_ID_NUMBER);
    }

    public void setMachineIDNumber(String number) {
        // Parsing is left to MachineIDNumberFormatFinder, which picks the machine ID type; the raw
        // text is stored whatever it returns.
        setKeyValueForId(MachineIDNumberFormatFinder.createMachineIdNumber(number), (number != null) ? number : "",
                MACHINE_ID_NUMBER);
    }

    public void setMachineIDNumber(MachineIDNumber machineIDNumber) {
        setKeyValueForId(machineIDNumber, (machineIDNumber != null) ? machineIDNumber.getNumber().toString() : "",
                MACHINE_ID_NUMBER);
    }

    ////////////////////////////////////////////////////////////////////////////
    public ActivationKeyNumber getActivationKeyNumber() {
        return (ActivationKeyNumber) getKeyNumberForId(ACTIVATION_KEY_NUMBER);
    }

    public String getActivationKeyNumberAsString() {
        return getKeyStringForId(ACTIVATION_KEY_NUMBER);
    }

    public void setActivationKeyNumber(String number) {
        ActivationKeyNumber activationKeyNumber;
        try {
            activationKeyNumber = new ActivationKeyNumber(number);
        } catch (MultiPartNumberFormatException ex) {
            activationKeyNumber = null;
        }
        setKeyValueForId(activationKeyNumber, (number != null) ? number : "",
                ACTIVATION_KEY_NUMBER);
    }

    public void setActivationKeyNumber(ActivationKeyNumber activationKeyNumber) {
        setKeyValueForId(activationKeyNumber, (activationKeyNumber != null) ? activationKeyNumber.getNumber().toString() : "",
                ACTIVATION_KEY_NUMBER);
    }

    ////////////////////////////////////////////////////////////////////////////
    public NumberPartRegisterNumber getRegisterNumber() {
        return (NumberPartRegisterNumber) getKeyNumberForId(REGISTER_NUMBER);
    }

    public String getRegisterNumberAsString() {
        return getKeyStringForId(REGISTER_NUMBER);
    }

    public void setRegisterNumber(String registerNumber) {
        NumberPartRegisterNumber registerNumberObj = null;
        // Null or empty text yields no NumberPartRegisterNumber object, only the stored text.
        if (registerNumber != null && !registerNumber.isEmpty()) {
            registerNumberObj = new NumberPartRegisterNumber(registerNumber);
        }
        setKeyValueForId(registerNumberObj, (registerNumber != null) ? registerNumber : "",
                REGISTER_NUMBER);
    }

    public void setRegisterNumber(NumberPartRegisterNumber registerNumber) {
        // The text comes from registerNumber.toString(), unlike the other typed setters, which use
        // getNumber().toString().
        setKeyValueForId(registerNumber, (registerNumber != null) ? registerNumber.toString() : "",
                REGISTER_NUMBER);
    }

    ////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        try {
            // The two values are joined with no separator, e.g. serial S1 and clarified machine ID
            // M9 give S1M9; this must match the uniqueId the key was created with.
            String recomputedNumber = getSerialNumber().getNumber().toString()
                    + getMachineIDNumber().getClarifiedMachineID().toString();

            return keyGenerator.checkKeyValidity(recomputedNumber,
                    getActivationKeyNumber().getNumber());

        } catch (Exception ex) {
            // Any failure, including an expired key, makes the key invalid
        }
        return false;

    }

    /**
     * Limit date of the activation key; not implemented.
     *
     * @return always null
     */
    public Date getLimitDate() {
        return null;
    }

    /**
     * Checks the stored key against a machine ID supplied by the caller instead of the stored one;
     * a null machine ID, a failed base check or any exception gives false.
     */
    public boolean isValid(MachineIDNumber machineIDNumber) {
        if (machineIDNumber == null) {
            return false;
        }

        if (super.isValid()) {
            try {
                String recomputedNumber = getSerialNumber().getNumber().toString()
                        + machineIDNumber.getClarifiedMachineID().toString();

                return keyGenerator.checkKeyValidity(recomputedNumber,
                        getActivationKeyNumber().getNumber());

            } catch (Exception ex) {
                // Any failure, including an expired key, makes the key invalid
            }
        }
        return false;

    }
}
