/*
 * Defines the model of a list box component. The constructor declares attributes for the displayed
 * string array, the selected index, the selection colour and the font, gives them French and
 * English names, and registers them with a shared icon. executeConstructor starts an instance with
 * an empty array and index 0. drawOnModeler reads every attribute through the getters and paints a
 * static picture of the list: a frame, a mock vertical scrollbar with arrow buttons and a thumb,
 * then one text row per value with the selected row highlighted. The font and selection colour
 * getters substitute defaults when the stored value is null.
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
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * List
 */
public class List extends UIComponentModel {

    //-----------------------------------------------------------
    // Constants
    //-----------------------------------------------------------

    public static final Font DEFAULT_FONT = new Font("helvetica", java.awt.Font.PLAIN, 12);

    /**
     * Internal attribute names. VALUES_SYMBOL is also the lookup key in getValues and
     * executeConstructor, which find that variable by name rather than through its cache.
     */
    public static final String VALUES_SYMBOL = "Values";
    public static final String SELECTED_INDEX_SYMBOL = "Selected Index";
    public static final String SELECTION_COLOR_SYMBOL = "Selection Color";
    public static final String FONT_SYMBOL = "Font";

    /**
     * Fixed pixel sizes of the drawn scrollbar: its width and the height of each arrow button.
     */
    private static final int SCROLLBAR_WIDTH = 16;
    private static final int BUTTON_HEIGHT = 16;

    private static ImageHolder componentIcon;

    /**
     * Loads the icon resource on the first request and returns the same shared holder afterwards.
     */
    private static ImageHolder getComponentIcon() {
        if(componentIcon == null) {
            componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/listIcon.gif");
        }
        return componentIcon;
    }

    //-----------------------------------------------------------
    // Implementation
    //-----------------------------------------------------------

    private Color SCROLLBAR_BACKGROUND_COLOR = new Color(220,220,220);
    private Color LIST_SELECTION_COLOR = new Color(180,180,240);
    private Color LIST_BACKGROUND_COLOR = Color.white;

    // Attribute symbol caches.
    protected AttributeSymbolCache valuesSymbol;
    protected AttributeSymbolCache selectedIndexSymbol;
    protected AttributeSymbolCache selectionColorSymbol;
    protected AttributeSymbolCache fontSymbol;

    /**
     * Constructor that builds the model.
     * @param rootTypeLoader The root type loader used to fill the model.
     */
    public List(final CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        super("List",
              StandardTypeLibrary.getUIComponentPackageName(),
              rootTypeLoader,
              (ClassType) rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));

