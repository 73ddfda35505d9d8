package com.garnerix.utilities.collection.named.type;

/**
 * Describes objects capable of providing {@link NamedValueTypeProvider}s.
 * 
 */
public interface NamedValueTypeProviderOwner {
    /**
     * Gets the {@link NamedValueTypeProvider}.
     * @return the provider
     */
    public NamedValueTypeProvider getNamedValueTypeProvider();
}
