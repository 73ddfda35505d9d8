package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class represents the Scroll Panel UI Component.
 * 
 */
public class ScrollPanel extends UIComponentModel {

    /**
     * The icon of this component.
     */
    private static ImageHolder componentIcon;

    /**
     * Gets the icon.
     * 
     * @return The icon.
     */
    private static ImageHolder getComponentIcon() {
	// The icon is loaded on first use and kept in a static field shared by all Scroll Panel
	// models.
	if (componentIcon == null) {
	    componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/scrollPanelIcon.gif");
	}
	return componentIcon;
    }

    /**
     * Constant for the color of the scroll bar background.
     */
    private Color SCROLLBAR_BACKGROUND_COLOR = new Color(230, 230, 230);

    /**
     * The scroll bar thickness.
     */
    private static final int SCROLLBAR_THICKNESS = 16;

    /**
     * The scroll bar button size.
     */
    private static final int BUTTON_SIZE = 16;

    /**
     * The name of the Border attribute used to store the border of the scroll
     * panel.
     */
    public static final String BORDER_SYMBOL = "Border";

    /**
     * The cached symbols of this scroll panel.
     */
    protected AttributeSymbolCache borderSymbol;

    @Override
    public Color getDefaultBackground() {
	// The panel uses the inherited DEFAULT_BACKGROUND rather than a color of its own.
	return DEFAULT_BACKGROUND;
    }

    /**
     * Constructs an UIComponentModel given its type loader.
     * 
     * @param typeLoader
     *            The type loader this data type will belong to.
     * @throws CoxmoException
     */
    public ScrollPanel(CoxmoRootTypeLoader typeLoader) throws CoxmoException {
	// The Border attribute's type, "Border Types", is loaded from the same UI component package as
	// this component.
	super("Scroll Panel", 
	        StandardTypeLibrary.getUIComponentPackageName(), 
	        typeLoader, 
	        (ClassType) typeLoader.loadDataType("coxmo.ui.component.UIComponent"));
	StandardUIComponentLibrary.setLocalizedNames(this, "Panneau à défilement", "Scroll panel");

	// Adds the Border symbol.
	borderSymbol = new AttributeSymbolCache(new VariableSymbol(typeLoader.loadDataType(CoxmoPackage.appendPackageElementName(StandardTypeLibrary.getUIComponentPackageName(), "Border Types")
	        .toString()), BORDER_SYMBOL));
	StandardUIComponentLibrary.setLocalizedNames(borderSymbol.getCachedSymbol(), "Bord", "Border");
	StandardUIComponentLibrary.setLocalizedDescriptions(borderSymbol.getCachedSymbol(), "Le type de bordure dessiné autour du composant.", "The type of the border drawn around the component.");

	// Adds the different attributes to the UIComponent.
	addAttribute(borderSymbol.getCachedSymbol());

	setIcon(getComponentIcon());
    }

    /**
     * Gets the border type of the scroll panel given its instance. This method
     * is optimized so this method is more efficient to call than the
     * getInstanceValue method of the corresponding symbol.
     * 
     * @param panel
     *            The instance of the scroll panel.
     * @return The value of the 'Border' attribute of this scroll panel.
     */
    public String getBorder(UIComponentInstance panel) {

	// The Border value is a SetValue, and its Java value is the representation string that
	// drawOnModeler and executeLayout compare with "SOLID", "HOLLOW" and the other names. Callers
	// map a null string to "None".
	return ((SetValue) (borderSymbol.getInstanceValue(panel))).getJavaValue();
    }

