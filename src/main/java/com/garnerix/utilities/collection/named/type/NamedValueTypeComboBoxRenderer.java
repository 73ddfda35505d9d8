package com.garnerix.utilities.collection.named.type;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Renderer of the combo boxes of {@link NamedValueType}s : shows the combo list
 * display of each type.
 * 
 */
public class NamedValueTypeComboBoxRenderer extends BasicComboBoxRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof NamedValueType) {
            setText(((NamedValueType) value).getComboListDisplay());
        }
        return this;
    }
    
}
