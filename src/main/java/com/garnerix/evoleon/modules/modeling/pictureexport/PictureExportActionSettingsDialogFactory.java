package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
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
 * Usine à boîte de dialogue de configuration des paramètres d'une action d'export
 * image. Elle se charge de créer une boîte de dialogue, de construire le panel
 * de configuration, d'initialiser le controlleur associé à la boîte de dialogue
 * et de la montrer.
 * 
 *
 */
public class PictureExportActionSettingsDialogFactory {

	/**
	 * Construit la boîte de dialogue des actions d'export d'image
	 * 
	 * @param parent Le composant parent
	 * 
	 * @param theProject Le projet courant
	 * 
	 * @param pictureExportAction L'action d'export d'image à éditer
	 * 
	 * @param projectController Le controlleur de projet, qui sera utilisé pour
	 *            l'affichage d'autres boîtes de dialogue.
	 */
	public static void buildActionDialog(Component parent,
			EvoleonProject theProject,
			PictureExportAction pictureExportAction,
			EvoleonProjectController projectController) {
		// Construction du panneau de configuration
		final PictureExportActionSettingsPanel panel = new PictureExportActionSettingsPanel();

		// Construction des actions de validation
		final JButton applyButton = new JButton("Appliquer");
		final JButton validateButton = new JButton(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_VALIDATE_BUTTON.getDefaultLocaleString());
		final JButton cancelButton = new JButton(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_CANCEL_BUTTON.getDefaultLocaleString());

		// Construction de la boîte de dialogue

		EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_TITLE.getDefaultLocaleString(),
				"Cette fen\u00eatre vous permet d'\u00e9diter les param\u00e8tres d'une action d'export d'image.",
				panel, new JButton[] { validateButton, cancelButton,
						applyButton });

		// Création du controleur
		PictureExportActionSettingsController controller = new PictureExportActionSettingsController(panel,
				dialog, validateButton, cancelButton, applyButton,
				theProject, projectController, pictureExportAction);
		
		/*
		 * Implémentation des actions claviers
		 */

		// Fermeture de la fenêtre
		AbstractAction closeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Escape goes through the cancel button, so the confirmation for unapplied changes
				// also applies to it.
				cancelButton.doClick();
			}
		};

		// Déplacement vers la gauche
		AbstractAction leftAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Focus order is validate, cancel, apply. Left from validate does nothing, since
				// validate has no LEFT binding.
				if (applyButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				} else if (cancelButton.hasFocus()) {
					validateButton.requestFocusInWindow();
				}
			}
		};

		// Déplacement vers la droite
		AbstractAction rightAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (validateButton.hasFocus()) {
					cancelButton.requestFocusInWindow();
				} else if (cancelButton.hasFocus() & applyButton.isEnabled()) {
					applyButton.requestFocusInWindow();
				}
			}
		};

		// Raccourcis clavier pour la gauche/droite
		String leftActionName = "LEFT";
		String rightActionName = "RIGHT";

		// WHEN_FOCUSED bindings act only while the button holding them has focus. This is why each
		// arrow is bound separately on every button it moves from.
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), leftActionName);
		cancelButton.getActionMap().put(leftActionName, leftAction);

		applyButton.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), leftActionName);
		applyButton.getActionMap().put(leftActionName, leftAction);

		validateButton.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), rightActionName);
		validateButton.getActionMap().put(rightActionName, rightAction);

		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), rightActionName);
		cancelButton.getActionMap().put(rightActionName, rightAction);

		// Raccourci clavier pour la fermeture de la boîte de dialogue

		String closeActionName = "CLOSE_ON_KEY";
		// WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is in the dialog, not only on
		// the cancel button.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeActionName);
		cancelButton.getActionMap().put(closeActionName, closeAction);

		// Affichage de la boîte de dialogue
		controller.showDialog();
	}
}
