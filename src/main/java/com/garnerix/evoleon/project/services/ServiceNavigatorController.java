/*
 * Drives a Swing navigator that lists the project resources bound to remote services. The user
 * narrows the list by choosing a service source, a content-type filter and a service. Each refresh
 * method rebuilds one level and then calls the next, so a change flows from the server combo box
 * to the filter combo box, the service list, the resource list, and finally the parameter panel
 * and button states. The two list models and the panel widgets are shared state, and each level
 * reads the selection of the level above it. Buttons reload service lists, open a resource in the
 * project editor after confirmation, or unlink it.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResource;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.json.JSONObject;

public class ServiceNavigatorController {
	private ServiceNavigatorPanel navigatorPanel;
	private JDialog dialog;
	private ProjectServicesEditionDialogController serviceEditionController;
	private EvoleonProjectController controller;
	private EvoleonProject project;

	/**
	 * Holds the services of the selected source that pass the content-type filter;
	 * refreshParametersInfos reads the selected entry from it by index.
	 */
	private DefaultListModel serviceListModel;
	/**
	 * Holds the project XML file resources tied to the selected source and service; whether it is
	 * empty decides if the open and unlink buttons are enabled.
	 */
	private DefaultListModel ressourceListModel;

	private JButton refreshOneButton;
	private JButton refreshAllButton;
	private JButton openButton;    
	private JButton unlinkButton;

	private JPanel ressourceParametersPanel;

	/**
	 * One renderer instance is shared by every cell of the resource list, which shows each
	 * resource by its service-resource name.
	 */
	private ProjectFileRessourceCellRenderer projectFileRessourceCellRenderer = new ProjectFileRessourceCellRenderer();

	/**
	 * Keeps the project, controller and dialog for later actions, and gives both lists fresh
	 * models before the first fill.
	 */
	public ServiceNavigatorController(ProjectServicesEditionDialogController serviceEditionController, ServiceNavigatorPanel navigatorPanel, JDialog dialog, EvoleonProjectController controller, EvoleonProject project) {
		this.serviceEditionController = serviceEditionController;
		this.navigatorPanel	= navigatorPanel;
		this.dialog	= dialog;
		this.controller = controller;

		this.project = project;

		serviceListModel = new DefaultListModel();
		ressourceListModel = new DefaultListModel();

		navigatorPanel.getServiceJList().setModel(serviceListModel);
		navigatorPanel.getRessourceJList().setModel(ressourceListModel);
		navigatorPanel.getRessourceJList().setCellRenderer(projectFileRessourceCellRenderer);

		refreshOneButton = navigatorPanel.getRefreshOneButton();
		refreshAllButton = navigatorPanel.getRefreshAllButton();
		openButton = navigatorPanel.getOpenButton();
		unlinkButton = navigatorPanel.getUnlinkButton();

		ressourceParametersPanel = navigatorPanel.getRessourceParametersPanel();

		// The first fill runs before any listener is attached, so building the combo boxes and
		// lists here does not also re-enter the cascade through their own events.
		refreshServerComboBox();

		registerListeners();
	}

	/**
	 * Replaces the combo box contents with the project's current service sources, in the order the
	 * provider gives them, then rebuilds every level below.
	 */
	private void refreshServerComboBox() {
		JComboBox serveurComboBox = navigatorPanel.getServeurComboBox();
		serveurComboBox.removeAllItems();
		for(ServiceSource serviceSource : project.getServiceSourcesProvider().getServiceSources()) {
			serveurComboBox.addItem(serviceSource);
		}

		refreshFilterComboBox();
	}

	private void refreshFilterComboBox() {
		JComboBox filterComboBox = navigatorPanel.getFilterComboBox();
		filterComboBox.removeAllItems();
		// "Tout" is always the first entry and serves as the no-filter choice that
		// refreshServiceJList checks for.
		filterComboBox.addItem("Tout");

		ServiceSource serviceSource = null;
		Object selectedServerObject = navigatorPanel.getServeurComboBox().getSelectedItem();
		if(selectedServerObject instanceof ServiceSource) serviceSource = (ServiceSource)navigatorPanel.getServeurComboBox().getSelectedItem();
		if(serviceSource != null) {
			for(Service service : serviceSource.getServices()) {
				boolean okForAdd = false;
				boolean found = false;
				// A linear scan over the entries added so far keeps each content type only once;
				// for example, services typed A, B, A give the entries Tout, A, B.
				for(int cpt = 0; cpt < filterComboBox.getItemCount(); cpt++) {
					if(filterComboBox.getItemAt(cpt).equals(service.getContentType())) found = true;
				}
				okForAdd = !found;
				if(okForAdd) filterComboBox.addItem(service.getContentType());
			}
		}
		// Index 0 is "Tout", so after any change of server the filter resets to showing all
		// services.
		filterComboBox.setSelectedIndex(0);
		refreshServiceJList();
	}

	/**
	 * Lists the selected source's services whose content type equals the chosen filter, or all of
	 * them when "Tout" is chosen, then selects the first one.
	 */
	private void refreshServiceJList(){
		serviceListModel.removeAllElements();
		JComboBox filterComboBox = navigatorPanel.getFilterComboBox();

		ServiceSource serviceSource = null;
		Object selectedServerObject = navigatorPanel.getServeurComboBox().getSelectedItem();
		if(selectedServerObject instanceof ServiceSource) serviceSource = (ServiceSource)navigatorPanel.getServeurComboBox().getSelectedItem();
		if(serviceSource != null) {
			for(Service service : serviceSource.getServices()) {
				if(filterComboBox.getSelectedItem() != null && 
						(filterComboBox.getSelectedItem().equals("Tout") || service.getContentType().equals((String)filterComboBox.getSelectedItem())))
					serviceListModel.addElement(service);
			}
			// Once listeners are attached, selecting the first service also notifies the service
			// list's selection listener.
			if(serviceListModel.size() > 0) navigatorPanel.getServiceJList().setSelectedIndex(0);
		}
		refreshRessourceJList();
	}

	/**
	 * Rebuilds the resource list from the whole project tree for the current source and service,
	 * then updates the buttons and the parameter panel.
	 */
	private void refreshRessourceJList() {
		ressourceListModel.removeAllElements();
		// With no services there is nothing to match, so the list stays empty and only the buttons
		// are updated, which disables open and unlink.
		if(serviceListModel.isEmpty()) {
			refreshButton();
			return;
		}

		// Only top-level resources are walked here; addToRessourceListModel descends into
		// directories.
		for(int cpt = 0; cpt < project.getResourceCollectionView().getProjectResourceCount(); cpt++){
			ProjectPhysicalResource resource = project.getResourceCollectionView().getProjectResourceByIndex(cpt).getPhysicalResource();
			addToRessourceListModel(resource);
		}

		navigatorPanel.getRessourceJList().setSelectedIndex(0);

		refreshButton();
		refreshParametersInfos();
	}

	/**
	 * Shows the selected service's name and description, plus one name/value row per key of the
	 * selected resource's service parameters, in a two-column grid.
	 */
	private void refreshParametersInfos() {
		ressourceParametersPanel.removeAll();
		boolean ressourceLabelsVisible = false;
		// All three lists must be non-empty before the models are indexed; otherwise the service
		// labels and the parameter panel are hidden.
		if(navigatorPanel.getServeurComboBox().getItemCount() > 0 && !serviceListModel.isEmpty() && !ressourceListModel.isEmpty()){
			ressourceLabelsVisible = true;

			Object selectedServiceObject = serviceListModel.getElementAt(navigatorPanel.getServiceJList().getSelectedIndex());
			Service currentService = null;
			if(selectedServiceObject instanceof Service) currentService = (Service)selectedServiceObject;
			
			if(currentService != null) {
				navigatorPanel.getRessourceServiceNameLabel().setText(currentService.getName());
				navigatorPanel.getRessourceServiceDescriptionLabel().setText(currentService.getDescription());

				ressourceParametersPanel.setLayout(new GridLayout(0,2));
				Object selectedRessource = navigatorPanel.getRessourceJList().getSelectedValue();
				// Parameter rows are added only for XML file resources whose loaded content is a
				// service resource; otherwise the labels show with an empty grid.
				if(selectedRessource instanceof ProjectXMLFileResource){
					try {
						((ProjectXMLFileResource)selectedRessource).loadIfNeeded();
					} catch (Exception exception) {
						ThrowableHelper.rethrowAsRuntimeException(exception);
					}
					Object ressourceContentObject = ((ProjectXMLFileResource)selectedRessource).getContent();
					IServiceRessource currentRessource = null;
					if(ressourceContentObject instanceof IServiceRessource) currentRessource = (IServiceRessource)ressourceContentObject;

					try {
						JSONObject parameters = null;
						// The parameters are read as JSON object text. For example,
						// {"lang":"fr","max":"10"} gives the rows "lang :" | "fr" and "max :" |
						// "10", in the order JSONObject.keys returns them.
						if(currentRessource != null) parameters = new JSONObject(currentRessource.getServiceParameters());
						if(parameters != null) {
							Iterator paramsKeys = parameters.keys();
							while(paramsKeys.hasNext()) {
								String currentKey = (String)paramsKeys.next();
								JLabel paramNameLabel = new JLabel(currentKey + " :");
								JLabel paramValueLabel = new JLabel(parameters.getString(currentKey));
								ressourceParametersPanel.add(paramNameLabel);
								ressourceParametersPanel.add(paramValueLabel);
							}
						}
					} catch (Exception exception) {
						ThrowableHelper.rethrowAsRuntimeException(exception);
					}
				}
			}
		}

		navigatorPanel.getRessourceServiceNameLabel().setVisible(ressourceLabelsVisible);
		navigatorPanel.getRessourceServiceDescriptionLabel().setVisible(ressourceLabelsVisible);
		navigatorPanel.getRessourceServiceParametersLabel().setVisible(ressourceLabelsVisible);
		ressourceParametersPanel.setVisible(ressourceLabelsVisible);

		// Revalidating lays the panel out again after its labels were removed and re-added.
		ressourceParametersPanel.revalidate();
	}

	/**
	 * Only open and unlink depend on there being a resource to select; the two refresh buttons
	 * stay enabled.
	 */
	private void refreshButton() {
		boolean enabled = true;
		if(ressourceListModel.isEmpty()) enabled = false;

		openButton.setEnabled(enabled);
		unlinkButton.setEnabled(enabled);
	}

	private void registerListeners() {
		refreshOneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatRefreshOne();
			}
		});
		refreshAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatRefreshAll();
			}
		});
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatOpen();
			}
		});
		unlinkButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatUnlink();
			}
		});

		navigatorPanel.getServeurComboBox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshFilterComboBox();
			}
		});
		navigatorPanel.getFilterComboBox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshServiceJList();
			}
		});
		navigatorPanel.getServiceJList().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshRessourceJList();				
			}
		});
		navigatorPanel.getRessourceJList().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshParametersInfos();
			} 
		});

		// When the hierarchy holding the open button is added to a shown component again, the
		// server list is rebuilt so that sources changed elsewhere appear.
		openButton.addAncestorListener(new AncestorListener(){
			@Override
			public void ancestorAdded(AncestorEvent event) {
				refreshServerComboBox();
			}
			@Override
			public void ancestorRemoved(AncestorEvent event) {}
			@Override
			public void ancestorMoved(AncestorEvent event) {}
		});
	}

	/**
	 * Rebuilds from the project's sources, then selects the given source; once listeners are
	 * attached, the combo box's action listener rebuilds the filter and lists for it.
	 */
	public void refresh(ServiceSource serviceSource) {
		refreshServerComboBox();
		if(serviceSource != null) navigatorPanel.getServeurComboBox().setSelectedItem(serviceSource);
	}

	/**
	 * Reloads only the selected source; the project is marked mutated and the views are rebuilt
	 * only when refreshServiceList returns true.
	 */
	private void treatRefreshOne() {
		Object serviceSourceObject = navigatorPanel.getServeurComboBox().getSelectedItem();
		if(serviceSourceObject instanceof ServiceSource) {
			ServiceSource serviceSource = (ServiceSource)serviceSourceObject;
			if((serviceSource).refreshServiceList()) {
				project.hasMutated(project, new SimpleMutationDescriptor("Services mis a jour pour le ServiceSource : " + serviceSource.getName()));
				refreshFilterComboBox();
			}
		}
	}

	/**
	 * Each source that reports a change records its own mutation; the views are rebuilt once at
	 * the end, even when nothing changed.
	 */
	private void treatRefreshAll() {
		for(ServiceSource serviceSource : project.getServiceSourcesProvider().getServiceSources()) {
			if(serviceSource.refreshServiceList()) {
				project.hasMutated(project, new SimpleMutationDescriptor("Services mis a jour pour le ServiceSource : " + serviceSource.getName()));
			}
		}
		refreshFilterComboBox();
	}

	/**
	 * Resolving the selection first means only XML file resources holding a service resource can
	 * be opened; anything else returns without a prompt.
	 */
	private void treatOpen() {
		Object selectedObject = navigatorPanel.getRessourceJList().getSelectedValue();
		IServiceRessource serviceRessource = projectXMLFileRessourceToServiceRessource(selectedObject);
		if(serviceRessource == null) return;
		int choosen = EvoleonDialogHelper.showConfirmDialog("Ouverture de ressource", "Vous êtes sur le point d'ouvrir une ressource", 
				"Vous êtes sur le point d'ouvrir une ressource. En ouvrant cette ressource, vous allez quitter le navigateur de ressource et accéder à l'édition de la ressource. Etes vous sur de vouloir continuer ?");
		if(choosen == JOptionPane.OK_OPTION) {
			controller.openProjectResource((ProjectResource)selectedObject);
			// Disposing the dialog leaves the navigator once the resource has been handed to the
			// project controller for editing.
			dialog.dispose();
		}
	}

	/**
	 * Asks for confirmation before resolving the selection; on OK, a resolvable resource is
	 * unlinked and the resource list is rebuilt from the project.
	 */
	private void treatUnlink() {
		int choosen = EvoleonDialogHelper.showConfirmDialog("Délier une ressource", "Vous êtes sur le point de délier une ressource", 
				"Vous êtes sur le point de délier une ressource, cette action est définitive. Etes vous sur de vouloir continuer ?");
		if(choosen == JOptionPane.OK_OPTION) {
			IServiceRessource currentRessource = projectXMLFileRessourceToServiceRessource(navigatorPanel.getRessourceJList().getSelectedValue());
			if(currentRessource != null) {
				currentRessource.unlink();
				refreshRessourceJList();
			}
		}
	}

	/**
	 * Loads the XML file resource if needed and returns its content when that content is an
	 * IServiceRessource; any other object or content gives null.
	 */
	private IServiceRessource projectXMLFileRessourceToServiceRessource(Object object) {
		IServiceRessource result = null;
		if(object instanceof ProjectXMLFileResource) {
			try {
				((ProjectXMLFileResource)object).loadIfNeeded();
			} catch (Exception exception) {
				ThrowableHelper.rethrowAsRuntimeException(exception);
			}
			Object contentObject = ((ProjectXMLFileResource)object).getContent();
			if(contentObject instanceof IServiceRessource) result = (IServiceRessource)contentObject;
		}
		return result;
	}
	
	/**
	 * Reuses a single JLabel for every cell; it is made opaque because a plain JLabel is
	 * transparent and would not paint the selection background.
	 */
	private class ProjectFileRessourceCellRenderer extends JLabel implements ListCellRenderer{

		public ProjectFileRessourceCellRenderer() {
			setOpaque(true);
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			IServiceRessource ressource = projectXMLFileRessourceToServiceRessource(value);
			
			setText(ressource.getName());
			
			// Colours are taken from the list itself so that selected and unselected rows match
			// the list's look.
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			return this;
		}
		
	}
	
	/**
	 * Walks a resource depth-first. Directories recurse over their children and skip null physical
	 * resources. XML files are loaded and kept only when their content is a connected service
	 * resource. Other resource kinds are ignored.
	 */
	private void addToRessourceListModel(ProjectPhysicalResource parentResource) {
		if(parentResource instanceof ProjectDirectoryResource) {
			ProjectDirectoryResource parentDirectoryResource = (ProjectDirectoryResource)parentResource;
			for(int cpt = 0; cpt < parentDirectoryResource.getProjectResourceCount(); cpt++){
				ProjectPhysicalResource resource = parentDirectoryResource.getProjectResourceByIndex(cpt).getPhysicalResource();
				if(resource != null)addToRessourceListModel(resource);
			}
		} else if(parentResource instanceof ProjectXMLFileResource) {
			ProjectXMLFileResource xmlFileResource = (ProjectXMLFileResource)parentResource;
			
			try {
				xmlFileResource.loadIfNeeded();
			} catch (Exception exception) {
				ThrowableHelper.rethrowAsRuntimeException(exception);
			}
			Object contentObject = xmlFileResource.getContent();
			IServiceRessource ressource = null;
			if(contentObject instanceof IServiceRessource) {
				ressource = (IServiceRessource)contentObject;

				// A resource matches when its stored source name and service name equal the
				// toString text of the currently selected ServiceSource and Service objects.
				if(	ressource != null &&
					ressource.getIsConnected() &&
					navigatorPanel.getServeurComboBox().getSelectedItem() != null && 
					ressource.getSourceName().equals(navigatorPanel.getServeurComboBox().getSelectedItem().toString()) &&
					navigatorPanel.getServiceJList().getSelectedValue() != null && 
					ressource.getServiceName().equals(navigatorPanel.getServiceJList().getSelectedValue().toString()))
					ressourceListModel.addElement(parentResource);
			}
		}

	}

}
