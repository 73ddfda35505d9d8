package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloSpecializedComboBoxUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Onglet de préférences d'environnement
 */
public class EnvironmentPreferencesPanel extends JPanel {

    // variables
    /**
     * Chemins des répertoires de modèles d'elements
     */
    private ArrayList<String> modelPaths;
    /**
     * Chemin par défaut des modèles d'elements
     */
    private String defaultTempaltePath;
    /**
     * Checkbox activant l'ajout du préfixe "Lien vers" aux attachements de ressources
     */
    private JCheckBox addResourceLinkPrefixCheckBox;
    /**
     * Checkbox activant l'auto-save
     */
    private JCheckBox autoSaveCheckBox;
    /**
     * Combo de choix du délai d'auto-save
     */
    private JComboBox autoSaveComboBox;
    /**
     * Checkbox activant la limite  de la taille de l'historique
     */
    private JCheckBox commandHistoryLimitSizeCheckBox;
    /**
     * Champ de taille d'historique
     */
    private JTextField commandHistoryLimitSizeField;
    /**
     * Bouton de choix du répertoire par défaut de projets d'Evoleon
     */
    private JButton defaultProjectsPathChoiceButton;
    /**
     * Champ de texte décrivant le chemin par défaut des projets
     */
    private JTextField defaultProjectsPathField;
    /**
     * Champ de texte décrivant le HOST du proxy HTTP
     */
    private JTextField httpProxyHostField;
    /**
     * Champ de texte décrivant le port du proxy HTTP
     */
    private JTextField httpProxyPortField;
    /**
     * Panel de paramètres principaux
     */
    private JPanel jPanel1;
    /**
     * Panel de paramètres de chemins
     */
    private JPanel jPanel2;
    /**
     * Checkbox activant les projets ouverts automatiquement au démarrage
     */
    private JCheckBox openLastProjectsCheckBox;
    /**
     * Label décrivant le champ de chemin par défaut des projets
     */
    private JLabel projectPathLabel;
    /**
     * Label décrivant le champ de host de proxy
     */
    private JLabel proxyHostLabel;
    /**
     * Label décrivant le champ de port de proxy
     */
    private JLabel proxyPortLabel;
    /**
     * Bouton d'édition des chemins de modèles
     */
    private JButton templatesPathChoiceButton;
    /**
     * Label décrivant les templates des projets
     */
    private JLabel templatesPathLabel;

    // constructeurs

