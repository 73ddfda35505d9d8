package com.garnerix.evoleon.common.modeler;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.TableView;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Table view implementation of a modeler. Encapsulate a TableView.
 */
public class TableViewModeler extends TableView implements Modeler {

    private TableViewModelController controller = null;

    public TableViewModeler() {
        super(true);
        setAutoscrolls(true);
        // Keeping columns in place keeps view column i equal to model column i, which setTableItem
        // relies on.
        getTableHeader().setReorderingAllowed(false);
        setUperLeftCornerColor(UbloGUIDesign.TABLE_UPPERLEFTCORNER_BACKGROUND_COLOR);
        setRowHeaderBackgroundColor(UbloGUIDesign.TABLE_ROWHEADER_BACKGROUND_COLOR);
        setRowHeaderForegroundColor(UbloGUIDesign.TABLE_ROWNHEADER_FOREGROUND_COLOR);

        // Forbid cut, paste and copy
        ActionMap actionMap = getActionMap();
        // The keystroke bindings still map to these names, so replacing the actions makes keyboard
        // cut, copy and paste do nothing.
        AbstractAction blankAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent aE) {
            }
        };
        actionMap.put("cut", blankAction);
        actionMap.put("copy", blankAction);
        actionMap.put("paste", blankAction);
    }

    @Override
    public Component getMainEditorComponent() {
        return getInnerTable();
    }

    @Override
    public Component getColumnHeaderComponent() {
        return getTableHeader();
    }

    @Override
    public Component getRowHeaderComponent() {
        // The row header is the table held in TableView's rowHeaderTable field.
        return rowHeaderTable;
    }

    /**
     * In a TableView, corner component is the header of the rowHeaderTable.
     */
    @Override
    public Component getCornerComponent() {
        return rowHeaderTable.getTableHeader();
    }

    /**
     * On the table view we add the modeler controller as the key listener.
     */
    @Override
    public void setModelController(ModelController aCtrlr) {
        // The identity check stops the same controller from being registered twice, which would
        // leave its selection counter one too high.
        if (controller != aCtrlr) {
            if (controller != null) {
                getColumnHeaderComponent().removeKeyListener(controller);
                getRowHeaderComponent().removeKeyListener(controller);
                getMainEditorComponent().removeKeyListener(controller);
                removeKeyListener(controller);
                // This balances the registerAsSelectionListener call made when this controller was
                // attached.
                controller.unregisterAsSelectionListener();
                controller = null;
            }
            if (aCtrlr != null) {
                if (aCtrlr instanceof TableViewModelController) {
                    controller = (TableViewModelController) aCtrlr;
                    // The listener goes on the header, row header, inner table and the view
                    // itself, so key events reach the controller whichever part has focus.
                    getColumnHeaderComponent().addKeyListener(controller);
                    getRowHeaderComponent().addKeyListener(controller);
                    getMainEditorComponent().addKeyListener(controller);
                    addKeyListener(controller);
                    controller.registerAsSelectionListener();
                }
            } else {
                controller = null;
            }
        }
    }

    /**
     * Fills the table with the values and column names of the given item and
     * lets the item configure each column.
     */
    public void setTableItem(TableViewModelerItem aItem) {
        if (aItem != null) {
            Object[][] aData = aItem.getModelerDisplayValues();
            String[] aColNames = aItem.getColumnNames();

            // A new model replaces both the data and the columns. Rows are matched against the
            // column names, which set the column count.
            setModel(new DefaultTableModel(aData, aColNames));

            // initialize column model and header
            for (int i = 0; i < aColNames.length; i++) {
                // Index i is both the view and the model column, because column reordering is
                // disabled.
                aItem.setColumnSettings(getColumnModel().getColumn(i), i);
            }
        } else {
            // Simply clear the content of the table
            setModel((TableModel) new TableView());
        }
    }
}
