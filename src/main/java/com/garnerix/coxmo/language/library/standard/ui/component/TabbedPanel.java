/*
 * Defines the "Tabbed Panel" UI component model. The constructor registers three attributes (a
 * string array of tab names, an integer selected tab index and a font), each with French and
 * English names and descriptions. executeConstructor gives an instance an empty names array and
 * index 0, and the getters read these values back. drawOnModeler paints one relief tab per name
 * above a body, then joins the selected tab to that body. executeLayout stacks every sub-component
 * below the tab row and gives full size only to the one at the selected index. Both compute the
 * tab row height as font height plus 8, so they must change together.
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
import java.awt.Graphics2D;

public class TabbedPanel extends UIComponentModel {
	/**
	 * Returned by getFont when the instance's Font attribute holds null.
	 */
	public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);
	/**
	 * The symbol name for the tabs name list.
	 */
	public static final String TAB_NAMES_SYMBOL = "Tab Names";
	/**
	 * The symbol name for the selected tab index.
	 */
	public static final String SELECTED_TAB_INDEX_SYMBOL = "Selected Tab Index";
	/**
	 * The symbol name for the font.
	 */
	public static final String FONT_SYMBOL = "Font";
	
	/**
	 * Shared by every TabbedPanel model; getComponentIcon loads it on the first call and returns
	 * the same holder afterwards.
	 */
	private static ImageHolder componentIcon;
	
	private static ImageHolder getComponentIcon() {
		if (componentIcon == null) {
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/tabbedPanelIcon.gif");
		}

		return componentIcon;
	}
	
	/**
	 * Each cache wraps a symbol created in the constructor. getSelectedTabIndex and getFont read
	 * instance values through these caches, while getTabNames looks the variable up by its name
	 * instead.
	 */
	protected AttributeSymbolCache fontSymbol;
	protected AttributeSymbolCache tabNamesSymbol;
	protected AttributeSymbolCache selectedTabIndexSymbol;

	public TabbedPanel(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		super("Tabbed Panel", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
		
		StandardUIComponentLibrary.setLocalizedNames(this, "Panneau à onglets", "Tabbed panel");

		fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), "Font"));
		StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
		StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");

		// Appending "[]" to the string type's fully qualified name gives a one-dimensional string
		// array type.
		tabNamesSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getStringFullyQualifiedName() + "[]"), "Tab Names"));
		StandardUIComponentLibrary.setLocalizedNames(tabNamesSymbol.getCachedSymbol(), "Onglets", "Tabs");
		StandardUIComponentLibrary.setLocalizedDescriptions(tabNamesSymbol.getCachedSymbol(), "Définit la liste des noms des onglets.", "Defines the list of the tab names.");		
		
		selectedTabIndexSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), "Selected Tab Index"));
		StandardUIComponentLibrary.setLocalizedNames(selectedTabIndexSymbol.getCachedSymbol(), "Onglet sélectionné", "Selected tab");
		StandardUIComponentLibrary.setLocalizedDescriptions(selectedTabIndexSymbol.getCachedSymbol(), "Définit l'indice de l'onglet sélectionné.", "Defines the index of the selected tab.");
		
		addAttribute(tabNamesSymbol.getCachedSymbol());
		addAttribute(selectedTabIndexSymbol.getCachedSymbol());
		addAttribute(fontSymbol.getCachedSymbol());
	
		this.setIcon(getComponentIcon());
	}
	
	/**
	 * Reads the array's size along its single dimension, then copies each element's Java string in
	 * index order; an empty array gives an empty result. Expects an ArrayValue of StringValue
	 * elements, which executeConstructor sets up.
	 */
	public String[] getTabNames(UIComponentInstance componentInstance) {
		ArrayValue tabNamesArray = (ArrayValue)componentInstance.getVariableByName(TAB_NAMES_SYMBOL).getValue();
		int size = tabNamesArray.getSizes().getIndexByIndex(0);
		String[] tabNames = new String[size];
		for (int i = 0; i < size; i++) {
			tabNames[i] = ((StringValue)tabNamesArray.getValue(new MultiDimensionalCoordinate(new int[] {i}))).getJavaValue();
		}
		
		return tabNames;
	}
	
	/**
	 * Casts the cached attribute value directly, so the attribute must hold an IntegerValue.
	 */
	public int getSelectedTabIndex(UIComponentInstance componentInstance) {
		return ((IntegerValue)selectedTabIndexSymbol.getInstanceValue(componentInstance)).getJavaValue();
	}

	public Font getFont(UIComponentInstance componentInstance) {
		// A null font value falls back to DEFAULT_FONT; any other value is converted with
		// convertCoxmoFontToJava.
		ClassInstance fontInstance = (ClassInstance)fontSymbol.getInstanceValue(componentInstance);
		if (fontInstance == null) {
			return DEFAULT_FONT;
		}

		return convertCoxmoFontToJava(fontInstance);
	}
	
	@Override
	public void drawOnModeler(Graphics g, UIComponentInstance componentInstance) {
		int width = getWidth(componentInstance);
		int height = getHeight(componentInstance);
		Color backgroundColor = getBackground(componentInstance);
		Color foregroundColor = getForeground(componentInstance);
		int selectedTabIndex = getSelectedTabIndex(componentInstance);
		String[] tabNames = getTabNames(componentInstance);
		
		g.setFont(getFont(componentInstance));
		// The tallest glyph height of the font plus 8 pixels of padding. For example, a font
		// height of 15 gives tabHeight 23, and executeLayout derives the same 23 to place
		// sub-components.
		int tabHeight = DisplayHelper.getMaximumFontHeight(g.getFont()) + 8;		

		// Draw the tabs
		int currentX = 4;
		// Tabs start 4 pixels from the left and sit end to end, each as wide as its text plus 12.
		// Text widths of 30 and 40 give a tab at x=4, width 42, and one at x=46, width 52.
		for (int i = 0; i < tabNames.length; i++) {
			int tabWidth = DisplayHelper.getRealStringWidth((Graphics2D)g, tabNames[i]) + 12;
			g.setColor(backgroundColor);
			DisplayHelper.fillReliefRect(g, backgroundColor, currentX, 0, tabWidth, tabHeight);
			g.setColor(foregroundColor);
			// Centres the name horizontally within its own tab, shifted by the tab's left edge.
			g.drawString(tabNames[i], DisplayHelper.getRealCenteredStringLeftPosition((Graphics2D)g, tabNames[i], tabWidth) + currentX, DisplayHelper.getStandardStringBaseLinePosition((Graphics2D)g, tabNames[i], tabHeight)); 
			currentX += tabWidth;
		}
		// Draw the inlaid background
		DisplayHelper.fillReliefRect(g, backgroundColor, 0, tabHeight - 2, width, height - tabHeight + 2);
		
		// Erase the bottom line of the selected tab to join the inlaid background
		currentX = 4;
		// The body was drawn starting 2 pixels above the bottom of the tab row, so it covers the
		// tabs' lower edges. This pass repeats the same width arithmetic and repaints a 2-pixel
		// strip, inset 1 pixel at each side, under the selected tab in the background colour. A
		// selected index outside 0..length-1 matches no tab, so no tab is joined.
		for (int i = 0; i < tabNames.length; i++) {
			int tabWidth = DisplayHelper.getRealStringWidth((Graphics2D)g, tabNames[i]) + 12;
			if (i == selectedTabIndex) {
				g.setColor(backgroundColor);
				g.fillRect(currentX + 1, tabHeight - 2, tabWidth - 2, 2);
			}
			currentX += tabWidth;
		}
	}
	
	@Override
	public void executeLayout(UIComponentInstance componentInstance) {
		int width = componentInstance.getUIComponentModel().getWidth(componentInstance);
		int height = componentInstance.getUIComponentModel().getHeight(componentInstance);
		int selectedTabIndex = getSelectedTabIndex(componentInstance);
		int tabHeight = DisplayHelper.getMaximumFontHeight(getFont(componentInstance)) + 8;

		// Sub-component i serves as the content of tab i. Each one is placed at x=2, y=tabHeight.
		// Only the selected one gets width-4 by height-tabHeight-2, and the rest shrink to 0x0.
		// For a 200x100 panel with tabHeight 23, the selected child is 196x75. Sub-components are
		// matched by position, not by the number of names.
		for (int i = 0; i < componentInstance.getSubComponentCount(); i++) {
			UIComponentInstance subComponent = componentInstance.getSubComponentByIndex(i);
			subComponent.getUIComponentModel().setX(subComponent, 2);
			subComponent.getUIComponentModel().setY(subComponent, tabHeight);
			// If the sub component corresponds to the current tab, we show it, otherwise, we hide it.
			if (i == selectedTabIndex) {
				subComponent.getUIComponentModel().setWidth(subComponent, width - 4);
				subComponent.getUIComponentModel().setHeight(subComponent, height - tabHeight - 2);
			}
			else {
				subComponent.getUIComponentModel().setWidth(subComponent, 0);
				subComponent.getUIComponentModel().setHeight(subComponent, 0);				
			}
		}
	}
	
	@Override
	public void executeConstructor(UIComponentInstance componentInstance) {
		try {
			// Create the tab names array
			ArrayValue tabNamesValue = new ArrayValue(rootTypeLoader.loadDataType("coxmo.language.data.String"), new MultiDimensionalCoordinate(new int[] {0}));
			componentInstance.getVariableByName(TAB_NAMES_SYMBOL).setValue(tabNamesValue);
			// Create the selected index
			IntegerValue selectedTabIndexValue = new IntegerValue(getRootTypeLoader());
			selectedTabIndexValue.setJavaValue(0);
			// The selected index starts at 0, which matches no tab until at least one name is
			// added.
			componentInstance.getVariableBySymbol(selectedTabIndexSymbol.getCachedSymbol()).setValue(selectedTabIndexValue);			
		} catch (CoxmoException e) {
			// Type loading can throw CoxmoException, but this method declares no checked
			// exception, so the error is rethrown as unchecked.
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}
}
