package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.common.infoarea.entries.TableDialogPanel;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueListController;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueListDialogFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProviderOwner;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;

/**
 * Interactive Controller for the project properties edition dialog.
 */
public class ProjectPropertiesDialogController {

    /** The project properties panel that contains fields. */
    private ProjectPropertiesPanel panel;

    private NamedValueListController namedValueController;

    /** The edition controller from which this controller belongs. */
    private EvoleonProjectEditionController projectEditionController;

    /** The project for which we edit properties. */
    private EvoleonProject project;

    /** The project file associated. */
    private EvoleonProjectFile projectFile;

    /** The validate button of the dialog. */
    private JButton validateButton;

    /** The apply button of the dialog. */
    private JButton applyButton;

    /** The cancel button of the dialog. */
    private JButton cancelButton;

    /** The dialog window used to edit properties. */
    private JDialog dialog;

    /**
     * Specific flag to indicate if properties have been modified since last
     * applying, in which case we must verify before exiting the dialog.
     */
    private boolean modified;

    /**
     * Create a new dialog controller to edit properties of a project.
     * 
     * @param validateButton
     *            the validate button in the dialog.
     * @param applyButton
     *            the apply button in the dialog.
     * @param cancelButton
     *            the cancel button in the dialog.
     * @param panel
     *            the properties edition panel.
     * @param dialog
     *            the dialog to close.
     * @param projectEditionController
     *            the edition controller from which this controller belongs.
     * @param project
     *            the project to edit.
     * @param projectFile
     *            the associated project file.
     */
    public ProjectPropertiesDialogController(
            JButton validateButton,
            JButton applyButton,
            JButton cancelButton,
            ProjectPropertiesPanel panel,
            JDialog dialog,
            EvoleonProjectEditionController projectEditionController,
            EvoleonProject project, EvoleonProjectFile projectFile) {
        super();

        this.dialog = dialog;
        this.validateButton = validateButton;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.panel = panel;
        this.projectEditionController = projectEditionController;
        this.project = project;
        this.projectFile = projectFile;
        this.modified = false;
        // Fields are filled before registerListeners runs, so this initial text does not mark the
        // dialog as modified.
        this.panel.getNameField().setText(project.getName());
        this.panel.getDescriptionArea().setText(project.getDescription());
        this.panel.getFileArea().setText(this.projectFile.getPath());

        TableDialogPanel namedValueListPanel = new TableDialogPanel(
                project.getCustomProperties().getIsMultiple());
        JButton visibilityFilterButton = NamedValueListDialogFactory
                .prepareNamedValueListEditionPanel(namedValueListPanel, project
                        .getCustomProperties());
        this.namedValueController = new NamedValueListController(
                this.projectEditionController.getProjectController(),
                namedValueListPanel,
                project.getCustomProperties(),
                visibilityFilterButton,
                getNamedValueTypeProvider(project));
        namedValueListPanel.setBorder(null);
        this.panel.getCustomPanel().add(namedValueListPanel, BorderLayout.CENTER);

        // Register listeners
        registerListeners();

        AbstractAction cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                treatCancel();
            }
        };

        AbstractAction validateAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                treatValidate();
            }
        };

        String closeKey = "CLOSE_ON_KEY";
        // Escape cancels from anywhere in the dialog window, going through the confirmation when
        // there are unapplied changes.
        this.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeKey);
        this.panel.getActionMap().put(closeKey, cancelAction);

        String validateKey = "ENTER";
        // Enter validates only while focus is inside the panel. The key name only has to match the
        // action map entry below.
        this.panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), validateKey);
        this.panel.getActionMap().put(validateKey, validateAction);

    }

    private NamedValueTypeProvider getNamedValueTypeProvider(
            EvoleonProject project) {
        // The first extension that is a NamedValueTypeProviderOwner wins. With none, the result is
        // null.
        for (int i = 0; i < project.getExtensionCount(); i++) {
            if (project.getExtensionByIndex(i) instanceof NamedValueTypeProviderOwner) {
                return ((NamedValueTypeProviderOwner) project
                        .getExtensionByIndex(i)).getNamedValueTypeProvider();
            }
        }
        return null;
    }

    /**
     * Register property listeners to indicate modifications in the panel.
     */
    private void registerListeners() {
        this.validateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                treatValidate();
            }
        });
        this.applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                treatApply();
            }
        });
        this.cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                treatCancel();
            }
        });

        SwingTextChangeListener textChangeListener = new SwingTextChangeListener() {
            public void valueChanged(DocumentEvent event) {
                treatValueChanged();
            }
        };

        // Only the name and description fields are listened to. The file path field is updated by
        // apply without marking the dialog modified.
        this.panel.getNameField().getDocument().addDocumentListener(
                textChangeListener);
        this.panel.getDescriptionArea().getDocument().addDocumentListener(
                textChangeListener);

        // Changes to the custom property list also mark the dialog modified and enable Apply.
        this.namedValueController
                .addListMutationListener(new MutationListener() {

                    public void hasMutated(Mutable mutable,
                            MutationDescriptor mutationDescriptor) {
                        treatValueChanged();
                    }

                });
    }

    /**
     * Quit the dialog.
     */
    private void quitDialog() {
        this.dialog.dispose();
    }

    /**
     * The Ok button has been pressed. Apply modifications and quit the dialog.
     */
    private void treatValidate() {
        // Validate applies pending changes, if any, and always closes the dialog.
        treatApply();
        quitDialog();
    }

    /**
     * Apply modifications to the project properties.
     */
    private void treatApply() {
        // Nothing is written while no change has been recorded since the last apply.
        if (this.modified) {
            String projectName = this.panel.getNameField().getText();
            // A new name also renames the project file through the edition controller. The path
            // field is then refreshed, since the path may have changed.
            if (!projectName.equals(this.project.getName())) {
                this.project.setName(projectName);
                this.projectEditionController
                        .askAndRenameProjectFile(projectName);
                this.panel.getFileArea().setText(this.projectFile.getPath());
            }
            String description = this.panel.getDescriptionArea().getText();
            if (!description.equals(this.project.getDescription())) {
                this.project.setDescription(description);
            }

            NamedValueList customPropertiesList = this.namedValueController
                    .getNamedValueList();
            // Each property is written only when it differs, so untouched values are not set
            // again.
            if (!customPropertiesList.equals(this.project
                    .getCustomProperties())) {
                this.project.setCustomProperties(customPropertiesList);
            }

            // Apply stays disabled until the next edit.
            this.modified = false;
            this.applyButton.setEnabled(false);
        }
    }

    /**
     * Cancel being called, thus aborting property modifications made and
     * quitting the dialog.
     */
    private void treatCancel() {
        // Confirmation is asked only for unapplied changes. Any answer other than OK keeps the
        // dialog open with its edits.
        if (this.modified) {
            if (EvoleonDialogHelper
                    .showConfirmDialog(
                            "Annulation de l'\u00E9dition",
                            "Vous avez demand\u00E9 \u00E0 annuler l'\u00E9dition des propri\u00E9t\u00E9s",
                            "Vous vous appr\u00EAtez \u00E0 annuler l'\u00E9dition des propri\u00E9t\u00E9s du projet"
                                    + " , or les propri\u00E9t\u00E9s ont \u00E9t\u00E9 modifi\u00E9s, \u00EAtes-vous s\u00FBr de vouloir continuer ?") == JOptionPane.OK_OPTION) {
                quitDialog();
            }
        } else {
            quitDialog();
        }
    }

    /**
     * Show the dialog controlled by this controller.
     */
    public void showDialog() {
        this.dialog.setVisible(true);
    }

    /**
     * A value has changed.
     */
    private void treatValueChanged() {
        this.modified = true;
        this.applyButton.setEnabled(true);
    }
}
