/*
 * Builds a dialog for editing a NamedValueList in a table panel. The constructor creates the
 * panel, lets the static preparer set it up, and hands the panel, the list and the returned button
 * to a NamedValueListController, which then holds the list. showDialog rewires the Ok and Cancel
 * buttons, builds and shows the dialog, and returns which button closed it. getNamedValueList
 * reads the edited list back from the controller.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.infoarea.entries.TableDialogPanel;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class NamedValueListDialogFactory
{

    /**
     * Removes the gaps between cells and creates a "Modifier..." button. The button is placed in
     * the panel's grid (column 7, first row) only for multiple lists, but it is returned in every
     * case so the controller receives it.
     */
    public static JButton prepareNamedValueListEditionPanel(TableDialogPanel panel, NamedValueList list)
    {
        panel.table.getInnerTable().setIntercellSpacing(new Dimension(0, 0));

        JButton toggleMultiplicityButton = new JButton("Modifier...");

        if (list.getIsMultiple())
        {
            panel.add(toggleMultiplicityButton, new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        return toggleMultiplicityButton;

    }
    /**
     * Answer returned by showDialog; stays CLOSED_OPTION when the dialog is closed without using
     * either button.
     */
    private int dialogAnwser = JOptionPane.CLOSED_OPTION;
    private TableDialogPanel panel;
    private NamedValueListController controller;
    private JButton okButton = new JButton("Ok");
    private JButton cancelButton = new JButton("Annuler");
    private JDialog dialog;
    private Component parent;
    private String dialogTitle;

    public NamedValueListDialogFactory(EvoleonProjectController projectController, Component parent, NamedValueList namedValueList, String title,
            NamedValueTypeProvider namedValueTypeProvider)
    {
        this.parent = parent;
        // The panel's layout depends on whether the list is multiple.
        this.panel = new TableDialogPanel(namedValueList.getIsMultiple());
        JButton switchButton = prepareNamedValueListEditionPanel(panel, namedValueList);
        this.controller = new NamedValueListController(projectController, panel,
                namedValueList, switchButton, namedValueTypeProvider);

        this.dialogTitle = title;

    }

    /**
     * Returns JOptionPane.OK_OPTION, CANCEL_OPTION or CLOSED_OPTION. It can be called again on the
     * same instance.
     */
    public int showDialog()
    {
        // Reset so an answer from an earlier showing is not returned again.
        dialogAnwser = JOptionPane.CLOSED_OPTION;
        // Listeners left on the two buttons by an earlier showing are removed before new ones are added.
        for (ActionListener listener : this.okButton.getActionListeners())
        {
            this.okButton.removeActionListener(listener);
        }
        for (ActionListener listener : this.cancelButton.getActionListeners())
        {
            this.cancelButton.removeActionListener(listener);
        }
        this.okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Each button closes the dialog and records its own answer.
                dialog.dispose();
                dialogAnwser = JOptionPane.OK_OPTION;
            }
        });
        this.cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dialog.dispose();
                dialogAnwser = JOptionPane.CANCEL_OPTION;
            }
        });
        JButton[] buttons =
        {
            this.okButton, this.cancelButton
        };
        // A new dialog is built on each call, around the same panel and controller.
        dialog = EvoleonDialogHelper.buildAndPositionDialog(this.dialogTitle, "Pour éditer le tableau, utilisez les boutons + - et flèches et pour modifier les cellules, tapez F2.", this.panel,
                buttons);
        
        EvoleonDialogHelper.registerButtonsParameters(buttons, dialog, 0, 1);

        dialog.setVisible(true);

        return dialogAnwser;

    }

    /**
     * Comes from the controller whichever button closed the dialog, so callers check showDialog's
     * answer before using it.
     */
    public NamedValueList getNamedValueList()
    {
        return controller.getNamedValueList();
    }
}
