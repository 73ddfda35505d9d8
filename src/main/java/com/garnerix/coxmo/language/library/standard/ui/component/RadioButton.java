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
import java.awt.Graphics2D;

/**
 * This class represents the Radio Button UI Component.
 * 
 */
public class RadioButton extends UIComponentModel {

    /**
     * The default font used by the radio button.
     */
    public static final Font      DEFAULT_FONT     = new Font("helvetica", Font.PLAIN, 12);

    /**
     * The name of the text attribute used to store the text of the radio
     * button.
     */
    public static final String    TEXT_SYMBOL      = "Text";

    /**
     * The name of the font attribute used to store the font of the radio
     * button.
     */
    public static final String    FONT_SYMBOL      = "Font";

    /**
     * The name of the Choice attribute used to store the state of the radio
     * button.
     */
    public static final String    CHOICE_SYMBOL    = "Choice";

    /**
     * The fixed size of the radio button.
     */
    private static final int      FIXED_SIZE       = 14;

    /**
     * The inset of the internal dot of the radio button.
     */
    private static final int      DOT_INSET        = 4;

    /**
     * The offset between the text and the radio button.
     */
    private static final int      TEXT_OFFSET      = 4;

    /**
     * The icon.
     */
    private static ImageHolder componentIcon;

    /**
     * Gets the icon.
     * 
     * @return The icon.
     */
    private static ImageHolder getComponentIcon() {
	// The icon is loaded on first use and kept in a static field, so every Radio Button model
	// shares one image.
	if (componentIcon == null) {
	    componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/radioButtonIcon.gif");
	}
	return componentIcon;
    }

    /**
     * The default background color of the radioButton.
     */
    private final Color           RADIOBUTTON_BACKGROUND_COLOR = Color.white;

    /**
     * The cached symbols of the radio button.
     */
    protected AttributeSymbolCache choiceSymbol, textSymbol, fontSymbol;

    /**
     * Constructs an UIComponentModel given its type loader.
     * 
     * @param typeLoader
     *            The type loader this data type will belong to.
     * @throws CoxmoException
     */
    public RadioButton(CoxmoRootTypeLoader typeLoader) throws CoxmoException {
	// The parent UIComponent type is loaded from the same type loader and must resolve to a
	// ClassType, or the cast fails here.
	super("Radio Button", 
	        StandardTypeLibrary.getUIComponentPackageName(), 
	        typeLoader, 
	        (ClassType) typeLoader.loadDataType("coxmo.ui.component.UIComponent"));
	StandardUIComponentLibrary.setLocalizedNames(this, "Bouton de radio", "Radio button");


	// Adds the Choice symbol.
	choiceSymbol = new AttributeSymbolCache(new VariableSymbol(typeLoader.loadDataType("coxmo.language.data.Boolean"), CHOICE_SYMBOL));
	// The attribute and its localized names and descriptions are set up before addAttribute, so
	// the symbol is complete when the component exposes it.
	StandardUIComponentLibrary.setLocalizedNames(choiceSymbol.getCachedSymbol(), "Choix", "Choice");
	StandardUIComponentLibrary.setLocalizedDescriptions(choiceSymbol.getCachedSymbol(), 
	        "Détermine l'état, sélectionné ou non, de ce composant.", 
	        "Determines the state, selected or not, of this component.");

	// Adds the Text symbol.
	textSymbol = new AttributeSymbolCache(new VariableSymbol(typeLoader.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
	StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
	StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), 
	        "La chaîne de caractères qui est affichée dans le composant.", 
	        "The character string displayed in the component");

	// Adds the Font symbol.
	fontSymbol = new AttributeSymbolCache(new VariableSymbol(typeLoader.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
	StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
	StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), 
	        "La police de caractère utilisée pour afficher le texte dans le composant.", 
	        "The character font used to display the text in the component");

	// Adds the different attributes to the UIComponent.
	addAttribute(choiceSymbol.getCachedSymbol());
	addAttribute(textSymbol.getCachedSymbol());
	addAttribute(fontSymbol.getCachedSymbol());
	
	setIcon(getComponentIcon());
    }

    /**
     * Gets the choice of the radio button given its instance. This method is
     * optimized so this method is more efficient to call than the
     * getInstanceValue method of the corresponding symbol.
     * 
     * @param button
     *            The instance of the radio button.
     * @return The value of the 'Choice' attribute of this radio button instance.
     */
    public boolean getChoice(UIComponentInstance button) {
	// The Choice attribute is declared with the Boolean type, so its value is a BooleanValue.
	// There is no null check here, so the attribute must hold a value. executeConstructor sets one
	// for each new instance.
	return ((BooleanValue) (choiceSymbol.getInstanceValue(button))).getJavaValue();
    }

