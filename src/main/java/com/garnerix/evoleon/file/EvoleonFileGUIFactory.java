/*
 * Builds the Save and Save-all menu leaves and toolbar buttons, together with their shortcut keys,
 * for the file controller. createMenus and createBarButtons fill the fields. registerComponents
 * then passes them to an EvoleonFileController, which attaches its actions and places the buttons,
 * so both creation methods need to have run before it.
 */
package com.garnerix.evoleon.file;

import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

public class EvoleonFileGUIFactory extends EvoleonSubControllerGUIFactory {
	
	private EvoleonMenuLeaf fileSaveMenuLeaf;
	private EvoleonMenuLeaf fileSaveAllProjectsAndResourcesMenuLeaf;
	
	private JButton fileSaveButton;
	private JButton fileSaveAllProjectsAndResourcesButton;
	
	/**
	 * Ctrl+S saves the active document, and Ctrl+Shift+S below saves everything. The same
	 * KeyStroke objects feed both the menu leaves and the button tooltips, so the shown shortcut
	 * matches the bound one.
	 */
	private KeyStroke fileSaveShortcutKey = KeyStroke.getKeyStroke('S', KeyEvent.CTRL_MASK);
	private KeyStroke fileSaveAllProjectsAndResourcesShortcutKey = KeyStroke.getKeyStroke('S', KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);
	
	public EvoleonFileGUIFactory() {
	}
	
	/**
	 * Nothing is built here; the buttons are created in createBarButtons instead.
	 */
	public void createComponents() {
	}
	
	public void createMenus() {
		fileSaveMenuLeaf = new EvoleonMenuLeaf("Enregistrer", 'S', fileSaveShortcutKey);
		fileSaveAllProjectsAndResourcesMenuLeaf = new EvoleonMenuLeaf("Enregistrer tous projets et ressources", 'T', fileSaveAllProjectsAndResourcesShortcutKey);
	}
	
	public EvoleonMenuItem getFileSaveMenuItem() {
		return fileSaveMenuLeaf;
	}
	
	public EvoleonMenuItem getFileSaveAllProjectsAndResourcesMenuItem() {
		return fileSaveAllProjectsAndResourcesMenuLeaf;
	}
	
	public void registerComponents(EvoleonSubController aSubController) {
		// The cast means this factory works only with an EvoleonFileController; any other
		// sub-controller throws ClassCastException.
		EvoleonFileController subController = (EvoleonFileController)aSubController;
		subController.registerFileSaveMenuLeaf(fileSaveMenuLeaf);
		subController.registerFileSaveAllProjectsAndResourcesMenuLeaf(fileSaveAllProjectsAndResourcesMenuLeaf);
		subController.registerFileSaveButton(fileSaveButton);
		subController.registerFileSaveAllProjectsAndResourcesButton(fileSaveAllProjectsAndResourcesButton);
	}
	
	public void createBarButtons() {
		// Icons are loaded as system resources by classpath path, and the tooltip text is built
		// from the same shortcut keys as the menu.
		fileSaveButton = new JButton(new ImageIcon((new ImageLoader.SystemResource()).load("com/garnerix/evoleon/file/saveButton.gif").getImage()));
		fileSaveButton.setToolTipText("Enregistrer (" + ComponentHelper.buildShortcutText(fileSaveShortcutKey) + ")");
		
		fileSaveAllProjectsAndResourcesButton = new JButton(new ImageIcon((new ImageLoader.SystemResource()).load("com/garnerix/evoleon/file/saveAllButton.gif").getImage()));
		fileSaveAllProjectsAndResourcesButton.setToolTipText("Enregistrer tous projets et ressources (" + ComponentHelper.buildShortcutText(fileSaveAllProjectsAndResourcesShortcutKey) + ")");
	}
}
