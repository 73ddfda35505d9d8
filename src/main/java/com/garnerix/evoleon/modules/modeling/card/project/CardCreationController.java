package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.PrototypeValuesProvider;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.services.LinkRessourceDialogFactory;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.JOptionPane;

/**
 * contrôleur de boites de dialogue de création de fiches.
 * <p>
 * Cette classe est également utilisée pour la connexion de fiches.
 * </p>
 * 
 */
public class CardCreationController {

	/** une référence à la vue. */
	private CardCreationPanel panel;
	/** le status de la boite de dialogue de création. */
	private int dialogStatus;

	/** une fiche temporaire, pour la connexion. */
	private Card cardTmp;
	/** le contrôleur evoleon principal. */
	private final EvoleonController evoleonController;

	/**
	 * constructeur.
	 * 
	 * @param panel
	 *            la vue associée
	 * @param provider
	 *            le provider de prototypes "génériques"
	 * @param interpretor
	 *            l'interpreteur de projet pour obtenir la liste de prototypes.
	 */
	public CardCreationController(CardCreationPanel panel,
			NamedValueListPrototypeProvider provider,
			CardPrototypeParameterInterpretor interpretor,
			EvoleonController evoleonController) {
		// The combo values are computed once, when the controller is built.
		this.evoleonController = evoleonController;
		this.panel = panel;
		this.panel.getPrototypeCombo().setModel(
				new DefaultComboBoxModel<Object>(new PrototypeValuesProvider(
						provider, interpretor).getValues()));
		// Scratch card marked as connected. The link dialog fills its source, service and
		// parameters, which the getters below return and treatValidate checks.
		cardTmp = new Card();
		cardTmp.setIsConnected(true);
		registerListeners();
	}

