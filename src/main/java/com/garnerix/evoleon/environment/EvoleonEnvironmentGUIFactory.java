/*
 * Builds the environment menu and its leaves, then hands each leaf to the environment controller
 * so it can attach its actions. createMenus must run before registerComponents, because the leaves
 * it creates are what gets registered. The help item comes from outside and is only placed in the
 * menu, second, without being registered here.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonSubMenu;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class EvoleonEnvironmentGUIFactory extends EvoleonSubControllerGUIFactory {
   private EvoleonSubMenu environmentMenu = null;
   private EvoleonMenuLeaf environmentPreferencesMenuLeaf;
   /**
    * Supplied by the help controller and not registered with the environment controller.
    */
   private EvoleonMenuItem environmentEvoleonHelpMenuLeaf;
   private EvoleonMenuLeaf environmentExamplesMenuLeaf;
   private EvoleonMenuLeaf environmentSerialsMenuLeaf;
   private EvoleonMenuLeaf environmentExitMenuLeaf;
   private EvoleonMenuLeaf environmentAboutMenuLeaf;

   private KeyStroke environmentExitShortcutKey;

   public EvoleonEnvironmentGUIFactory(EvoleonMenuItem evoleonHelpMenuItem) {
      this.environmentEvoleonHelpMenuLeaf = evoleonHelpMenuItem;
      
      // Alt+F4 shortcut, given to the exit leaf.
      this.environmentExitShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.ALT_MASK);
   }

   /**
    * The environment offers no standalone components and no toolbar buttons.
    */
   public void createComponents() {
   }
   
   public void createMenus() {
      // create Menu
      environmentMenu = new EvoleonSubMenu("Evoleon",'V',"com/garnerix/evoleon/environment/environmentMenu.gif");
      
      environmentPreferencesMenuLeaf = new EvoleonMenuLeaf("Préférences...",'P');
      environmentExamplesMenuLeaf = new EvoleonMenuLeaf("Exemples...",'X');
      environmentSerialsMenuLeaf = new EvoleonMenuLeaf("Licences...",'L');
      environmentAboutMenuLeaf = new EvoleonMenuLeaf("A propos",'A');
      environmentExitMenuLeaf = new EvoleonMenuLeaf("Quitter",'Q',environmentExitShortcutKey);
      
      // register leaves
      environmentMenu.addMenuItem(environmentPreferencesMenuLeaf);
      environmentMenu.addMenuItem(environmentEvoleonHelpMenuLeaf);
      environmentMenu.addMenuItem(environmentExamplesMenuLeaf);
      environmentMenu.addMenuItem(environmentSerialsMenuLeaf);
      environmentMenu.addMenuItem(environmentAboutMenuLeaf);
      environmentMenu.addMenuItem(environmentExitMenuLeaf);
   }
   
   public void createBarButtons() {
   }

   public EvoleonSubMenu getEnvironmentMenuItem() {
      return environmentMenu;
   }
   
   /**
    * The cast assumes the environment controller is passed in. The leaves are null if createMenus
    * has not run.
    */
   public void registerComponents(EvoleonSubController subController) {
      EvoleonEnvironmentController environmentController = (EvoleonEnvironmentController)subController;
      environmentController.registerEnvironmentPreferencesMenuLeaf(environmentPreferencesMenuLeaf);
      environmentController.registerEnvironmentExamplesMenuLeaf(environmentExamplesMenuLeaf);
      environmentController.registerEnvironmentSerialsMenuLeaf(environmentSerialsMenuLeaf);
      environmentController.registeEnvironmentAboutMenuLeaf(environmentAboutMenuLeaf);
      environmentController.registerEnvironmentExitMenuLeaf(environmentExitMenuLeaf);
   }
}
