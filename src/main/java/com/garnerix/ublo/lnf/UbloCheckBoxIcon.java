/*
 * Draws a compact check box marker two pixels smaller each way than the Metal look and feel's
 * check box icon. paintIcon draws the outline, then the background fill while the box is enabled
 * and not held down, then sets the checked color and calls drawCheck to draw the tick. The
 * component passed in must be a JCheckBox, because paintIcon casts it to read the button model.
 */
package com.garnerix.ublo.lnf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalIconFactory;

public class UbloCheckBoxIcon implements Icon, UIResource {

    private Icon metalIcon = MetalIconFactory.getCheckBoxIcon();

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        JCheckBox cb = (JCheckBox) c;
        ButtonModel model = cb.getModel();

        g.setColor(UbloGUIDesign.CHECKBOX_ICON_BORDER_COLOR);
        // drawRect covers width+1 by height+1 pixels, so the outline spans getIconWidth()+2 pixels
        // and starts one row above y; for an 11-pixel icon the outline is 13 pixels wide.
        g.drawRect(x, y - 1, getIconWidth() + 1, getIconHeight() + 1);
        if (model.isEnabled()) {
            // The background is left unfilled while the box is being pressed
            if (!(model.isPressed() && model.isArmed())) {
                g.setColor(UbloGUIDesign.CHECKBOX_ICON_BACKGROUND_COLOR);
                // The fill is inset one pixel on each side so it stays inside the outline.
                g.fillRect(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2);
            }
        }

        if (model.isSelected()) {
            g.setColor(UbloGUIDesign.CHECKBOX_ICON_CHECKEDITEM_COLOR);
            drawCheck(c, g, x, y);
        }

    }

    @Override
    public int getIconWidth() {
        // The size comes from Metal's check box icon, so it follows that icon's size; a 13-pixel
        // Metal icon gives 11.
        return metalIcon.getIconWidth() - 2;
    }

    @Override
    public int getIconHeight() {
        return metalIcon.getIconHeight() - 2;
    }

    protected void drawCheck(Component c, Graphics g, int x, int y) {
        int controlSize = 12;
        int leftMargin = 5;
        int bottomMargin = 6;
        int topMargin = 3;
        // Offsets are fixed for a 12-pixel box, whatever the icon size. The stem is a 2 by 4 block
        // at (x+3, y+5), then two lines, (x+8, y+3) to (x+5, y+6) and (x+8, y+4) to (x+5, y+5),
        // make a two-pixel-thick stroke.
        g.fillRect(x + 3, y + 5, 2, controlSize - 8);
        g.drawLine(x + (controlSize - 4), y + topMargin, x + leftMargin, y + (controlSize - bottomMargin));
        g.drawLine(x + (controlSize - 4), y + topMargin + 1, x + leftMargin, y + (controlSize - bottomMargin - 1));
    }

}
