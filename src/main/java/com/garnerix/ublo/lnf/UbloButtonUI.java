package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class UbloButtonUI extends BasicButtonUI {

    // A single shared instance
    private static final UbloButtonUI ubloButtonUI = new UbloButtonUI();

    private final Color selectableButtonBackgroundColor;

    private UbloButtonListener ubloButtonListener;

    private final Color mouseOverBackgroundColor;

    private final Color selectableButtonBorderColor;

    public UbloButtonUI() {
        this.selectableButtonBackgroundColor = UbloGUIDesign.SELECTABLE_BUTTON_BACKGROUND_COLOR;
        this.selectableButtonBorderColor = UbloGUIDesign.SELECTABLE_BUTTON_BORDER_COLOR;
        this.mouseOverBackgroundColor = UbloGUIDesign.MOUSEOVER_BUTTON_BACKGROUND_COLOR;
    }

    public UbloButtonUI(Color buttonColor, Color borderColor, Color mouseOverColor) {
        this.selectableButtonBackgroundColor = buttonColor;
        this.selectableButtonBorderColor = borderColor;
        this.mouseOverBackgroundColor = mouseOverColor;
    }

    // Two-phase initialization, with separate static creation method
    public static ComponentUI createUI(JComponent b) {
        return ubloButtonUI;
    }

    protected void installDefaults(AbstractButton b) {

        b.setContentAreaFilled(false);
        super.installDefaults(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {

        if (ubloButtonListener == null) {
            ubloButtonListener = new UbloButtonListener(b);
        }
        return ubloButtonListener;
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        b.getSize();

        int w = 0, h = 0;
        int categoryLabelSize = 0;

        // Calcul de la longueur du label de texte
        String label = b.getText();

        if (label != null) {
            FontMetrics metrics = DisplayHelper.getFontMetrics(UbloGUIDesign.DEFAULT_FONT);
            h = metrics.getMaxAscent() + metrics.getMaxDescent();
            h += getTextInset(h) + 2;
            categoryLabelSize = metrics.stringWidth(label);
        }

        // Calcul de la longueur de l'icone
        if (b.getIcon() != null) {
            int labelHeight = (int) (b.getIcon().getIconHeight() * 1.4) + 2;

            if (labelHeight > h)
                h = labelHeight;
            categoryLabelSize += (int) (b.getIcon().getIconHeight() * 1.4) + 2;
        }

        // Pour la taille horizontale on ajoute ce qu'il faut pour que le texte
        // soit bien bien visible dans l'arondit du bouton
        w = h + categoryLabelSize;

        // On augmente la taille horizontale si trop petite par rapport à la
        // taille verticale
        if (w < h)
            w = h;

        // On rajoute de la marge à droite s'il y a du texte, sinon le bouton
        // est carré
        if (label == null || label.trim().equals(""))
            w = h;
        else
            w += h;

        // On prépare les dimensions
        Dimension preferredSize = new Dimension(w, h);

        // On sort
        return preferredSize;
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public void paint(Graphics gs, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Rectangle bounds = null;
        Icon icon = null;
        Color outlineColor = null, medianColor = null, insideColor = null;

        // Récupération des couleurs
        ButtonModel bm = b.getModel();

        if (b.isEnabled()) {

            if (bm.isSelected()) {

                if (bm.isPressed()) {
                    outlineColor = UbloGUIDesign.PRESSED_BUTTON_BORDER_COLOR;
                    medianColor = UbloGUIDesign.PRESSED_BUTTON_BACKGROUND_COLOR;
                    insideColor = UbloGUIDesign.PRESSED_BUTTON_TEXT_COLOR;
                } else { // Mouse Over
                    outlineColor = UbloGUIDesign.MOUSEOVER_BUTTON_BORDER_COLOR;
                    medianColor = mouseOverBackgroundColor;
                    insideColor = UbloGUIDesign.MOUSEOVER_BUTTON_TEXT_COLOR;
                }
            } else { // Normal
                outlineColor = selectableButtonBorderColor;
                medianColor = selectableButtonBackgroundColor;
                insideColor = UbloGUIDesign.SELECTABLE_BUTTON_TEXT_COLOR;
            }

        } else { // Disabled
            outlineColor = UbloGUIDesign.DISABLED_BUTTON_BORDER_COLOR;
            medianColor = UbloGUIDesign.DISABLED_BUTTON_BACKGROUND_COLOR;
            insideColor = UbloGUIDesign.DISABLED_BUTTON_TEXT_COLOR;
        }

        // Récupération des dimensions réelles du bouton
        int w = c.getWidth();
        int h = c.getHeight();

        // Récupération de la taille du label
        String label = b.getText();
        FontMetrics metrics = DisplayHelper.getFontMetrics(UbloGUIDesign.DEFAULT_BOLD_FONT);
        int lineAscent = metrics.getMaxAscent();
        int lineHeight = lineAscent + metrics.getMaxDescent();

        // Dessin du contour du bouton
        bounds = new Rectangle(0, 0, w, h);
        Graphics2D g = (Graphics2D) gs;
        DisplayHelper.setHighQuality(g);
        if (outlineColor != null) {
            gs.setColor(outlineColor);
            DisplayHelper.fillRoundedRectangle(g, bounds, 5);
        }

        // Mise en évidence du bouton par défaut du Root Pane
        JButton defaultButton = (JButton) ComponentHelper.getRootPane(b).getDefaultButton();
        if (defaultButton != null && defaultButton.equals(b)) {
            gs.setColor(UbloGUIDesign.DEFAULT_BUTTON_COLOR);
            DisplayHelper.fillRoundedRectangle(g, bounds, 5);
        }

        // Dessin intérieur, réduit d'un pixel de chaque côté
        gs.setColor(medianColor);
        b.setBackground(medianColor);

        DisplayHelper.fillRoundedRectangle(g, DisplayHelper.cropRectangle(bounds, 1), 5);

        // Dessin du label
        gs.setColor(insideColor);

        if (label != null) {
            drawText(gs, b, lineHeight, lineAscent);
        }

        DisplayHelper.setDefaultQuality(g);

        // Vérification de l'icone
        icon = b.getIcon();
        if (icon != null) {
            bounds = new Rectangle(w / 2 - icon.getIconWidth() / 2, h / 2 - icon.getIconHeight() / 2, icon.getIconWidth(), icon.getIconHeight());

            if (label != null)
                bounds.x += metrics.stringWidth(b.getText()) / 2;
            paintIcon(gs, c, bounds);

        }
    }

    /*
     * Dessin du texte
     */
    protected void drawText(Graphics gs, AbstractButton b, int lineHeight, int lineAscent) {

        gs.setFont(b.getFont());

        int realLabelYPosition;

        // Calcul de l'endroit oů afficher en x
        int realLabelXPosition = 0;
        switch (b.getHorizontalAlignment()) {
        case JButton.LEFT:
            realLabelXPosition += b.getHeight() / 2;
            break;
        case JButton.RIGHT:
            realLabelXPosition += b.getWidth() - b.getHeight() / 2 - DisplayHelper.getFontMetrics(b.getFont()).stringWidth(b.getText());
            break;
        case JButton.CENTER:
            FontMetrics metrics = DisplayHelper.getFontMetrics(b.getFont());
            realLabelXPosition += b.getWidth() / 2 - metrics.stringWidth(b.getText()) / 2;

            // On tient compte de l'icone (s'il y en a une) pour que tout soit centré sur la place allouée
            if (b.getIcon() != null) {
                realLabelXPosition -= b.getIcon().getIconWidth() / 2;
            }

            break;
        }

        // Dessin du label
        realLabelYPosition = b.getHeight() / 2 + (lineAscent / 2);
        gs.drawString(b.getText(), realLabelXPosition, realLabelYPosition);

    }

    /**
     * Calcule le retrait du texte par rapport au bord arrondi du bouton : 3 pixels plus une part de la taille
     * dépendant d'un angle de PI/4.
     */
    protected int getTextInset(int size) {

        int distance;
        double anglePI4 = Math.PI / 4;
        double baseCoef = 1 - Math.cos(anglePI4);
        double coef = .5 * baseCoef;
        distance = (int) (size * coef);
        distance += 3;

        return distance;
    }

    class UbloButtonListener extends BasicButtonListener {

        public UbloButtonListener(AbstractButton b) {
            super(b);
        }

        public void mouseEntered(MouseEvent e) {

            if ((e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0) {
                AbstractButton b = (AbstractButton) e.getSource();
                if (b instanceof JButton) {
                    b.setSelected(true);
                    b.repaint();
                }
            }
        }

        public void mouseExited(MouseEvent e) {

            AbstractButton b = (AbstractButton) e.getSource();

            boolean enabledState = b.getModel().isEnabled();

            if (b instanceof JButton) {
                b.getModel().setEnabled(false);
                b.setSelected(false);
                b.getModel().setEnabled(enabledState);
                b.repaint();
            }

        }

        public void mousePressed(MouseEvent e) {

            AbstractButton b = (AbstractButton) e.getSource();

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

            if (b.contains(e.getPoint())) {

                if (b instanceof JButton) {
                    b.getModel().setPressed(false);
                    b.repaint();
                }

                super.mouseReleased(e);
            }

        }

    }

    // *********************** TEST ************************
    /**
     * Méthode main
     * 
     * @param args
     */
    public static void main(String args[]) {

        JFrame frame = new JFrame("Corners");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(610, 240);
        frame.setSize(400, 400);
        Container contentPane = frame.getContentPane();

        // Instanciation d'un panel secondaire
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        // Changement du ButtonUI
        UIManager.put("ButtonUI", "com.garnerix.ublo.lnf.UbloButtonUI");

        // On crée deux boutons
        JButton longLabelButton = new JButton("Bouton Actif ");
        JButton longLabelButton2 = new JButton("Bouton inactif");
        longLabelButton2.setEnabled(false);
        longLabelButton.setIcon(UIManager.getIcon("FileChooser.upFolderIcon"));
        longLabelButton.setMinimumSize(new Dimension(100, 200));

        // On ajoute les boutons ŕ la container
        panel.add(longLabelButton);
        panel.add(longLabelButton2);
        contentPane.add(panel);

        // On ajuste les dimentions
        panel.setAlignmentX(50);
        panel.setAlignmentY(100);
        longLabelButton.setAlignmentX(50);
        longLabelButton.setAlignmentY(50);
        longLabelButton.setAlignmentX(150);
        longLabelButton.setAlignmentY(50);

        // Start it up
        frame.setSize(400, 400);
        frame.setVisible(true);
    }

}