    /**
     * Draws the scroll panel in this graphical context.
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

	Color backColor = getBackground(instance);
	Color foreColor = getForeground(instance);
	String border = getBorder(instance);
	// A null border becomes "None". Any name not matched below also falls through to the last
	// branch, which draws no border and uses an inset of 0.
	String borderType = border == null ? "None" : border;

	// Draws the background corresponding to the border type.
	if (borderType.equals("SOLID")) {
	    g.setColor(backColor);
	    g.fillRect(0, 0, width, height);

	    g.setColor(foreColor);
	    // drawRect covers width + 1 pixels, so width - 1 keeps the 1 pixel SOLID border inside the
	    // component.
	    g.drawRect(0, 0, width - 1, height - 1);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 1);

	    // Clips the rendering area.
	    g.clipRect(1, 1, width - 2 - SCROLLBAR_THICKNESS, height - 2 - SCROLLBAR_THICKNESS);
	} else if (borderType.equals("HOLLOW")) {
	    // Draws the rectangle.
	    DisplayHelper.fillHollowRect(g, backColor, 0, 0, width, height);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 2);

	    // Clips the rendering area.
	    g.clipRect(2, 2, width - 4 - SCROLLBAR_THICKNESS, height - 4 - SCROLLBAR_THICKNESS);
	} else if (borderType.equals("RELIEF")) {
	    // Draws the rectangle.
	    DisplayHelper.fillReliefRect(g, backColor, 0, 0, width, height);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 2);

	    // Clips the rendering area.
	    g.clipRect(2, 2, width - 4 - SCROLLBAR_THICKNESS, height - 4 - SCROLLBAR_THICKNESS);
	} else if (borderType.equals("CARVED")) {
	    // Draws the rectangle.
	    DisplayHelper.fillCarvedRect(g, backColor, 0, 0, width, height);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 2);

	    // Clips the rendering area.
	    g.clipRect(2, 2, width - 4 - SCROLLBAR_THICKNESS, height - 4 - SCROLLBAR_THICKNESS);
	} else if (borderType.equals("EMBOSSED")) {
	    // Draws the rectangle.
	    DisplayHelper.fillEmbossedRect(g, backColor, 0, 0, width, height);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 2);

	    // Clips the rendering area.
	    g.clipRect(2, 2, width - 4 - SCROLLBAR_THICKNESS, height - 4 - SCROLLBAR_THICKNESS);
	} else {
	    // This branch uses an inset of 0. The insets used here, 1 for SOLID, 2 for the other named
	    // borders and 0 otherwise, must match executeLayout, or children would overlap the border.
	    g.setColor(backColor);
	    g.fillRect(0, 0, width, height);

	    // Draws the scroll bars.
	    drawScrollBars(g, width, height, 0);

	    // Clips the rendering area.
	    g.clipRect(0, 0, width - SCROLLBAR_THICKNESS, height - SCROLLBAR_THICKNESS);
	}
    }

    /**
     * Execute the layout of the panel. Each component will be moved.
     * 
     * @param panel
     *            The panel to layout.
     */
    @Override
    public void executeLayout(UIComponentInstance panel) {

	// These defaults apply to "None" and to any border name that is not recognized.
	int inset = 0;
	int x = inset;
	int y = inset;
	int width = panel.getUIComponentModel().getWidth(panel) - SCROLLBAR_THICKNESS;
	int height = panel.getUIComponentModel().getHeight(panel) - SCROLLBAR_THICKNESS;

	String border = getBorder(panel);
	String borderType = border == null ? "None" : border;

	// The inset matches drawOnModeler. For example, with a width of 200 and a SOLID border, the
	// child area is 200 - 2 - 16 = 182 pixels wide.
	if (borderType.equals("SOLID")) {
	    inset = 1;
	    x = inset;
	    y = inset;
	    width = panel.getUIComponentModel().getWidth(panel) - 2 * inset - SCROLLBAR_THICKNESS;
	    height = panel.getUIComponentModel().getHeight(panel) - 2 * inset - SCROLLBAR_THICKNESS;
	} else {
	    if (borderType.equals("HOLLOW") || borderType.equals("RELIEF") || borderType.equals("CARVED") || borderType.equals("EMBOSSED")) {
		inset = 2;
		x = inset;
		y = inset;
		width = panel.getUIComponentModel().getWidth(panel) - 2 * inset - SCROLLBAR_THICKNESS;
		height = panel.getUIComponentModel().getHeight(panel) - 2 * inset - SCROLLBAR_THICKNESS;
	    }
	}

	// For each sub-component.
	for (int i = 0; i < panel.getSubComponentCount(); i++) {
	    // Every sub-component gets the same rectangle, the area inside the border and scroll bars,
	    // so sub-components overlap one another.
	    UIComponentInstance currentComponent = panel.getSubComponentByIndex(i);

	    // Moves the component so it fits the panel size.
	    currentComponent.getUIComponentModel().setX(currentComponent, x);
	    currentComponent.getUIComponentModel().setY(currentComponent, y);
	    currentComponent.getUIComponentModel().setWidth(currentComponent, width);
	    currentComponent.getUIComponentModel().setHeight(currentComponent, height);

	}
    }

    /**
     * Draws the scroll bars of the panel.
     * @param g
     * @param width
     * @param height
     * @param inset
     */
    private void drawScrollBars(Graphics g, int width, int height, int inset) {
	// Each bar stops SCROLLBAR_THICKNESS short of the far edge, so the bottom right corner square
	// is left to the background.
	drawVerticalScrollBar(g, width, height, inset);
	drawHorizontalScrollBar(g, width, height, inset);
    }

