/*
 * Paints a rounded title-bar button. paint picks border, background and text colors from the
 * enabled, selected and pressed states. It then fills a rounded shape in the border color, fills
 * an inner rounded area in the background color, and draws the text with anti-aliasing on. The
 * icon is drawn after quality is set back to default. The constructor colors are used for an
 * enabled, unselected button, and for the background of a selected button that is not pressed; the
 * other colors come from UbloGUIDesign. paint also stores the chosen background on the button.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class UbloEditionTitleBarButtonUI extends UbloButtonUI {

    private Color selectableButtonBackgroundColor;
    private Color selectableButtonBorderColor;
    private Color mouseOverBackgroundColor;

    public UbloEditionTitleBarButtonUI(Color selectableButtonBackgroundColor,
            Color selectableButtonBorderColor,
            Color mouseOverBackgroundColor) {
        this.selectableButtonBackgroundColor = selectableButtonBackgroundColor;
        this.selectableButtonBorderColor = selectableButtonBorderColor;
        this.mouseOverBackgroundColor = mouseOverBackgroundColor;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;

        ButtonModel model = b.getModel();

        Color colorBorder, colorBackground, colorText;

        // Disabled buttons use the disabled colors whatever their selection state; only selected
        // buttons can show the pressed colors.
        if (b.isEnabled()) {
            if (model.isSelected()) {
                if (model.isPressed()) {

                    colorBorder = UbloGUIDesign.PRESSED_BUTTON_BORDER_COLOR;
                    colorBackground = UbloGUIDesign.PRESSED_BUTTON_BACKGROUND_COLOR;
                    colorText = UbloGUIDesign.PRESSED_BUTTON_TEXT_COLOR;
                } else {

                    colorBorder = UbloGUIDesign.MOUSEOVER_BUTTON_BORDER_COLOR;
                    colorBackground = this.mouseOverBackgroundColor;
                    colorText = UbloGUIDesign.MOUSEOVER_BUTTON_TEXT_COLOR;
                }
            } else {
                colorBorder = this.selectableButtonBorderColor;
                colorBackground = this.selectableButtonBackgroundColor;
                colorText = UbloGUIDesign.SELECTABLE_BUTTON_TEXT_COLOR;
            }

        } else {
            colorBorder = UbloGUIDesign.DISABLED_BUTTON_BORDER_COLOR;
            colorBackground = UbloGUIDesign.DISABLED_BUTTON_BACKGROUND_COLOR;
            colorText = UbloGUIDesign.DISABLED_BUTTON_TEXT_COLOR;
        }

        int width = c.getWidth(), height = c.getHeight();

        String text = b.getText();

        // Height and icon shift are measured with the bold design font, while drawText positions
        // the text using the button's own font.
        FontMetrics fontMetrics = DisplayHelper.getFontMetrics(
                UbloGUIDesign.DEFAULT_BOLD_FONT);

        int descent = fontMetrics.getMaxDescent(),
                ascent = fontMetrics.getMaxAscent(),
                stringHeight = ascent + descent;

        Rectangle bounds = new Rectangle(0, 0, width, height);

        // Turn anti-aliasing on
        DisplayHelper.setHighQuality((Graphics2D) g);

        // Fill the whole shape with the border color
        if (colorBorder != null) {
            g.setColor(colorBorder);
            DisplayHelper.fillRoundedRectangle(g, bounds, 5);
        }

        // Render the border for the default button
        JButton defaultButton = ComponentHelper.getRootPane(b).getDefaultButton();

        if (defaultButton != null) {
            if (defaultButton.equals(b)) {
                g.setColor(colorBorder);
                DisplayHelper.fillRoundedRectangle(g, bounds, 5);
            }
        }

        // Fill the inner area with the background color
        g.setColor(colorBackground);
        // Setting the button's background on every paint lets getBackground report the color for
        // the current state.
        b.setBackground(colorBackground);
        // The background fill covers the inner area returned by cropRectangle, so the
        // border-colored fill stays visible around its edge.
        bounds = DisplayHelper.cropRectangle(bounds, 1);
        DisplayHelper.fillRoundedRectangle(g, bounds, 5);

        // Render the button's text, if any
        g.setColor(colorText);
        if (text != null) {
            drawText(g, b, stringHeight, ascent);
        }

        DisplayHelper.setDefaultQuality((Graphics2D) g);

        // If necessary, render the button's icon
        Icon icon = b.getIcon();
        if (icon != null) {
            // The icon is centered and then moved right by half the text width. For width 100, a
            // 16-pixel icon and 40-pixel text, x goes from 42 to 62.
            Rectangle iconBounds = new Rectangle(width / 2 - icon.getIconWidth() / 2,
                    height / 2 - icon.getIconHeight() / 2,
                    icon.getIconWidth(), icon.getIconHeight());
            if (text != null) {
                iconBounds.x += fontMetrics.stringWidth(b.getText()) / 2;
            }
            paintIcon(g, c, iconBounds);
        }

    }

    // Draws the button's text
    @Override
    protected void drawText(Graphics g, AbstractButton b, int stringHeight,
            int ascent) {

        getTextInset(stringHeight);
        g.setFont(b.getFont());

        int x = 0;

        // LEFT indents by half the height and RIGHT ends half the height before the right edge.
        // Other alignments start the text at x = 0.
        switch (b.getHorizontalAlignment()) {
            case SwingConstants.LEFT:
                x += b.getHeight() / 2;
                break;
            case SwingConstants.RIGHT:
                // The text ends half a height before the right edge: width 100, height 20 and text
                // 40 give x=50.
                x += b.getWidth() - b.getHeight() / 2 - DisplayHelper.getFontMetrics(b.getFont()).stringWidth(b.getText());
                break;
            case SwingConstants.CENTER:
                FontMetrics fontMetrics = DisplayHelper.getFontMetrics(b.getFont());
                // Centered text is moved left by half the icon width, offsetting the icon's shift
                // in paint: width 100, text 40 and a 16-pixel icon give x=22.
                x += b.getWidth() / 2 - fontMetrics.stringWidth(b.getText()) / 2;
                if (b.getIcon() != null) {
                    x -= b.getIcon().getIconWidth() / 2;
                }
                break;
        }
        // The baseline sits half the ascent below the middle: height 24 and ascent 12 give y=18.
        int y = b.getHeight() / 2 + ascent / 2;

        g.drawString(b.getText(), x, y);
    }

    // Gets the text's insets
    @Override
    protected int getTextInset(int stringHeight) {
        int lMargin = 3;
        int rMargin = stringHeight;

        // This uses the same formula as UbloComboBoxUI.getTextInset: a 16-pixel height gives
        // 3+2=5.
        return lMargin + (int) (rMargin * (0.5 * (1.0 - Math.cos(Math.PI / 4))));
    }
}