	/**
	 * affiche la boite de dialogue.
	 * 
	 * @param title
	 *            titre boite de dialogue
	 * @param description
	 *            description boite de dialogue
	 * @param defaultName
	 *            nom par défaut
	 */
	public void show(String title, String description, String defaultName) {
		// création bouttons boite de dialogue
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Annuler");
		// status par défaut : annulation
		this.dialogStatus = JOptionPane.CANCEL_OPTION;
		// création de la boite.
		EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, description,
				this.panel, new JButton[] { okButton, cancelButton });
		// action de validation.
		AbstractAction validateAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog built above is captured by both actions, so they close this very
				// dialog.
				treatValidate(dialog);
			}
		};
		// action d'annulation.
		AbstractAction cancelAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatCancel(dialog);
			}
		};
		// activer la combinaison ENTER sur le champ de nom
		String actionKey = "ENTER";
		// ENTER validates only while the name field has focus. ESCAPE below works anywhere in the
		// window.
		this.panel
				.getNameField()
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), actionKey);
		// Putting the same key again replaces the previous action, so a later call to show binds
		// ENTER to the newer dialog.
		this.panel.getNameField().getActionMap().put(actionKey, validateAction);
		// activer la combinaison ESCAPE depuis n'importe où dans le panneau
		actionKey = "CLOSE_ON_KEY";
		this.panel
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionKey);
		this.panel.getActionMap().put(actionKey, cancelAction);
		// action sur le boutton OK.
		okButton.addActionListener(validateAction);
		// action sur le boutton Annuler.
		cancelButton.addActionListener(cancelAction);
		// préparer le champ de nom en le sélectionnant intégralement.
		this.panel.getNameField().setText(defaultName);
		// Selecting the whole default name lets typing replace it directly.
		this.panel.getNameField().selectAll();
		this.panel.getNameField().requestFocus();
		// afficher la boite de dialogue
		dialog.setVisible(true);
	}

	/**
	 * traiter une validation.
	 * 
	 * @param dialog
	 *            la boite de dialogue
	 */
	private void treatValidate(EvoleonDialog dialog) {
		// Only an empty name is rejected; a name made only of spaces passes.
		if ((getName() == null) || getName().equals("")) {
			EvoleonDialogHelper
					.showInformationDialog("Saisie incomplète",
							"Un champ obligatoire n'a pas été saisi",
							"Vous devez obligatoirement saisir un nom avant de valider");
		} else if (getIsConnected()
				&& (getSourceName() == null || getServiceName() == null || getServiceParameters() == null)) {
			// A connected card needs all three connection values, and these are set only through
			// the connect button dialog.
			EvoleonDialogHelper
					.showInformationDialog(
							"Saisie incomplète",
							"Un champ obligatoire n'a pas été saisi",
							"Vous devez obligatoirement renseigner les paramètres de connexion"
									+ " si vous avez choisi de créer une fiche connectée.\n"
									+ "Ceci peut être effectué en cliquant sur le bouton '"
									+ this.panel.getConnectedButton().getText()
									+ "'");
		} else { // si tout va bien, on se casse !
			// 0 is the only success status; every other way of closing leaves the cancel status 2
			// set in show.
			this.dialogStatus = JOptionPane.OK_OPTION;
			dialog.dispose();
		}
	}

	/**
	 * gérer l'annulation.
	 * 
	 * @param dialog
	 *            la boite de dialogue
	 */
	private void treatCancel(EvoleonDialog dialog) {
		// 2 is also the default set before the dialog opens, so closing it without OK reports the
		// same status.
		this.dialogStatus = JOptionPane.CANCEL_OPTION;
		dialog.dispose();
	}

	// ---------------------------------
	// Interface de récupération de données
	// ---------------------------------

	/**
	 * obtenir le nom.
	 * 
	 * @return nom saisi (par défaut)
	 */
	public String getName() {
		return this.panel.getNameField().getText();
	}

	/**
	 * obtenir le prototype.
	 * 
	 * @return le prototype saisi
	 */
	public String getPrototype() {
		// The order of checks matters. The prototype radio wins, then the reference list, then the
		// combo. A null result therefore means either that the card is a prototype or that no
		// prototype was chosen; getIsPrototype tells the two apart.
		if (this.panel.getPrototypeRadio().isSelected()) { // si prototype
			return null; // on sait juste que c'est un prototype.
		} else if (this.panel.getRefListRadio().isSelected()) {
			// on choisi la liste déroulante, mais cette information implique les
			// autres propriétés, donc ca doit être dissocié.
			return "Liste déroulante";
		}
		Object prototypeObj = this.panel.getPrototypeCombo().getSelectedItem();
		if (prototypeObj instanceof PrototypeValuesProvider.NullPrototypeEntry) {
			return null;
		}
		return prototypeObj.toString();
	}

	/**
	 * obtenir la description.
	 * 
	 * @return la description saisie.
	 */
	public String getDescription() {
		return this.panel.getDescriptionArea().getText();
	}

	/**
	 * obtenir si la fiche créée devra être un prototype.
	 * 
	 * @return si prototype
	 */
	public boolean getIsPrototype() {
		return this.panel.getPrototypeRadio().isSelected();
	}

	/**
	 * obtenir si la fiche créée est en liste de référence.
	 * 
	 * @return si liste de référence
	 */
	public boolean getIsRefList() {
		return this.panel.getRefListRadio().isSelected();
	}

	/**
	 * obtenir si la fiche créée peut être connectée.
	 * 
	 * @return si connectable.
	 */
	public boolean getIsConnected() {
		return this.panel.getConnectedRadio().isSelected();
	}

	/**
	 * getter
	 * 
	 * @return si la fiche est multiple
	 */
	public boolean getIsMultiple() {
		// A reference list always counts as multiple.
		if (this.panel.getRefListRadio().isSelected()
				|| this.panel.getMultipleRadio().isSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * getter.
	 * 
	 * @return le status de fermeture de la fenêtre de dialogue. Voir
	 *         {@link EvoleonDialog}
	 */
	public int getDialogReturnStatus() {
		return this.dialogStatus;
	}

	/**
	 * le nom du serveur en cas de fiche connectée.
	 * 
	 * @return le nom de la source si fiche connectée.
	 */
	public String getSourceName() {
		return cardTmp.getSourceName();
	}

	/**
	 * le nom de service en cas de fiche connectée.
	 * 
	 * @return le nom du service si fiche connectée.
	 */
	public String getServiceName() {
		return cardTmp.getServiceName();
	}

	/**
	 * les paramètres en cas de fiche connectée.
	 * 
	 * @return les paramètres si fiche connectée.
	 */
	public String getServiceParameters() {
		return cardTmp.getServiceParameters();
	}

	// ---------------------------------
	// Gestion des interaction de l'utilisateur
	// ---------------------------------

	/**
	 * activer les listeners.
	 */
	private void registerListeners() {
		this.panel.getConnectedButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						treatConnectButton();
					}
				});
	}

	/**
	 * ouvrir la boite de dialogue de connexion.
	 */
	private void treatConnectButton() {
		// The link dialog edits cardTmp in place, and the label below is refreshed from it right
		// after the call.
		EvoleonProjectController projectController = evoleonController
				.getProjectController();
		LinkRessourceDialogFactory.buildAndShowDialog(projectController,
				projectController.getProjectEditionContextCollection()
						.getActiveProjectEditionContext().getProject(),
				this.cardTmp);
		// l'affichage du label va être modifié en mode connecté.
		if (cardTmp.getSourceName() == null) {
			// A null source name is the only test used for the not-connected state.
			this.panel.getConnectedLabel().setText("Fiche non connectée");
		} else {
			this.panel.getConnectedLabel().setText(
					"Serveur : " + cardTmp.getSourceName() + " Service : "
							+ cardTmp.getServiceName());
		}
	}
}
