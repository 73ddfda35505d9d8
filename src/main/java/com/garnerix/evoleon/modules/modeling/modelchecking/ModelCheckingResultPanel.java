package com.garnerix.evoleon.modules.modeling.modelchecking;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panneau de visualisation des erreurs données par une vérification de modèle.
 * 
 */
public class ModelCheckingResultPanel extends JPanel {
   // Composants de l'interface graphique
   private JButton closeButton;
   private JList errorList;
   private JScrollPane jScrollPane1;
   private JTextArea jTextArea1;

   /**
    * Constructeur par défaut.
    */
   public ModelCheckingResultPanel() {
      initComponents();
      // Replaces the list made by initComponents, so it must come after that call. Tracking the
      // viewport width removes horizontal scrolling and makes the HTML cells wrap.
      errorList = new JList() {
         public boolean getScrollableTracksViewportWidth() {
            return true;
         }
      };
      jScrollPane1.setViewportView(errorList);

   }

   /**
    * initialisation des composants de l'interface graphique.
    */
   private void initComponents() {
      jTextArea1 = new JTextArea();
      jScrollPane1 = new JScrollPane();
      errorList = new JList();
      closeButton = new JButton();

      setLayout(new GridBagLayout());

      // Minimum, preferred and maximum sizes are all set to 600×400 pixels.
      setMaximumSize(new Dimension(600, 400));
      setMinimumSize(new Dimension(600, 400));
      setPreferredSize(new Dimension(600, 400));
      jTextArea1.setEditable(false);
      jTextArea1.setLineWrap(true);
      jTextArea1.setText("La vérification du modèle a mis des erreurs en évidence. "
         + "Cette fenêtre présente la liste des problèmes rencontrés "
         + "lors de cette vérification. "
         + "Pour éditer la ressource correspondant à un problème, double-cliquez sur sa ligne.");
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setMaximumSize(null);
      // A null preferred size lets the wrapped text's height be computed from the available width.
      jTextArea1.setPreferredSize(null);
      // Not opaque, so the panel background shows through behind the text.
      jTextArea1.setOpaque(false);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      add(jTextArea1, gridBagConstraints);

      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane1.setViewportView(errorList);

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 1.0;
      // Only the list row has weights, so all extra space goes to it; the text and button keep
      // their natural height.
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
      add(jScrollPane1, gridBagConstraints1);

      closeButton.setText("Fermer");
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.insets = new Insets(0, 5, 5, 5);
      add(closeButton, gridBagConstraints2);

   }
   
   /**
    * Retourne la liste d'erreur permettant d'afficher les problèmes de vérification du modèle.
    *
    * @return la liste d'erreur permettant d'afficher les problèmes de vérification du modèle.
    */
   public JList getErrorList() {
      return errorList;
   }

   /**
    * Retourne le bouton de fermeture de la liste d'erreur.
    *
    * @return le bouton de fermeture de la liste d'erreur.
    */
   public JButton getCloseButton() {
      return closeButton;
   }
}
