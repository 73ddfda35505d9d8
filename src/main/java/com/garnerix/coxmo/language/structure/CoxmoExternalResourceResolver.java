package com.garnerix.coxmo.language.structure;

/**
 * Subclasses supply the resource bytes. CoxmoRootTypeLoader returns null instead when no resolver
 * is set.
 */
public abstract class CoxmoExternalResourceResolver {
    public static String EXTERNAL_RESOURCE_SYMBOL_SEPARATOR = "/";

    /**
     * Get bytes of an external resource, using a resolved identifier
     * @param resolvedIdentifier the resolved identifier
     * @return the resource content
     */
    public abstract byte[] getContentOfResolvedIdentifier(String resolvedIdentifier);
}
