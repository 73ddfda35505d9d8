/*
 * Defines the Slider component type for the modeler, with five Integer attributes: Minimum,
 * Maximum, Value, Major Tick and Minor Tick. The constructor builds each attribute symbol, gives
 * it French and English names and descriptions, and registers it on the type. executeConstructor
 * then gives every new instance its starting values, and the getters read them back through the
 * attribute caches as plain ints. drawOnModeler uses those getters to paint a sunken track, a
 * three-layer thumb placed in proportion to the clamped value, and optional minor and major tick
 * rows. The icon is loaded once and shared by all Slider models.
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
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

public class Slider extends UIComponentModel
{
    // static
    public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);
    public static final String MINIMUM_SYMBOL = "Minimum";
    public static final String MAXIMUM_SYMBOL = "Maximum";
    public static final String MINOR_TICK_SYMBOL = "Minor Tick";
    public static final String MAJOR_TICK_SYMBOL = "Major Tick";
    public static final String VALUE_SYMBOL = "Value";
    protected static final int SLIDER_TRACK_HEIGHT = 8;
    protected static final int SLIDER_HEIGHT = 16;
    protected static final int SLIDER_WIDTH = 9;
    protected static final int MAJOR_TICK_HEIGHT = 6;
    protected static final int MINOR_TICK_HEIGHT = 3;

    // Shared icon, loaded on first use
    private static ImageHolder componentIcon = null;
    /**
     * Loads the icon from the classpath resource on the first call and returns that same holder on
     * every later call.
     */
    private static ImageHolder getComponentIcon()
    {
        if (componentIcon == null)
            componentIcon = 
                new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/sliderIcon.gif");
        return componentIcon;
    }

    // Default colors
    private Color SLIDER_FOREGROUND_COLOR = new Color(140, 140, 200);

    // Fields
    protected AttributeSymbolCache minimumSymbol;
    protected AttributeSymbolCache maximumSymbol;
    protected AttributeSymbolCache majorTickSymbol;
    protected AttributeSymbolCache minorTickSymbol;
    protected AttributeSymbolCache valueSymbol;


    //------------------------------------
    // Ctor and build
    //------------------------------------

    public Slider(CoxmoRootTypeLoader rtl) throws CoxmoException
    {
        // The type is named "Slider" in the standard UI component package and derives from the
        // UIComponent class type, which is loaded through the same root type loader and cast to
        // ClassType.
        super("Slider", StandardTypeLibrary.getUIComponentPackageName(), rtl, (ClassType)rtl.loadDataType("coxmo.ui.component.UIComponent"));

        // Sets localized names
        StandardUIComponentLibrary.setLocalizedNames(this, "Curseur", "Slider");

        // Each attribute is an Integer-typed variable symbol wrapped in a cache; its localized
        // names and descriptions are attached to the cached symbol before the symbol is registered
        // below.
        minimumSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MINIMUM_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(minimumSymbol.getCachedSymbol(), "Minimum", "Minimum");
        StandardUIComponentLibrary.setLocalizedDescriptions(minimumSymbol.getCachedSymbol(), "Définit la valeur minimale de la progression.", "Defines the minimal value of the progression.");

        maximumSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MAXIMUM_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(maximumSymbol.getCachedSymbol(), "Maximum", "Maximum");
        StandardUIComponentLibrary.setLocalizedDescriptions(maximumSymbol.getCachedSymbol(), "Définit la valeur maximale de la progression.", "Defines the maximal value of the progression.");

        majorTickSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MAJOR_TICK_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(majorTickSymbol.getCachedSymbol(), "Graduation majeur", "Major tick");
        StandardUIComponentLibrary.setLocalizedDescriptions(majorTickSymbol.getCachedSymbol(), "Définit la graduation majeure du curseur.", "Defines the major tick of the slider.");

        minorTickSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MINOR_TICK_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(minorTickSymbol.getCachedSymbol(), "Graduation mineur", "Minor tick");
        StandardUIComponentLibrary.setLocalizedDescriptions(minorTickSymbol.getCachedSymbol(), "Définit la graduation mineure du curseur.", "Defines the minor tick of the slider.");

        valueSymbol = new AttributeSymbolCache(new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), VALUE_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(valueSymbol.getCachedSymbol(), "Valeur", "Value");
        StandardUIComponentLibrary.setLocalizedDescriptions(valueSymbol.getCachedSymbol(), "Définit la valeur de la progression.", "Defines the value of the progression.");

        // Registration waits until all five symbols exist and carry their localized texts; Value
        // is registered between Maximum and the two tick attributes.
        addAttribute(minimumSymbol.getCachedSymbol());
        addAttribute(maximumSymbol.getCachedSymbol());
        addAttribute(valueSymbol.getCachedSymbol());
        addAttribute(majorTickSymbol.getCachedSymbol());
        addAttribute(minorTickSymbol.getCachedSymbol());

        setIcon(getComponentIcon());
    }


    //------------------------------------
    // Getters and setters
    //------------------------------------

    @Override
    public Color getDefaultForeground()
    {
        return SLIDER_FOREGROUND_COLOR;
    }

    public int getMinimum(UIComponentInstance componentInstance)
    {
        // Unwraps the instance's Minimum as a Java int; the cast requires the stored value to be
        // an IntegerValue, which executeConstructor supplies, and the other four getters follow
        // the same pattern.
        return ((IntegerValue) minimumSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getMaximum(UIComponentInstance componentInstance)
    {
        return ((IntegerValue) maximumSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getMinorTick(UIComponentInstance componentInstance)
    {
        return ((IntegerValue) minorTickSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getMajorTick(UIComponentInstance componentInstance)
    {
        return ((IntegerValue) majorTickSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }

    public int getValue(UIComponentInstance componentInstance)
    {
        return ((IntegerValue) valueSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }


    //------------------------------------
    // Display
    //------------------------------------

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance componentInstance)
    {
        int width = getWidth(componentInstance);
        int height = getHeight(componentInstance);
        int minimum = getMinimum(componentInstance);
        int maximum = getMaximum(componentInstance);
        int minorTick = getMinorTick(componentInstance);
        int majorTick = getMajorTick(componentInstance);
        int value = getValue(componentInstance);
        Color bgcolor = getBackground(componentInstance);
        Color fgcolor = getForeground(componentInstance);
        g.setColor(bgcolor);

        int leftMargin = 4;
        int rightMargin = 4;
        int topMargin = 4;

        int xtrack = leftMargin;

        // Draw main track
        g.setColor(bgcolor);
        // The track spans the width minus both 4-pixel margins and is 8 pixels tall, 4 pixels from
        // the top; a 200-pixel-wide slider gets a 192-pixel track at x 4.
        DisplayHelper.fillHollowRect(g, 
            bgcolor, xtrack, topMargin, 
            width - leftMargin - rightMargin, Slider.SLIDER_TRACK_HEIGHT);

        // Draw slide
        int range = (maximum == minimum) ? 1 : (maximum - minimum);
        // When minimum equals maximum, range falls back to 1 so no division by zero occurs, and
        // the thumb then sits at x 0. The value is clamped into [minimum, maximum], and the
        // multiplication happens before the division to keep integer precision: width 200, range 0
        // to 100, value 50 gives 191 * 50 / 100 = 95, while value 150 is clamped to 100 and gives
        // 191, the last x at which the 9-pixel thumb still fits.
        int xslide = (width - Slider.SLIDER_WIDTH) *
            (Math.min(maximum, Math.max(minimum, value)) - minimum) / range;
        // Translating by xslide lets the thumb polygons use thumb-local coordinates; the reverse
        // translate after them restores the origin for the ticks.
        g.translate(xslide, 0);
        {
            // This highlight layer is filled first and is mostly covered by the next two layers,
            // so only its left and top edges stay visible; the fill order matters.
            Polygon polygon = new Polygon();
            polygon.addPoint(Slider.SLIDER_WIDTH, 0);
            polygon.addPoint(0, 0);
            polygon.addPoint(0, Slider.SLIDER_HEIGHT - topMargin);
            polygon.addPoint(Slider.SLIDER_HEIGHT / 4, Slider.SLIDER_HEIGHT);
            g.setColor(bgcolor.brighter());
            g.fillPolygon(polygon);
        }
        {
            // The shadow is a pentagon whose bottom point sits at x (9 - 2) / 2 = 3, drawn offset
            // by (2, 1) in a much darker tint so it shows along the right and lower edges.
            Polygon polygon = new Polygon();
            polygon.addPoint(0, 0);
            polygon.addPoint(Slider.SLIDER_WIDTH - 2, 0);
            polygon.addPoint(Slider.SLIDER_WIDTH - 2, Slider.SLIDER_HEIGHT - topMargin - 1);
            polygon.addPoint((Slider.SLIDER_WIDTH - 2) / 2, Slider.SLIDER_HEIGHT - 1);
            polygon.addPoint(0, Slider.SLIDER_HEIGHT - topMargin - 1);
            // Each offset is undone right after filling so the next layer starts again from the
            // thumb origin.
            g.translate(2, 1);
            g.setColor(bgcolor.darker().darker());
            g.fillPolygon(polygon);
            g.translate(-2, -1);
        }
        {
            // The face is one pixel shorter than the shadow and is offset by (1, 1) in the plain
            // background color, leaving a one-pixel highlight on the left and top.
            Polygon polygon = new Polygon();
            polygon.addPoint(0, 0);
            polygon.addPoint(Slider.SLIDER_WIDTH - 2, 0);
            polygon.addPoint(Slider.SLIDER_WIDTH - 2, Slider.SLIDER_HEIGHT - topMargin - 2);
            polygon.addPoint((Slider.SLIDER_WIDTH - 2) / 2, Slider.SLIDER_HEIGHT - 2);
            polygon.addPoint(0, Slider.SLIDER_HEIGHT - topMargin - 2);
            g.translate(1, 1);
            g.setColor(bgcolor);
            g.fillPolygon(polygon);
            g.translate(-1, -1);
        }
        g.translate(-xslide, 0);

        g.setColor(fgcolor);

        // Draw ticks
        int ytick = leftMargin + Slider.SLIDER_HEIGHT;
        // ytick is 4 + 16 = 20, so the ticks start just below the 16-pixel thumb.
        int minorTickCursor, majorTickCursor;

        // Minor ticks
        if (minorTick > 0)
        {
            // The loop runs only for a positive step, because a zero or negative step would never
            // pass maximum. Maximum gets a tick only when (maximum - minimum) is a multiple of the
            // step. With range 0 to 100, step 10 and width 200, there are 11 ticks at x 4, 23, 42,
            // up to 195, since 4 + 191 * 10 / 100 = 23.
            minorTickCursor = minimum;
            while (minorTickCursor <= maximum)
            {
                int x = leftMargin + (width - Slider.SLIDER_WIDTH) *
                    (minorTickCursor - minimum)/range;
                g.drawLine(x, ytick, x, ytick + Slider.MINOR_TICK_HEIGHT);
                minorTickCursor += minorTick;
            }
        }

        // Major ticks
        if (majorTick > 0)
        {
            // Major ticks use the same positions but are 6 pixels long and are drawn after the
            // 3-pixel minor ones, so where both fall on one x the major tick covers the minor one.
            majorTickCursor = minimum;
            while (majorTickCursor <= maximum)
            {
                int x = leftMargin + (width - Slider.SLIDER_WIDTH) *
                    (majorTickCursor - minimum)/range;
                g.drawLine(x, ytick, x, ytick + Slider.MAJOR_TICK_HEIGHT);
                majorTickCursor += majorTick;
            }
        }
    }


    //------------------------------------
    // Instance management
    //------------------------------------

    @Override
    public void executeConstructor(UIComponentInstance componentInstance)
    {
        try
        {
            // New instances start at minimum 0, maximum 100 and value 50, with both tick steps 0,
            // so no ticks are drawn until a step is set; each attribute gets its own fresh
            // IntegerValue.
            IntegerValue intValue = new IntegerValue(getRootTypeLoader());
            intValue.setJavaValue(0);
            componentInstance.getVariableBySymbol(minimumSymbol.getCachedSymbol()).setValue(intValue);

            IntegerValue maxValue = new IntegerValue(getRootTypeLoader());
            maxValue.setJavaValue(100);
            componentInstance.getVariableBySymbol(maximumSymbol.getCachedSymbol()).setValue(maxValue);

            IntegerValue cursValue = new IntegerValue(getRootTypeLoader());
            cursValue.setJavaValue(50);
            componentInstance.getVariableBySymbol(valueSymbol.getCachedSymbol()).setValue(cursValue);

            IntegerValue minorValue = new IntegerValue(getRootTypeLoader());
            minorValue.setJavaValue(0);
            componentInstance.getVariableBySymbol(minorTickSymbol.getCachedSymbol()).setValue(minorValue);

            IntegerValue majorValue = new IntegerValue(getRootTypeLoader());
            majorValue.setJavaValue(0);
            componentInstance.getVariableBySymbol(majorTickSymbol.getCachedSymbol()).setValue(majorValue);
        }
        catch(CoxmoException ce)
        {
            // The overridden signature declares no checked exceptions, so a CoxmoException from
            // creating or assigning a value is rethrown unchecked.
            ThrowableHelper.rethrowAsRuntimeException(ce);
        }
    }
}