        StandardUIComponentLibrary.setLocalizedNames(this,
                                                     "Liste",
                                                     "List");
        fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"),
                                                                 FONT_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(),
                                                     "Police",
                                                     "Font");
        StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(),
                                                            "La police de caractère utilisée pour afficher le texte dans le composant.",
                                                            "The character font used to display the text in the component");
        // The values attribute uses the array type formed by appending [] to the standard string
        // type name, matching the one-dimensional string ArrayValue built in executeConstructor.
        valuesSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getStringFullyQualifiedName() + "[]"),
                                                                   VALUES_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(valuesSymbol.getCachedSymbol(),
                                                     "Valeurs",
                                                     "Values");
        StandardUIComponentLibrary.setLocalizedDescriptions(valuesSymbol.getCachedSymbol(),
                                                            "Définit la liste des valeurs affichées dans la liste.",
                                                            "Defines the list of the values displayed in the list.");
        selectedIndexSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()),
                                                                          SELECTED_INDEX_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(selectedIndexSymbol.getCachedSymbol(),
                                                     "Indice sélectionné",
                                                     "Selected index");
        StandardUIComponentLibrary.setLocalizedDescriptions(selectedIndexSymbol.getCachedSymbol(),
                                                            "Définit l'indice de l'élément de la liste qui est sélectionné.",
                                                            "Defines the index of the list element that is selected.");
        // The selection colour type name is built from the graphics package name followed by
        // Color.
        selectionColorSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getGraphicsPackageName() + "." + "Color"),
                                                                          SELECTION_COLOR_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(selectionColorSymbol.getCachedSymbol(),
                                                     "Couleur de sélection",
                                                     "Selection color");
        StandardUIComponentLibrary.setLocalizedDescriptions(selectionColorSymbol.getCachedSymbol(),
                                                            "La couleur de la sélection dans la liste.",
                                                            "The color of the selection in the list.");
        
        // Make the attributes visible
        // (many are already present in super classes)
        addAttribute(valuesSymbol.getCachedSymbol());
        addAttribute(selectedIndexSymbol.getCachedSymbol());
        addAttribute(selectionColorSymbol.getCachedSymbol());
        addAttribute(fontSymbol.getCachedSymbol());

        // Set the icon
        setIcon(getComponentIcon());
    }

    @Override
    public Color getDefaultBackground() {
        return LIST_BACKGROUND_COLOR;
    }

    public Color getDefaultSelectionColor() {
        return LIST_SELECTION_COLOR;
    }

    /**
     * Copies the stored array into a Java array. The size comes from the first dimension, and each
     * element is read at a one-element coordinate and cast to StringValue. An empty array, as
     * created by executeConstructor, yields a zero-length result.
     */
    public String[] getValues(final UIComponentInstance instance) {
        ArrayValue values = (ArrayValue) instance.getVariableByName(VALUES_SYMBOL).getValue();
        int size = values.getSizes().getIndexByIndex(0);
        String[] valuesMap = new String[size];
        for(int loop = 0;
            loop < size;
            loop++) {
            StringValue value = (StringValue) values.getValue(new MultiDimensionalCoordinate(new int[]{loop}));
            valuesMap[loop] = value.getJavaValue();
        }
        return valuesMap;
    }

    /**
     * Returns the converted font when one is stored; on null it uses ComboBox.DEFAULT_FONT.
     */
    public Font getFont(final UIComponentInstance instance) {
        ClassInstance coxmoFont = (ClassInstance) fontSymbol.getInstanceValue(instance);
        Font returnValue;
        if(coxmoFont == null) {
            returnValue = ComboBox.DEFAULT_FONT;
        }
        else {
            returnValue = convertCoxmoFontToJava(coxmoFont);
        }
        return returnValue;
    }

    public int getSelectedIndex(final UIComponentInstance instance) {
        return ((IntegerValue) selectedIndexSymbol.getInstanceValue(instance)).getJavaValue();
    }

    /**
     * A null colour value selects the default pale blue highlight; otherwise the stored colour
     * instance is converted to a Java colour.
     */
    public Color getSelectionColor(final UIComponentInstance instance) {
        ClassInstance coxmoColor = (ClassInstance) selectionColorSymbol.getInstanceValue(instance);
        Color returnValue;
        if(coxmoColor == null) {
            returnValue = getDefaultSelectionColor();
        }
        else {
            returnValue = convertCoxmoColorToJava(coxmoColor);
        }
        return returnValue;
    }
    /**
     * Method that will draw this list onto a graphic context.
     * @param graphic The graphic context of the modeler.
     * @param instance The list instance.
     */
    @Override
    public void drawOnModeler(Graphics graphic, final UIComponentInstance instance) {
        int width = getWidth(instance);
        int height = getHeight(instance);
        int selectedIndex = getSelectedIndex(instance);
        Color background = getBackground(instance);
        Color foreground = getForeground(instance);
        Color selectionColor = getSelectionColor(instance);
        Font font = getFont(instance);
        String[] values = getValues(instance);
        // Painting order matters: the frame and background go first, then the scrollbar over the
        // right edge, then the list rows, clipped so they stay off the scrollbar.
        DisplayHelper.fillHollowRect(graphic, background, 0, 0, width, height);
        // Draw back buttons
        graphic.setColor(SCROLLBAR_BACKGROUND_COLOR);
        // The scrollbar track starts SCROLLBAR_WIDTH + 1 pixels from the right edge, so with width
        // 100 it covers x 83 to 98. The up button sits at y 2, and the down button ends one pixel
        // above the bottom (it starts at y 63 for height 80). The thumb sits just below the up
        // button and is a tenth of the height tall, 8 pixels in that example.
        graphic.fillRect(width - SCROLLBAR_WIDTH - 1, 2, SCROLLBAR_WIDTH, height - 1);
        DisplayHelper.fillReliefRect(graphic, width - SCROLLBAR_WIDTH - 1, 2, SCROLLBAR_WIDTH, BUTTON_HEIGHT);
        DisplayHelper.fillReliefRect(graphic, width - SCROLLBAR_WIDTH - 1, height - BUTTON_HEIGHT - 1, SCROLLBAR_WIDTH, BUTTON_HEIGHT);
        DisplayHelper.fillReliefRect(graphic, width - SCROLLBAR_WIDTH - 1, BUTTON_HEIGHT+2, SCROLLBAR_WIDTH, height / 10);
        graphic.setColor(Color.black);
        // Each arrow is drawn in a translated frame centred on its button. Four horizontal lines
        // shrink from 7 pixels wide to 1 (x -3..3, -2..2, -1..1, 0..0); they step upward for the
        // top arrow and downward for the bottom one, forming triangles. For width 100 and height
        // 80 the centres are (90, 10) and (90, 70). Translations accumulate on the context, so
        // each one is undone by the exact opposite offsets before the next.
        graphic.translate(width - SCROLLBAR_WIDTH / 2 - 2, BUTTON_HEIGHT / 2 + 2);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 5, 0, SCROLLBAR_WIDTH / 2 - 5, 0);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 6, -1, SCROLLBAR_WIDTH / 2 - 6, -1);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 7, -2, SCROLLBAR_WIDTH / 2 - 7, -2);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 8, -3, SCROLLBAR_WIDTH / 2 - 8, -3);
        graphic.translate(-width + SCROLLBAR_WIDTH / 2 + 2, -BUTTON_HEIGHT / 2 - 2);
        graphic.translate(width - SCROLLBAR_WIDTH / 2 - 2, height - BUTTON_HEIGHT / 2 - 2);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 5, 0, SCROLLBAR_WIDTH / 2 - 5, 0);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 6, 1, SCROLLBAR_WIDTH / 2 - 6, 1);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 7, 2, SCROLLBAR_WIDTH / 2 - 7, 2);
        graphic.drawLine(-SCROLLBAR_WIDTH / 2 + 8, 3, SCROLLBAR_WIDTH / 2 - 8, 3);
        graphic.translate(-width + SCROLLBAR_WIDTH / 2 + 2, -height + BUTTON_HEIGHT / 2 + 2);
        // Draw list elements
        graphic.setFont(font);
        // The clip keeps text inside the list area, from x 2 up to just left of the scrollbar; for
        // width 100 it spans 81 pixels and ends at x 82.
        graphic.clipRect(2, 2, width - SCROLLBAR_WIDTH - 3, height - 3);
        // Rows are spaced by the font's maximum height, and each string is drawn at the baseline
        // offset within its row.
        int maximumFontHeight = DisplayHelper.getMaximumFontHeight(font);
        int fontBaseLine = DisplayHelper.getFontBaseLine(font);
        // Row i starts at y = 2 + i * h. With h = 15 and a baseline offset of 12, row 2 is
        // highlighted from y 32 and its text sits on y 44. A selected index of -1 or past the last
        // value matches no row, so nothing is highlighted. Rows below the clipped height are cut
        // off, not scrolled.
        for(int loop = 0; (values != null) && (loop < values.length); loop++) {
            // Draw the selection if necessary
            if(loop == selectedIndex) {
                graphic.setColor(selectionColor);
                graphic.fillRect(2, 2 + loop * maximumFontHeight, width - SCROLLBAR_WIDTH - 3, maximumFontHeight);
            }
            // Draw the string
            graphic.setColor(foreground);
            graphic.drawString(values[loop], 3, 2 + fontBaseLine + loop * maximumFontHeight);
        }
    }

    /**
     * Method that must be reimplemented by derived classes in order to perform
     * the construction of the instance.
     * @param instance The component instance.
     */
    @Override
    public void executeConstructor(final UIComponentInstance instance) {
        // Starts each new list with a one-dimensional string array of size 0 and selected index 0.
        // While the array is empty no row is drawn, so index 0 highlights nothing.
        try {
            ArrayValue values = new ArrayValue(rootTypeLoader.loadDataType("coxmo.language.data.String"),
                                               new MultiDimensionalCoordinate(new int[]{0}));
            instance.getVariableByName(VALUES_SYMBOL)
                          .setValue(values);
            IntegerValue selectedIndexValue = new IntegerValue(getRootTypeLoader());
            selectedIndexValue.setJavaValue(0);
            instance.getVariableBySymbol(selectedIndexSymbol.getCachedSymbol())
                          .setValue(selectedIndexValue);
        } catch(CoxmoException ex) {
            // The override declares no checked exceptions, so a CoxmoException from type loading
            // or value creation is passed on as a runtime exception.
            ThrowableHelper.rethrowAsRuntimeException(ex);
        }
    }
}
