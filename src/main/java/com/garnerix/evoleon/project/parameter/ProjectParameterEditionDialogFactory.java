/*
 * Builds the parameter edition dialog's Swing layout and hands its parts to a
 * ProjectParameterEditionDialogController, which wires and shows it. The left side of a split pane
 * holds a scrollable list of managers, and the right side holds the edition panel. Validate, apply
 * and cancel buttons are passed both to the dialog helper and to the controller.
 */
package com.garnerix.evoleon.project.parameter;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class ProjectParameterEditionDialogFactory {

	/**
	 * Factory method
	 * 
	 * @param projectController
	 * @param project
	 */
	public static void buildAndShowDialog(EvoleonProjectController projectController,
			EvoleonProject project) {

		JList parameterList = new JList();
		JScrollPane parameterScrollPane = new JScrollPane(parameterList);
		parameterScrollPane.setBorder(null);
		JPanel parameterEditionPanel = new JPanel();
		parameterEditionPanel.setBorder(null);
		// A 1x1 grid makes the single edition panel the controller adds fill the whole right side.
		parameterEditionPanel.setLayout(new GridLayout(1, 1));
		JSplitPane parameterSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				parameterScrollPane, parameterEditionPanel);
		parameterSplitPane.setBorder(null);
		parameterSplitPane.setDividerLocation(200);
		parameterSplitPane.setPreferredSize(new Dimension(700, 300));

		JButton validateButton = new JButton("Valider");
		JButton applyButton = new JButton("Appliquer");
		// Apply starts disabled; the controller enables it only after a copied parameter mutates.
		applyButton.setEnabled(false);
		JButton cancelButton = new JButton("Annuler");

		EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
				"Edition des paramètres du projet",
				"Veuillez modifier les paramètres du projet. Vous trouverez chaque catégorie "
						+ "de paramètre éditable dans la liste de paramètres ci-dessous.",
				parameterSplitPane, new JButton[] { validateButton, applyButton, cancelButton });
		dialog.setResizable(true);

		// The controller builds the copies and selects the first manager before the dialog becomes
		// visible.
		ProjectParameterEditionDialogController controller = new ProjectParameterEditionDialogController(
				validateButton, applyButton, cancelButton, parameterList, parameterEditionPanel,
				dialog, projectController, project);

		controller.showDialog();
	}
}
