/*
 * Builds the resource-creation dialog and shows it before returning its controller. The first tab
 * holds a tray of standard managers, and each module that has a configuration gets its own tray
 * tab. The last tab holds the template project's resource tree. Tray tabs are inserted in the same
 * order as allTrays, which becomes the controller's tray array. A tab index below the tray count
 * is therefore also that tray's index, and the template tab's index equals the tray count.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.modules.EvoleonModuleManager;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.IconTray;
import com.garnerix.utilities.display.ToolTipTimingHandler;
import com.garnerix.utilities.display.TreeView;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ProjectResourceCreationDialogFactory {

	public static ProjectResourceCreationDialogController buildDialog(EvoleonProjectController pProjectController) {
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// Post-incremented on each insert, so tabs are appended in creation order and stay aligned
		// with allTrays.
		int tabIndex = 0;
		List allTrays = new ArrayList();

		// Onglet code évoléon
		IconTray iconTray = ProjectResourceCreationDialogFactory.createBlankResourceCreationTray(pProjectController, null);
		// A null module makes this the standard tray. See createBlankResourceCreationTray for
		// which managers it receives.
		allTrays.add(iconTray);
		JScrollPane trayScrollPane = new JScrollPane(iconTray);
		trayScrollPane.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.CREATIONPANEL_INNERBORDER_COLOR));
		trayScrollPane.setPreferredSize(new Dimension(340, 250));
		trayScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		trayScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tabbedPane.insertTab(pProjectController.getEvoleonController().getEvoleonName() + " "
				+ pProjectController.getEvoleonController().getEvoleonVariantName(), null, trayScrollPane,
				"Création d'une ressource standard", tabIndex++);
		
		// Onglet modules
		EvoleonModuleManager moduleManager = pProjectController.getEvoleonController().getEnvironmentController().getModuleManager();
		for(int i = 0; i < moduleManager.getModuleCount(); i++) {
			EvoleonModule module = moduleManager.getModuleByIndex(i);
			
			// Modules without a configuration get no tab. Their managers can appear in the
			// standard tray instead.
			if(module.getModuleConfiguration() != null) {
				iconTray = ProjectResourceCreationDialogFactory.createBlankResourceCreationTray(pProjectController, module);
				allTrays.add(iconTray);
				trayScrollPane = new JScrollPane(iconTray);
				trayScrollPane.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.CREATIONPANEL_INNERBORDER_COLOR));
				trayScrollPane.setPreferredSize(new Dimension(340, 250));
				trayScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				trayScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				tabbedPane.insertTab("Module " + module.getHumanReadableName(), null, trayScrollPane,
						"Création d'une ressource du module " + module.getHumanReadableName(), tabIndex++);
			}
		}

		// Onglet modèles
		TreeView templateResourceTree = ProjectResourceCreationDialogFactory.createTemplateResourceCreationTree(pProjectController);
		JScrollPane treePane = new JScrollPane(templateResourceTree);
		treePane.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.CREATIONPANEL_INNERBORDER_COLOR));
		treePane.setPreferredSize(new Dimension(340, 250));
		// Inserted last, at the index equal to the tray count, which the controller's tab handler
		// treats as the template tab.
		tabbedPane.insertTab("Modèles personnalisés", null, treePane, "Création d'une ressource à partir d'un modèle", tabIndex++);

		JButton createPushButton = new JButton("Créer");
		JButton cancelPushButton = new JButton("Annuler");
		
		EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog("Choix du type de ressource à créer",
				"Veuillez choisir le type de ressource que vous souhaitez créer en le sélectionnant dans cette liste.", tabbedPane,
				new JButton[] {createPushButton, cancelPushButton});
		dialog.setResizable(true);
		ProjectResourceCreationDialogController dialogController = new ProjectResourceCreationDialogController(createPushButton,
				cancelPushButton, (IconTray[])allTrays.toArray(new IconTray[0]), templateResourceTree, tabbedPane, dialog, pProjectController);
		
		// The dialog is shown here, before the controller is returned, so callers read the choice
		// from the returned controller.
		dialogController.showDialog();
		
		return dialogController;
	}

	private static IconTray createBlankResourceCreationTray(EvoleonProjectController pProjectController, EvoleonModule pModule) {
		IconTray iconTray;
		iconTray = new IconTray();

		ProjectResourceManager manager;
		for(int tagIndex = 0; tagIndex < pProjectController.getProjectResourceManagerCount(); tagIndex++) {
			manager = pProjectController.getProjectResourceManagerByIndex(tagIndex);
			// Only managers able to create resources qualify. A manager with no creator module
			// goes into every tray, including module trays. One whose creator module is this
			// tray's module goes into that module's tray. For the standard tray only, a manager
			// whose module has no configuration is also added. That last clause is reached only
			// when the creator module is non-null, so it cannot hit a null module. Example: a
			// manager of configured module M appears only in M's tab.
			if(manager.canCreateNewResources() && (
					(
						manager.getCreatorModule() == null
						||
						(pModule != null && manager.getCreatorModule() == pModule)
					)
					||
					(
						pModule == null && manager.getCreatorModule().getModuleConfiguration() == null
					)
				)
				) {
				iconTray.addIcon(new ProjectResourceCreationDialogController.ManagerIcon(manager));
			}
		}
		// Fixes the tray at 300 pixels wide inside the 340-wide scroll pane, which never scrolls
		// horizontally.
		iconTray.setSize(300, 0);
		iconTray.setIconTextFont(UbloGUIDesign.DEFAULT_FONT);
		
		iconTray.setTextColor(UbloGUIDesign.PROJECTRESOURCECREATIONPANEL_TEXT_COLOR);
		iconTray.setSelectedTextColor(UbloGUIDesign.PROJECTRESOURCECREATIONPANEL_SELECTEDTEXT_COLOR);
		iconTray.setSelectedBackgroundColor(UbloGUIDesign.PROJECTRESOURCECREATIONPANEL_SELECTED_BACKGROUND_COLOR);
		
		return iconTray;
	}
	
	private static TreeView createTemplateResourceCreationTree(EvoleonProjectController pProjectController) {
		TreeView templateResourceTree = new TreeView(new ProjectResourceViewRules(pProjectController, false, null, false));
		templateResourceTree.addMouseListener(new ToolTipTimingHandler(1000, 10000, 0));
		// The root is the template project's first resource and is hidden, so its children show as
		// the top-level entries.
		templateResourceTree.setRoot(pProjectController.getTemplateProject().getProjectResourceByIndex(0));
		templateResourceTree.setRootVisible(false);
		
		return templateResourceTree;
	}

}
