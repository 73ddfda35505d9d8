/*
 * A combo-box UI that, for non-editable combos, lets one arrow button cover the whole box and draw
 * both value and arrow. It also widens the drop-down so the longest item fits. A popup listener,
 * added in the constructor and again by installUI after an uninstall, measures all items before
 * the popup shows and stores the result in popupTextWidth. The popup's bounds computation uses
 * that width as a minimum. The popup is orange with a 3-pixel light frame, and the minimum height
 * follows the menu font.
 */
package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import d.D;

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
import javax.swing.border.MatteBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Class which defines the combo box UI. The combo box graphically displays an
 * item and includes a drop down list with selectable items. It's commonly to
 * see a combo box with a text field in which every single item of its list can
 * be pasted.
 */
public class EvoleonComboBoxUI extends BasicComboBoxUI {

    private JComboBox comboBox;

    private PopupMenuListener popupWidthListener;

    /**
     * Holds the widest item text plus 20, capped at screen width. It is 0 when the combo is empty
     * or the popup is not found, so the normal popup width applies.
     */
    private int popupTextWidth;

    /**
     * Unlike the button UI, each combo gets its own instance, because the instance keeps that
     * combo and its listener.
     */
    public static ComponentUI createUI(JComponent c) {
        return new EvoleonComboBoxUI((JComboBox) c);
    }

    /**
     * Runs before installUI, so the listener is already attached when installUI checks for it.
     */
    public EvoleonComboBoxUI(JComboBox comboBox) {
        this.comboBox = comboBox;

        // transparent background
        this.comboBox.setOpaque(false);

        registerListeners();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        if (popupWidthListener == null)
            registerListeners();
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Removing and nulling the listener lets a later installUI attach a fresh one instead of a
        // duplicate.
        comboBox.removePopupMenuListener(popupWidthListener);
        popupWidthListener = null;
        super.uninstallUI(c);
    }

    protected LayoutManager createLayoutManager() {
        return new EvoleonComboBoxLayoutManager();
    }

    protected class EvoleonComboBoxLayoutManager extends
            BasicComboBoxUI.ComboBoxLayoutManager {
        public void layoutContainer(Container parent) {
            EvoleonComboBoxUI ui = EvoleonComboBoxUI.this;
            // Editable combos keep the standard editor-plus-arrow layout. Otherwise the arrow
            // button takes all the space inside the insets, since it paints the current value
            // itself.
            if (ui.comboBox.isEditable()) {
                super.layoutContainer(parent);
            } else {
                if (ui.arrowButton != null) {
                    Insets insets = ui.comboBox.getInsets();
                    int width = ui.comboBox.getWidth();
                    int height = ui.comboBox.getHeight();
                    ui.arrowButton.setBounds(insets.left, insets.top, width
                            - (insets.left + insets.right), height
                            - (insets.top + insets.bottom));
                }
            }
        }
    }

    protected JButton createArrowButton() {
        // The popup's list and the value pane are passed in so the button can reuse the combo's
        // renderer for the closed display.
        EvoleonArrowButton arrowButton = new EvoleonComboArrowButton(comboBox,
                listBox, currentValuePane);
        arrowButton.setOpaque(false);
        return arrowButton;
    }

    protected ComboPopup createPopup() {
        ComboPopup colouredPopup = new BasicComboPopup(comboBox) {
            protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
                // Widens the popup to popupTextWidth when that exceeds the requested width. A
                // 100-wide combo with popupTextWidth 170 gets a 170-wide popup.
                return super.computePopupBounds(px, py, Math.max(pw, popupTextWidth), ph);
            }
        };
        ((JPopupMenu) colouredPopup).setBackground(EvoleonGUIDesign.ORANGE);
        ((JPopupMenu) colouredPopup).setBorder(new MatteBorder(3, 3, 3, 3,
                EvoleonGUIDesign.EXTRA_LIGHT_ORANGE));

