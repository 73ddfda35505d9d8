package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel permettant la sélection d'une police de caractères.
 * 
 * Le panel partagé est récupéré par la méthode
 * {@link FontChooserPanel#getUniqueFontChooserPanel()}.
 */
public class FontChooserPanel extends JPanel {

    // PATTERN SINGLETON UNIQUE
    // ------------------------------------------------------------------------

    /**
     * Panel propre (unique et unicité assurée par le singleton).
     */
    private static FontChooserPanel panel;

    /**
     * Permet de récupérer le panel propre (unique et unicité assurée par le
     * singleton).
     * 
     * @return le panel propre (unique et unicité assurée par le singleton).
     */
    public static FontChooserPanel getUniqueFontChooserPanel() {
        if (panel == null) {
            panel = new FontChooserPanel();
        }
        return panel;
    }

    public final static Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

    // ATTRIBUTS
    // ------------------------------------------------------------------------

    /**
     * La réponse du dialogue.
     */
    public int dialogAnwser = JOptionPane.NO_OPTION;

    /**
     * Indique si les listeners des boutons ont déjà été installés.
     */
    private boolean buttonListenersAdded = false;

    /**
     * La police de caractère.
     */
    private Font selectedFont;

    /**
     * Bouton OK.
     */
    private JButton okButton = new JButton("Ok");

    /**
     * Bouton Annuler.
     */
    private JButton cancelButton = new JButton("Annuler");

    /**
     * Bouton Defaut.
     */
    private JButton defaultFontButton = new JButton("Valeur par défaut");

    /**
     * Dialogue gérant la fenêtre.
     */
    private JDialog dialog;

    /**
     * CheckBox de sélection du style gras.
     */
    private javax.swing.JCheckBox boldCheckBox;

    /**
     * Champ texte pour le nom de la police.
     */
    private javax.swing.JTextField fontNameField;

    /**
     * Etiquette avant le champ pour le nom.
     */
    private javax.swing.JLabel fontNameLabel;

    /**
     * Liste de choix du nom de la police.
     */
    private javax.swing.JList fontNameList;

    /**
     * Panel de défilement pour la liste des polices.
     */
    private javax.swing.JScrollPane fontNameListPane;

    /**
     * Panel en haut contenant les instruments pour configurer la police.
     */
    private javax.swing.JPanel fontPanel;

    /**
     * Champ pour la saisie de la taille de la police.
     */
    private javax.swing.JTextField fontSizeField;

    /**
     * Etiquette avant le champ de taille.
     */
    private javax.swing.JLabel fontSizeLabel;

    /**
     * Liste des tailles.
     */
    private javax.swing.JList fontSizeList;

    /**
     * Panel de défilement pour la liste des tailles.
     */
    private javax.swing.JScrollPane fontSizeListPane;

    /**
     * Etiquette avant les cases à cocher pour le style de police.
     */
    private javax.swing.JLabel fontStyleLabel;

    /**
     * CheckBox de sélection du style italique.
     */
    private javax.swing.JCheckBox italicCheckBox;

    /**
     * Panel de choix du nom de la police.
     */
    private javax.swing.JPanel namePanel;

    /**
     * Zone de texte pour la prévisualisation de la police.
     */
    private javax.swing.JTextArea previewArea;

    /**
     * Panel de défilement pour la zone de prévisualisation.
     */
    private javax.swing.JScrollPane previewPanel;

    /**
     * Panel avec les cases à cocher pour les styles.
     */
    private javax.swing.JPanel stylePane;

    /**
     * Panel de choix de la taille.
     */
    private javax.swing.JPanel sizePanel;

    /**
     * Constructeur qui initialise le formulaire.
     */
    public FontChooserPanel() {
        // initComponents must run first: the listeners below and initFontList use the fields it
        // creates, and would hit null references if called earlier.
        initComponents();
        // Any change to the name field's text refreshes the preview, including the setText calls
        // made by connectNameListToField and displayFont.
        fontNameField.getDocument().addDocumentListener(new SwingTextChangeListener() {
            public void valueChanged(DocumentEvent e) {
                updatePreview();
            }
        });
        fontSizeField.getDocument().addDocumentListener(new SwingTextChangeListener() {
            public void valueChanged(DocumentEvent e) {
                updatePreview();
            }
        });
        // Replaces the placeholder items of the name list with the font families available on this
        // machine.
        initFontList();
    }

    /**
     * Permet d'initialiser la liste des polices de caractères disponibles.
     */
    private void initFontList() {
        fontNameList.setListData(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    }

    /**
     * Appelée lorsque l'échantillon de texte doit être mis à jour.
     */
    private void updatePreview() {
        this.previewArea.setFont(this.getCustomFont());
    }

    /**
     * Permet de récupérer la police personnalisée spécifiée par le dialogue.
     * 
     * @return la police personnalisée spécifiée par le dialogue.
     */
    private Font getCustomFont() {
        // Builds the font from the controls. The family comes from the name field, which shows the
        // list selection or, with nothing selected, the name given to displayFont.
        String fontFamily = fontNameField.getText();
        boolean bold = boldCheckBox.isSelected();
        boolean italic = italicCheckBox.isSelected();

        // Style bits are OR-ed together, so bold plus italic gives 0 | 1 | 2 = 3, which is
        // Font.BOLD | Font.ITALIC.
        int fontStyle = Font.PLAIN;
        fontStyle = (bold ? fontStyle | Font.BOLD : fontStyle);
        fontStyle = (italic ? fontStyle | Font.ITALIC : fontStyle);
        // Size rule: text that does not parse, such as "" or "12pt", gives 12. Anything below 5 is
        // raised to 5, so "3" and "-8" both give 5. There is no upper bound, so "500" stays 500.
        int fontSize = 12;
        try {
            fontSize = Integer.parseInt(fontSizeField.getText());
        } catch (NumberFormatException e) {
            fontSize = 12;
        }
        if (fontSize < 5) {
            fontSize = 5;
        }
        return new Font(fontFamily, fontStyle, fontSize);
    }

    /**
     * Permet d'afficher le dialogue de choix de police en sélectionnant la
     * police définie.
     * 
     * @param defaultFont
     *            la police à mettre en sélection.
     * @return la réponse du dialogue, c'est à dire JOptionPane.YES_OPTION ou
     *         JOptionPane.NO_OPTION
     */
    public int showDialog(Font defaultFont) {
        // on affiche les données de police
        this.displayFont(defaultFont);

        // on crée les listeners de boutons (une seule fois)
        if (!buttonListenersAdded) {
            buttonListenersAdded = true;
            okButton.addActionListener(new ActionListener() {
                // OK answers YES_OPTION and keeps the font built from the current controls.
                public void actionPerformed(ActionEvent e) {
                    dialogAnwser = JOptionPane.YES_OPTION;
                    selectedFont = getCustomFont();
                    dialog.dispose();
                }
            });
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelAction();
                }
            });
            // "Valeur par défaut" also answers YES_OPTION but leaves selectedFont null. Callers tell
            // it apart from OK only by getSelectedFont() returning null.
            defaultFontButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialogAnwser = JOptionPane.YES_OPTION;
                    selectedFont = null;
                    dialog.dispose();
                }
            });
        }

        // on crée le dialogue
        dialog = EvoleonDialogHelper.buildAndPositionDialog("Choix de police",
                "Cette fenêtre vous permet de choisir une police de caractère dans la liste des polices disponibles "
                        + " sur votre système.", getUniqueFontChooserPanel(), new JButton[] { okButton, cancelButton,
                        defaultFontButton });
        EvoleonDialogHelper.registerButtonsParameters(new JButton[] { okButton, cancelButton, defaultFontButton },
                dialog, JOptionPane.YES_OPTION, JOptionPane.NO_OPTION);

        dialog.setResizable(true);
        // The value returned is whatever the last button handler stored. dialogAnwser is reset
        // here, so a close without any button returns NO_OPTION.
        dialogAnwser = JOptionPane.NO_OPTION;
        dialog.setVisible(true);
        return dialogAnwser;
    }

    /**
     * Permet de gérer l'action sur le bouton annuler : on ferme le dialogue
     * sans mémoriser la police.
     */
    private void cancelAction() {
        // Cancel also clears selectedFont, so getSelectedFont() is null after both Cancel and
        // "Valeur par défaut"; only the answer tells them apart.
        dialogAnwser = JOptionPane.NO_OPTION;
        selectedFont = null;
        dialog.dispose();
    }

    /**
     * Permet de récupérer la police de caractère sélectionnée par la fenêtre.
     * 
     * @return la police de caractère sélectionnée par la fenêtre.
     */
    public Font getSelectedFont() {
        return selectedFont;
    }

    /**
     * Permet d'afficher la police de caractère donnée.
     * 
     * @param f
     *            la police de caractères à afficher.
     */
    private void displayFont(Font f) {
        // A null font is shown as DEFAULT_FONT.
        Font defaultFont = f == null ? DEFAULT_FONT : f;
        // on affiche les données de la fenêtre
        fontNameList.clearSelection();
        // The list selects only an entry equal to the name. A name that differs in case, or a face
        // name that is not a family, leaves nothing selected; getCustomFont then reads the name
        // from the field set below.
        fontNameList.setSelectedValue(defaultFont.getName(), true);
        // The field is set explicitly, so it shows the given name even when the list found no
        // match.
        fontNameField.setText(defaultFont.getName());
        boldCheckBox.setSelected(defaultFont.isBold());
        italicCheckBox.setSelected(defaultFont.isItalic());
        fontSizeField.setText("" + defaultFont.getSize());
        fontSizeList.clearSelection();
        // A size that is not among the presets, such as 15, leaves the size list unselected, but
        // the field still holds "15", which getCustomFont reads.
        fontSizeList.setSelectedValue(String.valueOf(defaultFont.getSize()), true);
        // Needed because setSelected on the check boxes fires no ActionEvent, so the style changes
        // would not otherwise reach the preview.
        updatePreview();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Builds a two-row layout: the name, style and size columns on top, and the preview below.
        fontPanel = new javax.swing.JPanel();
        fontNameLabel = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        fontNameField = new javax.swing.JTextField();
        fontNameListPane = new javax.swing.JScrollPane();
        fontNameList = new javax.swing.JList();
        fontStyleLabel = new javax.swing.JLabel();
        stylePane = new javax.swing.JPanel();
        boldCheckBox = new javax.swing.JCheckBox();
        italicCheckBox = new javax.swing.JCheckBox();
        fontSizeLabel = new javax.swing.JLabel();
        sizePanel = new javax.swing.JPanel();
        fontSizeField = new javax.swing.JTextField();
        fontSizeListPane = new javax.swing.JScrollPane();
        fontSizeList = new javax.swing.JList();
        previewPanel = new javax.swing.JScrollPane();
        previewArea = new javax.swing.JTextArea();

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(500, 300));
        setPreferredSize(new java.awt.Dimension(500, 300));
        setLayout(new java.awt.GridBagLayout());

        fontPanel.setBackground(new java.awt.Color(255, 255, 255));
        fontPanel.setMinimumSize(new java.awt.Dimension(500, 150));
        fontPanel.setPreferredSize(new java.awt.Dimension(500, 150));
        fontPanel.setLayout(new java.awt.GridBagLayout());

        fontNameLabel.setText("Nom");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(4, 6, 3, 4);
        fontPanel.add(fontNameLabel, gridBagConstraints1);

        namePanel.setBackground(new java.awt.Color(255, 255, 255));
        namePanel.setLayout(new java.awt.BorderLayout(4, 4));

        fontNameField.setEditable(false);
        fontNameField.setBackground(new java.awt.Color(255, 255, 255));
        // Placeholder text; displayFont overwrites it before the dialog is shown.
        fontNameField.setText("jTextField1");
        fontNameField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameChanged(evt);
            }
        });

        namePanel.add(fontNameField, java.awt.BorderLayout.NORTH);

        fontNameListPane.setBorder(null);
        // Placeholder model; initFontList replaces it with the real family names in the
        // constructor.
        fontNameList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection, so getSelectedValue returns the one chosen family.
        fontNameList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fontNameList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                connectNameListToField(evt);
            }
        });

        fontNameListPane.setViewportView(fontNameList);

        namePanel.add(fontNameListPane, java.awt.BorderLayout.CENTER);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(2, 6, 3, 4);
        fontPanel.add(namePanel, gridBagConstraints2);

        fontStyleLabel.setText("Style");
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(4, 14, 3, 4);
        fontPanel.add(fontStyleLabel, gridBagConstraints4);

        stylePane.setBackground(new java.awt.Color(255, 255, 255));
        // Zero rows and one column: the check boxes stack vertically, bold above italic.
        stylePane.setLayout(new java.awt.GridLayout(0, 1, 3, 3));

        boldCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        boldCheckBox.setText("Gras");
        boldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        boldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        boldCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boldChanged(evt);
            }
        });

        stylePane.add(boldCheckBox);

        italicCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        italicCheckBox.setText("Italique");
        italicCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        italicCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        italicCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                italicChanged(evt);
            }
        });

        stylePane.add(italicCheckBox);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(2, 14, 3, 4);
        fontPanel.add(stylePane, gridBagConstraints5);

        fontSizeLabel.setText("Taille");
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(4, 14, 3, 6);
        fontPanel.add(fontSizeLabel, gridBagConstraints6);

        sizePanel.setBackground(new java.awt.Color(255, 255, 255));
        sizePanel.setLayout(new java.awt.BorderLayout(4, 3));

        fontSizeField.setText("jTextField1");
        fontSizeField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sizeChanged(evt);
            }
        });

        sizePanel.add(fontSizeField, java.awt.BorderLayout.NORTH);

        fontSizeListPane.setBorder(null);
        fontSizeList.setModel(new javax.swing.AbstractListModel() {

            // Sizes are held as strings, and displayFont matches them with String.valueOf(size),
            // so entries must stay plain decimal text.
            String[] strings = { "7", "8", "9", "10", "11", "12", "13", "14", "16", "18", "20", "22", "24", "28", "32",
                    "36", "44", "50", "56", "64", "72" };

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        fontSizeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fontSizeList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                connectSizeListToField(evt);
            }
        });

        fontSizeListPane.setViewportView(fontSizeList);

        sizePanel.add(fontSizeListPane, java.awt.BorderLayout.CENTER);

        // No gridy is set, so the RELATIVE default puts this cell just below the previously added
        // component, the size label at row 0. Adding components in a different order would move
        // it.
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(2, 14, 3, 6);
        fontPanel.add(sizePanel, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        add(fontPanel, gridBagConstraints7);

        previewPanel.setBorder(javax.swing.BorderFactory
                .createLineBorder(new java.awt.Color(0, 0, 0)));
        previewPanel.setMinimumSize(new java.awt.Dimension(200, 140));
        previewPanel.setPreferredSize(new java.awt.Dimension(200, 140));
        previewArea.setColumns(20);
        previewArea.setRows(5);
        // The sample text covers lower case, upper case, digits and the non-ASCII characters on
        // the last line, so glyphs the chosen font lacks show up in the preview.
        previewArea
                .setText("abcdefghijklmnopqrstuvwxyz\nABCDEFGHIJKLMNOPQRSTUVWXYZ\n0123456789\né\u00E8\u00E7\u00E0\u00F9µ$\u20AC\u00A3");
        previewPanel.setViewportView(previewArea);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.insets = new java.awt.Insets(0, 5, 5, 5);
        add(previewPanel, gridBagConstraints8);

    }

    /**
     * Appelée lorsque l'on clique sur la case à cocher pour l'italique.
     * 
     * @param evt
     *            l'événement d'action.
     */
    private void italicChanged(ActionEvent evt) {
        updatePreview();
    }

    /**
     * Appelée lorsque l'on clique sur la case à cocher pour le gras.
     * 
     * @param evt
     *            l'événement d'action.
     */
    private void boldChanged(ActionEvent evt) {
        updatePreview();
    }

    /**
     * Appelée lorsque l'on change la taille de la fonte.
     * 
     * @param evt
     *            l'événement d'action.
     */
    private void sizeChanged(ActionEvent evt) {
        updatePreview();
    }

    /**
     * Appelée lorsque le nom de la police est modifiée via le champ.
     * 
     * @param evt
     *            l'événement d'action.
     */
    private void nameChanged(ActionEvent evt) {
        updatePreview();
    }

    /**
     * Appelée lorsqu'une police est sélectionnée dans la liste.
     * 
     * @param evt
     *            l'événement de sélection.
     */
    private void connectNameListToField(ListSelectionEvent evt) {
        // Index -1 means nothing is selected, as after clearSelection; the field then keeps its
        // text rather than reading a null value.
        if (fontNameList.getSelectedIndex() != -1) {
            fontNameField.setText(fontNameList.getSelectedValue().toString());
        }
    }

    /**
     * Appelée lorsqu'une taille est sélectionnée dans la liste.
     * 
     * @param evt
     *            l'événement de sélection.
     */
    private void connectSizeListToField(ListSelectionEvent evt) {
        // Same guard for the size list: with no selection, the typed size is kept.
        if (fontSizeList.getSelectedIndex() != -1) {
            fontSizeField.setText(fontSizeList.getSelectedValue().toString());
        }
    }

}
