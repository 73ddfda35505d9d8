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
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.SetValue;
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
 * Model of a single-line text field with "Text", "Font" and "Horizontal alignment" attributes.
 * executeConstructor gives the alignment a default of WEST.
 */
public class TextField
	extends UIComponentModel {

	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/

	/**
	 * The default font for displaying texts in the text field component.
	 */
	public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

	/***********************************************************************************************
	 * Static Constants
	 **********************************************************************************************/

	// Attributes names

	/**
	 * The text contained within the text field.
	 */
	public static final String TEXT_SYMBOL = "Text";

	/**
	 * The font used to display the text in the text field.
	 */
	public static final String FONT_SYMBOL = "Font";

	/**
	 * The horizontal alignment of the text in the text field.
	 */
	public static final String HORIZONTAL_ALIGNMENT_SYMBOL = "Horizontal alignment";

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

		// The icon is loaded on the first request and then shared by every text field model. If
		// loading yields null, the next call tries again.
		if (componentIcon == null) {
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/textFieldIcon.gif");
		}
		return componentIcon;
	}

	/***********************************************************************************************
	 * Variables
	 **********************************************************************************************/

	/**
	 * The default background color of this component.
	 */
	private final Color TEXTFIELD_BACKGROUND_COLOR = Color.white;

	/**
	 * The cached symbol of the text attribute.
	 */
	protected AttributeSymbolCache textSymbol;

	/**
	 * The cached symbol of the font attribute.
	 */
	protected AttributeSymbolCache fontSymbol;

	/**
	 * The cached symbol of the horizontal alignment attribute.
	 */
	protected AttributeSymbolCache horizontalAlignmentSymbol;

	/***********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	/**
	 * Initialize a new text field model.
	 * @param prootTypeLoader the root loader which loads the text field model.
	 * @throws CoxmoException an exception is thrown if the text field model cannot be created.
	 */
	public TextField(CoxmoRootTypeLoader prootTypeLoader)
		throws CoxmoException {

		// The cast requires the loader to return a ClassType for the UI component type.
		super ("Text Field", StandardTypeLibrary.getUIComponentPackageName(), prootTypeLoader, (ClassType) prootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
		StandardUIComponentLibrary.setLocalizedNames(this, "Champ texte", "Text field");
		textSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.language.data.String"), TextField.TEXT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
		StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), "La cha\u00eene de caract\u00e8res qui est affich\u00e9e dans le composant.", "The character string displayed in the component");
		fontSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), TextField.FONT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
		StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caract\u00e8re utilis\u00e9e pour afficher le texte dans le composant.", "The character font used to display the text in the component");
		// The alignment is a HorizontalPosition set value, and drawing reads it by its
		// representation: "WEST", "CENTER" or "EAST".
		horizontalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.ui.positioning.HorizontalPosition"), TextField.HORIZONTAL_ALIGNMENT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(horizontalAlignmentSymbol.getCachedSymbol(), "Alignement horizontal", "Horizontal aligment");
		StandardUIComponentLibrary.setLocalizedDescriptions(horizontalAlignmentSymbol.getCachedSymbol(), "L'alignement horizontal du texte de ce composant.", "The horizontal alignement of the text in this component.");
		addAttribute(textSymbol.getCachedSymbol());
		addAttribute(fontSymbol.getCachedSymbol());
		addAttribute(horizontalAlignmentSymbol.getCachedSymbol());
		setIcon(getComponentIcon());
	}

	/***********************************************************************************************
	 * Methods
	 **********************************************************************************************/

	/**
	 * Gets the text of the component which is displayed.
	 * @param pinstance the instance the text value of which is to be got.
	 * @return the text of the text field,
	 * or null if the text field has no text.
	 */
	public String getText(UIComponentInstance pinstance) {

		// An unset text yields null. Any value that is not a StringValue fails the cast.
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

		// An unset font falls back to DEFAULT_FONT, which all instances share.
		ClassInstance returnedClassInstance = (ClassInstance) fontSymbol.getInstanceValue(pinstance);

		if (returnedClassInstance == null) {
			return TextField.DEFAULT_FONT;
		} else {
			return convertCoxmoFontToJava(returnedClassInstance);
		}
	}

	/**
	 * Gets the horizontal alignment of the text in the component.
	 * The text is aligned either to the west (left), center or east (right).
	 * @param pinstance the instance the horizontal alignment of which is to be got.
	 * @return the horizontal alignment.
	 */
	public String getHorizontalAlignment(UIComponentInstance pinstance) {
		// There is no null check here, so a value must already be present. executeConstructor
		// stores WEST for this purpose.
		return ((SetValue) horizontalAlignmentSymbol.getInstanceValue(pinstance)).getJavaValue();
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#getDefaultBackground()
	 */
	@Override
	public Color getDefaultBackground() {
		return TEXTFIELD_BACKGROUND_COLOR;
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#drawOnModeler(java.awt.Graphics, com.garnerix.coxmo.runtime.ui.component.UIComponentInstance)
	 */
	@Override
	public void drawOnModeler(Graphics pgraphics, UIComponentInstance pinstance) {

		// The font is set first so that the string widths and font metrics measured below reflect
		// the attribute's font.
		pgraphics.setFont(getFont(pinstance));
		int componentWidth = getWidth(pinstance);
		int componentHeight = getHeight(pinstance);
		String displayedString = getText(pinstance);
		Color componentBackground = getBackground(pinstance);
		Color foreground = getForeground(pinstance);
		// Background
		DisplayHelper.fillHollowRect(pgraphics, componentBackground, 0, 0, componentWidth, componentHeight);
		// Displayed string
		pgraphics.setColor(foreground);
		int stringPosition;
		String horizontalAlignment = getHorizontalAlignment(pinstance);
		// The margin applies to WEST as the left offset and to EAST as the right offset. CENTER
		// ignores it.
		int margin = 6;

		// The representation is compared as a plain string, and any value other than "CENTER" or
		// "EAST" is drawn as WEST.
		if (horizontalAlignment.equals("CENTER")) {
			stringPosition = DisplayHelper.getRealCenteredStringLeftPosition((Graphics2D) pgraphics, displayedString, componentWidth);
		} else if (horizontalAlignment.equals("EAST")) {
			// The text's right edge sits a margin inside the right border. Width 100 with a string
			// 40 wide gives x = 100 - 40 - 6 = 54.
			stringPosition = componentWidth - DisplayHelper.getRealStringWidth((Graphics2D) pgraphics, displayedString) - margin;
		} else {
			// WEST
			stringPosition = margin;
		}
		// The baseline is placed so that the text is vertically centred in the component.
		int centerCompensation = pgraphics.getFontMetrics().getMaxDescent();
		// This centres the box running from ascent above the baseline to descent below it. Solving
		// y - ascent = height - (y + descent) gives 2y = height + ascent - descent.
		int topOfString = componentHeight - centerCompensation + pgraphics.getFontMetrics().getMaxAscent();
		// Height 20 with ascent 12 and descent 3 gives (20 - 3 + 12) / 2 = 14 after integer
		// division.
		int positionYOfString = topOfString / 2;
		// A null text leaves only the background drawn.
		if (displayedString != null) { pgraphics.drawString(displayedString, stringPosition, positionYOfString); }
	}

	/*
	 * (non-Javadoc)
	 * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#executeConstructor(com.garnerix.coxmo.runtime.ui.component.UIComponentInstance)
	 */
	@Override
	public void executeConstructor(UIComponentInstance pinstance) {

		// Sets the default alignment to WEST. A CoxmoException is rethrown unchecked because this
		// method declares no checked exceptions.
		try {
			SetValue horizontalPositionValue;

			// WEST is looked up by its representation in the HorizontalPosition type, and the cast
			// requires that type to be a SetType.
			horizontalPositionValue = new SetValue(((SetType) getRootTypeLoader().loadDataType("coxmo.ui.positioning.HorizontalPosition")).getValueSymbolByRepresentation("WEST"));
			pinstance.getVariableBySymbol(horizontalAlignmentSymbol.getCachedSymbol()).setValue(horizontalPositionValue);
		}
		catch (CoxmoException ex) {
			ThrowableHelper.rethrowAsRuntimeException(ex);
		}
	}
}
