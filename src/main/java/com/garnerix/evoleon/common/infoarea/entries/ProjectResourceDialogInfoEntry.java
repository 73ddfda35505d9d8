/*
 * Holds a project resource path as an info-entry value and lets the user change it through a
 * selection dialog. showDialog builds the dialog with the resource filter when one is set, and
 * without it otherwise. Only a confirmed choice of exactly one value replaces the stored value and
 * notifies listeners through fireMutationOccuredSafely. setLabelValue shows the value, or a
 * default-resource label when it is null.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ProjectResourceDialogInfoEntry extends DefaultDialogInfoEntry {

	protected String value;
	protected EvoleonProject project;
	protected EvoleonProjectEditionContext projectEditionContext;
	protected ProjectResourceCollectionFilter resourceFilter;
	protected boolean canSelectDirectories;

	public ProjectResourceDialogInfoEntry(String id, String displayedName,
			String value, EvoleonProject project,
			EvoleonProjectEditionContext projectEditionContext,
			ProjectResourceCollectionFilter resourceFilter,
			boolean canSelectDirectories) {
		super(id, displayedName);
		this.value = value;
		this.project = project;
		this.projectEditionContext = projectEditionContext;
		this.resourceFilter = resourceFilter;
		this.canSelectDirectories = canSelectDirectories;
	}

	/**
	 * Nothing is kept open between calls, since showDialog builds a fresh dialog factory each
	 * time.
	 */
	protected void closeDialog() {
		// nothing to do
	}

	public void showDialog() {
		ProjectResourceSelectionDialogFactory dialog = null;
		// Without a filter the factory receives false in the filter's place; with one, the filter
		// replaces that argument.
		if (resourceFilter == null)
			dialog = new ProjectResourceSelectionDialogFactory(value, project,
					false, canSelectDirectories, projectEditionContext);
		else
			dialog = new ProjectResourceSelectionDialogFactory(value, project,
					resourceFilter, canSelectDirectories,
					projectEditionContext);

		int result = dialog.showDialog();
		// Cancelling, a null result or a multiple selection leaves value unchanged and fires no
		// mutation.
		if (result == JOptionPane.OK_OPTION && dialog.getValues() != null
				&& dialog.getValues().length == 1) {
			value = dialog.getValues()[0];
			fireMutationOccuredSafely();
		}
	}

	public String getValue() {
		return value;
	}

	public void setLabelValue(JLabel valueLabel) {
		if (value != null)
			valueLabel.setText(value);
		else
			valueLabel.setText("- Ressource par d\u00e9faut -");
	}

}
