package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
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

/**
 * Element d'interface utilisateur permettant de choisir une valeur dans une
 * liste déroulante.
 * 
 * @see com.garnerix.coxmo.language.library.standard.StandardTypeLibrary
 */
public class ComboBox extends UIComponentModel {

    /**
     * Police de la combobox si elle n'est pas spécifié dans l'instance de
     * composant
     */
    public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

    /** Symbole de l'attribut contenant le texte affiché dans la combobox */
    public static final String TEXT_SYMBOL = "Text";

    /** Symbole de l'attribut contenant les valeurs possibles de la combobox */
    public static final String VALUES_SYMBOL = "Values";

    /** Symbole de l'attribut indiquant la police de la combo */
    public static final String FONT_SYMBOL = "Font";

    /**
     * Shared by every ComboBox model and filled on the first call to getComponentIcon.
     */
    private static ImageHolder componentIcon;

    private static ImageHolder getComponentIcon() {
        if (componentIcon == null) {
            componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/comboIcon.gif");
        }
        return componentIcon;
    }

    private final Color COMBOBOX_BACKGROUND_COLOR = Color.white;
    private final Color BUTTON_BACKGROUND_COLOR = new Color(220, 220, 220);

    /** Attribut contenant le texte de la combobox */
    protected AttributeSymbolCache textSymbol;

    /** Attribut de police du texte de la combobox */
    protected AttributeSymbolCache fontSymbol;

    /** Attribut contenant les valeurs possibles de la combobox */
    protected AttributeSymbolCache valuesSymbol;

    /**
     * Crée l'élément d'interface utilisateur ComboBox
     * 
     * @param rootTypeLoader le chargeur de types standards qui contient ce type
     * @throws CoxmoException si un problème survient
     */
    public ComboBox(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        super("Combo", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType) rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
        StandardUIComponentLibrary.setLocalizedNames(this, "Liste déroulante", "Combo box");
        this.textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.textSymbol.getCachedSymbol(), "Texte", "Text");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.", "The character string displayed in the component");
        this.fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.fontSymbol.getCachedSymbol(), "Police", "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");
        // The values attribute is an array of the standard string type, named by appending "[]" to
        // its fully qualified name.
        this.valuesSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getStringFullyQualifiedName() + "[]"), VALUES_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.valuesSymbol.getCachedSymbol(), "Valeurs", "Values");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.valuesSymbol.getCachedSymbol(), "Définit la liste des valeurs affichées dans la liste déroulante lorsqu'elle est déployée.", "Defines the list of the values displayed in the drop down list, when it is deployed.");

        // Attributes are registered in the order Text, Values, Font, which differs from the order
        // they are built in.
        this.addAttribute(this.textSymbol.getCachedSymbol());
        this.addAttribute(this.valuesSymbol.getCachedSymbol());
        this.addAttribute(this.fontSymbol.getCachedSymbol());
        setIcon(getComponentIcon());
    }

    /**
     * Retourne le texte de la combobox
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return le texte de la combobox
     */
    public String getText(UIComponentInstance instance) {
        return ((StringValue) this.textSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Retourne la police du texte associée à cette combobox
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return la police du texte de la combobox
     */
    public Font getFont(UIComponentInstance instance) {
        ClassInstance coxmoFont = (ClassInstance) this.fontSymbol.getInstanceValue(instance);
        if (coxmoFont == null) {
            return DEFAULT_FONT;
        } else {
            return convertCoxmoFontToJava(coxmoFont);
        }
    }

    @Override
    public Color getDefaultBackground() {
        // The field is filled with the instance background, which is white unless it is set.
        return this.COMBOBOX_BACKGROUND_COLOR;
    }

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance instance) {
        int componentWidth = getWidth(instance);
        int componentHeight = getHeight(instance);

        String text = getText(instance);
        Color currBackground = getBackground(instance);
        Color currForeground = getForeground(instance);

        // Dessine du contour de la combo
        DisplayHelper.fillHollowRect(g, currBackground, 0, 0, componentWidth, componentHeight);

        // Dessine le bouton de déroulement et sa flèche
        g.translate(componentWidth - 17, 2);
        // After the first translate, the drop button sits 17 pixels from the right edge and 2 from
        // the top. It is 16 wide and height - 3 tall. With a width of 100 and a height of 22, it
        // spans x 83 to 99 and y 2 to 21. It uses DEFAULT_BACKGROUND, not the instance background.
        DisplayHelper.fillReliefRect(g, DEFAULT_BACKGROUND, 0, 0, 16, componentHeight - 3);
        g.setColor(new Color(0, 0, 0));
        // Moves 7 pixels into the button and componentHeight / 2 - 2 down. For a height of 22, the
        // arrow's top row is at (90, 11) in component coordinates.
        g.translate(7, componentHeight / 2 - 2);
        // Four rows, 7, 5, 3 and 1 pixels wide, form a downward-pointing triangle.
        g.drawLine(-3, 0, 3, 0);
        g.drawLine(-2, 1, 2, 1);
        g.drawLine(-1, 2, 1, 2);
        g.drawLine(0, 3, 0, 3);
        // Both translations are undone in reverse order so the text below is drawn from the
        // component origin again. Leaving one out would shift the text.
        g.translate(-7, -componentHeight / 2 + 2);
        g.translate(-componentWidth + 17, -2);

        // Ecrit le texte centré en y et en x positif
        g.setColor(currForeground);
        g.setFont(getFont(instance));
        // The text starts 6 pixels from the left. The baseline balances ascent and descent: with a
        // height of 22, a maximum ascent of 12 and a maximum descent of 3, y is (22 - 3 + 12) / 2
        // = 15.
        g.drawString(text, 6, (componentHeight - g.getFontMetrics().getMaxDescent() + g.getFontMetrics().getMaxAscent()) / 2);
    }

    @Override
    public void executeConstructor(UIComponentInstance componentInstance) {
        try {
            StringValue stringInstance = new StringValue(this.getRootTypeLoader());
            // New combo boxes show "Selection". The Values attribute is left unset.
            stringInstance.setJavaValue("Selection");
            componentInstance.getVariableBySymbol(this.textSymbol.getCachedSymbol()).setValue(stringInstance);
        } catch (CoxmoException e) {
            // This method declares no checked exception, so a CoxmoException is passed on as a
            // runtime exception.
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }
}
