/*
 * Defines the Split Panel component type for the modeler, with one Integer attribute, Split
 * Position, in pixels from the left edge. New instances start with the position at 100.
 * drawOnModeler fills the panel, frames a left area and a right area, and draws a 10-pixel bar
 * between them as two grooves. executeLayout reads the same position and width to set the bounds
 * of the subcomponents: index 0 fills the left area, and every later index gets the right area.
 * The icon is loaded lazily and shared across models.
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
import java.awt.Graphics;

public class SplitPanel extends UIComponentModel
{
    // static
    public static final String SPLIT_POSITION_SYMBOL = "Split Position";

    private static ImageHolder componentIcon = null;

    /**
     * Loads the icon from the classpath on the first call and returns the same holder afterwards.
     */
    private static ImageHolder getComponentIcon()
    {
        if (componentIcon == null)
            componentIcon = 
                new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/splitPanelIcon.gif");
        return componentIcon;
    }

    // Components
    private static final int SPLITBAR_THICKNESS = 10;

    // Fields
    protected AttributeSymbolCache splitPositionSymbol;
    
    //------------------------------------
    // Ctor and build
    //------------------------------------

    @Override
    public Color getDefaultBackground()
    {
        // Uses the inherited DEFAULT_BACKGROUND as this type's default.
        return DEFAULT_BACKGROUND;
    }

    public SplitPanel(CoxmoRootTypeLoader rtl) throws CoxmoException
    {
        // The type is registered as "Split Panel" and derives from the UIComponent class type.
        super("Split Panel", StandardTypeLibrary.getUIComponentPackageName(), rtl, 
              (ClassType)rtl.loadDataType("coxmo.ui.component.UIComponent"));

        // Sets localized names
        StandardUIComponentLibrary.setLocalizedNames(this, "Panneau divisé", "Split panel");
        // The attribute is Integer-typed; both drawOnModeler and executeLayout read it as a pixel
        // offset from the panel's left edge.
        splitPositionSymbol = new AttributeSymbolCache(
            new VariableSymbol(rtl.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), SPLIT_POSITION_SYMBOL));
        StandardUIComponentLibrary.setLocalizedNames(splitPositionSymbol.getCachedSymbol(), "Position de la division", "Split position");
        StandardUIComponentLibrary.setLocalizedDescriptions(splitPositionSymbol.getCachedSymbol(), "Définit la position de la barre de division dans le panneau.", "Defines the position of the split bar in the panel.");

        addAttribute(splitPositionSymbol.getCachedSymbol());

        setIcon(getComponentIcon());
    }


    //------------------------------------
    // Getters and setters
    //------------------------------------

    public int getSplitPosition(UIComponentInstance componentInstance)
    {
        return ((IntegerValue) splitPositionSymbol.getInstanceValue(componentInstance)).getJavaValue();
    }


    //------------------------------------
    // Display
    //------------------------------------

    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance componentInstance)
    {
        int width = getWidth(componentInstance);
        int height = getHeight(componentInstance);
        int splitPosition = getSplitPosition(componentInstance);
        Color bgcolor = getBackground(componentInstance);
        Color fgcolor = getForeground(componentInstance);
        g.setColor(bgcolor);
        // The whole area is filled first, and the two frames are drawn over it: the left one spans
        // x 0 to splitPosition, and the right one begins after the 10-pixel bar.
        g.fillRect(0, 0, width, height);

        // Draw sub-component areas
        DisplayHelper.fillHollowRect(
            g, bgcolor,
            0, 0, splitPosition, height);
        // With width 300 and split 100, the right frame starts at x 110 and is 300 - 100 - 10 =
        // 190 wide.
        DisplayHelper.fillHollowRect(
            g, bgcolor,
            splitPosition + SPLITBAR_THICKNESS, 0, width - splitPosition - SPLITBAR_THICKNESS, height);

        // Draw splitbar
        g.setColor(bgcolor.brighter());
        // The grooves are centered on splitPosition + 5, the middle of the bar, with brighter
        // lines at +2 and +6 and darker lines at +3 and +7, each running from y 2 to height - 3.
        g.drawLine(5 + splitPosition - 3, 2, 5 + splitPosition - 3, height - 3);
        g.drawLine(5 + splitPosition + 1, 2, 5 + splitPosition + 1, height - 3);

        g.setColor(bgcolor.darker());
        g.drawLine(5 + splitPosition - 2, 2, 5 + splitPosition - 2, height - 3);
        g.drawLine(5 + splitPosition + 2, 2, 5 + splitPosition + 2, height - 3);
    }

    //------------------------------------
    // Instance management
    //------------------------------------

    /**
     * Repositions sub-components according to the bar position.
     */
    @Override
    public void executeLayout(UIComponentInstance componentInstance)
    {
        int width = getWidth(componentInstance);
        int height = getHeight(componentInstance);
        int splitPosition = getSplitPosition(componentInstance);

        int xcursor;
        int ycursor;
        int componentSize;

        // Because every index above 0 receives the same right-area bounds, any third or later
        // subcomponent overlaps the second.
        for (int i=0; i<componentInstance.getSubComponentCount(); i++)
        {
            if (i == 0)
            {
                // Each area is inset by 2 pixels on both sides: with width 300 and split 100,
                // subcomponent 0 gets x 2 and width 96, and the others get x 112 and width 300 -
                // 100 - 4 - 10 = 186, ending at 298.
                xcursor = 2;
                componentSize = splitPosition - 4;
            }
            else
            {
                xcursor = splitPosition + SPLITBAR_THICKNESS + 2;
                componentSize = width - splitPosition - 4 - SPLITBAR_THICKNESS;
            }
            
            // Every subcomponent starts at y 2 and gets height - 4, leaving 2-pixel margins at the
            // top and bottom.
            ycursor = 2;

            // Apply new constraints
            UIComponentInstance subComp = componentInstance.getSubComponentByIndex(i);
            // Bounds are applied through each subcomponent's own model, which owns its position
            // and size attributes.
            subComp.getUIComponentModel().setX(subComp, xcursor);
            subComp.getUIComponentModel().setY(subComp, ycursor);
            subComp.getUIComponentModel().setWidth(subComp, componentSize);
            subComp.getUIComponentModel().setHeight(subComp, height - 4);
        }
    }

    @Override
    public void executeConstructor(UIComponentInstance componentInstance)
    {
        try
        {
            IntegerValue intValue = new IntegerValue(getRootTypeLoader());
            // New panels place the bar 100 pixels from the left edge.
            intValue.setJavaValue(100);
            componentInstance.getVariableBySymbol(
                splitPositionSymbol.getCachedSymbol()).setValue(intValue);
        }
        catch(CoxmoException ce)
        {
            // A CoxmoException is rethrown unchecked because the overridden signature declares no
            // checked exceptions.
            ThrowableHelper.rethrowAsRuntimeException(ce);
        }
    }
}
