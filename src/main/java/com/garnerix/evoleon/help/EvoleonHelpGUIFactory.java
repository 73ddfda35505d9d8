package com.garnerix.evoleon.help;

import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *  Fabrique pour les composants graphiques du système d'aide.
 */
public class EvoleonHelpGUIFactory extends EvoleonSubControllerGUIFactory {
       
    /** Elément de menu pour l'aide Evoleon. */
    private EvoleonMenuLeaf environmentEvoleonHelpMenuItem;
    /** Elément de menu pour l'aide Module. */
    private EvoleonMenuLeaf environmentModuleHelpMenuItem;
    
    /** Raccourcis pour l'aide d'Evoleon. */
    private KeyStroke environmentHelpShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
        
    /**
     *  {@inheritDoc}
     */
    public void createBarButtons() {}

    /**
     *  {@inheritDoc}
     */
    public void createComponents() {}
    
    /**
     *  {@inheritDoc}
     */
    public void createMenus() { 
        // F1 with no modifier is the shortcut for Evoleon help, with 'E' as mnemonic. The module
        // item gets mnemonic 'M' and no shortcut.
        environmentEvoleonHelpMenuItem = new EvoleonMenuLeaf("Aide et Didacticiels d'Evoleon", 'E', environmentHelpShortcutKey);
        environmentModuleHelpMenuItem = new EvoleonMenuLeaf("Aide et Didacticiels du Module Documentation", 'M');
    }
    
    /**
     *  Renvoie l'élément de menu d'aide d'Evoleon.
     *  
     *  @return Menu d'aide.
     */
    public EvoleonMenuLeaf getEvoleonHelpMenuItem() {
        // This is null until createMenus has run.
        return environmentEvoleonHelpMenuItem;
    }

    /**
     *  Renvoie l'élément de menu d'aide pour les modules.
     *  
     *  @return Menu d'aide.
     */
    public EvoleonMenuLeaf getModuleHelpMenuItem() {
        // This is null until createMenus has run.
        return environmentModuleHelpMenuItem;
    }
    
    /**
     *  {@inheritDoc}
     */
    public void registerComponents(EvoleonSubController subController) {
        // The cast requires this factory to be used by an EvoleonHelpController. Only the Evoleon
        // help item is given an action and shortcut here. The module item is not registered.
        EvoleonHelpController helpController = (EvoleonHelpController) subController;
        helpController.registerEnvironmentEvoleonHelpMenuLeaf(environmentEvoleonHelpMenuItem);
    }

}
