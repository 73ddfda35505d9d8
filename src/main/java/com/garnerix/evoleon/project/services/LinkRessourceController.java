package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.json.JsonSchemaUtil;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe est le controleur servant a lier une ressource avec un service,
 * via un serveur.
 * 
 */
public class LinkRessourceController {

	/** Nom du panel a afficher si on a deja ajoute un serveur. */
	private static String HAVE_SERVER_PANEL = "haveServerPanel";

	/** Nom du panel a afficher si on n'a pas de serveur. */
	private static String NO_SERVER_PANEL = "noServerPanel";

	/** Panel controle /interface du formulaire de l'ihm. */
	private LinkRessourcePanel linkRessourcePanel;

	/** Fenetre a afficher. */
	private JDialog dialog;

	/** Reference vers le controleur du projet. */
	@SuppressWarnings("unused")
	private EvoleonProjectController controller;

	/**
	 * Reference vers le projet.
	 */
	private EvoleonProject project;

	/**
	 * addServerButton -> Bouton pour ajouter un serveur.
	 * validateButton -> Bouton valider.
	 * cancelButton -> Bouton annuler.
	 */
	private JButton addServerButton;
	/**
	 * The two refresh buttons belong to the have-server card and are enabled or disabled with the
	 * rest of the form.
	 */
	private JButton refreshOneButton;
	private JButton refreshAllButton;
	private JButton validateButton;
	private JButton cancelButton;

	/**
	 * Combo box qui affiche la liste des servers
	 */
	private JComboBox serversComboBox;

	/** Combobox qui permet de lister les services disponibles. */
	private JComboBox servicesComboBox;

	/** Checkbox qui permet d'activer / desactiver le lien. */
	private JCheckBox linkCheckBox;

	/** Label libelle affichant le serveur. */
	private JLabel serveurLabel;

	/** Label libelle affichant le service. */
	private JLabel serviceLabel;

	/** Label 'custom' affichant pas de service. */
	private JLabel emptyServicesLabel;

	/** Panel affiche si au moins un serveur existe. */
	private LinkRessourceHaveServerPanel haveServerPanel = new LinkRessourceHaveServerPanel();

	/** Panel affiche si pas de serveur ajoute. */
	private LinkRessourceNoServerPanel noServerPanel = new LinkRessourceNoServerPanel();

	/** Panel de configuration affichant le panel d'ajout ou de configuration. */
	private JPanel configPanel;

	/** Manager avec un card layout du panel de configuration */
	private CardLayout configPanelLayout;

	/** Table affichant les parametres du services s'il y en a. */
	private JTable parametersTable;

	/** Model associe. */
	private LinkRessourcePanel.ParametersTableModel parametersTableModel;

	/**
	 * Element qu'on est en train de modifier. (Int creation ou modif d'elt
	 * existant)
	 */
	private IServiceRessource serviceRessource;

	/** True si on a ajoute un serveur, false sinon. */
	private boolean serverAdded;

	/**
	 * True si une des comboboxs ou des checkbox ont ete modifiees, false sinon
	 */
	private boolean modified;

