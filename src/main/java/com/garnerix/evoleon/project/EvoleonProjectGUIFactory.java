/*
 * Builds the project sub-controller's Swing pieces, namely a project tab, a search tab, a title
 * bar restyled with the project title-bar colours, and the "Projet" and "Ressources" menus, and
 * hands them to the project controller. Components come from createComponents and menus from
 * createMenus, and registerComponents must run after both, because until then the tab, title bar
 * and menu-leaf fields are still null and would be registered as null. Five menu items are
 * supplied by the caller. They are only placed into the two menus here and are never registered
 * with the controller by this class.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonSubMenu;
import com.garnerix.evoleon.common.EvoleonTitleBar;
import com.garnerix.evoleon.common.ProgressiveActivator;
import com.garnerix.evoleon.project.search.SearchTab;
import com.garnerix.ublo.lnf.UbloButtonUI;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloSpecializedComboBoxUI;

import java.awt.Color;

public class EvoleonProjectGUIFactory extends EvoleonSubControllerGUIFactory {


	/**
	 * Given to the ProjectTab at creation; registerComponents works on its own parameter instead
	 * of this field.
	 */
	private EvoleonProjectController projectController;
	
	private ProjectTab projectTab;
	
	private SearchTab searchTab;
	
	private ProgressiveActivator projectPanelActivator;
	
	private EvoleonTitleBar projectTitleBar;
	
	private EvoleonSubMenu projectMenu;
	private EvoleonMenuLeaf projectNewMenuLeaf;
	private EvoleonMenuLeaf projectOpenMenuLeaf;
	private EvoleonMenuLeaf projectSaveProjectAloneLeaf;
	private EvoleonMenuLeaf projectSaveProjectAndResourcesLeaf;
	private EvoleonMenuItem projectSaveAllProjectsAndResourcesLeaf; // supplied by the caller
	private EvoleonMenuLeaf projectCloseMenuLeaf;
	private EvoleonMenuLeaf projectExportMenuLeaf;
	private EvoleonMenuLeaf projectImportMenuLeaf;
	private EvoleonMenuLeaf projectParametersMenu;
	private EvoleonMenuLeaf projectPropertiesMenu;
	
	private EvoleonSubMenu resourcesMenu;
	private EvoleonMenuLeaf resourcesCreateMenu;
	private EvoleonMenuLeaf resourcesExploreMenuLeaf;
	/**
	 * Caller-supplied like the save-all item. These four items go into the Ressources menu in
	 * createMenus but are not registered with the controller in registerComponents.
	 */
	private EvoleonMenuItem resourcesSaveMenuItem;
	private EvoleonMenuLeaf resourcesPropertiesMenuLeaf;
	private EvoleonMenuItem resourcesPrintMenuLeaf;
	private EvoleonMenuItem resourcesCloseMenuLeaf;
	private EvoleonMenuItem resourcesCloseAllMenuLeaf;
	
	
	/**
	 * Read once from UbloGUIDesign in the constructor and shared by the combo box UI and the cross
	 * button UI, so both title-bar controls get the same enabled, border and hover colours.
	 */
	private Color buttonEnableBackgroundColor;
	private Color buttonEnableBorderColor;
	private Color buttonMouseOverBackgroundColor;

	
	
	/**
	 * Only the controller and the five caller-supplied items are set here; tabs, title bar and
	 * menus stay null until createComponents and createMenus run.
	 */
	public EvoleonProjectGUIFactory(EvoleonProjectController evoleonProjectController, EvoleonMenuItem resourcesSaveLeaf, EvoleonMenuItem projectSaveAllLeaf, EvoleonMenuItem resourcesPrintLeaf, EvoleonMenuItem resourcesCloseLeaf, EvoleonMenuItem resourcesCloseAllLeaf) {
		super();
		
		projectController = evoleonProjectController;
		
		projectTab = null;
		searchTab = null;
		
		projectMenu = null;
		
		resourcesSaveMenuItem = resourcesSaveLeaf;
		projectSaveAllProjectsAndResourcesLeaf = projectSaveAllLeaf;
		resourcesPrintMenuLeaf = resourcesPrintLeaf;
		resourcesCloseMenuLeaf = resourcesCloseLeaf;
		resourcesCloseAllMenuLeaf = resourcesCloseAllLeaf;
		
		projectPanelActivator = null;
		
		buttonEnableBackgroundColor = UbloGUIDesign.EVOLEONPROJECTTITLEBAR_SELECTABLEBUTTON_BACKGROUND_COLOR;
		buttonEnableBorderColor = UbloGUIDesign.EVOLEONPROJECTTITLEBAR_SELECTABLEBUTTON_BORDER_COLOR;
		buttonMouseOverBackgroundColor = UbloGUIDesign.EVOLEONPROJECTTITLEBAR_MOUSEOVERBUTTON_BACKGROUND_COLOR;
	}



	@Override
	public void createComponents() {
		
		// ProjectTab receives the controller at construction, while SearchTab is built with no
		// arguments.
		projectTab = new ProjectTab(projectController);
		searchTab = new SearchTab();
		
		projectTitleBar = new EvoleonTitleBar(UbloGUIDesign.EVOLEONPROJECTTITLEBAR_CROOSICON_COLOR);
		
        // Replaces the combo box's default UI with one drawn in the project title-bar colours; the
        // cross button below gets the same treatment.
        projectTitleBar.getComboBox().setUI(new UbloSpecializedComboBoxUI(projectTitleBar.getComboBox(), buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));
        
        projectTitleBar.getCrossButton().setUI(new UbloButtonUI(buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));

	}



	
	/**
	 * Returns null until createComponents has run.
	 */
	public ProjectTab getProjectTab() {
		
		return projectTab;
		
	}

	public EvoleonTitleBar getProjectTitleBar() {
		
		return projectTitleBar;
		
	}
	
	
	/**
	 * Items appear in the order they are added, so the caller's save-all item lands between "save
	 * current project and resources" and "Fermer".
	 */
	@Override 
	public void createMenus() {
		
		projectMenu = new EvoleonSubMenu("Projet", 'P', "com/garnerix/evoleon/project/projectMenu.gif");
		projectNewMenuLeaf = new EvoleonMenuLeaf("Créer...", 'C');
		projectMenu.addMenuItem(projectNewMenuLeaf);
		projectOpenMenuLeaf = new EvoleonMenuLeaf("Ouvrir...", 'P');
		projectMenu.addMenuItem(projectOpenMenuLeaf);
		projectSaveProjectAloneLeaf = new EvoleonMenuLeaf("Enregistrer projet courant seul", 'P');
		projectSaveProjectAndResourcesLeaf = new EvoleonMenuLeaf("Enregistrer projet courant et ressources", 'R');
		projectMenu.addMenuItem(projectSaveProjectAloneLeaf);
		projectMenu.addMenuItem(projectSaveProjectAndResourcesLeaf);
		projectMenu.addMenuItem(projectSaveAllProjectsAndResourcesLeaf);
		projectCloseMenuLeaf = new EvoleonMenuLeaf("Fermer", 'F');
		projectMenu.addMenuItem(projectCloseMenuLeaf);
		projectImportMenuLeaf = new EvoleonMenuLeaf("Importer...", 'I');
		projectMenu.addMenuItem(projectImportMenuLeaf);
		projectExportMenuLeaf = new EvoleonMenuLeaf("Exporter...", 'X');
		projectMenu.addMenuItem(projectExportMenuLeaf);

		resourcesMenu = new EvoleonSubMenu("Ressources", 'R', "com/garnerix/evoleon/project/projectResourceMenu.gif");
		resourcesCreateMenu = new EvoleonMenuLeaf("Créer...", 'C');
		resourcesMenu.addMenuItem(resourcesCreateMenu);
		resourcesMenu.addMenuItem(resourcesSaveMenuItem);
		resourcesMenu.addMenuItem(resourcesPrintMenuLeaf);
		resourcesMenu.addMenuItem(resourcesCloseMenuLeaf);
		resourcesMenu.addMenuItem(resourcesCloseAllMenuLeaf);
		resourcesExploreMenuLeaf = new EvoleonMenuLeaf("Explorer...", 'E');
		resourcesMenu.addMenuItem(resourcesExploreMenuLeaf);
		resourcesPropertiesMenuLeaf = new EvoleonMenuLeaf("Propriétés...", 'O');
		resourcesMenu.addMenuItem(resourcesPropertiesMenuLeaf);
		
		// These two are added to projectMenu after the Ressources menu has been built, so
		// Paramètres and Propriétés end the Projet menu, after Exporter.
		projectParametersMenu = new EvoleonMenuLeaf("Paramètres...", 'P');
		projectMenu.addMenuItem(projectParametersMenu);
		projectPropertiesMenu = new EvoleonMenuLeaf("Propriétés...", 'T');
		projectMenu.addMenuItem(projectPropertiesMenu);
		
	}
	
	/**
	 * Exposes the submenu through its EvoleonMenuItem supertype; null until createMenus has run.
	 */
	public EvoleonMenuItem getProjectMenuItem() {
		
		return projectMenu;
		
	}
	
	public EvoleonMenuItem getResourcesMenuItem() {
		
		return resourcesMenu;
		
	}
	

	
	/**
	 * The cast throws ClassCastException unless the controller given is an
	 * EvoleonProjectController. Only items built in this class are registered; the five
	 * caller-supplied items are left out.
	 */
	@Override 
	public void registerComponents(EvoleonSubController projectControllerParam) {
		
		EvoleonProjectController controller = (EvoleonProjectController) projectControllerParam;
		
		// registers
		controller.registerProjectTab(projectTab);
		controller.registerSearchTab(searchTab);
		controller.registerProjectTitleBar(projectTitleBar);
		
		controller.registerProjectNewMenuLeaf(projectNewMenuLeaf);
		controller.registerProjectOpenMenuLeaf(projectOpenMenuLeaf);
		controller.registerProjectCloseMenuLeaf(projectCloseMenuLeaf);
		controller.registerProjectExportMenuLeaf(projectExportMenuLeaf);
		controller.registerProjectImportMenuLeaf(projectImportMenuLeaf);
		
		controller.registerProjectSaveProjectAloneMenuLeaf(projectSaveProjectAloneLeaf);
		controller.registerProjectSaveProjectAndResourcesMenuLeaf(projectSaveProjectAndResourcesLeaf);

		controller.registerProjectParametersLeaf(projectParametersMenu);
		controller.registerProjectPropertiesLeaf(projectPropertiesMenu);
		
		controller.registerProjectResourcesExploreMenuLeaf(resourcesExploreMenuLeaf);
		controller.registerProjectResourcesCreateLeaf(resourcesCreateMenu);
		controller.registerProjectResourcesPropertiesMenuLeaf(resourcesPropertiesMenuLeaf);

	}



	/**
	 * This sub-controller adds no bar buttons.
	 */
	@Override
	public void createBarButtons() {
		
	}
	


	
}
