/*
 * Table view whose inner JTable takes the editor set on a column when there is one, and otherwise
 * the default editor for the column's class.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.display.TableView;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class NamedValueTableView extends TableView
{
    private NamedValueList list;
    
    public NamedValueTableView()
    {
        super();
    }
    public NamedValueTableView(boolean additionnalRowHeight)
    {
        super(additionnalRowHeight);
    }
    
    /**
     * Factory override that makes this view's table a NamedValueTable.
     */
    protected JTable createNewJTable()
    {
        return new NamedValueTable();
    }

    
   
    private class NamedValueTable extends JTable
    {
        
        @Override
        public TableCellEditor getCellEditor(int row, int column)
        {
            // Editors are chosen by column only and the row index is ignored, so all rows of a
            // column share one editor.
            TableCellEditor cellEditor = getColumnModel().getColumn(column).getCellEditor();
            if (cellEditor == null)
            {
                cellEditor = getDefaultEditor(getColumnClass(column));
            }
            return cellEditor;

        }
    }
   
}
