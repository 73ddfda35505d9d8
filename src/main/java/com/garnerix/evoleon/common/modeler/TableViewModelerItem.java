package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.utilities.selection.SelectableHandler;

import javax.swing.table.TableColumn;

/**
 * Item shown in a table modeler. The column names set the column count, and each row of display
 * values is read against them in order.
 */
public interface TableViewModelerItem extends SelectableHandler,
		InfoAreaRootProvider {

	/**
	 * The values displayed in the table, one array per line.
	 */
	public Object[][] getModelerDisplayValues();

	/**
	 * The names of the table columns.
	 */
	public String[] getColumnNames();

	/**
	 * Give the possibility for the item to set specific settings to each Table
	 * column. For instance the item may want to set a special renderer for a
	 * specific column.
	 */
	public void setColumnSettings(TableColumn aColumnModel, int anIndex);
}
