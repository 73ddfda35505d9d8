/*
 * Assembles the settings dialog for one model-checking action and shows it. It creates the panel
 * and the Apply, Validate and Cancel buttons and lets the dialog helper lay them out. It then
 * hands them to a ModelCheckingActionSettingsController, which fills the form and reacts to the
 * buttons. Last, it adds keyboard bindings: the left and right arrows move focus between the
 * buttons, and Escape presses Cancel.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.EvoleonProject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Cette classe permet de créer le panneau & controleur d'un dialogue permettant d'éditer les propriétés d'une
 * ModelCheckingAction
 * 
 */
public class ModelCheckingActionSettingsDialogFactory
{
	/**
	 * Cette méthode permet de créer le panneau d'édition de l'action
	 * @param parent : le composant graphique parent du dialog
	 * @param project : le projet Evoleon en cours
	 * @param a : l'action que l'on souhaite éditer
	 */
	public static void buildActionDialog(Component parent, EvoleonProject project, ModelCheckingAction a)
	{
		EvoleonDialog									dialog;
		ModelCheckingActionSettingsPanel	panel;
		ModelCheckingActionSettingsController	controller;
		final JButton									validateButton;
		final JButton									cancelButton;
		JButton											applyButton;
		JButton[]										additionnalButtons;
		
		panel = new ModelCheckingActionSettingsPanel();
		applyButton = new JButton("Appliquer");
		validateButton = new JButton(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_VALIDATE_BUTTON.getDefaultLocaleString());
		cancelButton = new JButton(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_CANCEL_BUTTON.getDefaultLocaleString());
		// The focus bindings below treat the buttons as ordered validate, cancel, apply, the same
		// order as this array.
		additionnalButtons = new JButton[]{validateButton, cancelButton, applyButton};
		dialog = EvoleonDialogHelper.buildAndPositionDialog("Propriétés de la vérification de modèle"
				, "Cette fenêtre vous permet d'éditer les paramètres d'une action de vérification de modèle. " +
						"Les actions de vérification de modèle parcourent votre projet afin d'y trouver par exemple " +
						"des liens invalides entre deux ressources.",
				panel, additionnalButtons);
		// The controller is built before the bindings; it fills the form and disables Apply until
		// something changes.
		controller = new ModelCheckingActionSettingsController(panel, dialog, validateButton, cancelButton, applyButton, project, a);

		@SuppressWarnings("serial")
		AbstractAction closeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Going through doClick runs the Cancel button's listener, so Escape asks for the
				// same confirmation as a click when the form is modified.
				cancelButton.doClick();
			}
		};

		@SuppressWarnings("serial")
		AbstractAction moveLeftAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Left moves one step toward Validate: from Apply to Cancel, from Cancel to
				// Validate; it is bound only on Cancel and Apply.
				if (applyButton.hasFocus())
					cancelButton.requestFocusInWindow();
				else if (cancelButton.hasFocus())
					validateButton.requestFocusInWindow();
			}
		}; 
		
		@SuppressWarnings("serial")
		AbstractAction moveRightAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Right goes from Validate to Cancel, and from Cancel to Apply only while Apply is
				// enabled, which the controller ties to unsaved changes.
				if (validateButton.hasFocus())
					cancelButton.requestFocusInWindow();
				else if (cancelButton.hasFocus() & applyButton.isEnabled())
					applyButton.requestFocusInWindow();
			}
		}; 
		
		String leftActionKey = "LEFT";
		String rightActionKey = "RIGHT";
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), leftActionKey);
		cancelButton.getActionMap().put(leftActionKey, moveLeftAction);
		applyButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), leftActionKey);
		applyButton.getActionMap().put(leftActionKey, moveLeftAction);
		validateButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), rightActionKey);
		validateButton.getActionMap().put(rightActionKey, moveRightAction);
		cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), rightActionKey);
		cancelButton.getActionMap().put(rightActionKey, moveRightAction);

		String closeActionKey = "CLOSE_ON_KEY";
		// WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is in the dialog, not only on
		// Cancel.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeActionKey);
		cancelButton.getActionMap().put(closeActionKey, closeAction);
	
		// Shown last so that every binding is in place when the dialog appears.
		controller.showDialog();
	}
}
