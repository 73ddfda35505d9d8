/*
 * Defines a UI component model for a horizontal progress bar with text, font, minimum, maximum and
 * value attributes. The constructor creates and registers one AttributeSymbolCache per attribute,
 * executeConstructor sets a new instance's range to 0–100 with value 0, and the getters read these
 * back for drawOnModeler. Drawing fills the bar in two clipped passes: the foreground colour
 * covers the done part and the background colour the rest. The text is drawn in the opposite
 * colour in each pass, so it stays readable across the boundary.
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
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.IntegerValue;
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
import java.awt.Shape;

public class ProgressBar extends UIComponentModel
{
	/**
	 * Class-wide icon, loaded from the classpath on the first getComponentIcon call and shared by
	 * all later instances.
	 */
	private static ImageHolder componentIcon;
	private static ImageHolder getComponentIcon()
	{
		if (componentIcon == null)
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/progressBarIcon.gif");
		return componentIcon;
	}
	
	/**
	 * Colour returned by getDefaultForeground for this component type.
	 */
	private Color PROGRESSBAR_FOREGROUND_COLOR = new Color(110, 110, 200);

	public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

	public static final String TEXT_SYMBOL = "Text";
	public static final String MINIMUM_SYMBOL = "Minimum";
	public static final String MAXIMUM_SYMBOL = "Maximum";
	public static final String VALUE_SYMBOL = "Value";
	public static final String FONT_SYMBOL = "Font";
	
	/**
	 * One cache per attribute; the cached symbol registers the attribute, receives defaults in
	 * executeConstructor and is read by the getters.
	 */
	protected AttributeSymbolCache textSymbol;
	protected AttributeSymbolCache minimumSymbol;
	protected AttributeSymbolCache maximumSymbol;
	protected AttributeSymbolCache valueSymbol;
	protected AttributeSymbolCache fontSymbol;
	
	/**
	 * The font symbol is created before the text symbol, but the addAttribute calls below register
	 * text first.
	 */
	public ProgressBar(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException
	{
		// Initialize the modeler component (parent class) as a UI component
		super("Progress Bar", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, 
				(ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
		
		// Set names
		StandardUIComponentLibrary.setLocalizedNames(this, "Barre de progression", "Progress bar");
		
		// Font attribute
		fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), FONT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
		StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.",
				"The character font used to display the text in the component");

		// Text attribute
		textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"), TEXT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
		StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.",
				"The character string displayed in the component");

		// Minimum attribute
		minimumSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MINIMUM_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(minimumSymbol.getCachedSymbol(), "Minimum", "Minimum");
		StandardUIComponentLibrary.setLocalizedDescriptions(minimumSymbol.getCachedSymbol(), "Définit la valeur minimale de la progression.", "Defines the minimal value of the progression.");

		// Maximum attribute
		maximumSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), MAXIMUM_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(maximumSymbol.getCachedSymbol(), "Maximum", "Maximum");
		StandardUIComponentLibrary.setLocalizedDescriptions(maximumSymbol.getCachedSymbol(), "Définit la valeur maximale de la progression.", "Defines the maximal value of the progression.");

		// Value attribute
		valueSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()), VALUE_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(valueSymbol.getCachedSymbol(), "Valeur", "Value");
		StandardUIComponentLibrary.setLocalizedDescriptions(valueSymbol.getCachedSymbol(), "Définit la valeur de la progression.", "Defines the value of the progression.");

		
		// Add the parameters to the modeler
		addAttribute(textSymbol.getCachedSymbol());
		addAttribute(fontSymbol.getCachedSymbol());
		addAttribute(minimumSymbol.getCachedSymbol());
		addAttribute(maximumSymbol.getCachedSymbol());
		addAttribute(valueSymbol.getCachedSymbol());
		
		// Set the modeler icon
		setIcon(getComponentIcon());
	}

	@Override
	public Color getDefaultForeground()
	{
		return PROGRESSBAR_FOREGROUND_COLOR;
	}

	/**
	 * Returns ComboBox.DEFAULT_FONT when no font object is stored, which is the case after
	 * executeConstructor; otherwise converts the stored font object through the inherited
	 * convertCoxmoFontToJava.
	 */
	public Font getFont(UIComponentInstance instance)
	{
		ClassInstance fontInstance = (ClassInstance)fontSymbol.getInstanceValue(instance);
		if (fontInstance == null)
			return ComboBox.DEFAULT_FONT;
		else		
			return convertCoxmoFontToJava(fontInstance);
	}

	/**
	 * The integer getters rely on executeConstructor having stored a value; a null value would
	 * fail on getJavaValue.
	 */
	public int getMinimum(UIComponentInstance instance)
	{
		return ((IntegerValue)minimumSymbol.getInstanceValue(instance)).getJavaValue();
	}

	public int getMaximum(UIComponentInstance instance)
	{
		return ((IntegerValue)maximumSymbol.getInstanceValue(instance)).getJavaValue();
	}

	public int getValue(UIComponentInstance instance)
	{
		return ((IntegerValue)valueSymbol.getInstanceValue(instance)).getJavaValue();
	}

	/**
	 * Unlike the integer getters, this tolerates an unset text and returns null, which makes
	 * drawOnModeler skip the string.
	 */
	public String getText(UIComponentInstance instance)
	{
		StringValue stringInstance = (StringValue)textSymbol.getInstanceValue(instance);
		if (stringInstance != null)
			return stringInstance.getJavaValue();
		else
			return null;
	}
	
	@Override
	public void drawOnModeler(Graphics g, UIComponentInstance instance)
	{
		// Get the attributes's values
		int width = getWidth(instance);
		int height = getHeight(instance);
		int minimum = getMinimum(instance);
		int maximum = getMaximum(instance);
		int value = getValue(instance);
		String text = getText(instance);
		Color background = getBackground(instance);
		Color foreground = getForeground(instance);
		Font font = getFont(instance);
		
		// Clamps the value into [minimum, maximum] and scales it to pixels. With width 200 and
		// range 0–100, value 30 gives 200*30/100 = 60, and value 150 clamps to 100 and gives 200.
		// An empty range yields 0 instead of dividing by zero.
		int formattedValue = Math.max(minimum, value);
		formattedValue = Math.min(maximum, formattedValue);
		int progressWidth = (maximum == minimum) ? 0 : (width * (formattedValue - minimum)) / (maximum - minimum);
		
		// Set the font
		g.setFont(font);
		
		// Compute the centered bounds of the string
		int baseLineXPosition = 0;
		int baseLineYPosition = 0;
		// The text position is computed once and reused in both passes so the two coloured halves
		// of the text line up; the casts require the Graphics to be a Graphics2D.
		if (text != null)
		{
			baseLineXPosition = DisplayHelper.getRealCenteredStringLeftPosition((Graphics2D)g, text, width);
			baseLineYPosition = DisplayHelper.getStandardStringBaseLinePosition((Graphics2D)g, text, height);
		}
		
		// Draw the progression part
		Shape oldClip = g.getClip();
		g.clipRect(0, 0, progressWidth, height);
		// Draw at the left a progress rectangle
		g.setColor(foreground);
		g.fillRect(0, 0, width, height);
		// Draw the text
		g.setColor(background);
		if (text != null)
			g.drawString(text, baseLineXPosition, baseLineYPosition);
		g.setClip(oldClip);
		
		// Draw now the rest of the progress bar (not yet progressed)
		g.clipRect(progressWidth, 0, width - progressWidth, height);
		// Draw at the right the remaining rectangle
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		// Draw the text
		g.setColor(foreground);
		if (text != null)
			g.drawString(text, baseLineXPosition, baseLineYPosition);
		g.setClip(oldClip);
	}

	/**
	 * Sets the range to 0–100 with value 0, so a new bar draws empty; text and font are not set,
	 * leaving getText returning null and getFont using its fallback.
	 */
	@Override
	public void executeConstructor(UIComponentInstance instance)
	{
		try
		{
			IntegerValue minimumValue = new IntegerValue(getRootTypeLoader());
			minimumValue.setJavaValue(0);
			instance.getVariableBySymbol(minimumSymbol.getCachedSymbol()).setValue(minimumValue);
			
			IntegerValue currentValue = new IntegerValue(getRootTypeLoader());
			currentValue.setJavaValue(0);
			instance.getVariableBySymbol(valueSymbol.getCachedSymbol()).setValue(currentValue);
			
			IntegerValue maximumValue = new IntegerValue(getRootTypeLoader());
			maximumValue.setJavaValue(100);
			instance.getVariableBySymbol(maximumSymbol.getCachedSymbol()).setValue(maximumValue);
		}
		catch (CoxmoException e)
		{
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}
}
