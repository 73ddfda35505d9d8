package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.image.ImageFormat;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageWriteCompressionType;
import com.garnerix.utilities.display.image.ImageWriteQualityLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

/**
 * Controlleur de la fenêtre d'édition des paramètres d'une action d'export
 * d'image dans un panel de déclenchement de cette action.
 * 
 */
public class PictureExportActionSettingsController {

	/**
	 * Action d'export d'image que l'on édite les paramètres
	 */
	private PictureExportAction pictureExportAction;
	/**
	 * Le projet courant
	 */
	private EvoleonProject theProject;

	/**
	 * Résolveur de ressources
	 */
	private ProjectResourceResolver resolver;

	/**
	 * Liste des ressources sélectionnées
	 */
	private ArrayList resourceList;

	/**
	 * Panel de configuration
	 */
	private PictureExportActionSettingsPanel panel;

	/**
	 * Bouton d'application des settings
	 */
	private JButton applyButton;

	/**
	 * Bouton de validation de la boîte de dialogue
	 */
	private JButton validateButton;

	/**
	 * Bouton d'annulation de la boîte de dialogue
	 */
	private JButton cancelButton;

	/**
	 * La boîte de dialogue à fermer
	 */
	private JDialog dialog;

	/**
	 * La liste des ressources encapsulées dans la liste avec indication
	 * d'erreur
	 */
	private ArrayList resourceModelList;

	/**
	 * Est-ce que des paramètres ont été modifiés qui ne sont pas pris en compte
	 * dans la boîte de dialogue ?
	 */
	private boolean modified;

	/**
	 * Pour affichage boîtes de dialogue
	 */
	protected EvoleonProjectController projectController;

	/**
	 * Cosntructeur
	 * 
	 * @param panel Le panel de configuration
	 * 
	 * @param dialog La boîte de dialogue
	 * 
	 * @param validateButton Le bouton de validation de la boîte de dialogue
	 * 
	 * @param cancelButton Le bouton d'annulation de la boîte de dialogue
	 * 
	 * @param applyButton Le bouton d'appluication des paramètres
	 * 
	 * @param theProject projet courant
	 * 
	 * @param projectController contrôleur de projet
	 * 
	 * @param pictureExportAction Action d'export d'image qui va être éditée
	 */
	public PictureExportActionSettingsController(
			PictureExportActionSettingsPanel panel, JDialog dialog,
			JButton validateButton, JButton cancelButton, JButton applyButton,
			EvoleonProject theProject, EvoleonProjectController projectController,
			PictureExportAction pictureExportAction) {
		this.pictureExportAction = pictureExportAction;
		this.panel = panel;
		this.dialog = dialog;
		this.validateButton = validateButton;
		this.cancelButton = cancelButton;
		this.applyButton = applyButton;

		this.theProject = theProject;
		this.projectController = projectController;

		resolver = new ProjectResourceResolver(this.theProject);

		String compressionType = pictureExportAction.getCompressionType();
		String exportFormat = pictureExportAction.getExportFormat();

		// With no stored compression type, the first type the format supports is used. If the
		// format supports none, the value stays null.
		if (compressionType == null) {
			// On calcule le premier type de compression autorisé par le format
			ImageFormat imageFormat = ImageHelper
					.getWriteImageFormat(exportFormat);
			ImageWriteCompressionType[] supportedCompressionTypes = imageFormat
					.getSupportedCompressionTypes();
			if (supportedCompressionTypes.length != 0) {
				compressionType = supportedCompressionTypes[0]
						.getCompressionType();
			}

		}

		// Values are set before registerListeners, so filling the combo boxes and text fields here
		// triggers none of the listeners.
		defineInterfaceValues(pictureExportAction.getName(), pictureExportAction.getResourcesList(),
				pictureExportAction.getExportDirectory(),
				pictureExportAction.getResolutionInDPI(), exportFormat,
				compressionType, pictureExportAction.getQualityLevel());

		updateResourceModel();
		defineResourceListRenderer();

		performLocalization();

		registerListeners();

		// The calls to treatExportFormatChanged and treatCompressionTypeChanged made while filling
		// the fields set the flag to true. This reset makes a freshly opened dialog count as
		// unmodified, with Apply disabled and no confirmation on cancel.
		setModified(false);
	}

