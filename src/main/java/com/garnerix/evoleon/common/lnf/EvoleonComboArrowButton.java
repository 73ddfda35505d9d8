/*
 * An arrow button that, after drawing its arrow, paints the combo's selected item with the combo's
 * own list renderer in the area left of the arrow.
 */
package com.garnerix.evoleon.common.lnf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

public class EvoleonComboArrowButton extends EvoleonArrowButton {

	protected JComboBox comboBox;
	protected JList list;
	protected CellRendererPane rendererPane;


	public EvoleonComboArrowButton(JComboBox comboBox, JList list,
			CellRendererPane rendererPane) {
		this.comboBox = comboBox;
		this.list = list;
		this.rendererPane = rendererPane;
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		int width = (int) getSize().getWidth();
		int height = (int) getSize().getHeight();

		// Index -1, with the pressed state as isSelected, renders the current value and highlights
		// it while pressed.
		Component c = comboBox.getRenderer().getListCellRendererComponent(list,
				comboBox.getSelectedItem(), -1, getModel().isPressed(), false);
		boolean shouldValidate = false;
		if (c instanceof JPanel) {
			shouldValidate = true;
		}
		c.setBackground(getBackground());
		int x=height/2;
		// The value area runs from half the height in to one and a half heights before the right
		// edge, 3 pixels off top and bottom. Width 120 and height 24 give 12 to 96, with the arrow
		// centred at 108. Panel renderers are validated so their children lay out.
		rendererPane.paintComponent(g, c, this, x, 3, width-3*height/2, height-6, shouldValidate);
	}
}
