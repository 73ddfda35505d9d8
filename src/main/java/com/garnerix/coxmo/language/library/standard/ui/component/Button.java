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
import java.awt.Graphics2D;

/**
 * Bouton d'interface utilisateur Coxmo.
 * 
 * @see com.garnerix.coxmo.language.library.standard.StandardTypeLibrary
 */
public class Button extends UIComponentModel {

    /**
     * Police associée au bouton si elle n'est pas spécifié dans l'instance du
     * composant
     */
    public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

    /** Symbole de l'attribut contenant la chaine de caractères */
    public static final String TEXT_SYMBOL = "Text";

    /** Symbole de l'attribut indiquant la couleur du bouton au clic */
    public static final String CLICKED_BUTTON_BACKGROUND_SYMBOL = "Click background";

    /** Symbole de l'attribut indiquant la police du bouton */
    public static final String FONT_SYMBOL = "Font";

    /**
     * Shared by every Button model and filled on the first call to getComponentIcon.
     */
    private static ImageHolder componentIcon;

    /**
     * Loads the icon from the classpath on the first call. Later calls return the same holder.
     */
    private static ImageHolder getComponentIcon() {
        if (componentIcon == null) {
            componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/buttonIcon.gif");
        }
        return componentIcon;
    }

    /** Attribut contenant la chaine de ce bouton */
    protected AttributeSymbolCache textSymbol;

    /** Attribut de police du bouton */
    protected AttributeSymbolCache fontSymbol;

    /** Attribut de la couleur du composant au clic */
    protected AttributeSymbolCache clickBackgroundSymbol;

    /**
     * Crée le composant Bouton et ses attributs
     * 
     * @param rootTypeLoader le chargeur de types standards qui contient ce type
     * @throws CoxmoException si un problème survient
     */
    public Button(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        // The parent type is cast to ClassType, so the loaded UIComponent type must be a class
        // type or construction fails with a ClassCastException.
        super("Button", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType) rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
        StandardUIComponentLibrary.setLocalizedNames(this, "Bouton", "Button");
        this.textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.textSymbol.getCachedSymbol(), "Texte", "Text");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.", "The character string displayed in the component");
        this.fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.fontSymbol.getCachedSymbol(), "Police", "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");
        this.clickBackgroundSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Color"), CLICKED_BUTTON_BACKGROUND_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(this.clickBackgroundSymbol.getCachedSymbol(), "Couleur de fond du clic", "Click background color");
        StandardUIComponentLibrary.setLocalizedDescriptions(this.clickBackgroundSymbol.getCachedSymbol(), "Détermine la couleur de fond du bouton lorsqu'il est pressé par l'utilsateur.", "Determines the background color of the button, when it is pressed by the user.");

        // Each attribute is built and given its French and English names and descriptions before
        // it is registered on the model. They are registered in the order Text, Font, Click
        // background.
        this.addAttribute(this.textSymbol.getCachedSymbol());
        this.addAttribute(this.fontSymbol.getCachedSymbol());
        this.addAttribute(this.clickBackgroundSymbol.getCachedSymbol());
        setIcon(getComponentIcon());
    }

    /**
     * Retourne le texte de ce bouton
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return le texte de ce bouton
     */
    public String getText(UIComponentInstance instance) {
        // Expects the text attribute to hold a StringValue, which executeConstructor seeds. Unlike
        // getFont, there is no fallback when the value is null.
        return ((StringValue) this.textSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Retourne la police de ce bouton
     * 
     * @param instance l'instance de composant sur lequel on travaille
     * @return la police de ce bouton
     */
    public Font getFont(UIComponentInstance instance) {
        // An unset font falls back to DEFAULT_FONT, which is 12-point plain helvetica.
        ClassInstance coxmoFont = (ClassInstance) this.fontSymbol.getInstanceValue(instance);
        if (coxmoFont == null) {
            return DEFAULT_FONT;
        } else {
            return convertCoxmoFontToJava(coxmoFont);
        }
    }

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance instance) {
        int componentWidth = getWidth(instance);
        int componentHeight = getHeight(instance);

        String text = getText(instance);
        Color currBackground = getBackground(instance);
        Color currForeground = getForeground(instance);
        Font font = getFont(instance);

        // The relief fill covers the whole component, from the origin to its width and height.
        DisplayHelper.fillReliefRect(g, currBackground, 0, 0, componentWidth, componentHeight);

        // Ecrit le texte centré dans le bouton
        g.setColor(currForeground);
        g.setFont(font);
        // Centres the text horizontally. With a width of 80 and text 40 wide, x is (80 - 40) / 2 =
        // 20. Text wider than the button gives a negative x and starts left of the origin. The
        // baseline comes from DisplayHelper for the component height.
        g.drawString(text, (componentWidth - g.getFontMetrics(font).stringWidth(text)) / 2, DisplayHelper.getStandardStringBaseLinePosition((Graphics2D) g, text, componentHeight));
    }

    @Override
    public void executeConstructor(UIComponentInstance componentInstance) {
        try {
            // New buttons start with the text "Un bouton".
            StringValue stringInstance = new StringValue(this.getRootTypeLoader());
            stringInstance.setJavaValue("Un bouton");
            componentInstance.getVariableBySymbol(this.textSymbol.getCachedSymbol()).setValue(stringInstance);
        } catch (CoxmoException e) {
            // This method declares no checked exception, so a CoxmoException is passed on as a
            // runtime exception.
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }
}
