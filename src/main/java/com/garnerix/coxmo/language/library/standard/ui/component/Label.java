/*
 * Defines the model of a text label component. The constructor declares five typed attributes
 * (text, font, transparency, horizontal and vertical alignment), gives each French and English
 * names and descriptions, registers them and sets a shared icon. executeConstructor gives a new
 * instance its starting values, and the getters read those values back through the same cached
 * symbols. drawOnModeler combines the getters: it paints the background unless the label is
 * transparent, then builds an Aligner from the horizontal alignment and moves it vertically before
 * rendering the text. The getters cast stored values to fixed runtime types, so each attribute
 * must hold a value of its declared type.
 */
package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.BooleanValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.alignment.Aligner;
import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.display.alignment.JustifyAligner;
import com.garnerix.utilities.display.alignment.LeftAligner;
import com.garnerix.utilities.display.alignment.RightAligner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

/**
 * Label
 */
public class Label extends UIComponentModel{

    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    public static final java.awt.Font DEFAULT_FONT = new java.awt.Font("helvetica",
                                                                      java.awt.Font.PLAIN,
                                                                      12);

    /**
     * Internal attribute names passed to each VariableSymbol; the names shown to users are
     * attached separately as localized strings in the constructor.
     */
    public static final String TEXT_SYMBOL = "Text";
    public static final String FONT_SYMBOL = "Font";

    public static final String TRANSPARENT_SYMBOL = "Transparent";
    public static final String HORIZONTAL_ALIGNMENT_SYMBOL = "Horizontal alignment";
    public static final String VERTICAL_ALIGNMENT_SYMBOL = "Vertical alignment";

    /**
     * Icon shared by every Label model, loaded lazily by getComponentIcon on first use and then
     * reused.
     */
    private static ImageHolder componentIcon;

    /**
     * Loads the icon from the classpath resource the first time it is asked for; later calls
     * return the same holder without loading it again.
     */
    private static ImageHolder getComponentIcon() {
        if(componentIcon == null) {
            componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/labelIcon.gif");
        }
        return componentIcon;
    }

    //--------------------------------------------------------------------------
    // Implementation
    //--------------------------------------------------------------------------

    /**
     * Attribute symbol caches.
     */
    protected AttributeSymbolCache textSymbol;
    /**
     * Each cache wraps one attribute symbol. The constructor creates it, the getters read instance
     * values through it, and executeConstructor uses its symbol to find the instance variable to
     * initialize.
     */
    protected AttributeSymbolCache fontSymbol;
    protected AttributeSymbolCache transparentSymbol;
    protected AttributeSymbolCache horizontalAlignmentSymbol;
    protected AttributeSymbolCache verticalAlignmentSymbol;