	/**
	 * Configure les valeurs affichées dans la fenêtre de configuration
	 * 
	 * @param name Nom de l'action
	 * 
	 * @param resources Liste des ressources concernées
	 * 
	 * @param exportDirectory Répertoire d'export des images
	 * 
	 * @param resolutionInDPI Résolution en DPI de l'image
	 * 
	 * @param exportFormat Format d'export des images
	 * 
	 * @param compressionTypeName Nom du type de compression choisi
	 * 
	 * @param qualityLevelValue Valeur du niveau de qualité sélectionné
	 */

	private void defineInterfaceValues(String name, ArrayList resources,
			String exportDirectory, int resolutionInDPI, String exportFormat,
			String compressionTypeName, float qualityLevelValue) {
		if (resources != null) {
			// A shallow copy, so adding or removing resources in the dialog leaves the action's
			// own list untouched until Apply. A null list starts as empty.
			resourceList = (ArrayList) resources.clone();
		} else {
			resourceList = new ArrayList();
		}

		panel.getActionNameField().setText(name);

		panel.getExportFormatComboBox().setModel(
				new DefaultComboBoxModel(ImageHelper
						.getWriteSupportedImageFormat()));

		ImageFormat writeImageFormat = ImageHelper
				.getWriteImageFormat(exportFormat);
		panel.getExportFormatComboBox().getModel().setSelectedItem(
				writeImageFormat);

		// Order matters: this rebuilds the compression model and selects its first entry, so the
		// stored compression type is selected only afterwards. Selecting it first would be
		// overwritten. The same holds for the quality level after treatCompressionTypeChanged.
		treatExportFormatChanged();

		ImageWriteCompressionType compressionType = writeImageFormat
				.getCompressionType(compressionTypeName);
		panel.getCompressionTypeComboBox().getModel().setSelectedItem(
				compressionType);

		treatCompressionTypeChanged();

		ImageWriteQualityLevel qualityLevel = compressionType != null ? compressionType
				.getQualityLevel(qualityLevelValue) : null;
		panel.getQualityLevelComboBox().getModel()
				.setSelectedItem(qualityLevel);

		panel.getResolutionInDPIField().setText(Integer.toString(resolutionInDPI));
		panel.getExportDirectoryField().setText(exportDirectory);

	}