	/**
	 * Crée a new controller.
	 *
	 * @param aLinkRessourcePanel
	 *            the a panel
	 * @param aD
	 *            the a d
	 * @param aController
	 *            the a controller
	 * @param aProject
	 *            the a project
	 * @param aValidateButton
	 *            the a validate button
	 * @param aCancelButton
	 *            the a cancel button
	 * @param aServiceRessource
	 *            the a service ressource
	 */
	public LinkRessourceController(LinkRessourcePanel aLinkRessourcePanel, JDialog aDialog,
			EvoleonProjectController aController, EvoleonProject aProject, JButton aValidateButton,
			JButton aCancelButton, IServiceRessource aServiceRessource) {

		// init params locaux
		linkRessourcePanel = aLinkRessourcePanel;
		dialog = aDialog;
		controller = aController;
		project = aProject;

		// init references composants graphiques
		configPanel = linkRessourcePanel.getConfigPanel();

		// These come from the two card panels built in the field initialisers, which Java runs
		// before this constructor body.
		addServerButton = noServerPanel.getAddServerButton();
		refreshOneButton = haveServerPanel.getRefreshOneButton();
		refreshAllButton = haveServerPanel.getRefreshAllButton();
		validateButton = aValidateButton;
		cancelButton = aCancelButton;
		serversComboBox = haveServerPanel.getServersComboBox();
		servicesComboBox = haveServerPanel.getServicesComboBox();
		linkCheckBox = linkRessourcePanel.getLinkCheckBox();
		serveurLabel = haveServerPanel.getServeurLabel();
		serviceLabel = haveServerPanel.getServiceLabel();
		emptyServicesLabel = haveServerPanel.getEmptyServicesLabel();
		parametersTable = linkRessourcePanel.getParametersTable();
		// The cast requires LinkRessourcePanel to install a ParametersTableModel on its table.
		// Otherwise construction fails with ClassCastException.
		parametersTableModel = (LinkRessourcePanel.ParametersTableModel) parametersTable.getModel();

		// init du layout
		configPanel.add(haveServerPanel, HAVE_SERVER_PANEL);
		// The card names must match the strings passed to show() in initPanel. The cast below
		// requires configPanel to use a CardLayout.
		configPanel.add(noServerPanel, NO_SERVER_PANEL);
		configPanelLayout = (CardLayout) (configPanel.getLayout());

		// on stocke l'element a modifier pour plus tard
		serviceRessource = aServiceRessource;

		// init des indicateurs locaux
		serverAdded = false;
		// Listeners are registered before initPanel. Adding a first item, removing all items or
		// selecting an index in either combo box during initialisation therefore already runs
		// their handlers, which rebuild services and parameters; the modified they set is
		// cleared once initPanel has run.
		modified = false;

		// init des listeners
		registerListeners();

		// ajout de la logique specifique
		initPanel();
		modified = false;

	}

	/**
	 * Initialise les elements du panel a des valeurs par defaut, et remplit les
	 * comboboxs d'elements.
	 */
	private void initPanel() {
		// on initialise le combo box des serveurs
		initServerComboBox();

		// init checkbox
		linkCheckBox.setSelected(false);
		// The form starts unlinked and disabled. It is switched on below only when the resource is
		// connected or a server was just added or refreshed.
		setItemsEnabled(linkCheckBox.isSelected());

		// au moins un serveur disponible
		if (serversComboBox.getItemCount() > 0) {
			configPanelLayout.show(configPanel, HAVE_SERVER_PANEL);

			// init des comboboxs
			if (serviceRessource.getIsConnected()) {
				// recuperation du serveur associe et initialisation de la combo
				// box
				for (int i = 0; i < serversComboBox.getItemCount(); i++) {
					// The server must be selected before the service loop below, because selecting
					// it fires the servers listener, which refills the services combo box.
					Object item = serversComboBox.getItemAt(i);
					ServiceSource s = null;
					if (item instanceof ServiceSource) {
						s = (ServiceSource) item;
					}

					// Sources are matched by getName(). A source with a null name would throw
					// here.
					if (s != null && s.getName().equals(serviceRessource.getSourceName())) {
						serversComboBox.setSelectedIndex(i);
						break;
					}
				}

				// idem pour les services
				for (int i = 0; i < servicesComboBox.getItemCount(); i++) {
					Object item = servicesComboBox.getItemAt(i);
					Service s = null;
					if (item instanceof Service) {
						s = (Service) item;
					}

					// The service is matched by name only among the services that the selected
					// source offers for this resource's type.
					if (s != null && s.getName().equals(serviceRessource.getServiceName())) {
						servicesComboBox.setSelectedIndex(i);
						break;
					}
				}
			}

			// on désactive tout si on n'a pas lié
			if (serverAdded || serviceRessource.getIsConnected()) {
				// serverAdded is a one-shot flag: it forces the link on once and is cleared so
				// that a later initPanel follows the resource's own connection state.
				linkCheckBox.setSelected(true);
				setItemsEnabled(true);

				// reset de la variable locale
				serverAdded = false;

			} else {
				linkCheckBox.setSelected(false);
			}

		} else {
			// With no source, only the no-server card and its add button are shown.
			configPanelLayout.show(configPanel, NO_SERVER_PANEL);
		}
	}

	/**
	 * Initialise les comboboxs de services / serveurs.
	 */
	private void initServerComboBox() {

		// on recupere la liste des serveurs precedemment ajoutes et on les
		// ajoute au combobox.
		serversComboBox.removeAllItems();
		// The list is rebuilt from the provider on every call, so sources that were added or
		// refreshed appear.
		ServiceSourcesProvider serviceProvider = project.getServiceSourcesProvider();
		for (ServiceSource serviceSource : serviceProvider.getServiceSources()) {
			serversComboBox.addItem(serviceSource);
		}

		// on met a jour la liste des services.
		refreshServicesComboBox();
	}

