package com.garnerix.activator;

/**
 * Useful class to create a machineIdNumber, avoiding creation exception and returning null.
 */
public class MachineIDNumberFormatFinder {

    /**
     * Creates a machineIdNumber from a string value.
     * @param machineId The string of the machineId
     * @return the created MachineIdNumber or null if the format is incorrect.
     */
    public static MachineIDNumber createMachineIdNumber(String machineId) {
        // Parse failures and format failures both return null, so callers cannot tell them apart.
        try {
            MachineIDNumber id = new MachineIDNumber(machineId);
            if(id.checkFormat())
                return id;
            else
                return null;
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Not instantiable; use the static method.
     */
    private MachineIDNumberFormatFinder(){}
}