    /**
     * Instancie un nouvel onglet de préférences d'environnement
     * @param openLastProjects Indique si les projets sont ouverts automatiquement au démarrage
     * @param autoSaveDelay Le délai d'autosave
     * @param commandHistoryLimitSize le Taille maximale de l'historique des commandes
     * @param addResourceLinkPrefix Indique si le préfixe des liens de ressources est affiché
     * @param defaultProjectsPath Chemin des projets par défaut
     * @param defaultTempaltePath Chemin pour les modèles par défaut
     * @param modelPaths Chemins des répertoires de modèles d'elements
     * @param httpProxyHost HOST de proxy HTTP
     * @param httpProxyPort Port de proxy HTTP
     */
    public EnvironmentPreferencesPanel(boolean openLastProjects, int autoSaveDelay, int commandHistoryLimitSize, boolean addResourceLinkPrefix, String defaultProjectsPath, String defaultTempaltePath, ArrayList<String> modelPaths, String httpProxyHost, String httpProxyPort) {
        // on sauvegarde les chemins de modèles
        this.modelPaths = modelPaths;
        // Kept for the template-path dialog opened by the Edit button.
        this.defaultTempaltePath = defaultTempaltePath;
        // on initialise les composants et les champs
        initComponents();
        // The fields exist only after initComponents, so these setText calls must stay after it.
        defaultProjectsPathField.setText(defaultProjectsPath);
        httpProxyHostField.setText(httpProxyHost);
        httpProxyPortField.setText(httpProxyPort);
        // on règle les préférences de démarrage : ouverture du dernier projet
        openLastProjectsCheckBox.setSelected(openLastProjects);
        // on règle les préférences de démarrage : autosave
        autoSaveComboBox.addItem("1");
        // The delays are minutes, as the checkbox label says. They are stored as strings so they
        // can be matched against Integer.toString of the saved delay.
        autoSaveComboBox.addItem("2");
        autoSaveComboBox.addItem("5");
        autoSaveComboBox.addItem("10");
        autoSaveComboBox.addItem("15");
        autoSaveComboBox.addItem("30");
        autoSaveComboBox.addItem("60");
        // -1 is the value for autosave disabled.
        if (autoSaveDelay != -1) {
            autoSaveComboBox.setEnabled(true);
            // Selection matches by string equality. A saved delay missing from the list, such as
            // 3, leaves the current selection unchanged, which is the first item added, "1".
            autoSaveComboBox.setSelectedItem(Integer.toString(autoSaveDelay));
        } else {
            autoSaveComboBox.setEnabled(false);
        }
        // on créé le listener de auto-save
        autoSaveCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Keeps the delay combo usable only while autosave is ticked, for clicks made by
                // the user.
                if (autoSaveCheckBox.isSelected()) {
                    autoSaveComboBox.setEnabled(true);
                } else {
                    autoSaveComboBox.setEnabled(false);
                }
            }
        });
        // setSelected does not fire the action listener, which is why the combo's enabled state is
        // set explicitly above.
        autoSaveCheckBox.setSelected(autoSaveDelay != -1);
        // on paramètre la checkbox de limitation de la taille de l'historique
        commandHistoryLimitSizeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (commandHistoryLimitSizeCheckBox.isSelected()) {
                    commandHistoryLimitSizeField.setEnabled(true);
                } else {
                    commandHistoryLimitSizeField.setEnabled(false);
                }
            }
        });
        // on règle la valeur de limitation de la taille de l'historique
        commandHistoryLimitSizeCheckBox.setSelected(commandHistoryLimitSize != -1);
        // As with autosave, setSelected above does not run the listener. The field is therefore
        // disabled first and re-enabled only when a limit exists. With -1 its text stays empty.
        commandHistoryLimitSizeField.setEnabled(false);
        if (commandHistoryLimitSize != -1) {
            commandHistoryLimitSizeField.setEnabled(true);
            commandHistoryLimitSizeField.setText(Integer.toString(commandHistoryLimitSize));
        }
        // on règle l'ajout du préfixe "lien vers" pour les attachements
        addResourceLinkPrefixCheckBox.setSelected(addResourceLinkPrefix);
        // on met en place l'action du bouton d'ouverture du chemin des projets
        defaultProjectsPathChoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens on the path currently typed in the field, not on the saved
                // one.
                EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog("Choix du répertoire de projets", "Chemin utilisé par défaut pour les projets dans Evoleon.", defaultProjectsPathField.getText());
                chooser.setApproveButtonText("Choisir");
                chooser.setApproveButtonToolTipText("Choisir le répertoire de projets pour Evoleon");
                chooser.showDialog();
                // No selected file, for example when the chooser is dismissed, leaves the field
                // unchanged.
                if (chooser.getSelectedFile() != null) {
                    defaultProjectsPathField.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        // on met en place l'action du bouton d'édition des chemins de modèles
        templatesPathChoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ModelsPreferencesDialogFactory dialog = new ModelsPreferencesDialogFactory(EnvironmentPreferencesPanel.this.modelPaths, EnvironmentPreferencesPanel.this.defaultTempaltePath);
                // The list returned by the dialog replaces the stored one and is what
                // getTemplatesPaths hands back.
                EnvironmentPreferencesPanel.this.modelPaths = dialog.createsAndShowDialog();
            }
        });
        // on affecte la dimension
        this.setPreferredSize(new Dimension(450, 250));
    }

    // méthodes
    /**
     * Renvoie si les projets sont réouverts au démarrage
     * @return  True si les projets sont ouverts automatiquement au démarrage
     */
    public boolean getOpenLastProjects() {
        return openLastProjectsCheckBox.isSelected();
    }

    /**
     * Renvoie le délai d'autosave
     * @return Le délai d'autosave
     */
    public int getAutoSaveDelay() {
        // Returns -1 when autosave is unticked or the selected item is not a number. Otherwise
        // returns the delay in minutes.
        if (autoSaveCheckBox.isSelected()) {
            try {
                return Integer.valueOf(autoSaveComboBox.getSelectedItem().toString());
            } catch (NumberFormatException ex) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Renvoie la Taille maximale de l'historique des commandes
     * @return  La taille maximale de l'historique des commandes, -1 si pas de limite
     */
    public int getCommandHistoryLimitSize() {
        if (commandHistoryLimitSizeCheckBox.isSelected()) {
            try {
                // Text that is not a plain integer gives -1, the no-limit value. An empty field,
                // "abc" or "10 " with a trailing space all return -1.
                return Integer.valueOf(commandHistoryLimitSizeField.getText().toString());
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Renvoie le comportement du préfixe pour les attachements de projets
     * @return  True si le préfixe de lien de ressource lors d'attachement est ajouté
     */
    public boolean getAddResourceLinkPrefix() {
        return addResourceLinkPrefixCheckBox.isSelected();
    }

    /**
     * Renvoie le chemin par défaut des projets
     * @return Chemin par défaut des projets
     */
    public String getDefaultProjectsPath() {
        return  defaultProjectsPathField.getText();
    }

    /**
     * Renvoie la liste des templates utilisés dans les projets
     * @return La liste des modèles d'éléments utilisés dans les projets
     */
    public ArrayList<String> getTemplatesPaths() {
        // Returns the stored list itself. Until Edit replaces it, this is the same object that was
        // passed to the constructor.
        return modelPaths;
    }

    /**
     * Renvoie l'adresse du host du proxy HTTP
     * @return L'adresse du host du proxy HTTP
     */
    public String getHttpProxyHost() {
        return httpProxyHostField.getText();
    }

    /**
     * Renvoie le port du proxy HTTP
     * @return Le port du proxy HTTP
     */
    public String getHttpProxyPort() {
        // Returned as typed, with no check that it is a number.
        return httpProxyPortField.getText();
    }

   /**
    * Initialise les composants d'interface
    */
    private void initComponents() {

        jPanel1 = new JPanel();
        openLastProjectsCheckBox = new JCheckBox();
        autoSaveCheckBox = new JCheckBox();
        commandHistoryLimitSizeCheckBox = new JCheckBox();
        addResourceLinkPrefixCheckBox = new JCheckBox();
        autoSaveComboBox = new JComboBox<>();
        autoSaveComboBox.setUI(new UbloSpecializedComboBoxUI(autoSaveComboBox, UbloGUIDesign.FORM_SELECTABLEBUTTON_BACKGROUND_COLOR, UbloGUIDesign.FORM_SELECTABLEBUTTON_BORDER_COLOR, UbloGUIDesign.FORM_MOUSEOVERBUTTON_BACKGROUND_COLOR));
        commandHistoryLimitSizeField = new JTextField();
        jPanel2 = new JPanel();
        projectPathLabel = new JLabel();
        templatesPathLabel = new JLabel();
        proxyHostLabel = new JLabel();
        proxyPortLabel = new JLabel();
        defaultProjectsPathField = new JTextField();
        defaultProjectsPathChoiceButton = new JButton();
        templatesPathChoiceButton = new JButton();
        httpProxyHostField = new JTextField();
        httpProxyPortField = new JTextField();

        // White backgrounds on the panels and checkboxes keep them from showing the look and
        // feel's default panel colour.
        setBackground(new Color(255, 255, 255));
        setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new GridBagLayout());

        openLastProjectsCheckBox.setBackground(new Color(255, 255, 255));
        openLastProjectsCheckBox.setText("Réouverture des projets au démarrage");
        // Column 0 of jPanel1 holds the checkboxes, and column 1 holds the matching input on the
        // same row.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 3, 0, 0);
        jPanel1.add(openLastProjectsCheckBox, gridBagConstraints);

        autoSaveCheckBox.setBackground(new Color(255, 255, 255));
        autoSaveCheckBox.setText("Enregistrement automatique, intervalle en minutes : ");
        autoSaveCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoSaveCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 5);
        jPanel1.add(autoSaveCheckBox, gridBagConstraints);

        commandHistoryLimitSizeCheckBox.setBackground(new Color(255, 255, 255));
        commandHistoryLimitSizeCheckBox.setText("Limiter la taille de l'historique de modifications :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 is left empty; the history checkbox and its field share row 3.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 5);
        jPanel1.add(commandHistoryLimitSizeCheckBox, gridBagConstraints);

        addResourceLinkPrefixCheckBox.setBackground(new Color(255, 255, 255));
        addResourceLinkPrefixCheckBox.setText("Ajouter le prefixe \"Lien vers\" aux attachements de ressources de projet");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // Spans both columns because this checkbox has no input beside it.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 5, 0);
        jPanel1.add(addResourceLinkPrefixCheckBox, gridBagConstraints);

        autoSaveComboBox.setMinimumSize(new Dimension(60, 18));
        autoSaveComboBox.setPreferredSize(new Dimension(60, 20));
        autoSaveComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoSaveComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // weightx gives column 1 the spare width, while VERTICAL fill keeps the combo at its
        // 60-pixel preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        jPanel1.add(autoSaveComboBox, gridBagConstraints);

        commandHistoryLimitSizeField.setMinimumSize(new Dimension(60, 20));
        commandHistoryLimitSizeField.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 0, 5);
        jPanel1.add(commandHistoryLimitSizeField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // jPanel1 and jPanel2 are stacked as rows 0 and 1 and share spare space equally through
        // equal weights.
        add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setLayout(new GridBagLayout());

        projectPathLabel.setText("Chemin des projets par défaut : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 4, 0, 5);
        jPanel2.add(projectPathLabel, gridBagConstraints);

        templatesPathLabel.setText("Chemins des modèles par défaut : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // jPanel2 uses even rows only: 0 for the projects path, 2 for templates, 4 for the proxy
        // host and 6 for the proxy port.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 6, 5);
        jPanel2.add(templatesPathLabel, gridBagConstraints);

        proxyHostLabel.setText("Host Proxy HTTP : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 0, 5);
        jPanel2.add(proxyHostLabel, gridBagConstraints);

        proxyPortLabel.setText("Port Proxy HTTP : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 0, 5);
        jPanel2.add(proxyPortLabel, gridBagConstraints);

        // HORIZONTAL fill with weightx 1 stretches the field across its column, so this small
        // preferred width does not limit it.
        defaultProjectsPathField.setPreferredSize(new Dimension(6, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel2.add(defaultProjectsPathField, gridBagConstraints);

        defaultProjectsPathChoiceButton.setText("...");
        defaultProjectsPathChoiceButton.setMaximumSize(new Dimension(45, 20));
        defaultProjectsPathChoiceButton.setMinimumSize(new Dimension(30, 20));
        defaultProjectsPathChoiceButton.setPreferredSize(new Dimension(30, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 4, 0, 5);
        jPanel2.add(defaultProjectsPathChoiceButton, gridBagConstraints);

        templatesPathChoiceButton.setText("Editer");
        templatesPathChoiceButton.setMaximumSize(new Dimension(61, 20));
        templatesPathChoiceButton.setMinimumSize(new Dimension(60, 20));
        templatesPathChoiceButton.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        // VERTICAL fill keeps this button at its 60-pixel width instead of stretching like the
        // path field in the same column.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 6, 0);
        jPanel2.add(templatesPathChoiceButton, gridBagConstraints);

        httpProxyHostField.setPreferredSize(new Dimension(6, 25));
        httpProxyHostField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                httpProxyHostFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        jPanel2.add(httpProxyHostField, gridBagConstraints);

        httpProxyPortField.setMinimumSize(new Dimension(60, 20));
        httpProxyPortField.setPreferredSize(new Dimension(60, 25));
        // No fill is set, so the port field stays at its 60-pixel preferred width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 5, 0);
        jPanel2.add(httpProxyPortField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel2, gridBagConstraints);

    }

    private void autoSaveComboBoxActionPerformed(ActionEvent evt) {
    }

    private void autoSaveCheckBoxActionPerformed(ActionEvent evt) {
    }

    private void httpProxyHostFieldActionPerformed(ActionEvent evt) {
    }


}
