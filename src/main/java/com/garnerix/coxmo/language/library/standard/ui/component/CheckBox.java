package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.BooleanValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Element d'interface utilisateur permettant d'entrer un choix binaire (vrai ou
 * faux) sous forme d'une case à cocher.
 * 
 * @see com.garnerix.coxmo.language.library.standard.StandardTypeLibrary
 */
public class CheckBox extends UIComponentModel {

    /**
     * Police associée à cette case à cocher si elle n'est pas spécifié dans
     * l'instance de composant
     */
    public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

    /** Symbole de l'attribut contenant la chaine de caractères */
    public static final String TEXT_SYMBOL = "Text";

    /** Symbole de l'attribut indiquant la police du texte */
    public static final String FONT_SYMBOL = "Font";

    /** Symbole de l'attribut indiquant le choix associé à cette case à cocher */
    public static final String CHOICE_SYMBOL = "Choice";

    /**
     * FIXED_SIZE is the side of the square box in pixels. CHECK_INSET is the margin of the tick
     * inside the box. TEXT_OFFSET is the gap between the box and the label.
     */
    private static final int FIXED_SIZE = 14;
    private static final int CHECK_INSET = 4;
    private static final int TEXT_OFFSET = 4;
    private final Color CHECKBOX_BACKGROUND_COLOR = Color.white;

    /**
     * Shared by every CheckBox model and filled on the first call to getComponentIcon.
     */
    private static ImageHolder componentIcon;

    private static ImageHolder getComponentIcon() {
        if (componentIcon == null) {
            componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/checkBoxIcon.gif");
        }
        return componentIcon;
    }

    /** Attribut contenant le choix associé à cette case à cocher */
    protected AttributeSymbolCache choiceSymbol;

    /** Attribut contenant l'intitulé associé à cette case à cocher */
    protected AttributeSymbolCache textSymbol;

    /** Attribut contenant la police du texte */
    protected AttributeSymbolCache fontSymbol;

