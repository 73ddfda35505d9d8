package com.garnerix.activator.client.server;

import com.garnerix.activator.Key;
import com.garnerix.activator.client.KeyStorage;
import com.garnerix.activator.server.ActivationKey;

/**
 * Stores an activation key as four strings: serial number, machine id, activation key and register number.
 */
public abstract class ActivationKeyStorage extends KeyStorage {

    public ActivationKeyStorage() {
        super();
    }

    public ActivationKeyStorage(ActivationKey activationKey) {
        super();
        setActivationKey(activationKey);
    }

    public ActivationKey getActivationKey() {
        // Throws ClassCastException if the stored key is a Key of another type.
        return (ActivationKey) getStoredKey();
    }

    public void setActivationKey(ActivationKey activationKey) {
        setStoredKey(activationKey);
    }

    @Override
    protected Key loadKey() throws Exception {

        // Indexes 0 to 3 must hold serial, machine id, activation and register, matching the
        // saveStrings parameter order. A shorter array throws ArrayIndexOutOfBoundsException.
        String[] strings = loadStrings();

        // complete the ActivationKey and return it
        ActivationKey key = new ActivationKey();
        key.setSerialNumber(strings[0]);
        key.setMachineIDNumber(strings[1]);
        key.setActivationKeyNumber(strings[2]);
        key.setRegisterNumber(strings[3]);
        return key;
    }

    /**
     * Reads the 4 strings required to restore the activation key.
     * 
     * @return a 4 length String array.
     * @throws Exception on error.
     */
    protected abstract String[] loadStrings() throws Exception;

    @Override
    protected void saveKey(Key key) throws Exception {
        // Null and non-ActivationKey keys get the same NullPointerException, and nothing is saved
        // for them.
        if (key != null && key instanceof ActivationKey) {
            ActivationKey activationKey = (ActivationKey) key;
            saveStrings(activationKey.getSerialNumberAsString(), activationKey.getMachineIDNumberAsString(),
                        activationKey.getActivationKeyNumberAsString(), activationKey.getRegisterNumberAsString());
        } else {
            throw new NullPointerException("Invalid key"); //$NON-NLS-1$
        }
    }

    /**
     * Saved the 4 strings required to restore the activation key.
     * 
     * @throws Exception on error.
     */
    protected abstract void saveStrings(String serialString, String machineIDString, String activationString,
                                        String registerString) throws Exception;

}
