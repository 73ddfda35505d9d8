/*
 * Drives the resource-creation dialog that the factory assembles. It listens to the icon trays,
 * the template tree, the tab changes, both buttons, arrow and Escape keys, and window closing.
 * Each event records either a chosen manager or a chosen template resource, and at most one of
 * them at a time. Create closes the dialog only when one of the two is set. Cancel clears both
 * before closing, so a caller reading getSelectedManager and getSelectedResource after showDialog
 * gets two nulls on cancel. showDialog restores the template tree's expansion state before showing
 * and saves it once setVisible returns.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.display.IconTray;
import com.garnerix.utilities.display.IconTrayListener;
import com.garnerix.utilities.display.TrayIconProvider;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ProjectResourceCreationDialogController {

	private JTabbedPane tabbedPane;
	
	private TreeView templateResourceTree;
	
	private JDialog dialog;
	private JButton createButton;
	private JButton cancelButton;
	
	/**
	 * One tray per tray tab, in tab order. A tab index at or beyond this array's length is the
	 * template tab.
	 */
	private IconTray[] iconTrays;

	/**
	 * Every selection handler clears the other field, so these two are never both non-null.
	 */
	private ManagerIcon selectedManager = null;
	private ProjectPhysicalResource selectedResource = null;
	
	private EvoleonProjectController projectController;
	
	/**
	 * Adapts a manager to the tray by reading its new-resource icon, label and tooltip. Its own
	 * callbacks are empty because the controller reacts through the IconTrayListener registered on
	 * each tray.
	 */
	protected static class ManagerIcon implements TrayIconProvider {

		private ProjectResourceManager manager;
		
		public ManagerIcon(ProjectResourceManager pResourceManager) {
			manager = pResourceManager;
		}
		
		public ProjectResourceManager getManager() {
			return manager;
		}
		
		public void activated() {

		}

		public void deselected() {

		}

		public ImageHolder getIcon() {
			return manager.getNewResourceIconImage();
		}

		public String getText() {
			return manager.getNewResourceIconLabel();
		}

		public String getTooltipText() {
			return manager.getNewResourceIconTooltipText();
		}

		public void selected() {

		}
 
	}
	
	public ProjectResourceCreationDialogController(JButton pCreatePushButton, JButton pCancelPushButton,
			IconTray[] pTemplateTrays, TreeView pResourceTree, JTabbedPane pTabbedPane, JDialog pDialog,
			EvoleonProjectController pProjectController) {
		dialog = pDialog;
		createButton = pCreatePushButton;
		cancelButton = pCancelPushButton;
		
		iconTrays = pTemplateTrays;
		templateResourceTree = pResourceTree;
		tabbedPane = pTabbedPane;
		
		// No listener reads projectController; only the tree-state methods called from showDialog
		// do, so setting it after registration is harmless.
		registerListeners();
		
		projectController = pProjectController;
	}

	private void registerListeners() {
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				treatCreate();
			}
		});		
		
		// Kept as a named action so the same instance also serves the Escape binding further down.
		AbstractAction cancelAction = new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				treatCancel();
			}
		};
		cancelButton.addActionListener(cancelAction);		
		
		// Activating an icon confirms creation at once, while selecting one records its manager.
		IconTrayListener iconTrayListener = new IconTrayListener() {

			public void iconActivated(TrayIconProvider pWrapper) {
				treatCreate();
			}

			public void iconDeselected(TrayIconProvider pWrapper) {}

			public void iconSelected(TrayIconProvider pWrapper) {
				treatManagerSelection();
			}
			
		};
		for(int i = 0; i < iconTrays.length; i++) {
			iconTrays[i].addTrayListener(iconTrayListener);
		}
		
		templateResourceTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent pEvent) {
				treatResourceSelection();
			}
		});
		templateResourceTree.addMouseListener(new MouseAdapter() {
        	public void mouseClicked(MouseEvent pEvent) {
    			Object selectedObject = templateResourceTree.getSelectedObject();
        		if(pEvent.getClickCount() == 2) {
					// A double-click confirms only on a non-directory template. treatCreate then
					// relies on selectedResource having been set by the selection listener.
					if((selectedObject != null) && !(((ProjectResource)selectedObject).getPhysicalResource() instanceof ProjectDirectoryResource)) {
						treatCreate();
        			}
        		}
        	}
		});

		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent pEvent) {
				treatTabChanged();
			}
		});
		
		AbstractAction leftAction = new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				if(cancelButton.isFocusOwner()) {
					createButton.requestFocusInWindow();
				}
			}
		};
		
		AbstractAction rightAction = new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				if(createButton.isFocusOwner()) {
					cancelButton.requestFocusInWindow();
				}
			}
		};

		// These bindings are WHEN_FOCUSED, so Left acts only from the cancel button and Right only
		// from the create button, each moving focus to the other button.
		String leftActionName = "LEFT";
		String rightActionName = "RIGHT";
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), leftActionName);
		cancelButton.getActionMap().put(leftActionName, leftAction);
		createButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), rightActionName);
		createButton.getActionMap().put(rightActionName, rightAction);

		String closeAction = "CLOSE_ON_KEY";
		// WHEN_IN_FOCUSED_WINDOW lets Escape cancel from any component in the dialog, not just the
		// cancel button.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeAction);
		cancelButton.getActionMap().put(closeAction, cancelAction);
		
		// Closing through the window frame counts as a cancel and clears any selection.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent pEvent) {
				treatCancel();
			}
		});
	}

	private void treatCreate() {
		// With nothing chosen, a warning is shown and the dialog stays open.
		if((selectedManager == null) && (selectedResource == null)) {
			EvoleonDialogHelper.showWarningDialog("Sélection vide", "Il n'y a pas de type de ressource ou de modèle sélectionné.",
					"Vous devez choisir un type de ressource à créer, ou un modèle à partir duquel créer la ressource.");
		} else {
			// Disposal leaves the selection in place for the caller to read.
			dialog.dispose();
		}
	}

	private void treatCancel() {
		selectedResource = null;
		selectedManager = null;
		
		dialog.dispose();
	}
	
	private void treatManagerSelection() {
		// Reads the tray for the current tab, which is correct only while that tab index is a tray
		// index. A tray with no selected icon leaves selectedManager null.
		selectedManager = (ManagerIcon)iconTrays[tabbedPane.getSelectedIndex()].getSelectedIcon();
		
		selectedResource = null;
	}

	private void treatResourceSelection() {
		ProjectResource projectResource = (ProjectResource)templateResourceTree.getSelectedObject();
		// Directories cannot serve as templates, so selecting one, or nothing, clears the template
		// choice.
		if((projectResource != null) && !(projectResource.getPhysicalResource() instanceof ProjectDirectoryResource)) {
			selectedResource = projectResource.getPhysicalResource();
		} else {
			selectedResource = null;
		}
		
		selectedManager = null;
	}
	
	private void treatTabChanged() {
		// Tabs holding a tray are read from that tray; the template tab re-reads the template tree selection.
		if(tabbedPane.getSelectedIndex() < iconTrays.length) {
			treatManagerSelection();
		} else {
			treatResourceSelection();
		}
	}
	
	/**
	 * Both tree-state calls go through the active project edition context's creation-tree backup.
	 */
	public void showDialog() {
		restoreTreeViewState();

		dialog.setVisible(true);
		
		saveTreeViewState();
	}

	/**
	 * Null after a cancel, after choosing a template, or when a tray had no icon selected.
	 */
	public ProjectResourceManager getSelectedManager() {
		if(selectedManager != null) {
			return selectedManager.getManager();
		}
		return null;
	}
	
	public ProjectPhysicalResource getSelectedResource() {
		return selectedResource;
	}

	public void saveTreeViewState() {
		projectController.getProjectEditionContextCollection().getActiveProjectEditionContext()
		.getResourceCreationTreeStateBackup().saveTreeViewState(templateResourceTree);
	}

	public void restoreTreeViewState() {
		projectController.getProjectEditionContextCollection().getActiveProjectEditionContext()
		.getResourceCreationTreeStateBackup().restoreTreeViewState(templateResourceTree);
	}

}
