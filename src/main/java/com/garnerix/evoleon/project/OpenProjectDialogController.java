/*
 * Runs the open-project dialog: a list offers the ways of opening a project, each an
 * OpenProjectManager, and selecting one puts that manager's panel into dialogRightPanel. The
 * constructor stores the given components, registers the listeners, then fills the list and
 * selects the first entry. treatOpen takes the active manager's selected file, hands its path to
 * tryToOpenProject inside a ThrowableThrowerTask, and disposes the dialog; cancel only disposes.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.execution.ThrowableThrowerTask;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OpenProjectDialogController
{
    private EvoleonDialog dialog;
    private JButton openButton;
    private JButton cancelButton;
    private JList selectionModeList;
    private JPanel dialogRightPanel;
    private EvoleonProjectController controller;

    public OpenProjectDialogController(JButton p_OpenButton
    , JButton p_CancelButton
    , JList p_SelectionModeList
    , JPanel p_DialogRightPanel
    , EvoleonDialog p_Dialog
    , EvoleonProjectController p_Controller)
    {
        openButton = p_OpenButton;
        cancelButton = p_CancelButton;
        selectionModeList = p_SelectionModeList;
        dialogRightPanel = p_DialogRightPanel;
        dialog = p_Dialog;
        controller = p_Controller;
        // Listeners must exist before createSupportedOpenEntries, because its setSelectedIndex(0)
        // fires treatListSelection and fills the right panel for the first entry.
        registerListeners();
        createSupportedOpenEntries();
    }

    private void registerListeners()
    {
        openButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent p_Arg)
            {
                treatOpen();
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent p_Arg)
            {
                treatCancel();
            }
        });

        selectionModeList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent p_e)
            {
                treatListSelection();
            }
        });
    }

    public OpenProjectManager getActiveManager()
    {
        // The list holds only OpenProjectManager entries, so the cast holds; with no selection
        // this returns null.
        return (OpenProjectManager)selectionModeList.getSelectedValue();
    }

    public void treatOpen()
    {
        // The path is captured in a final local so the anonymous task can use it.
        final String _path = getActiveManager().getSelectedFile().getPath();
        ThrowableThrowerTask _task = new ThrowableThrowerTask("OpenProjectDialogController"
                + " treatOpenProject")
        {
            public void doThrowingTask() throws Exception
            {
                controller.tryToOpenProject(_path);
            }
        };
        // The call runs through the default throwable manager, and quitDialog follows it.
        _task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        quitDialog();
    }

    private void treatCancel()
    {
        quitDialog();
    }

    private void treatListSelection()
    {
        // Clearing first leaves only the chosen manager's panel; revalidate and repaint are needed
        // because the children of an already displayed container changed.
        dialogRightPanel.removeAll();
        dialogRightPanel.add(((OpenProjectManager)selectionModeList.getSelectedValue())
                .getAttachedPanel());

        dialogRightPanel.revalidate();
        dialogRightPanel.repaint();
    }

    private void createSupportedOpenEntries()
    {
        ArrayList<OpenProjectManager> _supportedOpenEntries = new ArrayList<OpenProjectManager>();
        // Two entries in this order: browsing existing projects, starting at the default projects
        // path, at index 0, then recent projects.
        _supportedOpenEntries.add(new ExistingProjectManager(this, dialog
                , controller.getEvoleonController().createUserConfigurationInterpretor()
                        .getDefaultProjectsPath()));
        _supportedOpenEntries.add(new RecentProjectManager(this, controller));

        selectionModeList.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList p_List
            , Object p_Value
            , int p_Index
            , boolean p_IsSelected
            , boolean p_CellHasFocus)
            {
                // super applies the list's usual selection colours; for managers the text and icon
                // are then replaced with a 22-point font, the manager's text and its icon.
                JLabel _finalValue = (JLabel)super
                        .getListCellRendererComponent(p_List, p_Value, p_Index, p_IsSelected
                        , p_CellHasFocus);
                if (p_Value instanceof OpenProjectManager)
                {
                    _finalValue.setFont(UbloGUIDesign.DEFAULT_FONT.deriveFont(22.0F));
                    _finalValue.setText(((OpenProjectManager)p_Value).getManagerText());
                    _finalValue.setIcon(((OpenProjectManager)p_Value).getManagerIcon());
                }
                return _finalValue;
            }
        });
        selectionModeList.setModel(new ArrayListModel(_supportedOpenEntries));
        selectionModeList.setSelectedIndex(0);
    }

    public void showDialog()
    {
        dialog.setVisible(true);
    }

    private void quitDialog()
    {
        dialog.dispose();
    }
}
