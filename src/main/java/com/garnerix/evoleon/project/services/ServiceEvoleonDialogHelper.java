package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Puts a three-group button bar under a component before delegating to EvoleonDialogHelper.
 */
public class ServiceEvoleonDialogHelper extends EvoleonDialogHelper {

    /**
     * Position du dialog en before
     */
    public static String LEFT = "Before";
    /**
     * Position du dialog en after
     */
    public static String RIGHT = "After";

    /**
     * Construction d'un Dialog Evoleon au standard Evoleon, on ajoute au composant transmis
     * la barre de boutons juste en dessous.
     * @param title Titre du dialog
     * @param description Description de l'utilité du dialog
     * @param component Composant à afficher au sein dans la zone centrale du dialog
     * @param leftButtons Ils sont groupés au sud du dialog tout à gauche
     * @param centerButtons Ils sont groupés au sud du dialog centré
     * @param rightButtons Ils sont groupés au sud du dialog tout à droite
     * @return le Dialog est déjà en place sur l'écran.
     */
    public static EvoleonDialog buildAndPositionDialog(String title,
            String description,
            JComponent component,
            JButton[] leftButtons,
            JButton[] centerButtons,
            JButton[] rightButtons) {
        // The true flag is passed on unchanged. The content handed over is the component with the
        // button bar already below it.
        return EvoleonDialogHelper.buildAndPositionDialog(title, description, true,
                buildButtonPanel(component, leftButtons, centerButtons, rightButtons));
    }

    /**
     * All three arrays must be non-null. An empty array leaves its group empty, and buttons keep
     * array order from left to right.
     */
    protected static JPanel buildButtonPanel(JComponent component,
            JButton[] leftButtons,
            JButton[] centerButtons,
            JButton[] rightButtons) {
        JPanel buttonsPanel = new JPanel(new BorderLayout());
        JPanel westPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel eastPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // BorderLayout gives west and east their preferred widths and the centre the rest, so the
        // middle group stays between the two side groups.
        buttonsPanel.add(westPanel, BorderLayout.WEST);
        buttonsPanel.add(centerPanel, BorderLayout.CENTER);
        buttonsPanel.add(eastPanel, BorderLayout.EAST);

        for (int i = 0; i < leftButtons.length; i++) {
            westPanel.add(leftButtons[i]);
        }

        for (int i = 0; i < centerButtons.length; i++) {
            centerPanel.add(centerButtons[i]);
        }

        for (int i = 0; i < rightButtons.length; i++) {
            eastPanel.add(rightButtons[i]);
        }
        JPanel contentPanel = new JPanel();
        // A 5 px gap separates the component from the bar. The component in CENTER takes all extra
        // space when the dialog is resized.
        contentPanel.setLayout(new BorderLayout(5, 5));
        contentPanel.add(component, BorderLayout.CENTER);
        contentPanel.add(buttonsPanel, BorderLayout.SOUTH);

        return contentPanel;
    }

    /*
     * Classe qui ne sert pour le moment à rien...
     */
    public class BottomButtons {

        private JButton[] leftButtons = null;
        private JButton[] centerButtons = null;
        private JButton[] rightButtons = null;

        public JButton[] getLeftButtons() {
            return leftButtons;
        }

        public void setLeftButtons(JButton[] leftButtons) {
            this.leftButtons = leftButtons;
        }

        public JButton[] getCenterButtons() {
            return centerButtons;
        }

        public void setCenterButtons(JButton[] centerButtons) {
            this.centerButtons = centerButtons;
        }

        public JButton[] getRightButtons() {
            return rightButtons;
        }

        public void setRightButtons(JButton[] rightButtons) {
            this.rightButtons = rightButtons;
        }
    }
}
