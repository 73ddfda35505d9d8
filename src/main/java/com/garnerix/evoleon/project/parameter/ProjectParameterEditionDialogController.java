/*
 * Lets the user edit a project's parameters through working copies, then writes them back to the
 * project on apply. The constructor builds one copy per parameter manager registered with the
 * project controller, fills the list with those managers, wires the buttons and selects the first
 * entry. Selecting a manager shows that manager's edition panel for its copy. Every copy shares
 * one mutation listener, which marks the dialog modified and enables the apply button. Validate
 * applies and closes; cancel asks for confirmation first if there are unapplied changes.
 */
package com.garnerix.evoleon.project.parameter;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProviderOwner;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProjectParameterEditionDialogController {

	private JDialog dialog;
	private JButton validateButton;
	private JButton applyButton;
	private JButton cancelButton;
	private JList parameterList;
	private JPanel parameterEditionPanel;

	private EvoleonProjectController projectController;
	private EvoleonProject project;

	/**
	 * Working copies, one per manager in manager order; the dialog edits these and never the
	 * project's own objects until apply.
	 */
	private ArrayList<ProjectParameter> parameters;

	private MutationListener parameterMutationListener;

	/**
	 * Set by any mutation of a copy and cleared after apply; it gates both apply and the cancel
	 * confirmation.
	 */
	private boolean modified;

	/**
	 * Creates a new ProjectParameterEditionDialogController instance
	 * 
	 * @param validateButton
	 *            the validateButton
	 * @param applyButton
	 *            the applyButton
	 * @param cancelButton
	 *            the cancelButton
	 * @param parameterList
	 *            the parameterList
	 * @param parameterEditionPanel
	 *            the parameterEditionPanel
	 */
	public ProjectParameterEditionDialogController(JButton validateButton,
			JButton applyButton, JButton cancelButton, JList parameterList,
			JPanel parameterEditionPanel, JDialog dialog,
			EvoleonProjectController projectController, EvoleonProject project) {
		super();

		this.dialog = dialog;
		this.validateButton = validateButton;
		this.applyButton = applyButton;
		this.cancelButton = cancelButton;
		this.parameterList = parameterList;
		this.parameterEditionPanel = parameterEditionPanel;

		this.projectController = projectController;
		this.project = project;

		this.parameters = new ArrayList<ProjectParameter>();
		// One listener instance is shared by all copies, so clearParameterClones can detach that
		// same object from each of them.
		this.parameterMutationListener = new MutationListener() {

			public void hasMutated(Mutable mutable,
					MutationDescriptor descriptor) {

				treatParameterChanged();
			}
		};

		this.modified = false;

		// The copies must exist before any list selection fires, because treatListSelection looks
		// them up.
		this.buildParameterClones();

		this.createSupportedParameterEntries();
		this.registerListeners();

		// Runs after registerListeners, so selecting the first manager triggers treatListSelection
		// and fills the edition panel when the dialog opens.
		this.parameterList.setSelectedIndex(0);
	}

	private void buildParameterClones() {

		ProjectParameter originalParam, clonedParam, createdParam;
		ProjectParameterManager manager;

		this.clearParameterClones();

		// For each manager, clone the first project parameter it supports, or create a default one
		// if none matches. Each iteration adds exactly one entry, so the copies line up one-to-one
		// with the managers.
		for (int i = 0; i < this.projectController
				.getProjectParameterManagerCount(); i++) {

			boolean createClone = true;

			manager = this.projectController.getProjectParameterManagerByIndex(i);

			for (int j = 0; j < this.project.getProjectParameterCount(); j++) {

				originalParam = this.project.getProjectParameterByIndex(j);

				if (manager.supportsProjectParameter(originalParam)) {

					clonedParam = (ProjectParameter) originalParam.clone();
					clonedParam.addMutationListener(this.parameterMutationListener);
					this.parameters.add(clonedParam);

					// A supported parameter was cloned, so no default one is created
					createClone = false;

					break;
				}
			}

			if (createClone) {

				createdParam = manager.createSupportedProjectParameter();
				createdParam.addMutationListener(this.parameterMutationListener);
				this.parameters.add(createdParam);
			}
		}
	}

	/**
	 * Detaches the shared listener before dropping the copies, so discarded copies can no longer
	 * mark the dialog modified. On the first call from buildParameterClones the list is still
	 * empty.
	 */
	private void clearParameterClones() {

		for (int i = 0; i < this.parameters.size(); i++) {
			this.parameters.get(i).removeMutationListener(this.parameterMutationListener);
		}

		this.parameters.clear();
	}

	private void createSupportedParameterEntries() {

		ArrayList<ProjectParameterManager> modelList;
		modelList = new ArrayList<ProjectParameterManager>();

		for (int i = 0; i < this.projectController
				.getProjectParameterManagerCount(); i++) {
			modelList.add(this.projectController
					.getProjectParameterManagerByIndex(i));
		}

		// Shows each manager with its dialog icon and title instead of its toString text; other
		// values keep the default rendering.
		this.parameterList.setCellRenderer(new DefaultListCellRenderer() {

			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel rendererComp;
				ProjectParameterManager manager;

				rendererComp = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);

				if (value instanceof ProjectParameterManager) {

					manager = (ProjectParameterManager) value;

					rendererComp.setIcon(new ImageIcon(manager.getDialogIcon()
							.getImage()));
					rendererComp.setText(manager.getDialogTitle());

				}

				return rendererComp;
			}
		});

		// The model holds managers, not parameters; treatListSelection maps the selected manager
		// back to its copy.
		this.parameterList.setModel(new ArrayListModel(modelList));
	}

	private void registerListeners() {

		// Validate button
		this.validateButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatValidate();
			}
		});

		// Apply button
		this.applyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatApply();
			}
		});

		// Cancel button
		this.cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatCancel();
			}
		});

		// List event
		this.parameterList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				treatListSelection();
			}
		});
	}

	private void quitDialog() {

		// Detaches the listener from the copies.
		this.clearParameterClones();
		this.dialog.dispose();
	}

	// Buttons
	private void treatValidate() {

		// Apply runs first so changes reach the project before the listeners are detached and the
		// dialog disposed.
		this.treatApply();
		quitDialog();
	}

	private void treatApply() {

		// Does nothing when there are no changes; afterwards the flag is cleared and the apply
		// button stays disabled until the next mutation.
		if (this.modified) {

			ProjectParameter param;

			for (int i = 0; i < this.parameters.size(); i++) {

				// Removes every project parameter with this name, so duplicates collapse to one
				// entry. A clone of the copy is then added, so the project and the dialog never
				// share these objects.
				while ((param = this.project.getProjectParameterByName(this.parameters.get(i)
						.getName())) != null) {
					this.project.removeProjectParameter(param);
				}

				this.project.addProjectParameter((ProjectParameter) this.parameters.get(i).clone());
			}

			this.modified = false;
			this.projectController.getProjectParameterManagerByIndex(0);
			this.applyButton.setEnabled(false);

			Object obj;

			// Once the project's parameters are replaced, each extension that owns a named value
			// type provider has that provider updated, so it reflects the new values.
			for (int i = 0; i < this.project.getExtensionCount(); i++) {

				obj = this.project.getExtensionByIndex(i);
				if (obj instanceof NamedValueTypeProviderOwner) {
					((NamedValueTypeProviderOwner) obj).getNamedValueTypeProvider()
							.updateProvider();
				}
			}
		}

	}

	private void treatCancel() {

		if (this.modified) {

			// The dialog closes only when the helper returns 0; any other answer keeps it open
			// with the edits intact.
			if (EvoleonDialogHelper
					.showConfirmDialog(
							"Annulation de l'édition",
							"Vous avez demandé à annuler l'édition des paramètres",
							"Vous vous apprêtez à annuler l'édition des paramètres du "
									+ "projet , or les paramètres ont été modifiés, êtes-vous sûr de "
									+ "vouloir continuer ?") == 0) {
				this.quitDialog();
			}
		} else {
			this.quitDialog();
		}
	}

	public void showDialog() {
		dialog.setVisible(true);
	}

	// Mutables
	private void treatParameterChanged() {

		// Reached through the shared listener on any mutation of any copy.
		this.modified = true;
		this.applyButton.setEnabled(true);
	}

	/**
	 * Manages the list selection event
	 */
	private void treatListSelection() {

		// The previous edition panel is removed first, so only one child is ever shown.
		this.parameterEditionPanel.removeAll();

		JPanel editionPanel;
		ProjectParameterManager manager;

		manager = (ProjectParameterManager) this.parameterList.getSelectedValue();

		if (manager != null) {

			for (int i = 0; i < this.parameters.size(); i++) {

				// The first copy that the selected manager supports is edited. Its interpretor
				// wraps that copy, so edits stay out of the project until apply.
				if (manager.supportsProjectParameter(this.parameters.get(i))) {

					editionPanel = manager.createEditionInterfaceForInterpretor(manager.createInterpretorForParameter(this.parameters.get(i),
							this.project));

					this.parameterEditionPanel.add(editionPanel);
					this.parameterEditionPanel.revalidate();

					return;
				}
			}
		}

		// Reached when nothing is selected or no copy matches; a placeholder label takes the
		// panel's place.
		this.parameterEditionPanel.add(new JLabel("Aucun paramètre édité", SwingConstants.CENTER));
		this.parameterEditionPanel.revalidate();
	}

}
