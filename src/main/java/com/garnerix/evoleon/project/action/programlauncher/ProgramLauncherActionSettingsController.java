/*
 * Lets the user edit a ProgramLauncherAction in a dialog: its name, the program path, an ordered
 * list of resource identifiers and a wait-for-execution flag. The constructor copies the action's
 * values into the panel and into a private copy of the resource list, builds the display model,
 * then registers listeners. Every edit sets a modified flag that also enables the apply button,
 * and applying writes the panel values back into the action and clears it. Resource edits always
 * change resourceList first, then call updateResourceModel to rebuild the displayed model from it.
 */
package com.garnerix.evoleon.project.action.programlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProgramLauncherActionSettingsController {

	private EvoleonProjectController projectController;
	private ProgramLauncherAction programLauncherAction;
	private EvoleonProject theProject;
	private ProjectResourceResolver resolver;
	/**
	 * Working list of resource identifier strings, in display order; it is the list handed to the
	 * action on apply.
	 */
	private ArrayList resourceList;

	private ProgramLauncherActionSettingsPanel panel;
	private JButton applyButton;
	private JButton validateButton;
	private JButton cancelButton;
	private JDialog dialog;

	/**
	 * Kept in step with the apply button's enabled state through setModified.
	 */
	private boolean modified;

	/**
	 * ResourceDisplay wrappers, one per entry of resourceList and at the same index, recreated on
	 * every call to updateResourceModel.
	 */
	private ArrayList resourceModelList;

	public ProgramLauncherActionSettingsController(
			ProgramLauncherActionSettingsPanel panel,
			JDialog dialog,
			JButton validateButton,
			JButton cancelButton,
			JButton applyButton,				
			EvoleonProject theProject,
			EvoleonProjectController projectController,
			ProgramLauncherAction programLauncherAction) {
		super();
		this.programLauncherAction = programLauncherAction;
		this.panel = panel;
		this.dialog = dialog;
		this.validateButton = validateButton;
		this.cancelButton = cancelButton;
		this.applyButton = applyButton;
		this.theProject = theProject;
		// Used only to flag identifiers that no longer resolve, so they can be drawn in red.
		this.resolver = new ProjectResourceResolver(theProject);
		this.projectController = projectController;

		// On définit les valeurs initiales de l'interface
		defineInterfaceValues(
				programLauncherAction.getName(),
				programLauncherAction.getProgramToLaunchPath(),
				programLauncherAction.getResourcesList(),
				programLauncherAction.getWaitExectionCheckBoxSelected());
		// On met à jour le modèle de listes des ressources
		updateResourceModel();
		// On définit le moyen dont sera affichée la liste des ressources
		// notamment pour le cas d'erreur
		defineResourceListRenderer();
		// on effectue la localisation
		performLocalization();
		
		// on enregistre les écouteurs
		registerListeners();
		// la valeur initiale n'est pas affectée
		setModified(false);
	}
	
	/**
	 * Runs before the listeners are registered, so filling the fields here does not mark the
	 * dialog as modified.
	 */
	private void defineInterfaceValues(String actionName, String programPath, ArrayList resources, boolean waitExecutionSelected) {
		panel.getActionNameField().setText(actionName);
		panel.getProgramToLaunchField().setText(programPath);

		if(resources != null) {
			// A shallow clone keeps list edits away from the action's own list until apply; a null
			// list becomes an empty one.
			this.resourceList = (ArrayList)resources.clone();
		}
		else {
			this.resourceList = new ArrayList();
		}
		updateResourceModel();
		
		panel.getWaitExecutionCheckBox().setSelected(waitExecutionSelected);
		
		// on met à jour l'état des boutons
		treatResourceListSelectionChanged();
	}
	
	private void performLocalization() {
		// pour l'instant, pas de localisation
	}
	
	/**
	 * One shared document listener covers both the name and the program path fields, so typing in
	 * either marks the dialog modified.
	 */
	private void registerListeners() {
		SwingTextChangeListener textChangeListener = new SwingTextChangeListener() {

			public void valueChanged(DocumentEvent e) {
				setModified(true);
			}};
		panel.getActionNameField().getDocument().addDocumentListener(textChangeListener);
		
		applyButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatApply();
			}});
		validateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatValidate();
			}});
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatCancel();
			}});
		panel.getAddResourceButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatAddButton();
			}});
		panel.getRemoveResourceButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatRemoveButton();
			}});
		panel.getRaiseResourceButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatRaiseButton();
			}});
		panel.getLowerResourceButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatLowerButton();
			}});
		panel.getProgramChooseButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatChooseProgram();
			}});
		panel.getProgramToLaunchField().getDocument().addDocumentListener(textChangeListener);
		panel.getResourcesList().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while a selection is still changing, so the
				// buttons are updated once per final selection.
				if(!e.getValueIsAdjusting()) {
					treatResourceListSelectionChanged();
				}
			}});
	}
	
	/**
	 * Also registers the wait-execution checkbox listener, which sets the modified flag.
	 */
	private void defineResourceListRenderer() {
		panel.getResourcesList().setCellRenderer(new DefaultListCellRenderer() {

			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				boolean isError;
				// on détermine s'il y a une erreur dans la ressource
				if(!(value instanceof ResourceDisplay)) {
					isError = true;
				}
				else {
					isError = ((ResourceDisplay)value).error;
				}
				
				// Only the error colour is forced here; the other rows keep whatever colours super
				// just set.
				if(isError) {
					component.setForeground(Color.red);
				}
				
				return component;
			}});
		panel.getWaitExecutionCheckBox().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatWaitExecutionCheckBoxChanged();
			}});
	}
	
	public void showDialog() {
		dialog.setVisible(true);
	}
	
	/**
	 * The apply button is enabled exactly while there are unapplied changes.
	 */
	private void setModified(boolean modified) {
		applyButton.setEnabled(modified);
		this.modified = modified;
	}
	
	private boolean getModified() {
		return modified;
	}
	
	private void treatCancel() {
		// With unapplied changes the dialog closes only on a YES answer; any other answer keeps it
		// open with the edits intact.
		if(getModified()) {
			int result = EvoleonDialogHelper.showConfirmDialog("Annulation de l\'édition", "Vous avez demandé à annuler l\'édition", "Vous vous apprêtez à annuler l\'édition de l\'action \"" + getActionName() + "\", or celle-ci est modifiée, êtes-vous sûr de vouloir continuer ?");
			if(result == JOptionPane.YES_OPTION) {
				dialog.dispose();
			}
		}
		else {
			dialog.dispose();
		}
		
	}

	private void treatChooseProgram() {
		EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenFileOrDirectoryDialog(
				"Choisir un programme",
				"Veuillez choisir le programme à lancer.",
				panel.getProgramToLaunchField().getText(),
				null,
				true);
		chooser.setApproveButtonText("Choisir");
		chooser.showDialog();
		File selectedFile = chooser.getSelectedFile();
		if(selectedFile != null) {
			String selectedPath = selectedFile.getAbsolutePath();
			// A file is accepted only if the project's resource repository knows it under the
			// identifier "Native:" plus its absolute path; otherwise the field is left unchanged.
			if(theProject.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + selectedPath) == null) {
				EvoleonDialogHelper.showInformationDialog(
						"Sélection impossible",
						"Ce programme n\'a pas pu être reconnu par Evoleon",
						"Le programme désigné n\'existe pas ou est inaccessible.");
				return;
			}
			// The path is stored wrapped in double quotes, so choosing C:\Tools\app.exe puts
			// "C:\Tools\app.exe", quotes included, in the field, and the document listener then
			// marks the dialog modified.
			panel.getProgramToLaunchField().setText("\"" + selectedPath + "\"");
		}
	}

	private void treatApply() {
		// Does nothing when there are no changes, so clicking Validate on an unchanged dialog only
		// closes it.
		if(getModified()) {
			programLauncherAction.setName(getActionName());
			programLauncherAction.setProgramToLaunchPath(panel.getProgramToLaunchField().getText());
			programLauncherAction.setResourcesList(getResourceList());
			// getSelectedObjects returns null when the box is unchecked, so a non-null result
			// means checked.
			programLauncherAction.setWaitExecutionCkeckBoxSelected(!(panel.getWaitExecutionCheckBox().getSelectedObjects() == null));
			setModified(false);
		}
	}
	
	private void treatValidate() {
		// The dialog is disposed first; apply then reads the values still held by the panel's
		// fields.
		dialog.dispose();
		treatApply();
	}
	
	private void treatRaiseButton() {
		int index = panel.getResourcesList().getSelectedIndex();
		
		// Excludes the first row and an empty selection. With index 2, the identifier is removed
		// at 2 and reinserted at 1, and row 1 is reselected.
		if(index > 0) {
			Object resourceId = getResourceList().remove(index);
			getResourceList().add(index - 1, resourceId);
			updateResourceModel();
			// The selection is set again after the model is replaced so it follows the moved row.
			panel.getResourcesList().setSelectedIndex(index - 1);
			updateResourceButtonsState();
			setModified(true);
		}
	}
	
	private void treatLowerButton() {
		int index = panel.getResourcesList().getSelectedIndex();
		
		// Moves the selected identifier one place down; in a 3-item list, index 1 moves to 2 and
		// the last row stays in place.
		if(index < getResourceList().size() - 1) {
			Object resourceId = getResourceList().remove(index);
			getResourceList().add(index + 1, resourceId);
			updateResourceModel();
			panel.getResourcesList().setSelectedIndex(index + 1);
			updateResourceButtonsState();
			setModified(true);
		}
	}
	
	private void treatAddButton() {

		ProjectResourceSelectionDialogFactory factory = new ProjectResourceSelectionDialogFactory(
					null, theProject, true, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext());
		int result = factory.showDialog();
		String[] resourceIds = factory.getValues();
		
		// 0 : la sélection a été validée
		if(result == JOptionPane.OK_OPTION) {
			// New identifiers are appended to the end in the order returned, with no check for
			// duplicates; cancel or an empty selection leaves everything unchanged.
			if(resourceIds != null && resourceIds.length > 0) {
				for(int i = 0; i < resourceIds.length; i++) {
					getResourceList().add(resourceIds[i]);
				}
				updateResourceModel();
				updateResourceButtonsState();
				setModified(true);
			}
		}
	}
	
	private void treatRemoveButton() {
		// Removes the selected row; the remove button is enabled only while a row is selected, and
		// updateResourceModel then keeps the same index or falls back to the new last row.
		getResourceList().remove(panel.getResourcesList().getSelectedIndex());
		updateResourceModel();
		updateResourceButtonsState();
		setModified(true);
	}

	private void treatResourceListSelectionChanged() {
		updateResourceButtonsState();
	}

	/**
	 * First row: raise off and lower on; last row: raise on and lower off; middle rows: both on;
	 * no selection: remove, raise and lower all off. For 3 items with index 2 selected, raise is
	 * on and lower is off.
	 */
	private void updateResourceButtonsState() {
		Object selection = panel.getResourcesList().getSelectedValue();
		int selectionIndex = panel.getResourcesList().getSelectedIndex();

		if(selection != null) {
			if(selectionIndex < 1) {
				panel.getRaiseResourceButton().setEnabled(false);
				panel.getLowerResourceButton().setEnabled(true);
			}
			else if(selectionIndex >= panel.getResourcesList().getModel().getSize() - 1) {
				panel.getRaiseResourceButton().setEnabled(true);
				panel.getLowerResourceButton().setEnabled(false);
			}
			else {
				panel.getRaiseResourceButton().setEnabled(true);
				panel.getLowerResourceButton().setEnabled(true);
			}
			
			panel.getRemoveResourceButton().setEnabled(true);
		}
		else {
			panel.getRemoveResourceButton().setEnabled(false);
			panel.getRaiseResourceButton().setEnabled(false);
			panel.getLowerResourceButton().setEnabled(false);
		}
	}
	
	private void treatWaitExecutionCheckBoxChanged() {
		setModified(true);
	}
	
	/**
	 * Returns the live working list rather than a copy; the move, add and remove handlers change
	 * it in place.
	 */
	public ArrayList getResourceList() {
		return resourceList;
	}
	
	/**
	 * Pairs an identifier with its unresolved flag; toString supplies the text the default
	 * renderer shows.
	 */
	private class ResourceDisplay
	{
		public String resource;
		public boolean error;
		
		public ResourceDisplay(String resource, boolean error)
		{
			this.resource = resource;
			this.error = error;
		}
		
		public String toString()
		{
			return resource;
		}
	}
	
	private void updateResourceModel() {
		this.resourceModelList = new ArrayList();
		// The selection is read before the new model is installed, because setting a model clears
		// it; -1 is treated as 0.
		int selectedIndex = panel.getResourcesList().getSelectedIndex();
		if(selectedIndex == -1) {
			selectedIndex = 0;
		}
		if(getResourceList() != null) {
			for(int i = 0; i < getResourceList().size(); i++) {
				String resourceIdentifier = (String)getResourceList().get(i);
				// An identifier is flagged as an error when the resolver returns null for it.
				boolean error = (resolver.resolveSymbolicIdentifier(resourceIdentifier) == null);
				resourceModelList.add(new ResourceDisplay(resourceIdentifier, error));
			}
		}
		ArrayListModel model = new ArrayListModel(resourceModelList);
		panel.getResourcesList().setModel(model);
		// The old index is clamped to the new size: after removing index 2 from 3 items, size is 2
		// and row 1 is selected; an empty list gives -1, which clears the selection.
		if(selectedIndex < getResourceList().size()) {
			panel.getResourcesList().setSelectedIndex(selectedIndex);
		}
		else {
			panel.getResourcesList().setSelectedIndex(getResourceList().size() - 1);
		}
	}
	
	/**
	 * Read live from the field, so the cancel prompt and apply both use the name as currently
	 * typed.
	 */
	public String getActionName() {
		return panel.getActionNameField().getText();
	}
}
