package com.garnerix.ublo.lnf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * Radio button icon drawn two pixels smaller than the Metal one in each direction, with the
 * colors of the check box icon.
 */
public class UbloRadioButtonIcon implements Icon, UIResource {

    private Icon metalIcon = MetalIconFactory.getRadioButtonIcon();

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        ButtonModel model = ((AbstractButton) c).getModel();

        if (model.isEnabled()) {
            // The background is left unfilled while the button is being pressed
            if (!(model.isPressed() && model.isArmed())) {
                g.setColor(UbloGUIDesign.CHECKBOX_ICON_BACKGROUND_COLOR);
                g.fillOval(x, y, getIconWidth() - 1, getIconHeight() - 1);
            }
        }

        g.setColor(UbloGUIDesign.CHECKBOX_ICON_BORDER_COLOR);
        g.drawOval(x, y, getIconWidth() - 1, getIconHeight() - 1);

        if (model.isSelected()) {
            g.setColor(UbloGUIDesign.CHECKBOX_ICON_CHECKEDITEM_COLOR);
            g.fillOval(x + 3, y + 3, getIconWidth() - 6, getIconHeight() - 6);
        }

    }

    @Override
    public int getIconWidth() {
        return metalIcon.getIconWidth() - 2;
    }

    @Override
    public int getIconHeight() {
        return metalIcon.getIconHeight() - 2;
    }

}
