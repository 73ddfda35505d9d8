/*
 * Builds a subcontroller's interface; EvoleonSubController.init calls createComponents,
 * createMenus, createBarButtons, then registerComponents.
 */
package com.garnerix.evoleon.common;

public abstract class EvoleonSubControllerGUIFactory {
	
	public abstract void createComponents();
	
    public abstract void createMenus();
    
    public abstract void registerComponents(EvoleonSubController evoleonSubController);

	public abstract void createBarButtons();
	

}
