package com.garnerix.evoleon.project.action.programlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Builds the settings dialog with the buttons Valider, Annuler, Appliquer from left to right. It
 * also wires keyboard navigation between them.
 */
public class ProgramLauncherActionSettingsDialogFactory {

	public static void buildActionDialog(
			Component ownerComponent,
			EvoleonProjectController projectController,
			EvoleonProject theProject,
			ProgramLauncherAction programLauncherAction) {

		ProgramLauncherActionSettingsPanel gui = new ProgramLauncherActionSettingsPanel();
		
		final JButton applyButton = new JButton("Appliquer");
		final JButton validateButton = new JButton("Valider");
		final JButton cancelButton = new JButton("Annuler");
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
				"Propriétés du lanceur de programme externe",
				"Cette fenêtre vous permet d\'éditer les paramètres d\'un lanceur de programme externe. Les lanceurs de programmes lancent des applications externes et permet d\'envoyer une ou plusieurs ressources.",
				gui,
				new JButton[] {validateButton, cancelButton, applyButton});
		
		
		final ProgramLauncherActionSettingsController controller = new ProgramLauncherActionSettingsController(
				gui,
				dialog,
				validateButton,
				cancelButton,
				applyButton,
				theProject,
				projectController,
				programLauncherAction);

		
		// cela permet de définir commodément des actions
		// affectées à des touches (et à des combinaisons touche/modificateur)
		// on définit l'action de fermeture
		AbstractAction closeAction = new AbstractAction() {
			// Escape goes through the Cancel button's click, so the same confirmation for
			// unapplied edits applies.
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}};
			
		// à gauche, on passe au bouton de gauche
		AbstractAction moveLeftAction = new AbstractAction() {
			// Left moves focus Apply to Cancel to Validate and stops at Validate, without wrapping
			// around.
			public void actionPerformed(ActionEvent e) {
				if(applyButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				}
				else if(cancelButton.hasFocus()) {
					validateButton.requestFocusInWindow();
				}
			}};
			
		// à droite, on passe au bouton de droite, mais on ne passe au
		// bouton d'application que s'il est actif
		AbstractAction moveRightAction = new AbstractAction() {
			// Right moves focus Validate to Cancel to Apply, but only reaches Apply while it is
			// enabled, that is while there are unapplied edits.
			public void actionPerformed(ActionEvent e) {
				if(validateButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				}
				else if(cancelButton.hasFocus() & applyButton.isEnabled()) {
					applyButton.requestFocusInWindow();
				}
			}};
			
		final String MOVE_LEFT_ACTION = "LEFT";
		final String MOVE_RIGHT_ACTION = "RIGHT";
			
		// The arrow keys are bound in each button's WHEN_FOCUSED map, so they act only on the
		// focused button. Validate has no Left binding and Apply has no Right binding.
		cancelButton.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), MOVE_LEFT_ACTION);
		cancelButton.getActionMap().put(MOVE_LEFT_ACTION, moveLeftAction);
		applyButton.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), MOVE_LEFT_ACTION);
		applyButton.getActionMap().put(MOVE_LEFT_ACTION, moveLeftAction);
		
		// on définit les évènements à droite
		validateButton.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), MOVE_RIGHT_ACTION);
		validateButton.getActionMap().put(MOVE_RIGHT_ACTION, moveRightAction);
		cancelButton.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), MOVE_RIGHT_ACTION);
		cancelButton.getActionMap().put(MOVE_RIGHT_ACTION, moveRightAction);

		// on place notre évènement de touche pour le bouton d'annulation
		// pour faire l'action CLOSE_ON_KEY quand la touche Échap
		// est pressée
		final String CLOSE_ON_KEY = "CLOSE_ON_KEY";
		// WHEN_IN_FOCUSED_WINDOW makes Escape work from any component in the dialog, not only from
		// the Cancel button.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_ON_KEY);
		cancelButton.getActionMap().put(CLOSE_ON_KEY, closeAction);

		controller.showDialog();
	}
}
