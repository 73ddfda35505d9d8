/*
 * Table cell editor that edits any value as text in the multi-line dialog and gives its panel the
 * same border as other named-value cells.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonTableCellDialogEditor;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

public class ValueCellEditor extends EvoleonTableCellDialogEditor {

	private boolean multiple;

	public ValueCellEditor(boolean withSelection) {
		super();
		this.multiple = withSelection;
	}
	

	@Override
	public boolean editWithDialog() {
		String newValue = EvoleonDialogHelper.showMultiLineInputTextDialog("Edition de la valeur", "Cette bo\u00eete permet d'\u00e9diter la valeur s\u00e9lectionn\u00e9e.", "Valeur", getEditedValue().toString(), false);
		
		// A null result means the dialog was cancelled, so nothing changes and false is returned.
		if(newValue !=null){
			setEditedValue(newValue);
			cellValueChanged(newValue);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Empty hook that subclasses override to react to each value accepted from the dialog.
	 */
	protected void cellValueChanged(String newValue) {
		
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Reuses the inherited panel and only adds the border for the row, column and selection
		// mode.
		JPanel panel = (JPanel) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		NamedValueHelper.setRendererBorder(panel, row, column, multiple);
		return panel;
	}

}