    /**
     * Draws the vertical scroll bar.
     * @param g
     * @param width
     * @param height
     * @param inset
     */
    private void drawVerticalScrollBar(Graphics g, int width, int height, int inset) {

	// For a width of 200, a height of 100 and an inset of 2: x = 182, y = 2, length = 100 - 4 -
	// 16 = 80, and the central button is (80 - 32) / 10 = 4 pixels tall.
	int x = width - SCROLLBAR_THICKNESS - inset;
	int y = 0 + inset;
	int thickness = SCROLLBAR_THICKNESS;
	int length = height - 2 * inset - SCROLLBAR_THICKNESS;

	g.setColor(SCROLLBAR_BACKGROUND_COLOR);
	g.fillRect(x, y, thickness, length);

	// Draws the buttons (at the ends of the scroll bar).
	DisplayHelper.fillReliefRect(g, x, y, thickness, BUTTON_SIZE);
	// The second end button sits at the bottom of the bar, BUTTON_SIZE above its end.
	DisplayHelper.fillReliefRect(g, x, y + length - BUTTON_SIZE, thickness, BUTTON_SIZE);

	// Draws the central button.
	DisplayHelper.fillReliefRect(g, x, y + BUTTON_SIZE, thickness, (length - 2 * BUTTON_SIZE) / 10);

	// Draws the arrows.
	g.setColor(Color.black);
	// The origin is moved to the centre of the top button, so the arrow can be drawn with small
	// relative offsets.
	g.translate(x + thickness / 2, y + BUTTON_SIZE / 2);

	// Top
	g.drawLine(-3, 0, 3, 0);
	// The rows shorten towards negative y, so the tip at -3 points up.
	g.drawLine(-2, -1, 2, -1);
	g.drawLine(-1, -2, 1, -2);
	g.drawLine(0, -3, 0, -3);

	// This undoes the previous translate exactly before moving to the bottom button. The Graphics
	// object is shared with the caller, which clips it afterwards.
	g.translate(-x - thickness / 2, -y - BUTTON_SIZE / 2);
	g.translate(x + thickness / 2, y + length - BUTTON_SIZE / 2);

	// Bottom
	g.drawLine(-3, 0, 3, 0);
	g.drawLine(-2, 1, 2, 1);
	g.drawLine(-1, 2, 1, 2);
	g.drawLine(0, 3, 0, 3);

	// The origin is restored, so the caller's clipRect uses component coordinates.
	g.translate(-x - thickness / 2, -y - length + BUTTON_SIZE / 2);
    }
    
    /**
     * Draws the horizontal scroll bar.
     * @param g
     * @param width
     * @param height
     * @param inset
     */
    private void drawHorizontalScrollBar(Graphics g, int width, int height, int inset) {

	// For a width of 200, a height of 100 and an inset of 2: x = 2, y = 82, length = 200 - 4 - 16
	// = 180.
	int x = inset;
	int y = height - SCROLLBAR_THICKNESS - inset;
	int length = width - 2 * inset - SCROLLBAR_THICKNESS;
	int thickness = SCROLLBAR_THICKNESS;

	g.setColor(SCROLLBAR_BACKGROUND_COLOR);
	g.fillRect(x, y, length, thickness);

	// Draws the buttons (at the ends of the scroll bar).
	DisplayHelper.fillReliefRect(g, x, y, BUTTON_SIZE, thickness);
	DisplayHelper.fillReliefRect(g, x + length - BUTTON_SIZE, y, BUTTON_SIZE, thickness);

	// Draws the central button.
	DisplayHelper.fillReliefRect(g, x + BUTTON_SIZE, y, (length - 2 * BUTTON_SIZE) / 10, thickness);

	// Draws the arrows.
	g.setColor(Color.black);
	// The origin is moved to the centre of the left button for the arrow offsets.
	g.translate(x + BUTTON_SIZE / 2, y + thickness / 2);

	// Left
	g.drawLine(0, -3, 0, 3);
	g.drawLine(-1, -2, -1, 2);
	g.drawLine(-2, -1, -2, 1);
	g.drawLine(-3, 0, -3, 0);

	g.translate(-x - BUTTON_SIZE /2, -y - thickness / 2);
	// After the origin is restored, it is moved to the centre of the right button.
	g.translate(x + length - BUTTON_SIZE / 2, y + thickness / 2);

	// Right
	g.drawLine(0, -3, 0, 3);
	g.drawLine(1, -2, 1, 2);
	g.drawLine(2, -1, 2, 1);
	g.drawLine(3, 0, 3, 0);

	// The origin is restored to component coordinates before returning.
	g.translate(-x - length + BUTTON_SIZE / 2, -y - thickness / 2);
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
	    // Sets a default border 'None'.
	    SetValue border = new SetValue(((SetType) borderSymbol.getCachedSymbol().getDataType()).getValueSymbolByRepresentation("None"));
	    instance.getVariableBySymbol(borderSymbol.getCachedSymbol()).setValue(border);
	} catch (CoxmoException e) {
	    // This override declares no checked exceptions, so the CoxmoException is rethrown as a
	    // runtime exception.
	    ThrowableHelper.rethrowAsRuntimeException(e);
	}
    }

}
