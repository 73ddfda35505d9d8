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
import com.garnerix.utilities.display.alignment.LeftAligner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Model of a text area component with two attributes, "Text" and "Font", which draws its text
 * left-aligned inside the component bounds in the modeler.
 */
public class TextArea
	extends UIComponentModel {

	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/

	/**
	 * The default font for texts.
	 */
	public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

	/***********************************************************************************************
	 * Static Constants
	 **********************************************************************************************/

	// Attributes names

	/**
	 * The text of the text area.
	 */
	public static final String TEXT_SYMBOL = "Text";

	/**
	 * The font used to display the text of the text area.
	 */
	public static final String FONT_SYMBOL = "Font";

	/***********************************************************************************************
	 * Static Variables
	 **********************************************************************************************/

	/**
	 * The image which represents this component.
	 */
	private static ImageHolder componentIcon = null;

	/***********************************************************************************************
	 * Static Methods
	 **********************************************************************************************/

	/**
	 * Gets the component icon.
	 * @return the component icon.
	 */
	private static ImageHolder getComponentIcon() {

		// The icon is loaded on the first request and then shared by every text area model. If
		// loading yields null, the next call tries again.
		if (componentIcon == null) {
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/textAreaIcon.gif");
		}
		return componentIcon;
	}

	/***********************************************************************************************
	 * Variables
	 **********************************************************************************************/

	/**
	 * The default background color of this component.
	 */
	private final Color TEXTAREA_BACKGROUND_COLOR = Color.white;

	/**
	 * The cached symbol of the text attribute.
	 */
	protected AttributeSymbolCache textSymbol;

	/**
	 * The cached symbol of the font attribute.
	 */
	protected AttributeSymbolCache fontSymbol;

	/***********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	/**
	 * Initialize a new text area.
	 * The text area is somewhat like a zone within a panel which contains texts.
	 * Texts are strings or characters which are aligned in a horizontal line.
	 * @param prootTypeLoader the loader which loads this component model.
	 */
	public TextArea(CoxmoRootTypeLoader prootTypeLoader)
		throws CoxmoException {

		// The cast requires the loader to return a ClassType for the UI component type; any other
		// type fails here with a ClassCastException.
		super("Text Area", StandardTypeLibrary.getUIComponentPackageName(), prootTypeLoader, (ClassType) prootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
		StandardUIComponentLibrary.setLocalizedNames(this, "Zone de texte", "Text area");
		// The attribute is typed with the language String type, so getText can cast its value to
		// StringValue.
		textSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.language.data.String"), TextArea.TEXT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
		StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), "La cha\u00eene de caract\u00e8res qui est affich\u00e9e dans le composant.", "The character string displayed in the component");
		fontSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), TextArea.FONT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
		StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caract\u00e8re utilis\u00e9e pour afficher le texte dans le composant.", "The character font used to display the text in the component");
		// Both attributes are registered only after their localized names and descriptions have
		// been set.
		addAttribute(textSymbol.getCachedSymbol());
		addAttribute(fontSymbol.getCachedSymbol());
		setIcon(getComponentIcon());
	}

	/***********************************************************************************************
	 * Methods
	 **********************************************************************************************/

	/**
	 * Gets the text of the component which is displayed.
	 * @param pinstance the instance the text value of which is to be got.
	 * @return the text of the text area,
	 * or null if the text area has no text.
	 */
	public String getText(UIComponentInstance pinstance) {

		// An unset attribute yields null, and getText then returns null. Any value that is not a
		// StringValue fails the cast.
		StringValue returnedStringValue = (StringValue) textSymbol.getInstanceValue(pinstance);

		if (returnedStringValue != null) {
			return returnedStringValue.getJavaValue();
		} else {
			return null;
		}
	}

	/**
	 * Gets the font of the component.
	 * @param pinstance the instance of the component.
	 * @return the font of the component,
	 * which is the default font if none is set in the instance.
	 */
	public Font getFont(UIComponentInstance pinstance) {

		// An unset font falls back to DEFAULT_FONT, a single Font shared by all instances.
		ClassInstance returnedClassInstance = (ClassInstance) fontSymbol.getInstanceValue(pinstance);

		if (returnedClassInstance == null) {
			return TextArea.DEFAULT_FONT;
		} else {
			return convertCoxmoFontToJava(returnedClassInstance);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#getDefaultBackground()
	 */
	@Override
	public Color getDefaultBackground() {
		// Every instance gets this same white Color as its default background.
		return TEXTAREA_BACKGROUND_COLOR;
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#drawOnModeler(java.awt.Graphics, com.garnerix.coxmo.runtime.ui.component.UIComponentInstance)
	 */
	@Override
	public void drawOnModeler(Graphics pgraphics, UIComponentInstance pinstance) {

		// Drawing uses component-local coordinates, so the background fills from 0,0 to the
		// component's width and height.
		int componentWidth = getWidth(pinstance);
		int componentHeight = getHeight(pinstance);
		String displayedString = getText(pinstance);
		Color componentBackground = getBackground(pinstance);
		Color foreground = getForeground(pinstance);
		// Background
		DisplayHelper.fillHollowRect(pgraphics, componentBackground, 0, 0, componentWidth, componentHeight);
		// Displayed string
		pgraphics.setColor(foreground);
		// The font is set before rendering because AWT text drawing uses the graphics' current
		// font.
		pgraphics.setFont(getFont(pinstance));
		// The margin is passed as the left offset and subtracted from the width. For a component
		// 100 pixels wide, the aligner receives 2 and 98.
		int margin = 2;

		// Draw the text.
		if (displayedString != null) {
			// A null text draws only the background.
			LeftAligner aligner = new LeftAligner(displayedString, margin, 0, componentWidth - margin, componentHeight, 0);
			aligner.renderString(pgraphics);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#executeConstructor(com.garnerix.coxmo.runtime.ui.component.UIComponentInstance)
	 */
	@Override
	public void executeConstructor(UIComponentInstance pinstance) {
		// No constructor
	}
}
