/*
 * Defines the Spinner component type for the modeler, with a String Text attribute and a Font
 * attribute, both localized and registered in the constructor. executeConstructor sets only the
 * text, to "0", so getFont returns DEFAULT_FONT until a font is assigned. drawOnModeler draws a
 * sunken white box by default, then two stacked 16-pixel relief buttons with up and down arrows at
 * the right edge, then the text 6 pixels from the left and centered vertically. The icon is loaded
 * lazily and shared by all Spinner models.
 */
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

public class Spinner extends UIComponentModel
{
    // static
    public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);
    public static final String TEXT_SYMBOL = "Text";
    public static final String FONT_SYMBOL = "Font";

    // Shared icon, loaded on first use
    private static ImageHolder componentIcon = null;

    /**
     * Loads the icon from the classpath on the first call and returns the same holder afterwards.
     */
    private static ImageHolder getComponentIcon()
    {
        if (componentIcon == null)
            componentIcon = 
                new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/spinnerIcon.gif");
        return componentIcon;
    }

    // Default colors
    private final Color SPINNER_BACKGROUND_COLOR = Color.white;
    private final Color BUTTON_BACKGROUND_COLOR = new Color(220, 220, 220);

    // Fields
    protected AttributeSymbolCache textSymbol;
    protected AttributeSymbolCache fontSymbol;

    //------------------------------------
    // Ctor and build
    //------------------------------------

    public Spinner(CoxmoRootTypeLoader rtl) throws CoxmoException
    {
        // The type is registered as "Spinner" and derives from the UIComponent class type loaded
        // through the given root type loader.
        super("Spinner", StandardTypeLibrary.getUIComponentPackageName(), rtl, (ClassType)rtl.loadDataType("coxmo.ui.component.UIComponent"));

        // Sets localized names
        StandardUIComponentLibrary.setLocalizedNames(this, "Compteur", "Spinner");

        // Text is typed by the language String type and Font by the Coxmo Font class, both loaded
        // by qualified name.
        textSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
        StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.", "The character string displayed in the component");

        fontSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");

        addAttribute(textSymbol.getCachedSymbol());
        addAttribute(fontSymbol.getCachedSymbol());

        setIcon(getComponentIcon());
    }


    //------------------------------------
    // Getters and setters
    //------------------------------------

    public String getText(UIComponentInstance componentInstance)
    {
        // The cast requires the Text value to be a StringValue, as executeConstructor stores.
        return ((StringValue) textSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public Font getFont(UIComponentInstance componentInstance)
    {
        // The Font attribute holds a Coxmo class instance; a null value falls back to the 12-point
        // plain helvetica DEFAULT_FONT, and any other value is converted to a java.awt.Font.
        ClassInstance fontValue = 
            (ClassInstance) fontSymbol.getInstanceValue(componentInstance);
        if (fontValue == null)
        {
            return DEFAULT_FONT;
        }
        else
        {
            return convertCoxmoFontToJava(fontValue);
        }
    }


    //------------------------------------
    // Display
    //------------------------------------

    @Override
    public Color getDefaultBackground()
    {
        return SPINNER_BACKGROUND_COLOR;
    }

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance componentInstance)
    {
        int width = getWidth(componentInstance);
        int height = getHeight(componentInstance);
        String text = getText(componentInstance);
        Color bgcolor = getBackground(componentInstance);
        Color fgcolor = getForeground(componentInstance);

        DisplayHelper.fillHollowRect(g, bgcolor, 0, 0, width, height);

        // Moves the origin to 17 pixels from the right edge and 2 pixels down, so the buttons and
        // arrows use local coordinates; the matching translate after the block restores it.
        g.translate(width - 17, 2);
        {
            // Button
            int buttonHeight = (height - 3)/ 2;
            // The two buttons share the height minus 3 pixels, and the upper one gets the floored
            // half: height 24 gives (24 - 3) / 2 = 10 for the upper button and 11 for the lower.
            // Both use the inherited DEFAULT_BACKGROUND, not the instance background.
            DisplayHelper.fillReliefRect(g, DEFAULT_BACKGROUND, 0, 0, 16, buttonHeight);

            g.translate(0, buttonHeight);
            DisplayHelper.fillReliefRect(g, DEFAULT_BACKGROUND, 0, 0, 16, height - 3 - buttonHeight);
            g.translate(0, -buttonHeight);

            // Arrows
            g.setColor(new Color(0, 0, 0));

            // Arrows sit at x 7 in the 16-pixel button, near the vertical middle of each button;
            // rows of 5, 3 and 1 pixels form an upward triangle here and, in reverse order one
            // button lower, a downward one.
            g.translate(7, buttonHeight / 2 - 2);
            g.drawLine(-2, 2, 2, 2);
            g.drawLine(-1, 1, 1, 1);
            g.drawLine(0, 0, 0, 0);

            g.translate(0, buttonHeight);
            g.drawLine(-2, 0, 2, 0);
            g.drawLine(-1, 1, 1, 1);
            g.drawLine(0, 2, 0, 2);

            // Undoes both arrow moves at once: for buttonHeight 10 the origin moved down 3 and
            // then 10, and -10 / 2 + 2 - 10 = -13 brings it back.
            g.translate(-7, -buttonHeight / 2 + 2 - buttonHeight);
        }
        g.translate(-width + 17, -2);

        g.setColor(fgcolor);
        g.setFont(getFont(componentInstance));
        // The baseline (height - maxDescent + maxAscent) / 2 centers the font's full extent
        // vertically; height 24 with ascent 12 and descent 3 gives baseline 16, so the glyphs span
        // y 4 to 19.
        g.drawString(text,
            6,
            (height - g.getFontMetrics().getMaxDescent() + g.getFontMetrics().getMaxAscent() ) / 2);
    }


    //------------------------------------
    // Instance management
    //------------------------------------

    @Override
    public void executeConstructor(UIComponentInstance componentInstance)
    {
        try
        {
            StringValue strValue = new StringValue(getRootTypeLoader());
            // New spinners show "0"; the Font attribute is left unset, so the default font
            // applies.
            strValue.setJavaValue("0");
            componentInstance.getVariableBySymbol(
                textSymbol.getCachedSymbol()).setValue(strValue);
        }
        catch(CoxmoException ce)
        {
            // A CoxmoException is rethrown unchecked because the overridden signature declares no
            // checked exceptions.
            ThrowableHelper.rethrowAsRuntimeException(ce);
        }
    }
}
