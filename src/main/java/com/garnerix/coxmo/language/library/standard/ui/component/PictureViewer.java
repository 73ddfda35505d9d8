/*
 * Defines a UI component model that shows a picture from the project's resources. Each instance
 * has attributes for the picture, tiling per axis, stretching percentage per axis and alignment
 * per axis. The constructor creates one AttributeSymbolCache per attribute, gives it localized
 * names and descriptions, and registers it. executeConstructor gives a new instance its defaults:
 * no tiling, 100% stretching, and WEST/NORTH alignment. drawOnModeler reads every attribute
 * through the getters, loads the picture through the instance's root type loader, computes a tile
 * size and start point, then draws one tile or a grid of tiles; with no picture it draws a black
 * placeholder with the icon and a label.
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
import com.garnerix.coxmo.runtime.data.FloatValue;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class PictureViewer extends UIComponentModel
{
	/**
	 * Attribute names used for the symbols; getPicture also looks the picture variable up directly
	 * by PICTURE_MODEL_SYMBOL instead of through its symbol cache.
	 */
	public static final String PICTURE_MODEL_SYMBOL = "Model";
	public static final String HORIZONTAL_REPETITION_SYMBOL = "Horizontal repetition";
	public static final String VERTICAL_REPETITION_SYMBOL = "Vertical repetition";
	public static final String HORIZONTAL_STRETCHING_SYMBOL = "Horizontal stretching";
	public static final String VERTICAL_STRETCHING_SYMBOL = "Vertical stretching";
	public static final String HORIZONTAL_ALIGNMENT_SYMBOL = "Horizontal alignment";
	public static final String VERTICAL_ALIGNMENT_SYMBOL = "Vertical alignment";

	
	/**
	 * Class-wide icon, loaded from the classpath on the first getComponentIcon call and then
	 * shared by every PictureViewer constructed afterwards.
	 */
	private static ImageHolder componentIcon;
	private static ImageHolder getComponentIcon()
	{
		if (componentIcon == null)
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/pictureViewerIcon.gif");
		return componentIcon;
	}
	
	/**
	 * One cache per attribute, each wrapping the VariableSymbol made in the constructor; the same
	 * cached symbol registers the attribute, receives its default in executeConstructor and is
	 * read back by the getters.
	 */
	protected AttributeSymbolCache pictureModelSymbol;
	protected AttributeSymbolCache horizontalRepetitionSymbol;
	protected AttributeSymbolCache verticalRepetitionSymbol;
	protected AttributeSymbolCache horizontalStretchingSymbol;
	protected AttributeSymbolCache verticalStretchingSymbol;
	protected AttributeSymbolCache horizontalAlignmentSymbol;
	protected AttributeSymbolCache verticalAlignmentSymbol;

	/**
	 * Each attribute's data type is loaded through rootTypeLoader, so a type that cannot be loaded
	 * makes construction fail with CoxmoException before any attribute is registered.
	 */
	public PictureViewer(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException
	{
		// Initialize the modeler component (parent class) as a UI component
		super("Picture Viewer", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, 
				(ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
		
		// Set names
		StandardUIComponentLibrary.setLocalizedNames(this, "Afficheur d'image", "Picture viewer");
		
		// Picture model attribute
		pictureModelSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Picture"), PICTURE_MODEL_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(pictureModelSymbol.getCachedSymbol(), "Image", "Picture");
		StandardUIComponentLibrary.setLocalizedDescriptions(pictureModelSymbol.getCachedSymbol(), "Définit la ressource du projet qui servira d'image à afficher dans ce composant.",
				"Defines the project resource which will serve as the picture displayed in this component.");
		
		// Horizontal repetition attribute
		horizontalRepetitionSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getBooleanFullyQualifiedName()), HORIZONTAL_REPETITION_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(horizontalRepetitionSymbol.getCachedSymbol(), "Répétition horizontale", "Horizontal repetition");
		StandardUIComponentLibrary.setLocalizedDescriptions(horizontalRepetitionSymbol.getCachedSymbol(),
				"Vrai pour répéter l'image sur l'axe horizontal, faux sinon.", "True to repeat the picture on the horizontal axis, false otherwise.");
		
		// Vertical repetition attribute
		verticalRepetitionSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getBooleanFullyQualifiedName()), VERTICAL_REPETITION_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(verticalRepetitionSymbol.getCachedSymbol(), "Répétition verticale", "Vertical repetition");
		StandardUIComponentLibrary.setLocalizedDescriptions(verticalRepetitionSymbol.getCachedSymbol(),
				"Vrai pour répéter l'image sur l'axe vertical, faux sinon.", "True to repeat the picture on the vertical axis, false otherwise.");
		
		// Horizontal stretching attribute
		horizontalStretchingSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getFloatFullyQualifiedName()), HORIZONTAL_STRETCHING_SYMBOL));
		// Stretching is a percentage of the picture size, and drawOnModeler treats any value of 0
		// or less as fit to the component's size on that axis.
		StandardUIComponentLibrary.setLocalizedNames(horizontalStretchingSymbol.getCachedSymbol(), "Etirement horizontale", "Horizontal stretching");
		StandardUIComponentLibrary.setLocalizedDescriptions(horizontalStretchingSymbol.getCachedSymbol(),
				"Facteur d'étirement horizontal en pourcents. Mettre 0 pour étirer à la largeur du composant.",
				"Horizontal stretching factor in percents. Set to 0 to stretch it to the width of the component.");
		
		// Vertical stretching attribute
		verticalStretchingSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getFloatFullyQualifiedName()), VERTICAL_STRETCHING_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(verticalStretchingSymbol.getCachedSymbol(), "Etirement verticale", "Vertical stretching");
		StandardUIComponentLibrary.setLocalizedDescriptions(verticalStretchingSymbol.getCachedSymbol(),
				"Facteur d'étirement vertical en pourcents. Mettre 0 pour étirer à la hauteur du composant.",
				"Vertical stretching factor in percents. Set to 0 to stretch it to the height of the component.");
		
		// Horizontal alignment attribute
		horizontalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.positioning.HorizontalPosition"), HORIZONTAL_ALIGNMENT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(horizontalAlignmentSymbol.getCachedSymbol(), "Alignement horizontal", "Horizontal aligment");
		StandardUIComponentLibrary.setLocalizedDescriptions(horizontalAlignmentSymbol.getCachedSymbol(), "L'alignement horizontal de l'image dans ce composant.", "The horizontal alignement of the picture in this component.");
		
		// Vertical alignment attribute
		verticalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.positioning.VerticalPosition"), VERTICAL_ALIGNMENT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(verticalAlignmentSymbol.getCachedSymbol(), "Alignement vertical", "Vertical aligment");
		StandardUIComponentLibrary.setLocalizedDescriptions(verticalAlignmentSymbol.getCachedSymbol(), "L'alignement vertical de l'image dans ce composant.", "The vertical alignement of the picture in this component.");
		
		// Add the parameters to the modeler
		addAttribute(pictureModelSymbol.getCachedSymbol());
		addAttribute(horizontalRepetitionSymbol.getCachedSymbol());
		addAttribute(verticalRepetitionSymbol.getCachedSymbol());
		addAttribute(horizontalStretchingSymbol.getCachedSymbol());
		addAttribute(verticalStretchingSymbol.getCachedSymbol());
		addAttribute(horizontalAlignmentSymbol.getCachedSymbol());
		addAttribute(verticalAlignmentSymbol.getCachedSymbol());
		
		// Set the modeler icon
		setIcon(getComponentIcon());
	}

	/**
	 * Follows the chain from the instance's picture variable, to its "Resource URI" string, to the
	 * resource bytes from the root type loader, to a decoded image. It returns null as soon as a
	 * link is missing, which sends drawOnModeler to its placeholder. The resource is read and
	 * decoded on every call, and drawOnModeler calls it on each draw.
	 */
	public ImageHolder getPicture(UIComponentInstance instance)
	{
		ClassInstance modelInstance = (ClassInstance)instance.getVariableByName(PICTURE_MODEL_SYMBOL).getValue();
		if (modelInstance == null)
			return null;
		
		StringValue resourceUri = (StringValue)modelInstance.getVariableByName("Resource URI").getValue();
		if (resourceUri == null)
			return null;
		
		byte[] content = instance.getRootTypeLoader().readExternalResourceContent(resourceUri.getJavaValue());
		if (content != null)
			return new ImageLoader.ByteArrayResource().load(content);
		else
			return null;
	}

	/**
	 * The boolean, float and set getters cast the stored value to the attribute's runtime type and
	 * rely on executeConstructor having stored one; a null value would fail on getJavaValue.
	 */
	public boolean getHorizontalRepetition(UIComponentInstance instance)
	{
		return ((BooleanValue)horizontalRepetitionSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	public boolean getVerticalRepetition(UIComponentInstance instance)
	{
		return ((BooleanValue)verticalRepetitionSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	public float getHorizontalStretching(UIComponentInstance instance)
	{
		return ((FloatValue)horizontalStretchingSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	public float getVerticalStretching(UIComponentInstance instance)
	{
		return ((FloatValue)verticalStretchingSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	
	/**
	 * Returns the set value's representation, which drawOnModeler compares with CENTER and EAST
	 * (or CENTER and SOUTH for the vertical getter).
	 */
	public String getHorizontalAlignment(UIComponentInstance instance)
	{
		return ((SetValue)horizontalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	public String getVerticalAlignment(UIComponentInstance instance)
	{
		return ((SetValue)verticalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
	}
	
	@Override
	public void drawOnModeler(Graphics g, UIComponentInstance instance)
	{
		// Get the attributes's values
		int width = getWidth(instance);
		int height = getHeight(instance);
		ImageHolder picture = getPicture(instance);
		boolean horizontalRepetition = getHorizontalRepetition(instance);
		boolean verticalRepetition = getVerticalRepetition(instance);
		float horizontalStretching = getHorizontalStretching(instance);
		float verticalStretching = getVerticalStretching(instance);
		String horizontalAlignment = getHorizontalAlignment(instance);
		String verticalAlignment = getVerticalAlignment(instance);
		
		// Black is only visible in the placeholder fill below; the picture branch draws images and
		// no shapes.
		g.setColor(new Color(0, 0, 0));
		if (picture != null)
		{
			int pictureWidth = picture.getWidth();
			int pictureHeight = picture.getHeight();
			
			int repeatedWidth;
			// Tile width: a positive stretching scales the picture's own width, e.g. 40 px at 150
			// gives 60 px, while 40 px at 1 gives 0.4, which is clamped to 1 so the loop step
			// never becomes zero. Zero or negative stretching uses the full component width
			// instead.
			if (horizontalStretching <= 0)
				// Stretch the picture over the whole width of the component for the tiling
				repeatedWidth = width;
			else
			{
				// Get the width to use for the tile
				repeatedWidth = (int)((pictureWidth * horizontalStretching) / 100);
				// Make sure it is at least one pixel in width
				if (repeatedWidth < 1)
					repeatedWidth = 1;
			}
				
			int repeatedHeight;
			// Same rule for the tile height, using the picture height and the component height.
			if (verticalStretching <= 0)
				// Stretch the picture over the whole height of the component for the tiling
				repeatedHeight = height;
			else
			{
				// Get the height to use for the tile
				repeatedHeight = (int)((pictureHeight * verticalStretching) / 100);
				// Make sure it is at least one pixel in height
				if (repeatedHeight < 1)
					repeatedHeight = 1;
			}
			
			// Compute the starting the coordinates
			int startX = 0;
			// Start point of the main tile; any alignment other than CENTER or EAST (CENTER or
			// SOUTH vertically) leaves it at 0, the left or top edge. For example, width 200 and
			// tile 60 give 70 for CENTER and 140 for EAST; a tile larger than the component gives
			// a negative start and is cropped.
			int startY = 0;
			// Compute the horizontal start coordinate
			if (horizontalAlignment.equals("CENTER"))
				startX = (width - repeatedWidth) / 2;
			else if (horizontalAlignment.equals("EAST"))
				startX = width - repeatedWidth;
			// Compute the vertical start coordinate
			if (verticalAlignment.equals("CENTER"))
				startY = (height - repeatedHeight) / 2;
			else if (verticalAlignment.equals("SOUTH"))
				startY = height - repeatedHeight;
			
			// Compute the rectangle for the maximum repetition of the picture
			int startPictureX = startX;
			// Without repetition, start and end both stay at the aligned point, so the loops below
			// draw exactly one tile on that axis.
			int startPictureY = startY;
			int endPictureX = startX;
			int endPictureY = startY;
			// Should we extend the start of the repetition for the X axis?
			if (horizontalRepetition)
			{
				// Moves the start back by whole tiles until it is left of 0, keeping the grid
				// aligned to startX. For example, startX 70 and tile 60 give 70 - 2*60 = -50, so
				// tiles sit at -50, 10, 70, 130 and 190 and cover a width of 200; the +1 adds the
				// tile that covers the gap truncating division would leave.
				startPictureX = startX - ((startX / repeatedWidth) + 1) * repeatedWidth;
				// Extend the end of the repetition to take the whole component's width
				endPictureX = width;
			}
			// Should we extend the start of the repetition for the Y axis?
			if (verticalRepetition)
			{
				// Same extension vertically, e.g. startY 0 and tile 50 give -50, so rows run from
				// -50 down to the component height.
				startPictureY = startY - ((startY / repeatedHeight) + 1) * repeatedHeight;
				// Extend the end of the repetition to take the whole component's height
				endPictureY = height;
			}
			
			// Draw the picture
			for (int x = startPictureX; x <= endPictureX; x += repeatedWidth)
			{
				// Inclusive bounds let a last tile start exactly on the edge and make the
				// single-tile case run once at the aligned point; every tile is scaled to
				// repeatedWidth by repeatedHeight.
				for (int y = startPictureY; y <= endPictureY; y += repeatedHeight)
				{
					g.drawImage(picture.getImage(), x, y, repeatedWidth, repeatedHeight, new NullImageObserver());
				}
			}
		}
		else
		{
			// Placeholder: fills the component black, then centres the inherited icon above a
			// fixed label as one block of height compositeHeight.
			String title = "Image non définie";
			g.setFont(new Font("Tahoma", Font.PLAIN, 9));
			// The block is the icon, a 2 px gap and one text line; its top is (height -
			// compositeHeight) / 2, and the label baseline sits icon height + 2 + max ascent below
			// that top.
			int compositeHeight = icon.getHeight() + 2 + g.getFontMetrics().getMaxAscent() + g.getFontMetrics().getMaxDescent();
			
			g.fillRect(0, 0, width, height);
			g.drawImage(icon.getImage(), (width - icon.getWidth()) / 2, (height - compositeHeight) / 2, new NullImageObserver());
			g.setColor(Color.white);
			g.drawString(title, (width - g.getFontMetrics().stringWidth(title)) / 2,
					(height - compositeHeight) / 2 + icon.getHeight() + 2 + g.getFontMetrics().getMaxAscent());
		}
	}

	/**
	 * Stores defaults for a new instance: no repetition, 100% stretching (natural picture size),
	 * and WEST/NORTH alignment, which drawOnModeler treats as a start at 0. The picture model is
	 * not set here. The alignment values are looked up by representation in the loaded set types,
	 * and those loads can throw CoxmoException.
	 */
	@Override
	public void executeConstructor(UIComponentInstance instance)
	{
		try
		{
			BooleanValue horizontalRepetitionValue = new BooleanValue(getRootTypeLoader());
			horizontalRepetitionValue.setJavaValue(false);
			instance.getVariableBySymbol(horizontalRepetitionSymbol.getCachedSymbol()).setValue(horizontalRepetitionValue);
			
			BooleanValue verticalRepetitionValue = new BooleanValue(getRootTypeLoader());
			verticalRepetitionValue.setJavaValue(false);
			instance.getVariableBySymbol(verticalRepetitionSymbol.getCachedSymbol()).setValue(verticalRepetitionValue);
			
			FloatValue horizontalStretchingValue = new FloatValue(getRootTypeLoader());
			horizontalStretchingValue.setJavaValue(100);
			instance.getVariableBySymbol(horizontalStretchingSymbol.getCachedSymbol()).setValue(horizontalStretchingValue);
			
			FloatValue verticalStretchingValue = new FloatValue(getRootTypeLoader());
			verticalStretchingValue.setJavaValue(100);
			instance.getVariableBySymbol(verticalStretchingSymbol.getCachedSymbol()).setValue(verticalStretchingValue);
			
			SetValue horizontalAlignmentValue = new SetValue(((SetType)getRootTypeLoader().loadDataType("coxmo.ui.positioning.HorizontalPosition")).getValueSymbolByRepresentation("WEST"));
			instance.getVariableBySymbol(horizontalAlignmentSymbol.getCachedSymbol()).setValue(horizontalAlignmentValue);
			
			SetValue verticalAlignmentValue = new SetValue(((SetType)getRootTypeLoader().loadDataType("coxmo.ui.positioning.VerticalPosition")).getValueSymbolByRepresentation("NORTH"));
			instance.getVariableBySymbol(verticalAlignmentSymbol.getCachedSymbol()).setValue(verticalAlignmentValue);
		}
		catch (CoxmoException e)
		{
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}
}