    /**
     * Constructor that builds the model.
     * @param rootTypeLoader The root type loader used to fill the model.
     */
    public Label(final CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        // Declares the model under the name Label in the UI component package, with the loaded
        // UIComponent class as its parent type; the cast requires that name to resolve to a class
        // type.
        super("Label",
              StandardTypeLibrary.getUIComponentPackageName(),
              rootTypeLoader,
              (ClassType) rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
        StandardUIComponentLibrary.setLocalizedNames(this,
                                                     "Libellé",
                                                     "Label");

        // Each attribute is built the same way: load its data type by fully qualified name, wrap a
        // new VariableSymbol in a cache, then attach names and descriptions, French first and
        // English second. Any type that fails to load ends construction with a CoxmoException.
        textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"),
                                                                 TEXT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(),
                                                     "Texte",
                                                     "Text");
        StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(),
                                                            "La chaîne de caractères qui est affichée dans le composant.",
                                                            "The character string displayed in the component");
        fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"),
                                                                 FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(),
                                                     "Police",
                                                     "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(),
                                                            "La police de caractère utilisée pour afficher le texte dans le composant.",
                                                            "The character font used to display the text in the component");
        transparentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getBooleanFullyQualifiedName()),
                                                                        TRANSPARENT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(transparentSymbol.getCachedSymbol(),
                                                     "Transparent",
                                                     "Transparent");
        StandardUIComponentLibrary.setLocalizedDescriptions(transparentSymbol.getCachedSymbol(),
                                                            "Définit la transparence du composant. Si la transparence est active, le fond du composant n'est pas affiché et il est remplacé par ce qu'affichent les composants qui se trouvent en dessous.",
                                                            "Defines the transparency of this component. When the transparency is active, the background of this component is not displayed and it is replaced by what the undeylying components display.");
        // Both alignment attributes use set types, which is why their getters cast to SetValue and
        // return the representation string that getAligner and drawOnModeler compare against.
        horizontalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.positioning.TextHorizontalAlignment"),
                                                                                HORIZONTAL_ALIGNMENT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(horizontalAlignmentSymbol.getCachedSymbol(),
                                                     "Alignement horizontal",
                                                     "Horizontal aligment");
        StandardUIComponentLibrary.setLocalizedDescriptions(horizontalAlignmentSymbol.getCachedSymbol(),
                                                            "L'alignement horizontal du texte de ce composant.",
                                                            "The horizontal alignement of this component text.");
        verticalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.positioning.VerticalPosition"),
                                                                              VERTICAL_ALIGNMENT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(verticalAlignmentSymbol.getCachedSymbol(),
                                                     "Alignement vertical",
                                                     "Vertical aligment");
        StandardUIComponentLibrary.setLocalizedDescriptions(verticalAlignmentSymbol.getCachedSymbol(),
                                                            "L'alignement vertical du texte de ce composant.",
                                                            "The vertical alignement of this component text.");

        // Add all the attributes
        addAttribute(textSymbol.getCachedSymbol());
        // Registration uses the same symbol objects held in the caches, so the getters and
        // executeConstructor address exactly the attributes added here; the caches must therefore
        // be built before this block.
        addAttribute(fontSymbol.getCachedSymbol());
        addAttribute(transparentSymbol.getCachedSymbol());
        addAttribute(horizontalAlignmentSymbol.getCachedSymbol());
        addAttribute(verticalAlignmentSymbol.getCachedSymbol());

        // Set the icon
        setIcon(getComponentIcon());
    }

    /**
     * Method that retrieves the text displayed in the label.
     * @param instance The instance from which the attribute is retrieved.
     * @return the Java string representing the text to display.
     */
    public String getText(final UIComponentInstance instance) {
        // Casts the stored value to StringValue and returns its Java string; a value of another
        // type fails with a ClassCastException.
        return ((StringValue) textSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Method that returns the font used to display the text in this component.
     * @param instance The instance of the component.
     * @return The font that has to be used.
     */
    public java.awt.Font getFont(final UIComponentInstance instance) {
        ClassInstance coxmoFont = (ClassInstance) fontSymbol.getInstanceValue(instance);
        java.awt.Font returnValue;
        // A null font value selects the class default, plain Helvetica at 12 points;
        // executeConstructor never assigns Font, so this branch covers a label whose font was not
        // set elsewhere.
        if(coxmoFont == null) {
            returnValue = DEFAULT_FONT;
        }
        else {
            returnValue = convertCoxmoFontToJava(coxmoFont);
        }
        return returnValue;
    }

    /**
     * Method that returns whether the component is transparent or not.
     * @param instance The instance of the component.
     * @return true if the component is transparent.
     */
    public boolean getTransparent(final UIComponentInstance instance) {
        // Unboxes the runtime boolean; executeConstructor stores true, so a new label starts
        // transparent.
        return ((BooleanValue) transparentSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Method that returns the horizontal alignment of the text in this label.
     * @param instance The instance of the component.
     * @return The horizontal alignment value.
     */
    public String getHorizontalAlignment(final UIComponentInstance instance) {
        return ((SetValue) horizontalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
    }
    
    /**
     * Chooses the text layout strategy from the horizontal alignment representation, compared
     * without regard to case: CENTER, RIGHT and JUSTIFY pick their own aligners, and any other
     * value, including the LEFT default, falls back to left alignment. Every aligner gets the
     * whole component box at (0, 0) with a 3 pixel border, and drawOnModeler may later narrow its
     * vertical extent.
     */
    private Aligner getAligner(final UIComponentInstance instance) {
        int width = getWidth(instance);
        int height = getHeight(instance);
        String text = getText(instance);
        String horizontalAlignment = getHorizontalAlignment(instance);
        final int BORDER_WIDTH = 3;
        Aligner returnValue;
        if(horizontalAlignment.equalsIgnoreCase("CENTER")) {
            returnValue = new CenterAligner(text, 0, 0, width, height, BORDER_WIDTH);
        }
        else if(horizontalAlignment.equalsIgnoreCase("RIGHT")) {
            returnValue = new RightAligner(text, 0, 0, width, height, BORDER_WIDTH);
        }
        else if(horizontalAlignment.equalsIgnoreCase("JUSTIFY")) {
            returnValue = new JustifyAligner(text, 0, 0, width, height, BORDER_WIDTH);
        }
        else {
            returnValue = new LeftAligner(text, 0, 0, width, height, BORDER_WIDTH);
        }
        return returnValue;
    }

    /**
     * Method that returns the vertical alignment of the text in this label.
     * @param instance The instance of the component.
     * @return The vertical alignment value.
     */
    public String getVerticalAlignment(final UIComponentInstance instance) {
        return ((SetValue) verticalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * Method that will draw this label onto a graphic context.
     * @param graphic The graphic context of the modeler.
     * @param instance The label instance.
     */
    @Override
    public void drawOnModeler(java.awt.Graphics graphic,
                              final UIComponentInstance instance) {
        // Reads every attribute once, before any drawing starts.
        int width = getWidth(instance);
        int height = getHeight(instance);
        String text = getText(instance);
        boolean transparent = getTransparent(instance);
        java.awt.Color background = getBackground(instance);
        java.awt.Color foreground = getForeground(instance);

        // Background
        if(!transparent) {
            // An opaque label fills its box with the background colour; a transparent one draws
            // only its text, so whatever was painted beneath stays visible.
            graphic.setColor(background);
            graphic.fillRect(0, 0, width-1, height-1);
        }

        // Text
        graphic.setColor(foreground);
        // The font is set on the graphics context before the aligner is built and asked for its
        // preferred height, because that measurement receives the same context.
        graphic.setFont(getFont(instance));
        Aligner aligner = getAligner(instance);
        int preferredHeight = aligner.getPreferredHeight(graphic);
        String verticalAlignment = getVerticalAlignment(instance);
        // Vertical placement moves the aligner's box and shrinks it to the height the text needs.
        // CENTER splits the leftover space evenly: with a height of 40 and a preferred height of
        // 14, y becomes (40 - 14) / 2 = 13. SOUTH puts the box at the bottom: y = 40 - 14 = 26.
        // Any other value, such as the NORTH default, keeps the full box from y = 0. These
        // comparisons are exact string matches.
        if(verticalAlignment.equals("CENTER")) {
            aligner.setY((height - preferredHeight) / 2);
            aligner.setHeight(preferredHeight);
        }
        else if(verticalAlignment.equals("SOUTH")) {
            aligner.setY(height - preferredHeight);
            aligner.setHeight(preferredHeight);
        }
        aligner.renderString(graphic);
    }
    
    /**
     * Method that must be reimplemented by derived classes in order to perform
     * the construction of the instance.
     * @param instance The component instance.
     */
    @Override
    public void executeConstructor(final UIComponentInstance instance) {
        // Overrides the defaults of a fresh instance: text set to the literal shown, transparency
        // on, horizontal alignment LEFT and vertical alignment NORTH. Each alignment is resolved
        // to the member of its loaded set type whose representation matches. Font is left
        // untouched, so getFont supplies DEFAULT_FONT whenever the stored value is null.
        try {
            // Change the default initial value of our attribute
            StringValue initialText = new StringValue(getRootTypeLoader());
            initialText.setJavaValue("Libellé");
            instance.getVariableBySymbol(textSymbol.getCachedSymbol())
                         .setValue(initialText);
            BooleanValue initialTransparentState = new BooleanValue(getRootTypeLoader());
            initialTransparentState.setJavaValue(true);
            instance.getVariableBySymbol(transparentSymbol.getCachedSymbol())
                         .setValue(initialTransparentState);
            SetValue horizontalAlignmentState = new SetValue(((SetType) getRootTypeLoader().loadDataType("coxmo.ui.positioning.TextHorizontalAlignment")).getValueSymbolByRepresentation("LEFT"));
            instance.getVariableBySymbol(horizontalAlignmentSymbol.getCachedSymbol())
                         .setValue(horizontalAlignmentState);
            SetValue verticalAlignmentState = new SetValue(((SetType) getRootTypeLoader().loadDataType("coxmo.ui.positioning.VerticalPosition")).getValueSymbolByRepresentation("NORTH"));
            instance.getVariableBySymbol(verticalAlignmentSymbol.getCachedSymbol())
                         .setValue(verticalAlignmentState);

        } catch(CoxmoException ex) {
            // The override declares no checked exceptions, so a CoxmoException from value creation
            // or type loading is passed on as a runtime exception.
            ThrowableHelper.rethrowAsRuntimeException(ex);
        }
    }
}
