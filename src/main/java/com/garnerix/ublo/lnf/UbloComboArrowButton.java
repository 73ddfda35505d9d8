/*
 * Arrow button that also paints the combo box's selected value. After the parent class paints the
 * button, the combo's own cell renderer is stamped onto the button through the shared
 * CellRendererPane.
 */
package com.garnerix.ublo.lnf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

public class UbloComboArrowButton extends UbloArrowButton {

    protected JComboBox comboBox;
    protected JList list;
    protected CellRendererPane rendererPane;

    public UbloComboArrowButton(JComboBox cb, JList list, CellRendererPane rendererPane) {
        super();
        this.comboBox = cb;
        this.list = list;
        this.rendererPane = rendererPane;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = (int) this.getSize().getWidth();
        int h = (int) this.getSize().getHeight();
        // Index -1 asks the renderer for the value shown outside the list, and passing the pressed
        // state as "selected" lets the renderer highlight the value while the button is held.
        Component c = comboBox.getRenderer().getListCellRendererComponent(list,
                comboBox.getSelectedItem(), -1, getModel().isPressed(), false);

        // Renderers that are JPanels are validated while being stamped, so their child components
        // are laid out first.
        boolean shouldValidate = false;
        if (c instanceof JPanel) {
            shouldValidate = true;
        }

        c.setBackground(this.getBackground());
        // The value is drawn at (1, 1), leaving 1.5 heights free on the right for the arrow; w=120
        // and h=20 give a 90 by 18 area.
        rendererPane.paintComponent(g, c, this, 1, 1, w - 3 * h / 2, h - 2, shouldValidate);
    }
}
