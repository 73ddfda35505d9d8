package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Controller to create settings panel for an IntraneonServer
 * 
 * 
 */
public class IntraneonServerSettingsController
{

	/**
	 * Controller reference
	 */
	private EvoleonController evoleonController;

	/**
	 * Panel to compute
	 */
	private IntraneonServerSettingsPanel panel;

	/**
	 * Server initialy given
	 */
	private IntraneonServer server;

	/**
	 * Status of the dialog box
	 * 
	 * @see EvoleonDialogHelper
	 */
	private int dialogStatus;

	/**
	 * Basic constructor
	 */
	public IntraneonServerSettingsController(IntraneonServerSettingsPanel panel, IntraneonServer server, EvoleonController evoleonController)
	{
		this.panel = panel;
		this.server = server;
		this.evoleonController = evoleonController;
		// Defining values of the interface
		defineInterfaceValues(server.getServerName(), server.getUrl(), server.getUsername(), server.getPassword(), server
				.getServerDescription(), server.getRememberUsername(), server.getRememberPassword());
	}

	/**
	 * Define values of the dialog box
	 * 
	 * @param name
	 * @param url
	 * @param username
	 * @param password
	 * @param description
	 */
	private void defineInterfaceValues(String name, String url, String username, String password, String description, boolean rememberUsername,
			boolean rememberPassword)
	{
		panel.getNameTextField().setText(name);
		panel.getURLTextField().setText(url);
		panel.getUserTextField().setText(username);
		panel.getPasswordPasswordField().setText(password);
		panel.getDescriptionTextArea().setText(description);
		panel.getRememberUsername().setSelected(rememberUsername);
		panel.getRememberPassword().setSelected(rememberPassword);
	}

	/**
	 * Show the configuration panel
	 */
	public void show(String title, String message)
	{
		// The captions are fixed French strings, matching the dialog's other user-facing text.
		final JButton validateButton = new JButton("Valider");
		final JButton cancelButton = new JButton("Annuler");

		// 2 = cancelled
		this.dialogStatus = JOptionPane.CANCEL_OPTION;

		// The dialog is built before the actions because both actions capture it and dispose of
		// it.
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, message, this.panel, new JButton[] { validateButton,
				cancelButton });

		AbstractAction validateAction = new AbstractAction()
		{

			public void actionPerformed(ActionEvent e)
			{
				treatValidate(dialog);
			}
		};

		AbstractAction cancelAction = new AbstractAction()
		{

			public void actionPerformed(ActionEvent e)
			{
				treatCancel(dialog);
			}
		};

		// Adding keyboard shortcut
		// Enter key
		String enterString = "ENTER";
		// WHEN_IN_FOCUSED_WINDOW makes Enter validate whichever child has focus. The description
		// JTextArea keeps its own Enter binding, which takes precedence there and inserts a
		// newline instead.
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enterString);
		panel.getActionMap().put(enterString, validateAction);

		// Echap key
		String echapString = "CLOSE_ON_KEY";
		// Escape goes through the same cancel path as the cancel button, so the status ends at 2.
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), echapString);
		panel.getActionMap().put(echapString, cancelAction);

		// The buttons share the key actions, so clicking and pressing a key behave identically.
		validateButton.addActionListener(validateAction);
		cancelButton.addActionListener(cancelAction);

		// The existing name is selected before focusing, so typing replaces it rather than
		// appending.
		panel.getNameTextField().selectAll();
		panel.getNameTextField().requestFocus();

		dialog.setVisible(true);
	}

	/**
	 * Treat when you click on validate button
	 */
	private void treatValidate(EvoleonDialog dialog)
	{
		// Checking values
		// The name should not be empty
		String name = getName();
		// Only the exact empty string is rejected; a name of spaces passes. The return leaves the
		// dialog open and the status unchanged.
		if (name == null || name.equals(""))
		{
			EvoleonDialogHelper.showInformationDialog("Saisie incomplète", "Un champ obligatoire n'a pas été saisi",
					"Vous devez obligatoirement saisir un nom avant de valider");
			return;
		}

		// The name can be changed and should not be the same of one of the
		// other of the project
		if (!server.getServerName().equals(name)
				&& evoleonController.getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext()
						.getProject().getProjectServerByName(name) != null)
		{
			// The warning leaves the dialog open and the status unchanged, so the user can correct
			// the name.
			EvoleonDialogHelper
					.showWarningDialog("Echec du renommage", "Le nom du serveur n'a pas pu être changé",
							"Le serveur n'a pas pu être renommé, veuillez vérifier que le nom ne contient pas de caractères interdits, qu'il n'est pas déjà utilisé par un autre serveur du projet et que vous avez des droits suffisants pour la renommer.");
		}
		else
		{
			// 0 = validated
			dialogStatus = JOptionPane.OK_OPTION;
			// The status is set before disposing, so a caller reading it after the dialog closes
			// sees 0.
			dialog.dispose();
		}
	}

	/**
	 * Treat cancel command
	 */
	private void treatCancel(EvoleonDialog dialog)
	{
		// This repeats the value show() set, so a cancel after a failed validate still reports 2.
		dialogStatus = JOptionPane.CANCEL_OPTION;
		dialog.dispose();
	}

	/**
	 * @return Return the name of the server
	 */
	public String getName()
	{
		return panel.getNameTextField().getText();
	}

	/**
	 * @return Return the description of the server
	 */
	public String getDescription()
	{
		return panel.getDescriptionTextArea().getText();
	}

	/**
	 * @return Return an URL linked to the server
	 */
	public String getURL()
	{
		return panel.getURLTextField().getText();
	}

	/**
	 * @return Return the username to connect to the server
	 */
	public String getUsername()
	{
		return panel.getUserTextField().getText();
	}

	/**
	 * @return Return the password to connect to the server
	 */
	public String getPassword()
	{
		// The password's char array is turned into a String here.
		return String.valueOf(panel.getPasswordPasswordField().getPassword());
	}

	/**
	 * @return True if the password must be keeped off
	 */
	public boolean getRememberPassword()
	{
		return panel.getRememberPassword().isSelected();
	}

	/**
	 * @return True if the username or login must be keeped off
	 */
	public boolean getRememberUsername()
	{
		return panel.getRememberUsername().isSelected();
	}

	/**
	 * Please always check the return status of the dialog to create or not
	 * the IntraneonServer
	 * 
	 * @return Return the status of the dialog
	 * @see EvoleonDialogHelper
	 */
	public int getDialogReturnStatus()
	{
		// After show(), this stays 2 unless validation succeeded and set it to 0.
		return dialogStatus;
	}
}