        return colouredPopup;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        Dimension r = super.getMinimumSize(c);
        // Height follows the menu font, not the combo's own font: a 16-pixel maximum gives 16 + 5
        // + 6 = 27. Width comes from the superclass.
        int h = DisplayHelper.getMaximumFontHeight(EvoleonGUIDesign.MENU_FONT);
        h += getTextInset(h) + 2 * 3; // taille de la police + marge haute et
        // marge basse
        return new Dimension((int) r.getWidth(), h);
    }

    /**
     * Uses the same formula as the button UI's inset, so buttons and combos reach equal heights
     * for equal font heights.
     */
    protected int getTextInset(int h) {
        return 3 + (int) (h * .5 * (1 - Math.cos(Math.PI / (3 + 1))));
    }

    protected void registerListeners() {
        popupWidthListener = new PopupMenuListener() {

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // Re-measures the items each time the popup is about to show, so added or changed
                // items are counted.
                adjustPopupWidth();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

            }

            public void popupMenuCanceled(PopupMenuEvent e) {

            }
        };
        comboBox.addPopupMenuListener(popupWidthListener);
    }

    private void printPopupWidthDebugInfo() {

        JPopupMenu popup = (JPopupMenu) comboBox.getUI().getAccessibleChild(
                comboBox, 0);
        JScrollPane scroll = (JScrollPane) popup.getComponent(0);

        int popupWidth = popup.getWidth();

        StringBuilder s = new StringBuilder();
        s.append("popupWidth = " + popupWidth + "\n");
        s.append("taille du bouton = " + comboBox.getWidth() + "\n");
        s.append("inset left = " + comboBox.getInsets().left + "\n");
        s.append("inset left = " + comboBox.getInsets().right + "\n");
        s.append("width du parent = " + comboBox.getParent().getWidth() + "\n");
        s.append("width du scrollPane.getPreferredSize() = "
                + scroll.getPreferredSize().getWidth() + "\n");

        D.debug(s.toString());
    }

    private void adjustPopupWidth() {

        // Resetting first means an early return leaves the default popup width in force.
        popupTextWidth = 0;
        if (comboBox.getItemCount() == 0)
            return;

        Accessible a = comboBox.getUI().getAccessibleChild(comboBox, 0);
        // Child 0 is expected to be the popup; if it is not a JPopupMenu, sizing stops.
        if (!(a instanceof JPopupMenu))
            return;

        FontMetrics fm = DisplayHelper.getFontMetrics(comboBox.getFont());
        // parcours les elements du combobox et trouve celui qui est le plus
        // grand

        int itemWidth = 0;
        double maxText = 0;
        String item = null;

        for (int i = 0; i < comboBox.getItemCount(); i++) {
            // Null items, and items whose text is null or empty, count as width 0.
            if (comboBox.getItemAt(i) == null)
                continue;

            item = comboBox.getItemAt(i).toString();

            itemWidth = ((item == null) || item.isEmpty()) ? 0
                                                           : fm.stringWidth(item);
            if (maxText < itemWidth)
                maxText = itemWidth;
        }

        // obtient la largeur de la popup
        JPopupMenu popup = (JPopupMenu) a;
        JScrollPane scrollPane = (JScrollPane) popup.getComponent(0);

        Dimension dim = scrollPane.getPreferredSize();
        maxText += 20; // force une marge a droite

        double maxScreenWidth = Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth();

        // For a widest item of 150, a scroll pane preferring 100 and a 1920-wide screen: maxText
        // is 170, the pane width is max(100, 170) = 170, and popupTextWidth is 170. The screen cap
        // limits very long items.
        dim.setSize(Math.max(scrollPane.getPreferredSize().getWidth(),
                             Math.min(maxText, maxScreenWidth)),
                    scrollPane.getPreferredSize().getHeight());
        popupTextWidth = (int) Math.min(maxText, maxScreenWidth);

        // force la nouvelle largeur
        scrollPane.setPreferredSize(dim);
        // The widened size becomes both the preferred and the maximum size of the scroll pane,
        // with its height unchanged.
        scrollPane.setMaximumSize(dim);

    }

}