	/**
	 * Rafraichit le combobox des services.
	 */
	private void refreshServicesComboBox() {

		// mise a jour de la liste des services
		servicesComboBox.removeAllItems();
		// This is null when there is no source. Every item is a ServiceSource, as added by
		// initServerComboBox.
		ServiceSource serviceSource = (ServiceSource) serversComboBox.getSelectedItem();
		Service service = null;

		// recuperation du service associe a la fiche (si elle existe)
		if (serviceRessource.getSourceName() != null && serviceRessource.getServiceName() != null) {

			ServiceSourcesProvider serviceProvider = project.getServiceSourcesProvider();
			ServiceSource tmpSource = serviceProvider.getServiceSourceByName(serviceRessource.getSourceName());
			if (tmpSource != null) {
				service = tmpSource.getServiceByName(serviceRessource.getServiceName());
			}
		}

		if (serviceSource != null) {
			for (Service tmpService : serviceSource.getServices()) {
				// Only services whose content type equals the resource's service type are listed.
				// getServiceType() must not be null.
				if (serviceRessource.getServiceType().equals(tmpService.getContentType())) {
					servicesComboBox.addItem(tmpService);
				}
			}

			// The warning label changes only when a source is selected. With no selection it keeps
			// its previous visibility.
			if (servicesComboBox.getItemCount() <= 0) {
				emptyServicesLabel.setVisible(true);
			} else {
				emptyServicesLabel.setVisible(false);
			}
		}

		generateParametersEntries();
	}

