package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;

/**
 * Ce controleur gère un ModelCheckingActionSettingsPanel
 * 
 */
public class ModelCheckingActionSettingsController
{
	private ModelCheckingAction			modelCheckingAction;
	private EvoleonProject				theProject;
	private ModelCheckingActionSettingsPanel			panel;
	private JButton										applyButton;
	private JButton										validateButton;
	private JButton										cancelButton;
	private JDialog										dialog;
	/**
	 * True when the name or the checkbox has changed since the last apply. It is kept equal to the
	 * apply button's enabled state.
	 */
	private boolean										modified;

	/**
	 * Ce controleur est créé à partir d'un ModelCheckingActionSettingsPanel et
	 * de plusieurs autres objets.
	 * 
	 * @param panel
	 *            le ModelCheckingActionSettingsPanel qui sera géré
	 * @param validateButton
	 *            le bouton qui valide les modifications et ferme le dialogue
	 * @param cancelButton
	 *            le bouton qui annule les modifications et ferme le dialogue
	 * @param applyButton
	 *            le bouton qui applique les modifications sans fermer le
	 *            dialogue
	 * @param a
	 *            l'action à éditer
	 */
	public ModelCheckingActionSettingsController(ModelCheckingActionSettingsPanel panel, JDialog dialog, JButton validateButton, JButton cancelButton, JButton applyButton, EvoleonProject project, ModelCheckingAction a)
	{
		super();
		this.modelCheckingAction = a;
		this.panel = panel;
		this.dialog = dialog;
		this.validateButton = validateButton;
		this.cancelButton = cancelButton;
		this.applyButton = applyButton;
		this.theProject = project;

		// The fields are filled before the listeners are registered, so the initial text does not
		// mark the form modified. setModified(false) then disables apply.
		this.defineInterfaceValues(a.getName(), a.getCheckUndefinedLinkCheckBoxSelected());
		this.performLocalization();
		this.registerListeners();
		this.setModified(false);
	}

	/**
	 * Méthode qui définit les valeurs initiales du formulaire
	 */
	private void defineInterfaceValues(String actionName, boolean checkUndefinedLinks)
	{
		this.panel.getActionNameField().setText(actionName);
		this.panel.getCheckUndefinedLinkCheckBox().setSelected(checkUndefinedLinks);
	}


	/**
	 * Cette méthode localise les traductions de certains objets.
	 */
	private void performLocalization()
	{
	}

	/**
	 * Cette méthode enregistre les séries de listeners du panel.
	 */
	private void registerListeners()
	{
		this.panel.getActionNameField().getDocument().addDocumentListener(new SwingTextChangeListener()
		{
			public void valueChanged(DocumentEvent event)
			{
				setModified(true);
			}
		});
		this.panel.getCheckUndefinedLinkCheckBox().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				treatCheckUndefinedLinkCheckBoxChanged();
			}
		});
		this.applyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				treatApply();
			}
		});
		this.validateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				treatValidate();
			}
		});
		this.cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				treatCancel();
			}
		});
	}

	/**
	 * Cette méthode affiche la fenêtre qui est pilotée par ce controleur.
	 */
	public void showDialog()
	{
		this.dialog.setVisible(true);
	}

	/**
	 * Cette méthode est appelée lorsque le texte a été modifé dans le
	 * formulaire.
	 * 
	 * @param m
	 *            true si le texte a été modifié, false sinon
	 */
	private void setModified(boolean m)
	{
		// The apply button is enabled exactly when there are unapplied changes.
		this.applyButton.setEnabled(m);
		this.modified = m;
	}

	private boolean getModified()
	{
		return this.modified;
	}

	/**
	 * Cette méthode est appelée par le bouton "Annuler".
	 */
	private void treatCancel()
	{
		int confirmationDialogReturnCode;
		
		if (this.getModified())
		{
			confirmationDialogReturnCode = 
				EvoleonDialogHelper.showConfirmDialog(
						"Annulation de l'édition",
						"Vous avez demandé à annuler l'édition",
						new StringBuilder()
							.append("Vous vous apprêtez à annuler l'édition de l'action \"")
							.append(this.getActionName())
							.append("\", or celle-ci est modifiée, ")
							.append("êtes-vous sûr de vouloir continuer ?").toString());
			// Only return code 0 closes the dialog. Any other answer keeps the edit open with its
			// changes.
			switch (confirmationDialogReturnCode)
			{
				case 0:
					this.dialog.dispose();
					break;
				default:
					break;
			}
		}
		else
			this.dialog.dispose();
	}
	
	/**
	 * Cette méthode est appelée par le bouton "Appliquer".
	 */
	private void treatApply()
	{
		// Without changes nothing is written, so a second apply does nothing.
		if (this.getModified())
		{
			this.modelCheckingAction.setName(this.getActionName());
			// getSelectedObjects is non-null only when the box is checked, so this passes the
			// box's selected state.
			this.modelCheckingAction.setCheckUndefinedLinkCkeckBoxSelected(this.panel.getCheckUndefinedLinkCheckBox().getSelectedObjects() != null);
			this.setModified(false);
		}
	}

	/**
	 * Cette méthode est appelée par le bouton "Valider".
	 */
	private void treatValidate()
	{
		// The dialog is disposed first. Its fields are still read afterwards by treatApply, and
		// nothing is saved if no change was made.
		this.dialog.dispose();
		this.treatApply();
	}
	
	/**
	 * Cette méthode est appelée lorsque l'état de la case à cocher "Vérifier aussi les liens non définis" est modifié.
	 */
	private void treatCheckUndefinedLinkCheckBoxChanged()
	{
		this.setModified(true);
	}
	
	/**
	 * Cette méthode renvoie le nom qui a été tapé par l'utilisateur pour l'action.
	 * 
	 * @return le nom de l'action
	 */
	public String getActionName()
	{
		// Reads the live field, so the cancel prompt shows the edited, unapplied name.
		return this.panel.getActionNameField().getText();
	}
}
