package com.garnerix.utilities.display;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renderer used to add illustration (icon) to labels.<br>
 * Usually used if the data model uses labels implementing IllustratedLabel.
 */
public class IllustratedLabelListCellRenderer extends DefaultListCellRenderer {

	/* 
	 * search if the value implements the IllustratedLabel interface and add icon if so
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer sets text and colours from the value. Only IllustratedLabel values
		// get their own icon, and all other values keep the icon the default renderer set.
		final JLabel renderer = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof IllustratedLabel) {
			final IllustratedLabel illustratedLabel = (IllustratedLabel)value;
			renderer.setIcon(illustratedLabel.getIcon());
		}
		return renderer;
	}
}
