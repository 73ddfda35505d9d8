/*
 * Java-side model of a Coxmo UI component type: a ClassType whose ancestor chain must reach
 * coxmo.ui.component.UIComponent, checked once while it is constructed. Construction loads that
 * class and the standard Color and Font types, then builds AttributeSymbolCache objects for
 * position, size, insets, colours and the colour and font fields. The per-instance accessors read
 * or write Coxmo values on a UIComponentInstance through those caches and unwrap them into Java
 * ints, Colors and Fonts. drawOnModeler uses width, height and the two colours to paint a plain
 * bordered box. Layout and constructor hooks are empty here.
 */
package com.garnerix.coxmo.language.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ArrayVariableSymbol;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.data.exception.ClassTypeAncestorIsInvalid;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.IconOwner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class UIComponentModel
    extends ClassType
    implements IconOwner {

    // STATIC DEFINITIONS
    public static final String TOP_INSET_SYMBOL = "Top inset";
    /**
     * These strings are the attribute names given to AttributeSymbolCache and to
     * getAttributeByName, so each must match the attribute name declared on the Coxmo side or the
     * lookup finds nothing.
     */
    public static final String BOTTOM_INSET_SYMBOL = "Bottom inset";
    public static final String LEFT_INSET_SYMBOL = "Left inset";
    public static final String RIGHT_INSET_SYMBOL = "Right inset";
    public static final String X_SYMBOL = "X";
    public static final String Y_SYMBOL = "Y";
    public static final String WIDTH_SYMBOL = "Width";
    public static final String HEIGHT_SYMBOL = "Height";
    public static final String PARENT_COMPONENT_SYMBOL = "Parent component";
    public static final String SUB_COMPONENT_SYMBOL = "Sub-components";
    public static final String MOUSE_CLICKED_SYMBOL = "Mouse clicked";
    public static final String FOREGROUND_SYMBOL = "Foreground";
    public static final String BACKGROUND_SYMBOL = "Background";
    /**
     * Light grey used by getBackground whenever an instance's Background attribute holds null.
     */
    public static final Color DEFAULT_BACKGROUND = new Color(215, 215, 215);
    /**
     * Black used by getForeground whenever an instance's Foreground attribute holds null.
     */
    public static final Color DEFAULT_FOREGROUND = Color.black;

    // SYMBOLS
    protected AttributeSymbolCache xSymbol;
    protected AttributeSymbolCache ySymbol;
    protected AttributeSymbolCache widthSymbol;
    protected AttributeSymbolCache heightSymbol;
    protected AttributeSymbolCache topInsetSymbol;
    protected AttributeSymbolCache bottomInsetSymbol;
    protected AttributeSymbolCache leftInsetSymbol;
    protected AttributeSymbolCache rightInsetSymbol;

    /**
     * Both colour attributes hold Color class instances; the channel caches below take them apart.
     */
    protected AttributeSymbolCache backgroundSymbol;
    protected AttributeSymbolCache foregroundSymbol;

    /**
     * Built against the standard Color class rather than this model, because they are applied to
     * the Color instance stored in Background or Foreground, not to the component.
     */
    protected AttributeSymbolCache colorRedSymbol;
    protected AttributeSymbolCache colorGreenSymbol;
    protected AttributeSymbolCache colorBlueSymbol;

    /**
     * Built against the standard Font class for the same reason; convertCoxmoFontToJava applies
     * them to a Font instance.
     */
    protected AttributeSymbolCache fontNameSymbol;
    protected AttributeSymbolCache fontSizeSymbol;
    protected AttributeSymbolCache fontStyleSymbol;
    
    /**
     * Stays null until setIcon succeeds; getIcon hands it out as is.
     */
    protected ImageHolder icon;
    
    /**
     * The UIComponent class as returned by the root loader. checkAncestor compares against this
     * exact object, and the inset, parent, sub-component and mouse-clicked symbol getters look
     * attributes up on it.
     */
    protected ClassType uIComponentClass;

    // INITIALIZATION
    public UIComponentModel(String name, CoxmoPackage declarationPackage, CoxmoRootTypeLoader rootLoader,
        ClassType ancestorClass)
        throws CoxmoException {

        super(name, declarationPackage, rootLoader, ancestorClass, false);

        // Must run after the superclass constructor, because it reads the inherited rootTypeLoader
        // and ancestorClass fields.
        initializeUIComponentModel();
    }

    public UIComponentModel(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader,
        ClassType ancestorClass)
        throws CoxmoException {

        super(name, packageName, rootTypeLoader, ancestorClass, false);

        initializeUIComponentModel();
    }

    private void initializeUIComponentModel()
        throws CoxmoException {

        // Resolved before checkAncestor, which needs this reference; a failed load throws a
        // CoxmoException out of the constructor.
        uIComponentClass = (ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent");

        // Checking the class of the ancestor extends UIComponent directly or indirectly
        checkAncestor(ancestorClass);

        icon = null;

        // Loading symbols
        xSymbol = new AttributeSymbolCache(this, X_SYMBOL);
        ySymbol = new AttributeSymbolCache(this, Y_SYMBOL);
        widthSymbol = new AttributeSymbolCache(this, WIDTH_SYMBOL);
        heightSymbol = new AttributeSymbolCache(this, HEIGHT_SYMBOL);
        topInsetSymbol = new AttributeSymbolCache(this, TOP_INSET_SYMBOL);
        bottomInsetSymbol = new AttributeSymbolCache(this, BOTTOM_INSET_SYMBOL);
        leftInsetSymbol = new AttributeSymbolCache(this, LEFT_INSET_SYMBOL);
        rightInsetSymbol = new AttributeSymbolCache(this, RIGHT_INSET_SYMBOL);

        backgroundSymbol = new AttributeSymbolCache(this, BACKGROUND_SYMBOL);
        foregroundSymbol = new AttributeSymbolCache(this, FOREGROUND_SYMBOL);

        // The Color type comes from the same root loader. The casts presume Color and Font are
        // class types.
        ClassType coxmoColor = (ClassType)rootTypeLoader.loadDataType(StandardTypeLibrary.getColorFullyQualifiedName());
        colorRedSymbol = new AttributeSymbolCache(coxmoColor, "Red");
        colorGreenSymbol = new AttributeSymbolCache(coxmoColor, "Green");
        colorBlueSymbol = new AttributeSymbolCache(coxmoColor, "Blue");

        ClassType coxmoFont = (ClassType)rootTypeLoader.loadDataType(StandardTypeLibrary.getFontFullyQualifiedName());
        fontNameSymbol = new AttributeSymbolCache(coxmoFont, "Name");
        fontSizeSymbol = new AttributeSymbolCache(coxmoFont, "Size");
        fontStyleSymbol = new AttributeSymbolCache(coxmoFont, "Style");
    }

    /**
     * Walks getAncestorClass upward from the given class until it meets the UIComponent class or
     * the chain ends. For example, with A whose ancestor is B whose ancestor is UIComponent, it
     * returns on the third step. A null ancestor, or a chain that never reaches UIComponent,
     * throws ClassTypeAncestorIsInvalid.
     */
    protected void checkAncestor(ClassType ancestor)
        throws CoxmoException {

        ClassType currentClass = ancestor;

        while (currentClass != null) {

            // Reference equality, so a match needs the very object the loader returned for
            // UIComponent; passing UIComponent itself returns at once.
            if (currentClass == uIComponentClass) {

                return;
            }
            currentClass = currentClass.getAncestorClass();
        }

        throw new ClassTypeAncestorIsInvalid(this, ancestor);
    }
    
    public ClassType getUIComponentClass() {
        return uIComponentClass;
    }

    /**
     * getBackground calls this instead of reading the constant, so a subclass can override the
     * fallback colour.
     */
    public Color getDefaultBackground() {

        return DEFAULT_BACKGROUND;
    }

    public Color getDefaultForeground() {

        return DEFAULT_FOREGROUND;
    }

    /**
     * Reads the Red, Green and Blue integers off a Coxmo Color and builds a java.awt.Color, e.g.
     * 255, 128, 0 gives Color(255,128,0). A null argument yields null, and java.awt.Color throws
     * IllegalArgumentException for any channel outside 0 to 255.
     */
    protected Color convertCoxmoColorToJava(ClassInstance coxmoColor) {

        if (coxmoColor != null) {

            int red = ((IntegerValue)colorRedSymbol.getInstanceValue(coxmoColor)).getJavaValue();
            int green = ((IntegerValue)colorGreenSymbol.getInstanceValue(coxmoColor)).getJavaValue();
            int blue = ((IntegerValue)colorBlueSymbol.getInstanceValue(coxmoColor)).getJavaValue();

            return new Color(red, green, blue);
        }

        return null;
    }

    /**
     * Builds a java.awt.Font from the Name, Size and Style attributes of a Coxmo Font, or returns
     * null for a null argument. The style integer goes straight to java.awt.Font and is read as
     * its style bits (PLAIN 0, BOLD 1, ITALIC 2).
     */
    protected Font convertCoxmoFontToJava(ClassInstance coxmoFont) {

        if (coxmoFont != null) {

            String name = ((StringValue)fontNameSymbol.getInstanceValue(coxmoFont)).getJavaValue();
            int size = ((IntegerValue)fontSizeSymbol.getInstanceValue(coxmoFont)).getJavaValue();
            int style = ((IntegerValue)fontStyleSymbol.getInstanceValue(coxmoFont)).getJavaValue();

            // Font takes style before size, the reverse of the order the attributes are read
            // above.
            return new Font(name, style, size);
        }

        return null;
    }

    /**
     * An unset Background falls back to the overridable default; otherwise the non-null Coxmo
     * colour is converted, so this never returns null unless an override does.
     */
    public Color getBackground(UIComponentInstance componentInstance) {

        ClassInstance coxmoColor = (ClassInstance)backgroundSymbol.getInstanceValue(componentInstance);

        if (coxmoColor == null) {

            return getDefaultBackground();
        }

        return convertCoxmoColorToJava(coxmoColor);
    }

    /**
     * Same fallback rule as getBackground, using the Foreground attribute and the default
     * foreground.
     */
    public Color getForeground(UIComponentInstance componentInstance) {

        ClassInstance coxmoColor = (ClassInstance)foregroundSymbol.getInstanceValue(componentInstance);

        if (coxmoColor == null) {

            return getDefaultForeground();
        }

        return convertCoxmoColorToJava(coxmoColor);
    }

    // GETTERS AND SETTERS
    public int getX(UIComponentInstance componentInstance) {

        // Unwraps the X attribute; the cast presumes the attribute holds an IntegerValue.
        return ((IntegerValue)xSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    /**
     * Wraps the int in a new IntegerValue bound to this model's root type loader, then stores it.
     * A CoxmoException from either step goes to ThrowableHelper, which leaves the method signature
     * without a throws clause.
     */
    public void setX(UIComponentInstance componentInstance, int value) {

        try {

            IntegerValue intValue = new IntegerValue(getRootTypeLoader());

            intValue.setJavaValue(value);

            xSymbol.setInstanceValue(componentInstance, intValue);
        }
        catch (CoxmoException e) {

            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    public int getY(UIComponentInstance componentInstance) {

        return ((IntegerValue)ySymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    /**
     * Same wrap-and-store pattern as setX, applied to the Y attribute.
     */
    public void setY(UIComponentInstance componentInstance, int value) {

        try {

            IntegerValue intValue = new IntegerValue(getRootTypeLoader());

            intValue.setJavaValue(value);

            ySymbol.setInstanceValue(componentInstance, intValue);
        }
        catch (CoxmoException e) {

            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    public int getWidth(UIComponentInstance componentInstance) {

        return ((IntegerValue)widthSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public void setWidth(UIComponentInstance componentInstance, int value) {

        try {

            IntegerValue intValue = new IntegerValue(getRootTypeLoader());

            intValue.setJavaValue(value);

            widthSymbol.setInstanceValue(componentInstance, intValue);
        }
        catch (CoxmoException e) {

            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    public int getHeight(UIComponentInstance componentInstance) {

        return ((IntegerValue)heightSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public void setHeight(UIComponentInstance componentInstance, int value) {

        try {

            IntegerValue intValue = new IntegerValue(getRootTypeLoader());

            intValue.setJavaValue(value);

            heightSymbol.setInstanceValue(componentInstance, intValue);
        }
        catch (CoxmoException e) {

            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    /**
     * Insets are read-only through this class; no setters exist for them here.
     */
    public int getTopInset(UIComponentInstance componentInstance) {

        return ((IntegerValue)topInsetSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getBottomInset(UIComponentInstance componentInstance) {

        return ((IntegerValue)bottomInsetSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getLeftInset(UIComponentInstance componentInstance) {

        return ((IntegerValue)leftInsetSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getRightInset(UIComponentInstance componentInstance) {

        return ((IntegerValue)rightInsetSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    /**
     * Paints at the Graphics origin and ignores X and Y, so whoever passes g positions the
     * drawing. The background is filled first and the border drawn over it.
     */
    public void drawOnModeler(Graphics g, UIComponentInstance componentInstance) {

        int width = getWidth(componentInstance);
        int height = getHeight(componentInstance);

        Color backgroundColor = getBackground(componentInstance);
        Color foregroundColor = getForeground(componentInstance);

        // Filling background
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);

        // Drawing border
        g.setColor(foregroundColor);
        // drawRect covers one pixel more than its width and height, so subtracting 1 keeps the
        // border inside the filled area. For example, width 100 draws columns 0 to 99.
        g.drawRect(0, 0, width - 1, height - 1);
    }

    /**
     * Empty default hook; subclasses override it to arrange sub-components.
     */
    public void executeLayout(UIComponentInstance componentInstance) {

        // Nothing
    }

    /**
     * Empty default hook; subclasses override it to run component-specific setup on a new
     * instance.
     */
    public void executeConstructor(UIComponentInstance componentInstance) {

        // Nothing
    }

    public void setIcon(String path) {
    	
    	// Loads the image as a system resource and passes it to setIcon(ImageHolder), which throws
    	// a RuntimeException naming this model's Java class when the load yields null.
    	setIcon((new ImageLoader.SystemResource()).load(path));
    	
    	if (icon == null) {
    		
    		ParameteredText error = new ParameteredText(CoxmoLocalization.getUniqueInstance()
            		.COXMO_LANGUAGE_UICOMPONENT_ICON_NOT_FOUND.getDefaultLocaleString());
    		
    		error.setParameterValue("name", path);
    		
    		throw new RuntimeException(error.buildParameteredString());
    	}
    }
    
    /**
     * Stores the argument before checking it, so a failed call with null leaves icon null rather
     * than keeping the earlier image.
     */
    public void setIcon(ImageHolder icon) {
    	
        this.icon = icon;
        
        if (this.icon == null) {
        	
        	ParameteredText error = new ParameteredText(CoxmoLocalization.getUniqueInstance()
        			.COXMO_LANGUAGE_UICOMPONENT_ICON_NOT_FOUND.getDefaultLocaleString());
        	
        	// Class.toString gives text such as "class " followed by the qualified class name, and
        	// that text fills the "name" parameter.
        	error.setParameterValue("name", this.getClass().toString());
        	
        	throw new RuntimeException(error.buildParameteredString());
        }
    }

	@Override
	public ImageHolder getIcon() {
		
		return icon;
	}
    
    // GET COXMO VARIABLES
    public VariableSymbol getTopInsetSymbol() {

        // The inset, parent, sub-component and mouse-clicked symbols are looked up on the
        // UIComponent class on each call. X, Y, size and colours come from the caches built in the
        // constructor.
        return uIComponentClass.getAttributeByName(TOP_INSET_SYMBOL);
    }

    public VariableSymbol getBottomInsetSymbol() {

        return uIComponentClass.getAttributeByName(BOTTOM_INSET_SYMBOL);
    }

    public VariableSymbol getRightInsetSymbol() {

        return uIComponentClass.getAttributeByName(RIGHT_INSET_SYMBOL);
    }

    public VariableSymbol getLeftInsetSymbol() {

        return uIComponentClass.getAttributeByName(LEFT_INSET_SYMBOL);
    }

    public VariableSymbol getXSymbol() {

        // Returns the symbol held by the cache instead of querying uIComponentClass again.
        return xSymbol.getCachedSymbol();
    }

    public VariableSymbol getYSymbol() {

        return ySymbol.getCachedSymbol();
    }

    public VariableSymbol getWidthSymbol() {

        return widthSymbol.getCachedSymbol();
    }

    public VariableSymbol getHeightSymbol() {

        return heightSymbol.getCachedSymbol();
    }

    public VariableSymbol getParentComponentSymbol() {

        return uIComponentClass.getAttributeByName(PARENT_COMPONENT_SYMBOL);
    }

    public ArrayVariableSymbol getSubComponentSymbol() {

        // The cast presumes UIComponent declares Sub-components as an array attribute.
        return (ArrayVariableSymbol)uIComponentClass.getAttributeByName(SUB_COMPONENT_SYMBOL);
    }

    public VariableSymbol getBackgroundSymbol() {

        return backgroundSymbol.getCachedSymbol();
    }

    public VariableSymbol getForegroundSymbol() {

        return foregroundSymbol.getCachedSymbol();
    }

    public ArrayVariableSymbol getMouseClickedSymbol() {

        // The cast presumes UIComponent declares Mouse clicked as an array attribute.
        return (ArrayVariableSymbol)uIComponentClass.getAttributeByName(MOUSE_CLICKED_SYMBOL);
    }
}
