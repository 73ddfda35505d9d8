package com.garnerix.evoleon.common.infoarea.entries;

/**
 * Interface permettant de vérifier la validité d'une valeur entrée en
 * information.
 */
public interface InfoEntryChecker {

    // INTERFACE
    // ------------------------------------------------------------------------

    /**
     * Permet de vérifier la validité de la valeur fournie.
     * 
     * @param value
     *            la valeur à vérifier.
     * @return <true> si la valeur est valide, <false> sinon.
     */
    boolean checkEntry(String value);

    /**
     * Permet de vérifier la validité de la valeur fournie.
     * 
     * @param value
     *            la valeur à vérifier.
     * @return <true> si la valeur est valide, <false> sinon.
     */
    boolean checkEntry(Object value);

    /**
     * @return une description des contraintes sur la validité.
     */
    String getConstraintDescription();
}
