/*
 * Lists the installed module names in a panel's list and wires the panel's install and uninstall
 * buttons to the environment's module manager. The constructor attaches the listeners and then
 * fills the list. Each change goes through the manager and is followed by reloadList, which
 * rebuilds the list model from a freshly created configuration interpretor. Selection changes
 * drive the uninstall button's enabled state, so uninstall is offered only while a row is
 * selected.
 */
package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.execution.SimpleTask;
import com.garnerix.utilities.execution.TaskExecution;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This controller is responsible for managing a <code>ModulesListPanel</code>,
 * that may be part of several situations.
 *
 * ModulesListPanel -> dialog
 * ModulesListPanel -> button...
 *
 */
public class ModulesListController {

    /**
     * The panel managed.
     */
    protected ModulesListPanel panel;

    /**
     * The controller.
     */
    protected EvoleonController controller;



    /**
     * Default constructor.
     *
     * @param aPanel a panel
     * @param aController a controller
     */
    public ModulesListController(final ModulesListPanel aPanel, final EvoleonController aController) {
        panel = aPanel;
        controller = aController;
        // Keeps the uninstall button's enabled state in step with the selection; treatUninstall
        // reads the selected value and relies on a row being selected.
        panel.getModuleList().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent aParamONE) {
                treatListSelection();
            }
        });
        panel.getInstallButton().addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent aParamEvent) {
                // The install work is wrapped in a SimpleTask handed to TaskExecution; doTask
                // reports true whether or not a file was picked, and the string labels the task.
                new TaskExecution(new SimpleTask() {
                    public boolean doTask() {
                        treatInstall();
                        return true;
                    }
                }, "ModulesListController <init> InstallButton actionPerformed",
                    null);
            }
        });
        panel.getUninstallButton().addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent aParamONE) {
                treatUninstall();
            }
        });
        // Filled last, after the listeners are attached, so the panel shows the current modules as
        // soon as the controller exists.
        reloadList();

    }



    /**
     * Reloads the module list.
     */
    private void reloadList() {
        // Names are kept in the order the configuration returns the modules; an empty
        // configuration yields an empty list.
        ArrayList lList = new ArrayList();
        ModuleConfigurationInterpretor[] lArray =
            controller.createEvoleonConfigurationInterpretor().getModuleConfigurationList();
        for (int lIndex = 0; lIndex < lArray.length; lIndex++) {
            lList.add(lArray[lIndex].getModuleName());
        }

        ArrayListModel lModel = new ArrayListModel(lList);
        // Replacing the model clears any selection in the JList, which through the selection
        // listener disables the uninstall button again.
        panel.getModuleList().setModel(lModel);
    }



    /**
     * Treats a selection in the list.
     */
    private void treatListSelection() {
        // getSelectedIndex returns -1 when nothing is selected, for example right after a reload.
        panel.getUninstallButton().setEnabled(panel.getModuleList().getSelectedIndex() != -1);
    }



    /**
     * Treats the install request.
     */
    private void treatInstall() {
        EvoleonDialogHelper.EvoleonFileChooser lChooser =
            EvoleonDialogHelper.buildAndPositionOpenFileDialog(
                "Choisissez un fichier d'installation",
                "Cette boîte de dialogue vous permet de sélectionner un fichier d'installation de module",
                null,
                new ExtensionDescriptor[] {EvoleonModuleInstallationFile.getExtensionDescriptor()});
        lChooser.showDialog();
        File lFile = lChooser.getSelectedFile();

        // A null file means the chooser was closed without a choice, so nothing is installed and
        // the list is left as it is.
        if (lFile != null) {
            controller.getEnvironmentController().getModuleManager().installModule(lFile.getPath());

            reloadList();
        }
    }



    /**
     * Treats the uninstall request.
     */
    private void treatUninstall() {
        // The displayed name is also the key passed to uninstallModule, so the list must hold
        // module names as reloadList builds them.
        String lName = panel.getModuleList().getSelectedValue().toString();
        int lRet =
            EvoleonDialogHelper.showConfirmDialog(
                "Désinstallation d'un module",
                "Vous vous apprétez à désinstaller un module, or il peut être nécessaire au bon fonctionnement d'un autre module.",
                "Le module \"" + lName + "\" est peut-être nécessaire "
                    + "à un autre module déjà installé pour que ce dernier fonctionne "
                    + "correctement. Etes-vous certain néanmoins de vouloir le " + "désinstaller ?");

        // Any answer other than yes, including closing the dialog, leaves the module installed.
        if (lRet == JOptionPane.YES_OPTION) {
            boolean lUninstalled = controller.getEnvironmentController().getModuleManager().uninstallModule(lName);

            // The list is rebuilt whatever the outcome, but the information dialog asking for a
            // restart appears only when uninstallModule reports success.
            reloadList();
            if (lUninstalled) {
                EvoleonDialogHelper.showInformationDialog(
                    "Module désinstallé",
                    "Désinstallation effectuée avec succès",
                    "Le module \"" + lName + "\" a été désinstallé avec "
                        + "succès, vous devez maintenant relancer l'application pour "
                        + "terminer sa désactivation.");
            }
        }
    }
}
