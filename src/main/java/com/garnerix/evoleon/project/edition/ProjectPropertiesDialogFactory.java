/*
 * Builds the modal-style window for editing a project's properties and passes it to
 * ProjectPropertiesDialogController, which then shows it. The method creates three buttons and a
 * ProjectPropertiesPanel, asks EvoleonDialogHelper to assemble and position a dialog around them,
 * and hands the buttons, panel, dialog, edition controller, project and project file to the dialog
 * controller in a single call.
 */
package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectFile;

import javax.swing.JButton;

public class ProjectPropertiesDialogFactory
{
  public static void buildAndShowDialog(EvoleonProjectEditionController controller,
                                        EvoleonProject project,
                                        EvoleonProjectFile projectFile)
  {
    EvoleonDialog resultDialog;

    JButton validateButton;
    JButton applyButton;
    JButton cancelButton;

    JButton[] buttons;

    ProjectPropertiesPanel projectPropertiesPanel;

    validateButton = new JButton("Valider");
    applyButton = new JButton("Appliquer");
    // Apply starts disabled, and nothing in this method turns it back on, so whether it ever
    // becomes usable depends on the controller that receives it.
    applyButton.setEnabled(false);
    cancelButton = new JButton("Annuler");

    // The array order (validate, apply, cancel) is the order passed to the dialog helper for the
    // button row.
    buttons = new JButton[3];
    buttons[0] = validateButton;
    buttons[1] = applyButton;
    buttons[2] = cancelButton;

    projectPropertiesPanel = new ProjectPropertiesPanel();

    resultDialog =
        EvoleonDialogHelper.buildAndPositionDialog("Edition des propriétés du projet",
                                                   "Veuillez modifier les propriétés du projet.",
                                                   projectPropertiesPanel,
                                                   buttons);

    // The panel fixes its own minimum, maximum and preferred size, so making the dialog resizable
    // leaves the panel at that size while the window around it can grow.
    resultDialog.setResizable(true);

    (new ProjectPropertiesDialogController(validateButton,
                                           applyButton,
                                           cancelButton,
                                           projectPropertiesPanel,
                                           resultDialog,
                                           controller,
                                           project,
                                           projectFile)).showDialog();
  }
}