	/**
	 * Remplit la table des parametres d'entrees avec les parametres necessaires.
	 * Utilise la selection courante des comboboxs
	 */
	private void generateParametersEntries() {

		// With no service listed, the parameter table is left as it is.
		if (servicesComboBox.getItemCount() > 0) {
			try {
				Object item = servicesComboBox.getSelectedItem();
				Service s = null;
				if (item instanceof Service) {
					s = (Service) item;
				}

				item = serversComboBox.getSelectedItem();
				ServiceSource ss = null;
				if (item instanceof ServiceSource) {
					ss = (ServiceSource) item;
				}

				if (ss != null && s != null) {

					JSONObject jsonObject = new JSONObject(s.getInParameters());

					// reset du tableau pour eviter les doublons
					parametersTableModel.setRowCount(0);

					// An in-parameters schema of exactly "{}" means no parameters, and the table
					// is left empty.
					if (jsonObject != null && !s.getInParameters().equals("{}")) {

						// recuperation des parametres deja enregistres si les
						// bonnes
						// valeurs.
						JSONObject jsonFiche = null;
						// Stored parameters are a JSON object string of name to value, as built by
						// treatValidate.
						if (serviceRessource.getServiceParameters() != null
								&& !serviceRessource.getServiceParameters().isEmpty()) {
							jsonFiche = new JSONObject(serviceRessource.getServiceParameters());
						}

						// recuperation des valeurs existantes
						int count = 0;
						// The schema must have a "properties" object whose entries each carry an
						// "id". Otherwise a JSONException is thrown and rethrown below.
						JSONObject tmpJSONProperties = (JSONObject) jsonObject.get("properties");
						String key, value;
						Iterator<String> iter = tmpJSONProperties.keys();
						while (iter.hasNext()) {
							key = iter.next();
							JSONObject params = (JSONObject) tmpJSONProperties.get(key);

							value = "";
							// Saved values are reused only when the selected source and service
							// are the ones the resource was saved with. Switching service
							// therefore shows empty values.
							if (jsonFiche != null && jsonFiche.opt(params.getString("id")) != null
									&& ss.getName().equals(serviceRessource.getSourceName())
									&& s.getName().equals(serviceRessource.getServiceName())) {
								value = jsonFiche.getString(params.getString("id"));
							}

							// Column 0 holds the property's "id", under which saved values are
							// stored and looked up.
							String[] data = { params.getString("id"), value };

							parametersTableModel.addRow(data);
							count++;
						}
					}
				}
			} catch (JSONException e) {
				// JSON errors surface as unchecked exceptions on the event thread.
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
	}

	/**
	 * Permet d'afficher le dialog.
	 */
	public void showDialog() {
		dialog.setVisible(true);
	}

	/**
	 * Permet de desactiver / activer tous les items du formulaire
	 * 
	 * @param aEnabled
	 */
	private void setItemsEnabled(boolean aEnabled) {
		// Everything is toggled together, including the no-server card, so with the link box
		// unchecked even the add-server button is disabled.
		noServerPanel.getNoServerLabel().setEnabled(aEnabled);
		addServerButton.setEnabled(aEnabled);
		serveurLabel.setEnabled(aEnabled);
		serversComboBox.setEnabled(aEnabled);
		refreshOneButton.setEnabled(aEnabled);
		refreshAllButton.setEnabled(aEnabled);
		serviceLabel.setEnabled(aEnabled);
		servicesComboBox.setEnabled(aEnabled);
		emptyServicesLabel.setEnabled(aEnabled);
		parametersTable.setEnabled(aEnabled);

		// assigne les bonnes couleurs aux items
		if (aEnabled) {
			// Colours are set in both branches so that toggling back restores the active look.
			parametersTable.setBackground(UbloGUIDesign.CARDSOURCEPANEL_ACTIVETABLE_BACKGROUND_COLOR);
			parametersTable.setForeground(UbloGUIDesign.CARDSOURCEPANEL_ACTIVETABLE_FOREGROUND_COLOR);
			parametersTable.getTableHeader()
					.setForeground(UbloGUIDesign.CARDSOURCEPANEL_ACTIVETABLE_HEADERFOREGROUND_COLOR);

		} else {
			parametersTable.setBackground(UbloGUIDesign.CARDSOURCEPANEL_INACTIVETABLE_BACKGROUND_COLOR);
			parametersTable.setForeground(UbloGUIDesign.CARDSOURCEPANEL_INACTIVETABLE_FOREGROUND_COLOR);
			parametersTable.getTableHeader()
					.setForeground(UbloGUIDesign.CARDSOURCEPANEL_INACTIVETABLE_HEADERFOREGROUND_COLOR);
		}
	}

	/**
	 * Permet de lancer le traitement pour le rafraichissement UNIQUEMENT du
	 * server selectionne
	 */
	private void treatRefreshOne() {

		// The index is captured before initPanel rebuilds the list, since rebuilding resets the
		// selection to the first source.
		Object item = serversComboBox.getSelectedItem();
		int currentSel = serversComboBox.getSelectedIndex();
		ServiceSource ss = null;

		if (item instanceof ServiceSource) {
			ss = (ServiceSource) item;
		}

		if (ss != null) {
			// lancement du refresh
			if (ss.refreshServiceList()) {

				// This is set before initPanel so the rebuilt form comes up linked and enabled.
				serverAdded = true;

				// reinit de la page
				initPanel();

				// This is raised only when refreshServiceList returned true, and after the form
				// has been rebuilt.
				project.hasMutated(project, new SimpleMutationDescriptor("Service mis a jour pour le ServiceSource " + ss));
			}

			// reselection
			if (currentSel >= 0 || currentSel >= serversComboBox.getItemCount()) {
				// Selecting fires the servers listener, which rebuilds services and parameters for
				// the restored source.
				serversComboBox.setSelectedIndex(currentSel);
			}
		}
	}

	/**
	 * Permet de lancer le traitement pour le rafraichissement de tous les
	 * serveurs.
	 */
	private void treatRefreshAll() {
		int currentSel = serversComboBox.getSelectedIndex();

		ServiceSourcesProvider providers = project.getServiceSourcesProvider();
		for (ServiceSource serviceSource : providers.getServiceSources()) {
			// lancement du refresh
			// Each source is refreshed in turn, with one mutation for each source whose refresh
			// returned true.
			if (serviceSource.refreshServiceList()) {
				project.hasMutated(project, new SimpleMutationDescriptor("Service mis a jour pour le ServiceSource " + serviceSource));
			}
		}

		// This is set even when no refresh returned true, so the form is always rebuilt linked and
		// enabled.
		serverAdded = true;

		// reinit à la page
		initPanel();

		// reselection
		if (currentSel >= 0 || currentSel >= serversComboBox.getItemCount()) {
			serversComboBox.setSelectedIndex(currentSel);
		}

	}

	/**
	 * Permet de valider la ressource et d'enregistrer le lien.
	 */
	private void treatValidate() {

		String serverName = null;
		String serviceName = null;
		String tmpParams = null;

		// extraction des informations si on a lié
		if (linkCheckBox.isSelected()) {
			// Each row becomes a {column 0: column 1} entry. With duplicate ids, the last row's
			// value wins.
			JSONObject params = new JSONObject();
			LinkRessourcePanel.ParametersTableModel tmpModel = (LinkRessourcePanel.ParametersTableModel) parametersTable.getModel();
			for (int i = 0; i < tmpModel.getRowCount(); i++) {
				try {
					params.put((String) tmpModel.getValueAt(i, 0), (String) tmpModel.getValueAt(i, 1));
				} catch (JSONException e) {
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
			}

			// toString() of the source is stored as the source name. Elsewhere sources are looked
			// up by getName(), so the two must agree. With no source selected, the missing service
			// is reported below.
			serverName = serversComboBox.getSelectedItem() == null ? null
					: serversComboBox.getSelectedItem().toString();

			// Returning here keeps the dialog open and leaves the resource unchanged.
			if (servicesComboBox.getSelectedItem() == null) {
				// si le comboBoxRessource est Vide on affiche une message
				// d'erreur et on sort de la methode.
				String titre = "Erreur lors de la connexion de la fiche";
				String message = "Aucun service n'a été sélectionné. Merci d'en sélectionner un.\n(Si aucun service n'apparait dans la liste, vous pouvez essayer de la rafraichir ou changer de serveur)";
				EvoleonDialogHelper.showErrorDialog(titre, titre, message);
				return;
			} else {
				serviceName = servicesComboBox.getSelectedItem().toString();
				tmpParams = params.toString();

				// On verifie les parametres renseignes par rapport au schema.
				JsonSchemaUtil schema = new JsonSchemaUtil();
				Service tmpService = (Service) servicesComboBox.getSelectedItem();
				// filterAndValidate returns null when the parameters break the schema. Each error
				// is then listed on its own tab-indented line.
				String schemaParam = schema.filterAndValidate(tmpService.getInParameters(), tmpParams, serviceName,
						null);

				if (schemaParam == null) {
					ArrayList<String> schemaErrors = schema.getErrors();
					String formParams = "";
					for (String tmp : schemaErrors) {
						formParams += "\t" + tmp + "\n";
					}

					// si le parametre renseigné n'est pas conforme au schema
					// on
					// affiche un message d'erreur.
					String titre = "Erreur lors de la connexion de la fiche";
					String message = "Au moins un des paramètres renseignés est incorrect :\n" + formParams;
					EvoleonDialogHelper.showErrorDialog(titre, titre, message);
					return;
				}
			}
		}

		// on met a jour la ressource avec les informations selectionnees
		// la notification n'est envoyee qu'en cas de modification
		if (modified) {
			// modified is set by any checkbox, combo box or refresh event after initialisation.
			serviceRessource.hasMutated(project, new SimpleMutationDescriptor("Modification de la ressource " + serviceRessource));
		}

		// When unlinked, source, service and parameters are all stored as null and the connection
		// flag as false.
		serviceRessource.setSourceName(serverName);
		serviceRessource.setServiceName(serviceName);
		serviceRessource.setServiceParameters(tmpParams);
		serviceRessource.setIsConnected(linkCheckBox.isSelected());

		// on ferme
		dialog.dispose();
	}

	/**
	 * Annule les changements et ferme le dialog.
	 */
	private void treatCancel() {
		dialog.dispose();
	}

	/**
	 * Ajoute les differents listeners.
	 */
	private void registerListeners() {

		validateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				treatValidate();

			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				treatCancel();
			}
		});

		linkCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {
				setItemsEnabled(linkCheckBox.isSelected());

				// This is set on every toggle, even when the box ends up back in its original
				// state.
				modified = true;
			}
		});

		refreshOneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				treatRefreshOne();
				modified = true;
			}
		});

		refreshAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				treatRefreshAll();
				modified = true;
			}
		});

		serversComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				refreshServicesComboBox();
				modified = true;
			}
		});

		servicesComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				// call generate params puisque change de service
				generateParametersEntries();
				modified = true;
			}
		});

		addServerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				// initPanel runs as soon as this returns, so the new source is listed only if the
				// add dialog blocks until it is closed.
				AddServiceSourceDialogFactory.buildAndShowDialog(project);

				// mise a jour de la liste
				serverAdded = true;
				// serverAdded makes the rebuilt form come up linked and enabled.
				initPanel();
			}
		});

	}
}
