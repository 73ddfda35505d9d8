/*
 * Builds the settings panel, the three buttons and the positioned dialog, and hands them to a new
 * settings controller that wires the editing logic. It then adds keyboard bindings and shows the
 * dialog. Left and right arrows move focus among Validate, Cancel and Apply, and Escape anywhere
 * in the window clicks Cancel, so the same confirmation runs.
 */
package com.garnerix.evoleon.project.action.listlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** Factory in charge of building the dialog
 * that displays an <code>ActionListLauncherAction</code> configuration widget. */ 
public class ActionListLauncherActionSettingsDialogFactory {
	
	public static void buildActionDialog(Component pParent, EvoleonProject pProject, ActionListLauncherAction pActionListLauncherAction) {
		ActionListLauncherActionSettingsPanel panel = new ActionListLauncherActionSettingsPanel();
		
		final JButton applyButton = new JButton("Appliquer");
		final JButton validateButton = new JButton("Valider");
		final JButton cancelButton = new JButton("Annuler");
		
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog("Propriétés du lanceur d'actions en liste",
												"Cette fenêtre vous permet d'éditer les paramètres d'un lanceur d'actions en liste. Les lanceurs d'actions en liste lancent des actions contenues dans une liste, les unes après les autres, dans l'ordre.",//FIXME internationaliser
												panel,
												new JButton[]{validateButton, cancelButton, applyButton});		
	
		// The controller registers the button listeners, so it must exist before the key bindings
		// trigger doClick and before the dialog is shown.
		ActionListLauncherActionSettingsController panelController = new ActionListLauncherActionSettingsController(panel, dialog, validateButton, cancelButton, applyButton, pProject, pActionListLauncherAction);
		
		
		AbstractAction cancelAction = new AbstractAction() {

			public void actionPerformed(ActionEvent arg0) {
				cancelButton.doClick();
			}
		};
		
		// Left moves from Apply to Cancel and from Cancel to Validate; it is bound only on those
		// two buttons, so Validate ignores Left.
		AbstractAction focusLeftAction = new AbstractAction() {

			public void actionPerformed(ActionEvent arg0) {
				if (applyButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				} else if (cancelButton.hasFocus()) {
					validateButton.requestFocusInWindow();
				}
			}
		};
		
		AbstractAction focusRightAction = new AbstractAction() {

			public void actionPerformed(ActionEvent arg0) {
				if (validateButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				} else if (cancelButton.hasFocus() & applyButton.isEnabled()) {
					applyButton.requestFocusInWindow();
				}
			}
		};
		
		String focusLeftName = "LEFT";
		String focusRightName = "RIGHT";
		
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), focusLeftName);
		cancelButton.getActionMap().put(focusLeftName, focusLeftAction);
		
		applyButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), focusLeftName);
		applyButton.getActionMap().put(focusLeftName, focusLeftAction);
		
		validateButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), focusRightName);
		validateButton.getActionMap().put(focusRightName, focusRightAction);
		
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), focusRightName);
		cancelButton.getActionMap().put(focusRightName, focusRightAction);
	 
		String cancelKey = "CLOSE_ON_KEY";	
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component holds focus; doClick runs
		// Cancel's listener, including its confirmation.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelKey);
		cancelButton.getActionMap().put(cancelKey, cancelAction);
	
		panelController.showDialog();
	}
}
