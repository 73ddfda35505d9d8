/*
 * Gives a module the activation descriptor that the serial manager checks.
 */
package com.garnerix.evoleon.serial;

import com.garnerix.activator.client.ActivableProductDescriptor;

public interface EvoleonSerialNumberedProduct {
    public ActivableProductDescriptor getActivableProductDescriptor();
}
