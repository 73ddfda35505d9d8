package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Entree pour information libre.
 */
public class FreeInputInfoEntry extends SimpleInfoEntry {

    // ATTRIBUTS
    // ------------------------------------------------------------------------

    /**
     * Le champ d'édition de l'information.
     */
    protected JTextField textField;

    /**
     * Le label d'affichage de l'information.
     */
    protected JLabel label;

    /**
     * La valeur de la variable.
     */
    protected String value;

    /**
     * Valeur par défaut voir null si non définie.
     */
    protected String defaultValue;

    /**
     * Le listener de souris pour faire passer en mode édition.
     */
    private MouseListener labelMouseListener;

    /**
     * Le listener de clavier sur le champ d'édition.
     */
    private KeyListener textFieldKeyListener;

    /**
     * Le listener de focus sur le champ d'édition.
     */
    private FocusListener textFieldFocusListener;

    // CONSTRUCTEUR
    // ------------------------------------------------------------------------

    /**
     * Constructeur de base.
     * 
     * @param title
     *            titre.
     * @param description
     *            description.
     * @param value
     *            valeur.
     * @param defaultValue
     *            valeur par défaut.
     */
    public FreeInputInfoEntry(String title, String description, String value, String defaultValue) {
        // The listeners stay null until createUserInterface builds them.
        super(title, description);
        this.value = value;
        this.defaultValue = defaultValue;

        // on définie les listeners
        this.labelMouseListener = null;
        this.textFieldKeyListener = null;
        this.textFieldFocusListener = null;
    }

    // INTERFACE PUBLIQUE
    // ------------------------------------------------------------------------

    /**
     * @return la valeur de l'information.
     */
    public String getValue() {
        return this.value;
    }

    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    public String getEditionInformation() {
        String returned = "Pour éditer, cliquer dans le champ. Pour valider, taper [entrée] ou quittez le champ. Pour annuler, taper [Echap]. ";

        // The CTRL+D hint is shown only when a default exists.
        if (this.defaultValue != null) {
            returned += "Pour rétablir la valeur par défaut, taper [CTRL]+D.";
        }
        return returned;
    }

    @Override
    protected void activateEditionImplementation() {
        // Swaps the label for the field. The whole text is selected so that typing replaces it,
        // and the key and focus listeners are attached only for the duration of the edit.
        this.userInterface.remove(this.label);
        this.textField.setText(this.getValueToDisplay());
        this.label.setText(this.getValueToDisplay());
        this.userInterface.add(this.textField);
        this.userInterface.revalidate();
        this.textField.requestFocus();
        this.textField.setSelectionStart(0);
        this.textField.setSelectionEnd(this.textField.getText().length());
        this.registerActiveListeners();
    }

    @Override
    protected void deactivateEditionImplementation() {
        // The listeners are detached before the field is removed, so the focus loss caused by the
        // removal does not call treatValidate a second time.
        this.registerInactiveListeners();
        this.userInterface.remove(this.textField);
        this.label.setText(this.getValueToDisplay());
        this.textField.setText(this.getValueToDisplay());
        this.userInterface.add(this.label);
        this.userInterface.revalidate();
    }

    @Override
    protected void treatValidateImplementation() {
        // on fait les modifications
        String newValue = this.textField.getText().equals(this.defaultValue) ? null : this.textField.getText();

        // An unchanged value produces no mutation event.
        if (this.checkNewValueValidity(newValue)) {
            this.value = newValue;
            this.fireMutationOccuredSafely();
        }
    }

    /**
     * Permet de vérifier que la nouvelle valeur peut être prise en compte comme
     * la nouvelle valeur de cette entrée d'information.
     * 
     * @param newValue
     *            la nouvelle valeur.
     * @return <true> si on peut y mettre cette valeur, <false> sinon.
     */
    protected boolean checkNewValueValidity(String newValue) {
        // A value counts as new only if it differs from the stored one: null to null and "x" to
        // "x" are rejected. An empty string differs from null, so typing "" over a null value is
        // accepted.
        return (newValue == null && this.value != null) || (newValue != null && !newValue.equals(this.value));
    }

    @Override
    public int getPreferredHeight() {
        // The field and label exist only once the interface has been created.
        this.ensureOfUserInterfaceCreation();
        return Math.max(this.textField.getPreferredSize().height, this.label.getPreferredSize().height);
    }

    /**
     * Permet de connaitre la valeur à afficher.Si l'information est vide, on
     * affiche la valeur par défaut. Sinon, on affiche l'information éditée.
     * 
     * @return la valeur à afficher pour l'information.
     */
    private String getValueToDisplay() {
        // A null value shows the default, which may itself be null.
        return this.value == null ? this.defaultValue : this.value;
    }

    /**
     * Méthode de création de l'interface.
     * 
     * @return le composant d'interface utilisateur associé à cette entree.
     */
    @Override
    protected JComponent createUserInterface() {
        // on crée le panel
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridLayout());

        // on crée le label servant à l'affichage
        this.label = new JLabel(this.getValueToDisplay());
        this.label.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
        LabelVisibilityTooltipManager.createManagerFor(this.label);
        panel.add(this.label);

        // on crée le champ texte servant à l'edition
        this.textField = new JTextField(this.getValueToDisplay());
        this.textField.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
        this.textField.setBorder(null);
        // The stored text is preselected so that typing replaces it.
        if (this.value != null) {
            this.textField.setSelectionStart(0);
            this.textField.setSelectionEnd(this.value.length());
        }

        // on crée les listeners
        this.labelMouseListener = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent event) {
                FreeInputInfoEntry.this.requestEditionActivation();
            }

        };
        this.textFieldKeyListener = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter validates and Escape cancels, and both consume the key. CTRL+D only fills
                // the field with the default; it still needs Enter or a focus loss to be
                // validated.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    FreeInputInfoEntry.this.treatValidate();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    FreeInputInfoEntry.this.treatCancel();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_D && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    FreeInputInfoEntry.this.treatSetDefault();
                }
            }

        };
        this.textFieldFocusListener = new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the field validates the edit, just as Enter does.
                FreeInputInfoEntry.this.treatValidate();
            }

        };

        // on ajoute les listeners
        this.registerInactiveListeners();

        // on retourne le panel
        return panel;
    }

    /**
     * Permet d'enregistrer les listeners actifs lors de l'édition.
     */
    protected void registerActiveListeners() {
        // While editing, the label ignores clicks and only the field reacts to keys and focus.
        this.label.removeMouseListener(this.labelMouseListener);
        this.textField.addKeyListener(this.textFieldKeyListener);
        this.textField.addFocusListener(this.textFieldFocusListener);
    }

    /**
     * Permet d'enregistrer les listeners actifs hors édition.
     */
    protected void registerInactiveListeners() {
        // Outside editing, the reverse applies: a click on the label starts an edit, and the field
        // listeners are detached.
        this.label.addMouseListener(this.labelMouseListener);
        this.textField.removeKeyListener(this.textFieldKeyListener);
        this.textField.removeFocusListener(this.textFieldFocusListener);
    }

    /**
     * Permet de traiter l'annulation d'une édition.
     */
    protected void treatCancel() {
        // on rétabli la valeur de départ
        this.textField.setText(this.getValueToDisplay());
        // The text is restored before deactivation, so the field and label both show the stored
        // value afterwards.
        this.requestEditionDeactivation();
    }

    /**
     * Permet de gérer la touche de raccourci du passage à valeur par défaut.
     */
    private void treatSetDefault() {
        // on définie la valeur par défaut
        this.textField.setText(this.defaultValue);
    }
}