    /**
     * Gets the text of the radio button given its instance. This method is
     * optimized so this method is more efficient to call than the
     * getInstanceValue method of the corresponding symbol.
     * 
     * @param button
     *            The instance of the radio button.
     * @return The value of the 'Text' attribute of this radio button instance.
     */
    public String getText(UIComponentInstance button) {
	// The Text attribute is declared with the String type. As with Choice, a value is expected,
	// and executeConstructor sets one.
	return ((StringValue) (textSymbol.getInstanceValue(button))).getJavaValue();
    }

    /**
     * Gets the font of this radio button. This method is optimized so this
     * method is more efficient to call than the getInstanceValue method of the
     * corresponding symbol.
     * 
     * @param button
     *            The instance of the radio button.
     * @return The value of the 'Font' attribute of this radio button instance.
     */
    public Font getFont(UIComponentInstance button) {
	// The Font attribute is never set by executeConstructor, so a new instance reaches the null
	// branch and uses Label.DEFAULT_FONT.
	ClassInstance fontInstance = (ClassInstance) (fontSymbol.getInstanceValue(button));

	// If the instance is null, returns the default label font.
	if (fontInstance == null)
	    return Label.DEFAULT_FONT;

	return convertCoxmoFontToJava(fontInstance);
    }

    @Override
    public Color getDefaultBackground() {
	return RADIOBUTTON_BACKGROUND_COLOR;
    }

    /**
     * Draws the radio button in this graphical context.
     * 
     * @param g
     *            The graphical context.
     * @param instance
     *            The instance to draw.
     */
    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance instance) {
	int width = getWidth(instance);
	int height = getHeight(instance);
	int fixedSize = FIXED_SIZE;
	int dotInset = DOT_INSET;

	String text = getText(instance);
	Color backColor = getBackground(instance);
	Color foreColor = getForeground(instance);

	// High quality rendering is switched on for the circle and the dot, then switched back at line
	// 223 before the text is drawn.
	DisplayHelper.setHighQuality((Graphics2D)g);

	// Draws the circle.
	DisplayHelper.drawHollowCircle(g, backColor, 0, (height - fixedSize) / 2, fixedSize, fixedSize);

	// Draws the center of the radio button if it is selected.
	if (getChoice(instance)) {
	    g.setColor(foreColor);
	    // The dot is the circle shrunk by DOT_INSET on every side. With 14 and 4 it is a 6x6 oval
	    // at x = 4. For a height of 20, the circle top is (20 - 14) / 2 = 3 and the dot top is 7.
	    g.fillOval(dotInset, (height - fixedSize) / 2 + dotInset, fixedSize - 2 * dotInset, fixedSize - 2 * dotInset);
	}

	// Draws the text.
	g.setColor(foreColor);
	DisplayHelper.setDefaultQuality((Graphics2D)g);
	g.setFont(getFont(instance));
	// The text starts TEXT_OFFSET to the right of the circle, at 14 + 4 = 18. The baseline is
	// placed at half the height, minus half the font height, plus the font baseline, so the text
	// is centred vertically.
	g.drawString(text, fixedSize + TEXT_OFFSET, (height / 2) - (DisplayHelper.getMaximumFontHeight(g.getFont())) / 2 + DisplayHelper.getFontBaseLine((g.getFont())));
    }

    /**
     * Executes the instance constructor of this component.
     * 
     * @param instance
     *            The component instance.
     */
    @Override
    public void executeConstructor(UIComponentInstance instance) {
	try {
	    // Sets a default text and a selected choice on a new radio button.
	    StringValue text = new StringValue(getRootTypeLoader());
	    // Each new radio button starts with a default text and with Choice set to true.
	    text.setJavaValue("Libellé");
	    instance.getVariableBySymbol(textSymbol.getCachedSymbol()).setValue(text);
	    BooleanValue choice = new BooleanValue(getRootTypeLoader());
	    choice.setJavaValue(true);
	    instance.getVariableBySymbol(choiceSymbol.getCachedSymbol()).setValue(choice);
	} catch (CoxmoException e) {
	    // This override declares no checked exceptions, so the CoxmoException is rethrown as a
	    // runtime exception.
	    ThrowableHelper.rethrowAsRuntimeException(e);
	}
    }

}