    /**
     * Crée le composant CheckBox et ses attributs
     * 
     * @param rootTypeLoader le chargeur de types standards qui contient ce type
     * @throws CoxmoException si un problème survient
     */
    public CheckBox(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        super("Check Box", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType) rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
        StandardUIComponentLibrary.setLocalizedNames(this, "Case à cocher", "Check box");
        this.choiceSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.Boolean"), CHOICE_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.choiceSymbol.getCachedSymbol(), "Choix", "Choice");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.choiceSymbol.getCachedSymbol(), "Détermine l'état, sélectionné ou non, de ce composant.", "Determines the state, selected or not, of this component.");
        this.textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.textSymbol.getCachedSymbol(), "Texte", "Text");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.", "The character string displayed in the component");
        this.fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.fontSymbol.getCachedSymbol(), "Police", "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");

        // Attributes are registered in the order Choice, Text, Font.
        this.addAttribute(this.choiceSymbol.getCachedSymbol());
        this.addAttribute(this.textSymbol.getCachedSymbol());
        this.addAttribute(this.fontSymbol.getCachedSymbol());
        setIcon(getComponentIcon());
    }

    /**
     * Retourne le choix associé à cette case à cocher
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return le choix associé à cette case à cocher
     */
    public boolean getChoice(UIComponentInstance instance) {
        // Expects the choice attribute to hold a BooleanValue, which executeConstructor sets to
        // true.
        return ((BooleanValue) this.choiceSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Retourne l'intitulé associé à cette case à cocher
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return le texte de cette case à cocher
     */
    public String getText(UIComponentInstance instance) {
        // Expects the text attribute to hold a StringValue, which executeConstructor seeds. Unlike
        // getFont, there is no fallback when the value is null.
        return ((StringValue) this.textSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Retourne la police associée à l'intitulé de cette case à cocher
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return la police associée à l'intitulé de cette case à cocher
     */
    public Font getFont(UIComponentInstance instance) {
        ClassInstance coxmoFont = (ClassInstance) this.fontSymbol.getInstanceValue(instance);
        if (coxmoFont == null) {
            // An unset font falls back to Label.DEFAULT_FONT, not to this class's DEFAULT_FONT.
            return Label.DEFAULT_FONT;
        } else {
            return convertCoxmoFontToJava(coxmoFont);
        }
    }

    @Override
    public Color getDefaultBackground() {
        // The box is filled with the instance background, which is white unless it is set.
        return this.CHECKBOX_BACKGROUND_COLOR;
    }

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance instance) {
        int componentWidth = getWidth(instance);
        int componentHeight = getHeight(instance);

        // The box is always 14 pixels square at x = 0 and centred vertically. With a height of 20,
        // its top is at (20 - 14) / 2 = 3. Its size does not follow the component width.
        int checkSize = FIXED_SIZE;
        int checkInset = CHECK_INSET;
        String text = getText(instance);
        Color currBackground = getBackground(instance);
        Color currForeground = getForeground(instance);

        // Prepare le dessin de la case
        DisplayHelper.fillHollowRect(g, currBackground, 0, (componentHeight - checkSize) / 2, checkSize, checkSize);

        // Prepare le dessin du check
        if (getChoice(instance)) {
            int xPoints[] = new int[3];
            int yPoints[] = new int[3];
            // The tick's three corners, worked for a height of 20: (4, 10) on the left, (4, 14) at
            // the bottom and (11, 7) at the top right.
            xPoints[0] = checkInset;
            yPoints[0] = componentHeight / 2;
            xPoints[1] = checkInset;
            yPoints[1] = componentHeight / 2 + checkSize / 2 - checkInset + 1;
            xPoints[2] = checkSize - checkInset + 1;
            yPoints[2] = componentHeight / 2 - checkSize / 2 + checkInset;

            Polygon check = new Polygon();
            check.addPoint(xPoints[0], yPoints[0]);
            check.addPoint(xPoints[1], yPoints[1]);
            check.addPoint(xPoints[2], yPoints[2]);
            // The return path runs one pixel in from each corner, through (10, 7), (5, 13) and (5,
            // 10), which gives the tick a two-pixel stroke.
            check.addPoint(xPoints[2] - 1, yPoints[2]);
            check.addPoint(xPoints[1] + 1, yPoints[1] - 1);
            check.addPoint(xPoints[0] + 1, yPoints[0]);

            // Rempli et dessine
            g.setColor(currForeground);
            g.fillPolygon(check);
            // Drawing the outline after the fill also paints the edge pixels that the fill leaves
            // out, so the thin stroke stays visible.
            g.drawPolygon(check);
        }

        // Ecrit le texte
        g.setColor(currForeground);
        g.setFont(getFont(instance));
        // The label starts at x = 14 + 4 = 18. The font's line box is centred on the middle: with
        // a height of 20, a font height of 14 and a baseline of 11, y is 10 - 7 + 11 = 14.
        g.drawString(text, checkSize + TEXT_OFFSET, componentHeight / 2 - DisplayHelper.getMaximumFontHeight(g.getFont()) / 2 + DisplayHelper.getFontBaseLine(g.getFont()));
    }

    @Override
    public void executeConstructor(UIComponentInstance componentInstance) {
        try {
            StringValue stringInstance = new StringValue(this.getRootTypeLoader());
            // New check boxes start checked, with the label "Libellé".
            stringInstance.setJavaValue("Libellé");
            componentInstance.getVariableBySymbol(this.textSymbol.getCachedSymbol()).setValue(stringInstance);
            BooleanValue booleanInstance = new BooleanValue(this.getRootTypeLoader());
            booleanInstance.setJavaValue(true);
            componentInstance.getVariableBySymbol(this.choiceSymbol.getCachedSymbol()).setValue(booleanInstance);
        } catch (CoxmoException e) {
            // This method declares no checked exception, so a CoxmoException is passed on as a
            // runtime exception.
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }
}