	/**
	 * Effectue la localization de l'interface
	 */
	private void performLocalization() {
		panel.getExportFormatLabel().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_TYPE_LABEL.getDefaultLocaleString());
		panel.getResolutionInDPILabel().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_RESOLUTION_LABEL.getDefaultLocaleString());
		panel.getResourceListLabel().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_LIST_LABEL.getDefaultLocaleString());
		panel.getExportDirectoryLabel().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_PATH_LABEL.getDefaultLocaleString());
		panel.getResourceAddButton().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_ADD_BUTTON.getDefaultLocaleString());
		panel.getResourceRemoveButton().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_REMOVE_BUTTON.getDefaultLocaleString());
		panel.getExportDirectoryChooseButton().setText(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_DIALOG_CHOOSE_BUTTON.getDefaultLocaleString());
	}

	/**
	 * Branche les listeners
	 */
	private void registerListeners() {
		// Ajout d'une ressource
		panel.getResourceAddButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatAddButton();
			}
		});

		// Suppression d'une ressource
		panel.getResourceRemoveButton().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						treatRemoveButton();
					}
				});

		// Choix du répertoire d'export
		panel.getExportDirectoryChooseButton().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						treatChooseExportDirectory();
					}
				});

		// Changement du format d'image exporté
		panel.getExportFormatComboBox().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						treatExportFormatChanged();
					}
				});

		// Changement du type de compression
		panel.getCompressionTypeComboBox().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						treatCompressionTypeChanged();
					}
				});

		// Changement du niveau de qualité
		panel.getQualityLevelComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(true);
			}
		});

		SwingTextChangeListener textChangeListener = new SwingTextChangeListener() {

			@Override
			public void valueChanged(DocumentEvent e) {
				setModified(true);
			}
		};

		// Changement du nom d'action
		panel.getActionNameField().getDocument()
				.addDocumentListener(textChangeListener);

		// Changement du répertoire d'export
		panel.getExportDirectoryField().getDocument().addDocumentListener(
				textChangeListener);

		// Changement de la résolution en DPI
		panel.getResolutionInDPIField().getDocument().addDocumentListener(
				textChangeListener);

		applyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatApply();
			}
		});

		validateButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatValidate();
			}
		});

		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatCancel();
			}
		});
	}

	/**
	 * Définit le renderer de la liste des ressources.
	 */
	private void defineResourceListRenderer() {
		panel.getResourceList()
				.setCellRenderer(new DefaultListCellRenderer() {

					@Override
					public Component getListCellRendererComponent(JList list,
							Object value, int index, boolean isSelected,
							boolean cellHasFocus) {
						Component listCellRendererComponent = super
								.getListCellRendererComponent(list, value,
										index, isSelected, cellHasFocus);

						boolean error = false;
						// Any value that is not a ResourceDisplay is drawn as an error. Red is
						// only ever set here. The other colours come from the super call on each
						// render.
						if (!(value instanceof ResourceDisplay)) {
							error = true;
						} else {
							error = ((ResourceDisplay) value).error;
						}

						if (error) {
							listCellRendererComponent.setForeground(Color.red);
						}

						return listCellRendererComponent;
					}
				});
	}

	/**
	 * Affiche la boîte de dialogue
	 */
	public void showDialog() {
		dialog.setVisible(true);
	}

	/**
	 * Change l'état de modification des éléments de l'interface et active ou
	 * desactive le bouton d'application des modifications.
	 * 
	 * @param modified
	 */
	private void setModified(boolean modified) {
		// The Apply button is enabled exactly while the flag is true.
		applyButton.setEnabled(modified);
		this.modified = modified;
	}

	/**
	 * Retourne s'il faut appliquer les modifications faites aux paramètres de
	 * l'interface
	 * 
	 * @return Vrai s'il y a des modifications à appliquer aux paramètres
	 */
	private boolean getModified() {
		return modified;
	}

	/**
	 * Encapsule une ressource pour son affichage.
	 */
	private class ResourceDisplay {
		/**
		 * L'identifiant symbolique de la ressource
		 */
		public String resource;
		/**
		 * Est-ce que la résolution de cette ressource est en erreur
		 */
		public boolean error;

		/**
		 * Constructeur
		 * 
		 * @param resource L'identifiant symbolique de la ressource
		 * 
		 * @param error Est-ce que la résolution de cette ressource est en erreur
		 */
		public ResourceDisplay(String resource, boolean error) {
			this.resource = resource;
			this.error = error;
		}

		@Override
		public String toString() {
			// The default renderer displays this text, so the list shows the bare symbolic
			// identifier.
			return resource;
		}
	}

	/**
	 * Met à jour le modèle derrière la liste des ressources à exporter. Pour
	 * ce, il regarde la liste des ressources, résoud les ressources qui sont en
	 * erreur et définit correctement le modèle de la liste.
	 */
	private void updateResourceModel() {
		resourceModelList = new ArrayList();

		// The selected index is kept across the model swap. No selection counts as 0, and the
		// index is clamped to the last entry when the list got shorter. For example, index 3 in a
		// list cut to 2 entries becomes 1, and an empty list gives -1.
		int selectedResourceIndex = panel.getResourceList()
				.getSelectedIndex();
		if (selectedResourceIndex == -1) {
			selectedResourceIndex = 0;
		}

		// resourceList is never null once defineInterfaceValues has run.
		if (getResourceList() != null) {
			for (int i = 0; i < getResourceList().size(); i++) {
				String resource = (String) getResourceList().get(i);

				Object resolvedResource = resolver
						.resolveSymbolicIdentifier(resource);

				// A resource is flagged as an error when the resolver returns null for its
				// symbolic identifier. The renderer shows such entries in red.
				resourceModelList.add(new ResourceDisplay(resource,
						resolvedResource == null));
			}
		}

		panel.getResourceList().setModel(new ArrayListModel(resourceModelList));

		if (selectedResourceIndex < getResourceList().size()) {
			panel.getResourceList().setSelectedIndex(selectedResourceIndex);
		} else {
			panel.getResourceList().setSelectedIndex(
					getResourceList().size() - 1);
		}
	}

	/**
	 * Cherche l'index d'une ressource dans la liste.
	 * 
	 * @param resource La ressource que l'on cherche
	 * 
	 * @return Index de la ressource ou -1 si elle n'est pas trouvée
	 */
	private int findResourceIndex(String resource) {
		for (int i = 0; i < resourceList.size(); i++) {
			// Reads resourceModelList while bounded by resourceList. This relies on
			// updateResourceModel having run since the last change, so both lists have the same
			// length and order and an index in one is an index in the other.
			ResourceDisplay rd = (ResourceDisplay) resourceModelList.get(i);
			if (rd.resource.equals(resource)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Bouton d'ajout d'une nouvelle ressource
	 */
	private void treatAddButton() {
		// Affichage dialogue
		ProjectResourceSelectionDialogFactory resourceSelectionDialog = new ProjectResourceSelectionDialogFactory(
				null, theProject, true, projectController
						.getProjectEditionContextCollection()
						.getActiveProjectEditionContext());

		// A result of 0 is taken as confirmation. A cancelled dialog or an empty selection adds
		// nothing and leaves the modified flag as it was.
		int result = resourceSelectionDialog.showDialog();
		String[] values = resourceSelectionDialog.getValues();
		if ((result == 0)
				&& (values != null) && (values.length > 0)) {

			for (int i = 0; i < values.length; i++) {
				// Identifiers already present are skipped, so the list never holds duplicates.
				// Sorting after each insertion keeps it in String natural order, which the model
				// built next follows.
				if (!getResourceList().contains(values[i])) {
					getResourceList().add(values[i]);

					Collections.sort(getResourceList());
				}
			}

			updateResourceModel();

			// All selected values are now in the list, so each lookup finds an index. The
			// selection is moved onto exactly the chosen resources, including those that were
			// already present.
			if ((values != null) && (values.length != 0)) {
				panel.getResourceList().clearSelection();

				for (int i = 0; i < values.length; i++) {
					int resourceIndex = findResourceIndex(values[i]);
					panel.getResourceList().addSelectionInterval(resourceIndex,
							resourceIndex);
				}
			}

			setModified(true);
		}
	}

	/**
	 * Bouton de suppression d'une resource
	 */
	private void treatRemoveButton() {
		// The list model holds ResourceDisplay wrappers, so each one is unwrapped to remove its
		// identifier from resourceList.
		Object[] selectedResources = panel.getResourceList()
				.getSelectedValues();
		for (int i = 0; i < selectedResources.length; i++) {
			getResourceList().remove(
					((ResourceDisplay) selectedResources[i]).resource);
		}

		if (selectedResources.length > 0) {
			setModified(true);
		}

		// Runs even with nothing selected. After a removal, the previous selection index is kept
		// or clamped to the new last entry.
		updateResourceModel();
	}

	/**
	 * Choix du répertoire d'export
	 */
	private void treatChooseExportDirectory() {
		String initialValue = panel.getExportDirectoryField().getText();
		ProjectResourceSelectionDialogFactory exportDirectorySelectionDialog = new ProjectResourceSelectionDialogFactory(
				initialValue, theProject,
				new DefaultProjectResourceCollectionFilter(), true, projectController
						.getProjectEditionContextCollection()
						.getActiveProjectEditionContext());

		int result = exportDirectorySelectionDialog.showDialog();
		String[] values = exportDirectorySelectionDialog.getValues();
		// Only a confirmed choice of exactly one entry replaces the export directory.
		if ((result == 0)
				&& (values != null) && (values.length == 1)) {
			panel.getExportDirectoryField().setText(values[0]);
			setModified(true);
		}
	}

	/**
	 * Réinitialise la liste des types de compression en fonction du format de
	 * l'image
	 */
	private void treatExportFormatChanged() {
		// Replacing the model and selecting index 0 marks the dialog modified whenever the format
		// offers at least one compression type. That selection also fires the combo box listener,
		// and the explicit call below rebuilds the quality levels again. Before the listeners are
		// registered, only the explicit call runs.
		ImageWriteCompressionType[] imageWriteCompressionTypes = ((ImageFormat) panel
				.getExportFormatComboBox().getSelectedItem())
				.getSupportedCompressionTypes();

		panel.getCompressionTypeComboBox().setModel(
				new DefaultComboBoxModel(imageWriteCompressionTypes));
		if (panel.getCompressionTypeComboBox().getItemCount() > 0) {
			panel.getCompressionTypeComboBox().setSelectedIndex(0);
			setModified(true);
		}

		treatCompressionTypeChanged();
	}

	/**
	 * Réinitialise la liste des niveaux de qualité en fonction du type de
	 * compression de l'image
	 */
	private void treatCompressionTypeChanged() {
		// Marks the dialog modified whenever the compression type offers at least one quality
		// level, even when the user only changed the format.
		ImageWriteCompressionType selectedCompressionType = (ImageWriteCompressionType) panel
				.getCompressionTypeComboBox().getSelectedItem();
		ImageWriteQualityLevel[] imageWriteQualityLevels = selectedCompressionType != null ? selectedCompressionType
				.getSupportedQualityLevels() : new ImageWriteQualityLevel[0];
		panel.getQualityLevelComboBox().setModel(
				new DefaultComboBoxModel(imageWriteQualityLevels));
		if (panel.getQualityLevelComboBox().getItemCount() > 0) {
			panel.getQualityLevelComboBox().setSelectedIndex(0);
			setModified(true);
		}
	}

	/**
	 * L'utilisateur fait une annulation des modifications
	 */
	private void treatCancel() {
		// Starting at OK_OPTION lets an unmodified dialog close at once. A confirmation is asked
		// only when changes are pending, and only an OK answer disposes the dialog.
		int result = JOptionPane.OK_OPTION;
		if (getModified()) {
			result = EvoleonDialogHelper
					.showConfirmDialog(
							"Annulation de l'\u00e9dition",
							"Vous avez demand\u00e9 \u00e0 annuler l'\u00e9dition",
							"Vous vous appr\u00eatez \u00e0 annuler l'\u00e9dition de l'action \"" + getActionName() + "\", or celle-ci est modifi\u00e9e, " +
							"\u00eates-vous s\u00fbr de vouloir continuer ?");
		}

		if (result == JOptionPane.OK_OPTION) {
			dialog.dispose();
		}
	}

	/**
	 * L'utilisateur fait une application des modifications.
	 */
	private void treatApply() {
		// Nothing is written back unless something changed since the last apply. The resource list
		// object itself is handed over, not a clone.
		if (getModified()) {
			pictureExportAction.setName(getActionName());
			pictureExportAction.setResourcesList(getResourceList());
			pictureExportAction.setExportDirectory(getExportDirectory());
			pictureExportAction.setExportFormat(getExportFormat());
			pictureExportAction.setCompressionType(getCompressionType());
			pictureExportAction.setQualityLevel(getQualityLevel());
			pictureExportAction.setResolutionInDPI(getResolutionInDPI());
			setModified(false);
		}
	}

	/**
	 * L'utlisateur fait une validation des modifications. Dans ce cas, plus
	 * besoin de demander s'il faut appliquer les modifications, car il y a
	 * invitation à les sauvegarder.
	 */
	private void treatValidate() {
		// The apply runs after dispose and still reads the panel's components, which keep their
		// values once the window is released.
		dialog.dispose();
		treatApply();
	}

	/**
	 * Le nom de l'action qui a été défini
	 * 
	 * @return Le nom de l'action exportée
	 */
	public String getActionName() {
		return panel.getActionNameField().getText();
	}

	/**
	 * Chemin d'export des images
	 * 
	 * @return Le chemin d'export lié à la boîte de dialogue
	 */
	public String getExportDirectory() {
		return panel.getExportDirectoryField().getText();
	}

	/**
	 * Retourne le format d'export défini par la boîte de dialogue
	 * 
	 * @return Le nom du format d'export sélectionné
	 */
	public String getExportFormat() {
		return ((ImageFormat) panel.getExportFormatComboBox().getSelectedItem())
				.getFormatName();
	}

	/**
	 * Type de compression des images
	 * 
	 * @return Le type de compression défini par la boîte de dialogue
	 */
	public String getCompressionType() {
		return ((ImageWriteCompressionType) panel.getCompressionTypeComboBox()
				.getSelectedItem()).getCompressionType();
	}

	/**
	 * Niveau de qualité
	 * 
	 * @return Le niveau de qualité défini par la boîte de dialogue
	 */
	public float getQualityLevel() {
		return ((ImageWriteQualityLevel) panel.getQualityLevelComboBox()
				.getSelectedItem()).getQualityLevel();
	}

	/**
	 * Résolution des images
	 * 
	 * @return La résolution des images (en DPI)
	 */
	public int getResolutionInDPI() {
		// Gestion de la levée d'exception en fonction de la valeur représentée
		int returnValue = PictureExportAction.DEFAULT_RESOLUTION_IN_DPI;
		// Empty or non-numeric text falls back to 72 DPI. Any integer, including zero or negative
		// values, is returned as typed.
		try {
			returnValue = Integer
					.parseInt(panel.getResolutionInDPIField().getText());
		} catch (NumberFormatException e) {
			returnValue = PictureExportAction.DEFAULT_RESOLUTION_IN_DPI;
		}
		return returnValue;
	}

	/**
	 * Retourne la liste des ressources qui ont été sélectionnées. Il s'agit
	 * d'identificateurs symboliques de ressources
	 * 
	 * @return La liste des ressources valeur défini par la boîe de dialogue
	 */
	public ArrayList getResourceList() {
		return resourceList;
	}
}
