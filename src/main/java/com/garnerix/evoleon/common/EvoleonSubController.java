/*
 * Base class for a subcontroller whose init builds its part of the interface in a fixed order
 * while reporting progress on a splash screen. The factory from createGUIFactory creates
 * components, menus and bar buttons. The subclass then creates menu actions and updates their
 * state, and the factory registers the components with this controller. An optional specific step
 * and reset follow. Each step has its own push and pop of splash progression, nested in one outer
 * push for the whole controller.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.action.ActivableAction;

public abstract class EvoleonSubController
{
	private EvoleonController evoleonController;
	private EvoleonPanel mainPanel;
	private EvoleonSubControllerGUIFactory gUIFactory;
	
	
	


	/**
	 * The panel and GUI factory stay null until init runs, so getMainPanel and getGUIFactory
	 * return null before then.
	 */
	public EvoleonSubController(EvoleonController evoleonController)
	{
		super();
		this.evoleonController = evoleonController;
		this.mainPanel = null;
		this.gUIFactory = null;
	}


	protected abstract EvoleonSubControllerGUIFactory createGUIFactory();
	
	protected abstract void createMenuActions();
	
	protected abstract void updateMenuActionsActivationState();
	
	protected abstract void reset();
	
	protected abstract String getName();
	
	
	
	public EvoleonController getEvoleonController()
	{
		return evoleonController;
	}
	
	
	
	public EvoleonSubControllerGUIFactory getGUIFactory()
	{
		return gUIFactory;
	}
	
	
	

	protected EvoleonPanel getMainPanel()
	{
		return mainPanel;
	}
	

	
	
	public void init(Splash splash, EvoleonPanel evoleonPanel)
	{
		this.mainPanel = evoleonPanel;
		
		
    	// progression	
    	
		splash.incrementProgression(getName()+" : ", 7);
    	splash.pushProgression();
		
    	// instanciation des components interface
    		
    	splash.incrementProgression("Construction de l'interface... ", 2);
    	splash.pushProgression();
    	
    	splash.incrementProgression("en cours", 0);											
		// The factory must exist before the menu, bar-button and registration steps, which all
		// call it.
		this.gUIFactory = createGUIFactory();
		this.gUIFactory.createComponents();					
		splash.incrementProgression("réussi", 0);		
		
		splash.popProgression();

		
		
		
		
    	// mise en place des menus
		
		splash.incrementProgression("Construction des menus... ", 2);
		
		splash.pushProgression();
		
		splash.incrementProgression("en cours", 0);
    	
		this.gUIFactory.createMenus();	
    	
    	splash.incrementProgression("réussi", 0);
    	
    	splash.popProgression();
    	
        
    	
    	
    	// mise en place des boutons de la barre
    	
    	
    	splash.incrementProgression("Construction des boutons de la barre... ", 2);
    	
		splash.pushProgression();
    	
    	splash.incrementProgression("en cours", 0);
    	
    	this.gUIFactory.createBarButtons();
    	
    	splash.incrementProgression("réussi", 0);
    	
    	splash.popProgression();

		
    	
    	
    	
    	// creation des actions
    	
    	splash.incrementProgression("Construction des actions des menus... ", 2);
		splash.pushProgression();
		splash.incrementProgression("en cours", 0);
		
		this.createMenuActions();	
		
		splash.incrementProgression("réussi", 0);
		splash.popProgression();
		
		
		
		// mise a jour de l'etat des actis
		splash.incrementProgression("Mise à jour de l'état des menus... ", 2);
		
		splash.pushProgression();
		splash.incrementProgression("en cours", 0);
		
		this.updateMenuActionsActivationState();
		
		splash.incrementProgression("réussi", 0);
		
		splash.popProgression();
		
		
		
		
		// association des components menus - boutons de barre aux actis
		
		splash.incrementProgression("Enregistrement du contrôleur... ", 2);
		splash.pushProgression();
		splash.incrementProgression("en cours", 0);
		
		this.gUIFactory.registerComponents(this);
		
		splash.incrementProgression("réussi", 0);
		splash.popProgression();
		
		
		
		
		// initialisation speciale
		
		performSpecificInitialization(splash);
		
		
		//initialisation du controleur (passage neuf)

		splash.incrementProgression("Réinitialisation du contrôleur... ", 2);
		splash.pushProgression();
		splash.incrementProgression("en cours", 0);
		
		// reset runs last, on a fully built and registered controller.
		reset();
		
		splash.incrementProgression("réussi", 0);
		splash.popProgression();
		
		splash.popProgression();
	
    	
	}
	
	
	/**
	 * Hook run after registration and before reset; it does nothing by default and receives the
	 * splash so a subclass can report its own steps.
	 */
	protected void performSpecificInitialization(Splash splash)
	{	
	}
	
	
	/**
	 * Null actions are ignored, so state updates can name actions a subclass never created.
	 */
	protected void setSafeActionState(ActivableAction action, boolean activated)
	{
		if (action != null)
		{
			action.setActivated(activated);
		}
		
	}




}
