/*
 * Drives the new-project dialog: it fills a NewProjectPanel, keeps the location field derived from
 * the project name and a base directory, and checks the inputs before accepting. The constructor
 * sets the initial name and location, wires the listeners and shows the "empty" card of the tree
 * panel. show builds the dialog with OK and Cancel, binds Enter, Escape and the arrow keys, makes
 * it visible, and then saves the template tree state so the next dialog can restore it. Callers
 * then read getDialogReturnStatus and the getters; the status stays CANCEL_OPTION unless
 * treatValidate reaches validateDialog.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectArchiveProjectFile;
import com.garnerix.evoleon.project.resource.ProjectArchiveProjectFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceViewRules;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.io.FileHelper;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.tree.TreePath;

public class NewProjectDialogController
{
    private EvoleonProjectController m_Controller;
    private NewProjectPanel m_Panel;
    private TreeView m_TemplateTree;
    /**
     * Holds JOptionPane.OK_OPTION or CANCEL_OPTION; only validateDialog sets OK, so closing the
     * window any other way reports a cancel.
     */
    private int m_DialogStatus;
    /**
     * Directory under which buildLocation places the project folder; starts at the user's default
     * projects path and is replaced by the directory chooser.
     */
    private String m_DirectoryBase;

    public NewProjectDialogController(NewProjectPanel p_Panel
    , String p_ProjectName
    , EvoleonProjectController p_Controller)
    {
        m_Panel = p_Panel;
        m_Controller = p_Controller;
        m_TemplateTree = createProjectTemplateTree(p_Controller);
        m_Panel.getTreePanel().add(m_TemplateTree, "template");
        m_Panel.getProjectNameField().setText(p_ProjectName);
        // The base directory has to be set before updateLocation, because buildLocation reads it
        // to turn the initial name into a full path.
        m_DirectoryBase = p_Controller.getEvoleonController()
                .createUserConfigurationInterpretor().getDefaultProjectsPath();
        updateLocation();

        // Every edit of the name rebuilds the location field, so a location typed by hand is lost
        // on the next name change.
        m_Panel.getProjectNameField().getDocument().addDocumentListener(new SwingTextChangeListener()
        {
            @Override
            public void valueChanged(DocumentEvent p_)
            {
                updateLocation();
            }
        });
        m_Panel.getProjectLocationChooseButton().addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                treatLocationChoose();
            }
        });

        JLabel templateZoneLabel = new JLabel("Zone de s\u00e9lection de mod\u00e8le");
        templateZoneLabel.setHorizontalAlignment(JLabel.CENTER);
        templateZoneLabel.setForeground(
                UbloGUIDesign.NEWPROJECTDIALOGCONTROLLER_SELECTIONMODELZONE_TEXT_COLOR
        );
        // Shown first to match the panel, where the empty-project radio button starts selected.
        m_Panel.getTreePanel().add(templateZoneLabel, "empty");
        ((CardLayout)m_Panel.getTreePanel().getLayout()).show(m_Panel.getTreePanel(), "empty");

        // One listener serves both radio buttons; it reads the template button's state instead of
        // the event source, so either click lands on the right card.
        ActionListener radioButtonListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                JPanel _rightPane = m_Panel.getTreePanel();
                if (m_Panel.getTemplateTypeButton().isSelected())
                {
                    ((CardLayout)_rightPane.getLayout()).show(_rightPane, "template");
                }
                else
                {
                    ((CardLayout)_rightPane.getLayout()).show(_rightPane, "empty");
                }
            }
        };
        m_Panel.getTemplateTypeButton().addActionListener(radioButtonListener);
        m_Panel.getEmptyTypeButton().addActionListener(radioButtonListener);
    }

    /**
     * Builds a tree filtered to resources of the ProjectArchiveProjectFileManager; the template
     * project's first resource becomes a hidden root so its children show as top-level entries,
     * and the state saved by the previous show is restored.
     */
    private TreeView createProjectTemplateTree(EvoleonProjectController p_Controller)
    {
        ArrayList _projectManagers = new ArrayList();
        _projectManagers.add(p_Controller.getProjectResourceManagerByClass(ProjectArchiveProjectFileManager.class));

        TreeView _tree = new TreeView(new ProjectResourceViewRules(p_Controller, false,
                new DefaultProjectResourceCollectionFilter(_projectManagers),
                false));
        _tree.setRoot(p_Controller.getTemplateProject().getProjectResourceByIndex(0));
        _tree.setRootVisible(false);
        p_Controller.getProjectCreationTreeStateBackup().restoreTreeViewState(_tree);
        return _tree;
    }

    public void show(String p_Title
    , String p_Message)
    {
        final JButton _validateButton = new JButton("OK");
        final JButton _cancelButton = new JButton("Annuler");

        // Reset on each show so a status left by an earlier run cannot leak into this one.
        m_DialogStatus = JOptionPane.CANCEL_OPTION;

        final EvoleonDialog _dialog = EvoleonDialogHelper.buildAndPositionDialog(p_Title, p_Message
        , m_Panel, new JButton[] { _validateButton, _cancelButton });

        AbstractAction _validateAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                treatValidate(_dialog);
            }
        };

        AbstractAction _cancelAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                treatCancel(_dialog);
            }
        };

        // Left arrow on a focused Cancel moves focus to OK, and the action below moves it from OK
        // back to Cancel on Right arrow.
        AbstractAction _cancelFocusAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                if (_cancelButton.isFocusOwner())
                {
                    _validateButton.requestFocusInWindow();
                }
            }
        };

        AbstractAction _validateFocusAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent p_)
            {
                if (_validateButton.isFocusOwner())
                {
                    _cancelButton.requestFocusInWindow();
                }
            }
        };

        String _validateKey = "ENTER";
        // Enter fires only while focus is inside the panel, but Escape is bound
        // WHEN_IN_FOCUSED_WINDOW, so it cancels from anywhere in the dialog window.
        m_Panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)
        , _validateKey);
        m_Panel.getActionMap().put(_validateKey, _validateAction);

        String _cancelKey = "CLOSE_ON_KEY";
        m_Panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), _cancelKey);
        m_Panel.getActionMap().put(_cancelKey, _cancelAction);

        // The OK button and Enter share one action, so both go through the same validation.
        _validateButton.addActionListener(_validateAction);

        String _cancelFocusKey = "LEFT";
        String _validateFocusKey = "RIGHT";

        _cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0)
        , _cancelFocusKey);
        _cancelButton.getActionMap().put(_cancelFocusKey, _cancelFocusAction);

        _validateButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0)
        , _validateFocusKey);
        _validateButton.getActionMap().put(_validateFocusKey, _validateFocusAction);

        _cancelButton.addActionListener(_cancelAction);

        _dialog.setVisible(true);

        // Runs after setVisible returns and stores the tree state that createProjectTemplateTree
        // restores next time.
        m_Controller.getProjectCreationTreeStateBackup().saveTreeViewState(m_TemplateTree);
    }

    /**
     * Checks in order: a non-blank name and location, a template when template mode is on, a
     * location that does not exist yet, then whether the path follows
     * <base>/<name>/<name>.evoleonproject. Example: name "Demo" with location
     * "/p/Demo/Demo.evoleonproject" matches and only asks to create "/p/Demo" if it is missing;
     * "/p/Other/Demo.evoleonproject" asks for confirmation first. Only validateDialog closes the
     * dialog; every other branch leaves it open for correction.
     */
    private void treatValidate(EvoleonDialog p_Dialog)
    {
        if (getProjectName() != null && !getProjectName().trim().equals("")
                && getProjectLocation() != null && !getProjectLocation().trim().equals(""))
        {
            if (!m_Panel.getTemplateTypeButton().isSelected() || getProjectTemplate() != null)
            {
                // getAbsoluteFile comes first so a relative location with no directory part still
                // yields a parent directory.
                File _fParent = new File(getProjectLocation()).getAbsoluteFile().getParentFile();
                File _fChild = new File(getProjectLocation());

                if (!new File(getProjectLocation()).exists())
                {
                    // The raw field text is compared here while buildLocation uses the cleaned
                    // name, so a name that cleanInvalidFileName alters goes to the confirmation
                    // branch.
                    if (FileHelper.getFileNameWithoutExtension(_fChild.getName())
                            .equals(_fParent.getName())
                            && getProjectName().equals(FileHelper.getFileNameWithoutExtension(_fChild
                            .getName())) && getProjectName().equals(_fParent.getName()))
                    {
                        if (!_fParent.exists())
                        {
                            int _confirmDir = EvoleonDialogHelper.showConfirmDialog(
                                    "R\u00e9pertoire inexistant"
                                    , "Le r\u00e9pertoire choisi n'existe pas encore"
                                    , "Le r\u00e9pertoire \"" + _fParent.getPath() + "\" n'existe pas,"
                                            + " voulez-vous le cr\u00e9er ?");
                            // Short-circuit order: the directory is created only after a YES, and
                            // a failed creation has already shown its warning and keeps the dialog
                            // open.
                            if (_confirmDir == JOptionPane.YES_OPTION && createParentDirectory(_fParent))
                            {
                                validateDialog(p_Dialog);
                            }
                        }
                        else
                        {
                            validateDialog(p_Dialog);
                        }
                    }
                    else
                    {
                        int _confirmPathUpdate = EvoleonDialogHelper.showConfirmDialog(
                                "Chemin modifi\u00e9!"
                                , "Le chemin choisi ne correspond pas au nommage par d\u00e9faut."
                                , "\u00cates-vous s\u00fbr de vouloir cr\u00e9er votre projet \u00e0 cet endroit : \""
                                        + getProjectLocation() + "\" ?");
                        if (_confirmPathUpdate == JOptionPane.YES_OPTION)
                        {
                            // The parent is created only when missing; returning after a failure
                            // keeps the dialog open so another location can be chosen.
                            if (!_fParent.exists() && !createParentDirectory(_fParent))
                            {
                                return;
                            }
                            validateDialog(p_Dialog);
                        }
                    }
                }
                else
                {
                    EvoleonDialogHelper.showWarningDialog(
                            "Ce projet existe d\u00e9j\u00e0 !"
                            , "Veuillez choisir un autre nom de projet"
                            , "Le projet \"" + getProjectLocation() + "\" existe d\u00e9j\u00e0,"
                                    + " vous ne pouvez donc pas le cr\u00e9er, veuillez choisir"
                                    + " un autre nom de projet ou un autre emplacement.");
                }
            }
            else
            {
                EvoleonDialogHelper.showWarningDialog(
                        "Saisie incompl\u00e8te"
                        , "Le projet n\'a pas de mod\u00e8le"
                        , "Vous devez s\u00e9lectionner un mod\u00e8le dans la liste des mod\u00e8les de projet"
                        + " pour cr\u00e9er un projet bas\u00e9 sur un mod\u00e8le.");
            }
        }
        else
        {
            EvoleonDialogHelper.showInformationDialog(
                    "Saisie incompl\u00e8te"
                    , "Un champ obligatoire n\'a pas \u00e9t\u00e9 saisi"
                    , "Vous devez obligatoirement saisir un nom de projet et un emplacement"
                        + " avant de valider.");
        }
    }

    /**
     * The only place that sets OK_OPTION before disposing.
     */
    private void validateDialog(EvoleonDialog p_Dialog)
    {
        m_DialogStatus = JOptionPane.OK_OPTION;
        p_Dialog.dispose();
    }

    private boolean createParentDirectory(File p_Parent)
    {
        // mkdirs returns false when the directory already exists, so isDirectory keeps that case a
        // success.
        if (p_Parent.mkdirs() || p_Parent.isDirectory())
        {
            return true;
        }
        EvoleonDialogHelper.showWarningDialog(
                "Cr\u00e9ation impossible"
                , "Le r\u00e9pertoire n'a pas pu \u00eatre cr\u00e9\u00e9"
                , "Le r\u00e9pertoire \"" + p_Parent.getPath() + "\" n'a pas pu \u00eatre cr\u00e9\u00e9,"
                        + " veuillez choisir un autre emplacement.");
        return false;
    }

    private void treatCancel(EvoleonDialog p_Dialog)
    {
        m_DialogStatus = JOptionPane.CANCEL_OPTION;
        p_Dialog.dispose();
    }

    /**
     * The chooser opens at the current base; when it returns no selection the base is left
     * unchanged, and a selection rebuilds the location from the current name.
     */
    private void treatLocationChoose()
    {
        EvoleonDialogHelper.EvoleonFileChooser fc = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog(
                "Choix du r\u00e9pertoire de vos projets"
                , "Choisissez ici le r\u00e9pertoire dans lequel vous souhaitez cr\u00e9er votre projet."
                , m_DirectoryBase, true);
        fc.getDialog().setTitle("Choix de r\u00e9pertoire");
        fc.setApproveButtonText("Choisir");
        fc.setApproveButtonToolTipText("Choisir le r\u00e9pertoire de projet");
        fc.showDialog();

        File _selectedFile = fc.getSelectedFile();
        if (_selectedFile != null)
        {
            m_DirectoryBase = _selectedFile.getPath();
            updateLocation();
        }
    }

    public String getProjectName()
    {
        return m_Panel.getProjectNameField().getText();
    }

    public String getProjectLocation()
    {
        return m_Panel.getProjectLocationField().getText();
    }

    /**
     * Returns null in empty-project mode, with no selection, or when the selected node is not a
     * ProjectArchiveProjectFile.
     */
    public ProjectArchiveProjectFile getProjectTemplate()
    {
        TreePath _path = m_TemplateTree.getSelectionPath();
        if (m_Panel.getTemplateTypeButton().isSelected() && _path != null
                && _path.getLastPathComponent() instanceof ProjectArchiveProjectFile)
        {
            return (ProjectArchiveProjectFile)_path.getLastPathComponent();
        }
        else
        {
            return null;
        }
    }

    public int getDialogReturnStatus()
    {
        return m_DialogStatus;
    }

    /**
     * With a cleaned name it builds <base>/<name>/<name>.evoleonproject, for example base "/p" and
     * name "Demo" give "/p/Demo/Demo.evoleonproject"; with a null or empty cleaned name it returns
     * the base alone. getCanonicalPath resolves "." and ".." parts, and the plain path is the
     * fallback when it throws IOException.
     */
    private String buildLocation()
    {
        String _projectName = FileHelper.cleanInvalidFileName(getProjectName());
        if (_projectName != null && !_projectName.equals(""))
        {
            File _projectFile = new File(new File(m_DirectoryBase, _projectName)
                    , _projectName + '.' + "evoleonproject");

            try
            {
                return _projectFile.getCanonicalPath();
            }
            catch (IOException ex)
            {
                return _projectFile.getPath();
            }
        }
        else
        {
            try
            {
                return new File(m_DirectoryBase).getCanonicalPath();
            }
            catch (IOException ex)
            {
                return m_DirectoryBase;
            }
        }
    }

    /**
     * Writes only the location field, whose document has no listener here, so this cannot
     * re-trigger the name listener.
     */
    private void updateLocation()
    {
        m_Panel.getProjectLocationField().setText(buildLocation());
    }
}
