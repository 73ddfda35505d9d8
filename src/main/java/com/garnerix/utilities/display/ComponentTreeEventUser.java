package com.garnerix.utilities.display;

/** interface servant à indiquer que le composant en question peut transmettre/receptionner des événements.
 *
 */
public interface ComponentTreeEventUser {
    /**
     * Receives the manager on registration and null on unregistration.
     */
    public void setComponentTreeEventManager(ComponentTreeEventManager componentTreeEventManager);
}
