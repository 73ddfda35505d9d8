package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Entree pour saisie de police de caractères.
 */
public class FontInfoEntry extends DefaultDialogInfoEntry {

    // ATTRIBUTS
    // ------------------------------------------------------------------------

    /**
     * La police de caractères.
     */
    protected Font font;

    /**
     * La police à utiliser quand le champ est vide.
     */
    protected Font defaultFont;

    /**
     * La réponse du dialogue de sélection de police.
     */
    protected int dialogResult;

    /**
     * La nouvelle police insérée. Elle est définie entre la référence de
     * creation et la validation.
     */
    protected Font newFont;

    // CONSTRUCTEUR
    // ------------------------------------------------------------------------

    /**
     * Constructeur de base.
     * 
     * @param titre
     *            titre.
     * @param description
     *            description.
     * @param font
     *            la police de base de l'information de fond.
     * @param defaultFont
     *            la police par défaut.
     */
    public FontInfoEntry(String titre, String description, Font font, Font defaultFont) {
        super(titre, description);
        this.font = font;
        this.defaultFont = defaultFont;
        this.newFont = null;
    }

    // IMPLEMENTATION
    // ------------------------------------------------------------------------

    @Override
    protected void showDialog() {
        // The chooser is shared, so its controls start from whatever the previous call left unless
        // displayFont resets them.
        FontChooserPanel fontPanel = FontChooserPanel.getUniqueFontChooserPanel();
        // A null font opens the chooser on its own DEFAULT_FONT, not on this entry's defaultFont.
        dialogResult = fontPanel.showDialog(font);
        // This is null after Cancel or after "Valeur par défaut".
        newFont = fontPanel.getSelectedFont();
        this.treatValidate();
    }

    @Override
    protected void treatValidateImplementation() {
        // YES with a null newFont is the default request: font becomes null and the label then
        // falls back to defaultFont. A font equal to the current one changes nothing and fires no
        // mutation.
        if (dialogResult == JOptionPane.YES_OPTION) {
            // on vérifie que c'est une nouvelle police
            if ((newFont == null) || (!newFont.equals(font))) {
                // on définie la nouvelle police
                font = newFont;
                newFont = null;
                dialogResult = JOptionPane.NO_OPTION;
                fireMutationOccuredSafely();
            }
        }
    }

    @Override
    public void setLabelValue(JLabel label) {
        // A null font is displayed as defaultFont; if both are null, the undefined text below is
        // shown.
        Font displayedFont = font != null ? font : defaultFont;

        if (displayedFont != null) {
            String style = "";
            // on extrait le style
            int fontStyle = displayedFont.getStyle();
            // Styles are compared exactly. Since a style is 0 to 3, exactly one of the four cases
            // applies.
            if (fontStyle == Font.PLAIN) {
                style = EvoleonLocalization.getUniqueInstance().FONT_STYLE_PLAIN.getDefaultLocaleString();
            }
            if (fontStyle == Font.BOLD) {
                style = EvoleonLocalization.getUniqueInstance().FONT_STYLE_BOLD.getDefaultLocaleString();
            }
            if (fontStyle == Font.ITALIC) {
                style = EvoleonLocalization.getUniqueInstance().FONT_STYLE_ITALIC.getDefaultLocaleString();
            }
            if (fontStyle == (Font.BOLD | Font.ITALIC)) {
                style = EvoleonLocalization.getUniqueInstance().FONT_STYLE_BOLD.getDefaultLocaleString() + " "
                        + EvoleonLocalization.getUniqueInstance().FONT_STYLE_ITALIC.getDefaultLocaleString();
            }

            // on crée la police a afficher
            String fontToDisplay = displayedFont.getName() + ", " + style + ", " + displayedFont.getSize();

            // on définie le texte à afficher
            if (displayedFont != this.defaultFont) {
                // This is a reference comparison: a font equal to defaultFont but held in another
                // object is shown without the default wording.
                label.setText(fontToDisplay);
            } else {
                label.setText("valeur par défaut (" + fontToDisplay + ")");
            }
        } else {
            label.setText("valeur par défaut indéfinie");
        }
    }

    @Override
    protected void closeDialog() {
    }

    // INTERFACE PUBLIQUE
    // ------------------------------------------------------------------------

    /**
     * @return the value
     */
    public Font getValue() {
        return this.font;
    }
}
