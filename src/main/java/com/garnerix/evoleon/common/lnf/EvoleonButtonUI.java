/*
 * Paints buttons as rounded pill shapes whose colours follow the button model. One shared UI
 * instance sizes each button from its font and icon, picks centre, border and text colours from
 * the enabled, selected and pressed states, then fills stacked pills, draws the text and paints
 * the icon. Its mouse listener turns hovering into the selected state and sets the pressed state
 * itself, so paint can show hover and press feedback. Because createUI returns the same instance,
 * the cached listener is built for the first button and handed to every later one. A main method
 * shows three sample buttons.
 */
package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class EvoleonButtonUI extends BasicButtonUI {

    private static final EvoleonButtonUI evoleonButtonUI = new EvoleonButtonUI();
    private EvoleonButtonListener evoleonButtonListener;

    public static ComponentUI createUI(JComponent c) {
        return evoleonButtonUI;
    }

    protected void installDefaults(AbstractButton b) {
        // With content-area filling off, the standard rectangular background is not drawn around
        // the pill shapes that paint fills.
        b.setContentAreaFilled(false);
        super.installDefaults(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {

        // The listener is created once, bound to the first button passed here, and then returned
        // for all later buttons; its handlers take the button from each event's source.
        if (evoleonButtonListener == null)
            evoleonButtonListener = new EvoleonButtonListener(b);

        return evoleonButtonListener;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {

        AbstractButton b = (AbstractButton) c;
        b.getSize();

        int fontWidth = 0;
        int fontHeight = 0;
        int iconWidth = 0;
        int iconHeight = 0;

        String text = b.getText();
        if (text != null) {
            FontMetrics fm = DisplayHelper.getFontMetrics(b.getFont());
            /*
             * La hauteur du texte est la hauteur d'un caractère plus une marge
             * de 6 pixels (3 pixels de chaque côté)
             */
            fontHeight = fm.getMaxAscent() + fm.getMaxDescent();
            // getTextInset adds 3 plus about 15% of the font height. A 16-pixel font gives 16 + 5
            // + 6 = 27.
            fontHeight += getTextInset(fontHeight) + 6;
            fontWidth = fm.stringWidth(text);
        }

        if (b.getIcon() != null) {
            // ajoute une marge de 6 pixels autour de l'icône
            iconHeight = (int) (b.getIcon().getIconHeight() * Math.sqrt(2)) + 6;
            iconWidth = (int) (b.getIcon().getIconWidth() * Math.sqrt(2));
            // Both icon sides are scaled by √2 and truncated, and only the height gets the 6-pixel
            // margin. A 16x16 icon asks for height 28 and width 22, so beside a 16-pixel font (27)
            // the button becomes 28 high.
            if (iconHeight > fontHeight)
                fontHeight = iconHeight;

            fontWidth += 6 + iconWidth;
        }

        // One extra height is added to the width, half for each rounded end, and blank or missing
        // text gives a square. Text 40 wide with that icon gives 40 + 6 + 22 + 28 = 96.
        int width = (text == null || text.trim().equals("")) ? fontHeight
                                                             : fontWidth + fontHeight;
        Dimension preferredSize = new Dimension(width, fontHeight);

        return preferredSize;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        // Minimum equals preferred, so layouts that honour minimum sizes cannot squeeze the pill
        // below its computed size.
        return getPreferredSize(c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {

        AbstractButton b = (AbstractButton) c;

        Color centerColor = null;
        Color borderColor = null;
        Color textColor = null;

        // définition des couleurs en fonction du type de bouton
        ButtonModel model = b.getModel();
        // Selected here means hovered, because the listener sets it on mouse entry. Enabled
        // buttons therefore have three looks: idle, hovered, and hovered while pressed, which
        // swaps white and orange.
        if (b.isEnabled()) {
            if (model.isSelected()) {
                if (model.isPressed()) {
                    centerColor = EvoleonGUIDesign.WHITE;
                    borderColor = EvoleonGUIDesign.ORANGE;
                } else {
                    centerColor = EvoleonGUIDesign.ORANGE;
                    borderColor = EvoleonGUIDesign.WHITE;
                }
            } else {
                centerColor = EvoleonGUIDesign.WHITE;
                borderColor = EvoleonGUIDesign.LIGHT_ORANGE;
            }
            textColor = EvoleonGUIDesign.DARK_BLUE;
        } else {
            centerColor = EvoleonGUIDesign.WHITE;
            borderColor = EvoleonGUIDesign.EXTRA_LIGHT_ORANGE;
            textColor = EvoleonGUIDesign.PALE_BLUE;
        }

        int width = c.getWidth();
        int height = c.getHeight();

        // Permet de contrôler l'éventuel cadre de texte à ajouter
        String text = b.getText();

        FontMetrics fm = DisplayHelper.getFontMetrics(b.getFont());
        int fontHeight = fm.getMaxAscent() + fm.getMaxDescent();
        int ascent = fm.getMaxAscent();

        Rectangle baseRect = new Rectangle(0, 0, width, height);

        DisplayHelper.setHighQuality((Graphics2D) g);

        // on dessine le centre du bouton
        if (centerColor != null) {
            g.setColor(centerColor);
            DisplayHelper.fillHorizontalPillShape(g, baseRect);
        }

        // dessine le feedback du bouton par défaut
        JButton defButton = ComponentHelper.getRootPane(b).getDefaultButton();
        // Only the root pane's default button gets the light-blue pill, 2 pixels in from the edge.
        if (defButton != null && defButton.equals(b)) {
            g.setColor(EvoleonGUIDesign.LIGHT_BLUE);
            DisplayHelper.fillHorizontalPillShape(g,
                                                  DisplayHelper.cropRectangle(baseRect,
                                                                              2));
        }

        // on dessine la bordure
        g.setColor(borderColor);
        // save last border color
        b.setBackground(borderColor);
        // The border colour is also stored as the button background so it can be read back. This
        // pill is painted last, so it covers the earlier fills wherever its 3-pixel-cropped shape
        // reaches, and the centre colour and default-button blue show only outside it.
        DisplayHelper.fillHorizontalPillShape(g,
                                              DisplayHelper.cropRectangle(baseRect,
                                                                          3));

        // et le texte
        g.setColor(textColor);
        if (text != null)
            drawText(g, b, fontHeight, ascent);

        // Quality hints are reset before the icon, so the icon is painted with default rendering.
        DisplayHelper.setDefaultQuality((Graphics2D) g);

        // on dessine l'icône
        Icon icon = b.getIcon();
        if (icon != null) {
            // The icon is centred, then moved right by half the text width when there is text,
            // while drawText moves CENTER text left by half the icon width. For a 96-wide button
            // with text 40 and icon 16, the text starts at 48 - 20 - 8 = 20 and the icon at 48 - 8
            // + 20 = 60, so the text ends where the icon starts.
            Rectangle iconRect = new Rectangle(width / 2
                                               - icon.getIconWidth() / 2, height
                                                                          / 2
                                                                          - icon.getIconHeight()
                                                                                  / 2,
                                               icon.getIconWidth(), icon
                                                                            .getIconHeight());

            if (text != null)
                iconRect.x += fm.stringWidth(b.getText()) / 2;

            paintIcon(g, c, iconRect);
        }

    }

    /**
     * CENTER centres the text and then moves it left by half the icon width. LEFT starts at half
     * the height, past the rounded end. RIGHT ends half the height before the right end. Other
     * alignments draw from x = 0.
     */
    protected void drawText(Graphics g, AbstractButton b, int fontHeight,
                            int ascent) {

        getTextInset(fontHeight);
        g.setFont(b.getFont());

        int xOffset = 0;
        switch (b.getHorizontalAlignment()) {
            case SwingConstants.CENTER:
                FontMetrics fm = DisplayHelper.getFontMetrics(b.getFont());
                xOffset = b.getWidth() / 2
                        - fm.stringWidth(b.getText()) / 2;

                // si une icône est présente, l'ajouter
                if (b.getIcon() != null)
                    xOffset -= b.getIcon().getIconWidth() / 2;

                break;

            case SwingConstants.LEFT:
                xOffset += b.getHeight() / 2;
                break;

            case SwingConstants.RIGHT:
                xOffset += b.getWidth() - b.getHeight() / 2
                        - DisplayHelper.getFontMetrics(b.getFont()).stringWidth(b.getText());
                break;

        }

        int x = xOffset;
        // The baseline sits half the ascent below the middle, which roughly centres the glyphs. A
        // height of 27 with ascent 12 gives y = 13 + 6 = 19.
        int y = b.getHeight() / 2 + ascent / 2;

        g.drawString(b.getText(), x, y);
    }

    /**
     * Returns 3 plus half the height times 1 - cos(π/4), about 0.146 × h truncated. For h = 16
     * this is 3 + 2 = 5.
     */
    protected int getTextInset(int h) {
        return 3 + (int) (h * .5 * (1 - Math.cos(Math.PI / (3 + 1))));
    }

    /**
     * Handles hover and press for JButtons. Other AbstractButtons get no hover handling and only
     * the superclass press and release handling.
     */
    class EvoleonButtonListener extends BasicButtonListener {

        public EvoleonButtonListener(AbstractButton b) {
            super(b);
        }

        public void mouseEntered(MouseEvent e) {

            // Hover marks the button selected only when no mouse button is held, so dragging onto
            // a button does not light it.
            if ((e.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK
                    | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == 0) {

                AbstractButton b = (AbstractButton) e.getSource();
                if (b instanceof JButton) {
                    b.setSelected(true);
                    b.repaint();
                }
            }
        }

        public void mouseExited(MouseEvent e) {
            AbstractButton b = (AbstractButton) e.getSource();


            // The enabled state is captured first so it can be restored after the toggle below.
            boolean enabledState = b.getModel().isEnabled();
            /*
             * On passe l'état enabled du model à false -> titillage de l'UI
             * pour la remettre à jour -> remise à l'état de l'enabled initial.
             * setSelected(false) permet d'appeler l'UI et remet à jour le rendu
             * Le setSelected(false) seul n'est pas suffisant.
             */

            if (b instanceof JButton) {
                b.getModel().setEnabled(false);
                b.setSelected(false);
                b.getModel().setEnabled(enabledState);
                b.repaint();
            }

        }

        public void mousePressed(MouseEvent e) {
            AbstractButton b = (AbstractButton) e.getSource();
            // Presses outside the button bounds are ignored, including the superclass handling.
            // Inside the bounds, the model is marked pressed before the superclass runs.
            if (b.contains(e.getPoint())) {
                if (b instanceof JButton) {
                    b.getModel().setPressed(true);
                    b.repaint();
                }
                super.mousePressed(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            AbstractButton b = (AbstractButton) e.getSource();
            // Releases outside the bounds skip both the model update and the superclass handling.
            if (b.contains(e.getPoint())) {
                if (b instanceof JButton) {
                    b.getModel().setPressed(false);
                    b.repaint();
                }
                super.mouseReleased(e);
            }
        }
    }

    /**
     * Shows icon-only, text-only and text-with-icon buttons. The UI class is registered under the
     * ButtonUI key before any button is created, because each JButton looks up its UI when it is
     * constructed.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame("Corners");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Container contentPane = frame.getContentPane();

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        UIManager.put("ButtonUI",
                      "com.garnerix.evoleon.common.lnf.EvoleonButtonUI");

        JButton button = new JButton();
        button.setIcon(UIManager.getIcon("FileChooser.upFolderIcon"));
        panel.add(button);

        button = new JButton("Coucou");
        panel.add(button);

        button = new JButton("Coucou");
        button.setIcon(UIManager.getIcon("FileChooser.upFolderIcon"));
        panel.add(button);

        contentPane.add(panel, 0);
        frame.setSize(100, 200);
        frame.setVisible(true);
    }

}
