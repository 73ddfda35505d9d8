/*
 * Combo box UI that, for non-editable combos, stretches the arrow button over the whole inner
 * area, so that button paints both the current value and the arrow. The popup is widened to fit
 * its widest item. The constructor builds a popup listener, installListeners attaches it, and just
 * before each showing adjustPopupWidth measures the items and stores popupTextWidth. The popup's
 * computePopupBounds then uses that width as a minimum. The minimum height is derived from the
 * menu font's height.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.accessibility.Accessible;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class UbloComboBoxUI extends BasicComboBoxUI {

    private JComboBox comboBox;

    private PopupMenuListener popupWidthListener;

    private int popupTextWidth;

    public static ComponentUI createUI(JComponent c) {
        return new UbloComboBoxUI((JComboBox) c);
    }

    public UbloComboBoxUI(JComboBox cb) {
        super();
        this.comboBox = cb;
        this.comboBox.setOpaque(false);
        // The listener is built here so that it already exists when installListeners adds it to
        // the combo box.
        registerListeners();
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new UbloComboBoxLayoutManager();
    }

    protected class UbloComboBoxLayoutManager extends ComboBoxLayoutManager {

        @Override
        public void layoutContainer(Container parent) {
            // Editable combos keep the basic layout, with an editor beside the arrow.
            if (comboBox.isEditable()) {
                super.layoutContainer(parent);
            } else if (arrowButton != null) {
                Insets i = comboBox.getInsets();
                int w = comboBox.getWidth();
                int h = comboBox.getHeight();
                arrowButton.setBounds(i.left, i.top, w - (i.left + i.right),
                        h - (i.top + i.bottom));
            }
        }

    }

    @Override
    protected JButton createArrowButton() {
        // The button shares the UI's list and renderer pane, so it can stamp the selected value
        // through the same renderer the popup uses.
        UbloComboArrowButton ub = new UbloComboArrowButton(comboBox, listBox,
                currentValuePane);
        ub.setOpaque(true);
        return ub;
    }

    @Override
    protected ComboPopup createPopup() {
        // The casts hold for the basic popup, which is a JPopupMenu.
        // The basic popup resets the scroller to its own bounds when shown, so the width found by
        // adjustPopupWidth is given here.
        ComboPopup comboPopup = new BasicComboPopup(comboBox) {
            @Override
            protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
                // The popup is never narrower than the combo box itself: pw=100 with
                // popupTextWidth=160 gives 160, and popupTextWidth=0 keeps 100.
                return super.computePopupBounds(px, py, Math.max(pw, popupTextWidth), ph);
            }
        };
        ((JPopupMenu) comboPopup).setBackground(
                UbloGUIDesign.COMBOPOPUP_BACKGROUND_COLOR);
        ((JPopupMenu) comboPopup).setBorder(
                new LineBorder(UbloGUIDesign.COMBOBOX_BORDER_COLOR, 1));
        return comboPopup;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        Dimension superMinimumSize = super.getMinimumSize(c);

        int fontHeight
                = DisplayHelper.getMaximumFontHeight(UbloGUIDesign.MENU_FONT);

        // getTextInset adds 3 + floor(fontHeight × 0.5 × (1 − cos 45°)), which is about 0.146 of
        // the height. A 16-pixel font gives an inset of 3+2=5, so the minimum height is 16+5+2=23.
        // The width stays at the basic UI's value.
        int requiredHeight = fontHeight + (this.getTextInset(fontHeight) + 2);

        return new Dimension((int) superMinimumSize.getWidth(), requiredHeight);
    }

    protected int getTextInset(int fontHeight) {
        int lMargin = 3;
        int rMargin = fontHeight;

        return lMargin + (int) (rMargin * (0.5 * (1.0 - Math.cos(Math.PI / 4))));
    }

    protected void registerListeners() {
        this.popupWidthListener = new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                adjustPopupWidth();
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // do nothing
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                // do nothing
            }
        };
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        comboBox.addPopupMenuListener(popupWidthListener);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        comboBox.removePopupMenuListener(popupWidthListener);
    }

    private void adjustPopupWidth() {

        // Reset first, so an empty combo, or a popup that cannot be reached, falls back to the
        // combo's own width in computePopupBounds.
        popupTextWidth = 0;
        // dont do anything if the combo box has no items
        if (comboBox.getItemCount() == 0) {
            return;
        }

        // retrieve the popup menu as an Accessible
        Accessible a = comboBox.getUI().getAccessibleChild(comboBox, 0);
        if (!(a instanceof JPopupMenu)) {
            return;
        }

        // calculate the widest item to display
        FontMetrics fm = DisplayHelper.getFontMetrics(comboBox.getFont());
        double maxLength = 0;

        for (int i = 0; i < comboBox.getItemCount(); i++) {
            // Null items are skipped, and empty strings count as zero width.
            if (comboBox.getItemAt(i) != null) {
                String menuItem = comboBox.getItemAt(i).toString();

                int menuItemLength = 0;
                if (menuItem != null && !menuItem.isEmpty()) {
                    menuItemLength = fm.stringWidth(menuItem);
                }

                if (maxLength < menuItemLength) {
                    maxLength = menuItemLength;
                }
            }
        }

        // get the combo's JScrollPane
        JScrollPane scrollPane = (JScrollPane) (((JPopupMenu) a).getComponent(0));
        Dimension size = scrollPane.getPreferredSize();

        // Now take the scrollbar into consideration for the width of the popup
        maxLength += scrollPane.getVerticalScrollBar().getSize().width;
        // don't let the popup be wider than the Screen
        double widthScreen = (Toolkit.getDefaultToolkit()).getScreenSize().getWidth();
        // determine the width of the JScrollpane
        size.setSize(Math.max(scrollPane.getPreferredSize().getWidth(),
                Math.min(maxLength, widthScreen)), scrollPane.getPreferredSize().height);

        // The width is capped at the screen width: text 300 wide plus a 15-pixel scroll bar gives
        // 315 on a 1920-pixel screen.
        popupTextWidth = (int) Math.min(maxLength, widthScreen);

        // adjust the width of the scrollpane
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
    }
}
