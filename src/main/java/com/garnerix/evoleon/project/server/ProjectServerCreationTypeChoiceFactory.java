package com.garnerix.evoleon.project.server;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.IconTray;
import com.garnerix.utilities.display.IconTrayListener;
import com.garnerix.utilities.display.TrayIconProvider;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * This factory class creates a choice panel for the user
 * to allow him to specify the type of server he would
 * like to create.
 */
public class ProjectServerCreationTypeChoiceFactory {
	
	/** 
	 * Helper class used to wrap around a ProjectServerManager
	 * and allow establishing a communication with the IconTray
	 * of the UBLO library.
	 */
	protected class ManagerIcon implements TrayIconProvider {
		/** The project server manager that we represent. */
		private ProjectServerManager manager;
		
		/** Create a new ManagerIcon object wrapping the given project server manager.
		 * @param manager  The project server manager that we represent.
		 */
		public ManagerIcon(ProjectServerManager manager) {
			this.manager = manager;
		}
		
		/** Return the project server manager that we represent.
		 * @return The project server manager that we represent.
		 */
		public ProjectServerManager getManager() {
			return manager;
		}

		/**
		 * This method is called when the icon has been activated.
		 */
		public void activated()
		{ }

		/**
		 * This method is called when the icon has been deselected.
		 */
		public void deselected()
		{ }

		/**
		 * Return the icon to display into the icon tray.
		 * @return The icon to display into the icon tray, or null.
		 */
		public ImageHolder getIcon()
		{ return manager.getNewServerIconImage(); }

		/**
		 * Returns the text to display into the icon tray.
		 * @return The text to display into the icon tray.
		 */
		public String getText()
		{ return manager.getNewServerIconLabel(); }

		/**
		 * Returns the text to use as tooltip for this server type.
		 * @return The tooltip for this server type.
		 */
		public String getTooltipText()
		{ return manager.getNewServerIconTooltipText(); }
		
		/**
		 * This method is called when the icon has been selected.
		 */
		public void selected()
		{ }
	}
	
	/** The ManagerIcon corresponding to the currently selected server type. */
	private ManagerIcon selected = null;
	
	/**
	 * Build and show a dialog letting the user choose, among the
	 * project server managers of the given controller, the type of
	 * server to create.
	 * 
	 * @param cont  The controller providing the available project server managers.
	 */
	public ProjectServerCreationTypeChoiceFactory(EvoleonProjectController cont) {
		// getSelectedManager reflects the user's choice only after one of the handlers below has
		// set selected and disposed the dialog.
		super();		

		//Build the icon tray.
		final IconTray iconTray = new IconTray();

		// One icon is added per manager, in the controller's index order.
		for (int j=0; j<cont.getProjectServerManagerCount(); j++) {
			ProjectServerManager manager = cont.getProjectServerManagerByIndex(j);
			iconTray.addIcon(new ManagerIcon(manager));
		}
		// The width of 300 fits inside the 340-wide scroll pane below, which never scrolls
		// horizontally.
		iconTray.setSize(300, 0);
		iconTray.setIconTextFont(UbloGUIDesign.DEFAULT_FONT);
		iconTray.setTextColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_TEXT_COLOR);
		iconTray.setSelectedTextColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_SELECTEDTEXT_COLOR);
		iconTray.setSelectedBackgroundColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_SELECTED_BACKGROUND_COLOR);
		
		//And put our panel into a scroll pane as we might have lots of server types,
		//in which case not everything will be displayed...
		final JScrollPane tabScrollPane = new JScrollPane(iconTray);
		tabScrollPane.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.CREATIONPANEL_INNERBORDER_COLOR));
		tabScrollPane.setPreferredSize(new Dimension(340, 250));
		tabScrollPane.setHorizontalScrollBarPolicy(
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tabScrollPane.setVerticalScrollBarPolicy(
				javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		//Create the buttons
		final JButton[] buttons = {new JButton("Cr\u00e9er"), new JButton("Annuler")};

		//Create the dialog
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog("Choix du type de serveur \u00e0 cr\u00e9er",
				"Veuillez choisir le type de serveur que vous souhaitez cr\u00e9er en le s\u00e9lectionnant dans cette liste."
				, tabScrollPane, buttons);
				
		// Cancel and Escape both clear the selection, so getSelectedManager returns null
		// afterwards.
		AbstractAction closeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				selected = null;
				dialog.dispose();
			}
		};
		// Left and Right only move focus between the two buttons. Each key is bound only on the
		// button it moves focus away from.
		final AbstractAction leftAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (buttons[1].isFocusOwner()) {
					buttons[0].requestFocusInWindow();
				}
			}
		};
		final AbstractAction rightAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (buttons[0].isFocusOwner()) {
					buttons[1].requestFocusInWindow();
				}
			}
		};

		buttons[0].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The cast holds because only ManagerIcon objects are added to the tray. If the
				// tray returns null here, getSelectedManager returns null, just as after a cancel.
				selected = (ManagerIcon)iconTray.getSelectedIcon();
				
				dialog.dispose();
			}
		});
		buttons[1].addActionListener(closeAction);
		iconTray.addTrayListener(new IconTrayListener() {
			public void iconSelected(TrayIconProvider obj)
			{ }
			public void iconDeselected(TrayIconProvider obj)
			{ }
			// Activating an icon in the tray confirms the choice directly, in the same way as the
			// Create button.
			public void iconActivated(TrayIconProvider obj) {
				selected = (ManagerIcon)iconTray.getSelectedIcon();
				
				dialog.dispose();
			}
		});
		
		String leftMapKey = "LEFT";
		String rightMapKey = "RIGHT";
		buttons[1].getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
				leftMapKey);
		buttons[1].getActionMap().put(leftMapKey, leftAction);
		buttons[0].getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
				rightMapKey);
		buttons[0].getActionMap().put(rightMapKey, rightAction);
		
		String escapeMapKey = "CLOSE_ON_KEY";
		// WHEN_IN_FOCUSED_WINDOW lets Escape cancel from anywhere in the dialog, not only when the
		// cancel button has focus.
		buttons[1].getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				escapeMapKey);
		buttons[1].getActionMap().put(escapeMapKey, closeAction);
		
		dialog.setResizable(true);
		
		// The dialog is shown last, after every listener and key binding above is in place.
		dialog.setVisible(true);
	}
	
	/**
	 * Return the currently selected ProjectServerManager, or null
	 * if none has been selected.
	 * 
	 * @return  The ProjectServerManager selected by the user, or null.
	 */
	public ProjectServerManager getSelectedManager() {
		// Returns null after a cancel, after Escape, or if the dialog was never closed through
		// Create or icon activation.
		if (selected != null) {
			return selected.getManager();
		} else {
			return null;
		}
	}
}
