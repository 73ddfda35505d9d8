/*
 * Edits the project's list of service servers on a cloned provider, so the project is left as it
 * was until apply. The server list, the three text fields and the add and delete buttons all read
 * and write that clone. The first edit of a source swaps it in the clone for a copy and records
 * the original, and a delete records the original too. treatApply validates names and URLs,
 * installs a new provider built from the clone, then disconnects the service resources bound by
 * the former name of each recorded original. Showing the panel again re-clones the project's
 * provider and drops anything not applied.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResource;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServiceServerController {

	/**
	 * Base for default names: the first added server gets it bare, and later ones get a space and
	 * a counter.
	 */
	private static final String NEW_SERVER_PREFIX = "Nouveau Serveur";
	private ServiceServeurPanel serveurPanel;
	private JDialog dialog;
	private ProjectServicesEditionDialogController serviceEditionController;
	private EvoleonProjectController controller;
	private EvoleonProject project;
	private final JList serversJList;
	private final DefaultListModel serversListModel;
	private final JButton addServerButton;
	private final JButton delServerButton;
	/**
	 * Working copy of the project's provider; every edit lands here and reaches the project only
	 * through treatApply.
	 */
	private ServiceSourcesProvider saveServiceSourceProvider;
	/**
	 * Copies made on a source's first edit. Membership marks a source as already copied, so later
	 * keystrokes edit that copy in place.
	 */
	private ArrayList<ServiceSource> modifiedServiceSource;
	// Sources as they were before being edited or deleted, still bearing their former names.
	private ArrayList<ServiceSource> replacedServiceSource = new ArrayList<>();

	public ServiceServerController(
			ProjectServicesEditionDialogController serviceEditionController,
			ServiceServeurPanel serveurPanel, JDialog dialog,
			EvoleonProjectController controller, EvoleonProject project) {
		this.serveurPanel = serveurPanel;
		this.dialog = dialog;
		this.serviceEditionController = serviceEditionController;
		this.controller = controller;
		this.project = project;
		this.serversJList = serveurPanel.getServersJList();
		this.addServerButton = serveurPanel.getAddServerButton();
		this.delServerButton = serveurPanel.getDelServerButton();

		// The clone and the list model must both exist before refreshJList below reads them, so
		// these assignments come first.
		this.saveServiceSourceProvider = project.getServiceSourcesProvider()
				.clone();
		this.modifiedServiceSource = new ArrayList<>();

		this.serversListModel = new DefaultListModel();

		registerListeners();
		refreshJList(null);
	}

	private void registerListeners() {
		this.serversJList
				.addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						ServiceSource source = null;
						// When the selection is empty or holds something other than a
						// ServiceSource, the fields keep their current text.
						if (serversJList.getSelectedValue() instanceof ServiceSource) {
							source = (ServiceSource) serversJList
									.getSelectedValue();
						}

						if (source != null) {
							serveurPanel.getNameServerJTextEdit().setText(
									source.getName());
							serveurPanel.getDescriptionServerJTextEdit()
									.setText(source.getDescription());
							serveurPanel.getUrlServerJTextEdit().setText(
									source.getUrl());
						}
					}
				});

		this.addServerButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatAddServer();
			}
		});

		this.delServerButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatDelServer();
			}
		});

		// Releasing a key in any of the three fields writes all three field values into the
		// selected source, so each keystroke takes effect at once.
		KeyListener keyListener = new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				changeServiceSourceValues();
			}
		};

		this.serveurPanel.getNameServerJTextEdit()
				.addKeyListener(keyListener);
		this.serveurPanel.getDescriptionServerJTextEdit().addKeyListener(
				keyListener);
		this.serveurPanel.getUrlServerJTextEdit().addKeyListener(keyListener);
		this.serveurPanel.addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}

			// Each time the panel or an ancestor is added to a shown hierarchy, the working copy
			// is rebuilt from the project and both tracking lists are emptied, so edits never
			// applied are discarded.
			@Override
			public void ancestorAdded(AncestorEvent event) {
				saveServiceSourceProvider = project.getServiceSourcesProvider()
						.clone();
				modifiedServiceSource.clear();
				replacedServiceSource.clear();
				refreshJList(null);
			}
		});
	}

	public void treatCancel() {
		// Edits went to copies of the project's sources, so dropping them leaves the project as it was.
	}

	/**
	 * Returns false and changes nothing if validation fails. Otherwise it installs the edited
	 * clone and unlinks resources bound to every source edited or deleted since the last show or apply.
	 */
	public boolean treatApply() {
		boolean isValid = false;

		if (validate()) {
			isValid = true;

			// The project's provider files each source under its current name.
			ServiceSourcesProvider appliedServiceSourceProvider = new ServiceSourcesProvider();
			for (ServiceSource serviceSource : saveServiceSourceProvider.getServiceSources()) {
				appliedServiceSourceProvider.addServiceSource(serviceSource);
			}
			// The new provider replaces the project's, and the working copy becomes a clone of it,
			// so later edits again stay apart from the project.
			project.changeServiceSourcesProvider(appliedServiceSourceProvider);
			saveServiceSourceProvider = appliedServiceSourceProvider.clone();
			// Unlinking runs only after the new provider is installed and matches resources by
			// each recorded original's former name. An exception while loading a resource
			// propagates out of treatApply with the new provider already in place.
			for (ServiceSource serviceSource : replacedServiceSource) {
				unlinkRessourceConnected(serviceSource);
			}
			// Both lists are emptied, so the next edit of any source copies it again.
			modifiedServiceSource.clear();
			replacedServiceSource.clear();
		}

		return isValid;

	}

	/**
	 * Every pair is compared in both orders, and each later failure overwrites message, so only
	 * the last problem is shown. For example, with valid URLs, sources A and B both named X and a
	 * third with URL abc, the dialog reports the URL.
	 */
	private boolean validate() {
		Collection<ServiceSource> serviceSources = saveServiceSourceProvider
				.getServiceSources();
		boolean isValid = true;
		String message = "";

		for (ServiceSource source : serviceSources) {
			for (ServiceSource other : serviceSources) {
				// Comparing references skips a source against itself, so a name clashes only with
				// a different object.
				if (source != other) {
					if (source.getName().equals(other.getName())) {
						isValid = false;
						message = "Il existe deja un serveur portant ce nom : "
								+ source.getName();
					}
				}
			}

			if (source.getName().isEmpty()) {
				isValid = false;
				message = "Un serveur doit obligatoirement posséder un nom";
			}

			try {
				// The URL is built only to test its syntax; an empty string fails with
				// MalformedURLException because it has no protocol.
				new URL(source.getUrl());
			} catch (MalformedURLException e) {
				isValid = false;
				message = "Url non valide (" + source.getUrl()
						+ ") pour le serveur : " + source.getName();
			}
		}

		if (!isValid) {
			EvoleonDialogHelper.showErrorDialog(
					"Erreur lors du paramétrage des serveurs",
					"Vous souhaitez sauvegarder vos changements mais ceux-ci sont invalides",
					message);
		}

		return isValid;
	}

	/**
	 * Refills the list from the working copy and selects the source whose current name equals
	 * selectedName, or the first one.
	 */
	private void refreshJList(String selectedName) {
		Collection<ServiceSource> serviceSources = saveServiceSourceProvider
				.getServiceSources();

		// A new default renderer shows each source through its toString. The model is cleared and
		// reattached before it is refilled.
		serversJList.setCellRenderer(new DefaultListCellRenderer());
		serversListModel.removeAllElements();
		serversJList.setModel(serversListModel);

		ServiceSource selectedVariable = null;
		for (ServiceSource sources : serviceSources) {

			// Matching uses the current name; with duplicate names the last match wins, and a null
			// selectedName matches none.
			if (sources.getName().equals(selectedName)) {
				selectedVariable = sources;
			}

			serversListModel.addElement(sources);
		}

		// With no sources nothing is selected, and the text fields keep their previous values.
		if (serversListModel.size() > 0) {
			
			int selectedIndex = 0;
			if (selectedVariable != null) {
				selectedIndex = serversListModel.indexOf(selectedVariable);
			}
			
			// This guard sends any out-of-range index, such as -1 from indexOf, to the first
			// entry.
			if (selectedIndex < 0 || selectedIndex >= serversListModel.size()) {
				selectedIndex = 0;
			}
			
			serversJList.setSelectedIndex(selectedIndex);
			ServiceSource selectedSource = null;
			if (serversJList.getSelectedValue() instanceof ServiceSource) {
				selectedSource = (ServiceSource) serversJList
						.getSelectedValue();
			}

			if (selectedSource != null) {
				serveurPanel.getNameServerJTextEdit().setText(
						selectedSource.getName());
				serveurPanel.getDescriptionServerJTextEdit().setText(
						selectedSource.getDescription());
				serveurPanel.getUrlServerJTextEdit().setText(
						selectedSource.getUrl());
			}
		}

		// fieldVisible is called whether or not any source was listed.
		serveurPanel.fieldVisible();
	}

	/**
	 * Copies the three field values into the source at the selected row of the model.
	 */
	private void changeServiceSourceValues() {
		int selectedIndex = serversJList.getSelectedIndex();

		Object value = serversListModel.getElementAt(selectedIndex);
		ServiceSource source = null;
		if (value instanceof ServiceSource) {
			source = (ServiceSource) value;
		}

		if (source != null) {
			// Each source is recorded once, however many keys are typed. Its first edit goes to a
			// copy, so the project's source is left as it was until the edit is applied; the copy
			// stays filed under the name it had.
			if (!modifiedServiceSource.contains(source)) {
				saveServiceSourceProvider.removeServiceSource(source);
				replacedServiceSource.add(source);
				source = source.clone();
				saveServiceSourceProvider.addServiceSource(source);
				modifiedServiceSource.add(source);
			}

			// Values are trimmed before they are stored, so " a " is saved as "a" while the text
			// field keeps the spaces.
			source.setName(this.serveurPanel.getNameServerJTextEdit().getText()
					.trim());
			source.setDescription(this.serveurPanel
					.getDescriptionServerJTextEdit().getText().trim());
			source.setUrl(this.serveurPanel.getUrlServerJTextEdit().getText()
					.trim());

			// Setting the row again makes the list redraw the source with its new name.
			serversListModel.set(serversJList.getSelectedIndex(), source);

			// Every keystroke marks the dialog modified and reports a mutation to the project.
			serviceEditionController.setModified(true);
			project.hasMutated(project, new SimpleMutationDescriptor(
					"ServiceSource modifié : " + source.getName()));

		}
	}

	private void treatAddServer() {
		String name = NEW_SERVER_PREFIX;

		Collection<ServiceSource> serviceSources = saveServiceSourceProvider
				.getServiceSources();

		// Scans repeat until a full pass finds no clash; the counter only grows. Trace with
		// sources named Nouveau Serveur and Nouveau Serveur 1: the first pass moves to Nouveau
		// Serveur 1, then to Nouveau Serveur 2, and the second pass finds no clash. With no
		// sources, the loop body never clashes and the bare prefix is kept.
		boolean isValide = false;
		int cpt = 1;
		while (!isValide) {
			isValide = true;

			for (ServiceSource s : serviceSources) {
				// A name counts as taken if any listed source carries it or if the provider's
				// lookup by that name finds a source.
				if (s.getName().equals(name)
						|| saveServiceSourceProvider.getServiceSourceByName(name) != null) {
					isValide = false;
					name = NEW_SERVER_PREFIX + " " + cpt;
					cpt++;
				}
			}

		}

		// The new source goes into the working copy only, and since its name is unique,
		// refreshJList selects it.
		ServiceSource source = new ServiceSource(name, "", "");
		this.saveServiceSourceProvider.addServiceSource(source);

		refreshJList(source.getName());

		this.serviceEditionController.setModified(true);
		project.hasMutated(project, new SimpleMutationDescriptor(
				"ServiceSource ajouté : " + source.getName()));
	}

	private void treatDelServer() {
		Object serviceSource = serversListModel.get(serversJList
				.getSelectedIndex());

		if (serviceSource instanceof ServiceSource) {
			// Removed as an object, since an edited source stays filed under its former name.
			saveServiceSourceProvider.getServiceSources().remove(serviceSource);
			// Resources bound to the deleted server are unlinked at apply, not immediately.
			if (!modifiedServiceSource.contains(serviceSource)) {
				replacedServiceSource.add((ServiceSource) serviceSource);
			}
			// The list is rebuilt with the first remaining server selected.
			refreshJList(null);

			this.serviceEditionController.setModified(true);
			project.hasMutated(project, new SimpleMutationDescriptor(
					"ServiceSource supprimé : "
							+ ((ServiceSource) serviceSource).getName()));
		}
	}

	/**
	 * Scans the project's top-level resources, and unlinkRessource descends into directories from
	 * there.
	 */
	private void unlinkRessourceConnected(ServiceSource source) {
		for (int i = 0; i < this.project.getResourceCollectionView()
				.getProjectResourceCount(); i++) {
			unlinkRessource(this.project.getResourceCollectionView()
					.getProjectResourceByIndex(i).getPhysicalResource(), source);

		}
	}

	// Walks directories recursively and disconnects every service resource bound to the given server.
	private void unlinkRessource(ProjectPhysicalResource resource,
			ServiceSource source) {
		if (resource instanceof ProjectDirectoryResource) {
			ProjectDirectoryResource dir = (ProjectDirectoryResource) resource;

			for (int i = 0; i < dir.getProjectResourceCount(); i++) {
				ProjectPhysicalResource res = dir.getProjectResourceByIndex(i)
						.getPhysicalResource();
				// Null children of a directory are skipped.
				if (res != null) {
					unlinkRessource(res, source);
				}
			}
		} else if (resource instanceof ProjectXMLFileResource) {
			ProjectXMLFileResource xmlFileResource = (ProjectXMLFileResource) resource;

			try {
				// Each file is loaded before it is inspected, so bindings in files not yet read
				// are also cleared.
				xmlFileResource.loadIfNeeded();
			} catch (Exception e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}

			Object obj = xmlFileResource.getContent();
			if (obj instanceof IServiceRessource) {
				IServiceRessource serviceRessource = (IServiceRessource) obj;

				// Only connected resources whose source name equals the name this server had in the
				// project are cleared.
				if (serviceRessource != null && serviceRessource.getIsConnected()
						&& serviceRessource.getSourceName().equals(source.getName())) {
					serviceRessource.setIsConnected(false);
					serviceRessource.setServiceName(null);
					serviceRessource.setSourceName(null);
					serviceRessource.setServiceParameters(null);

					// An opened file is passed to the controller's openProjectResource after its
					// binding has been cleared.
					if (resource instanceof EvoleonFile) {
						if (((EvoleonFile) resource).isOpened()) {
							controller.openProjectResource(resource);
						}
					}
				}
			}
		}
	}
}
