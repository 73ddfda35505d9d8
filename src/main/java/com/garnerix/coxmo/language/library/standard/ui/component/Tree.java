/*
 * Describes the tree UI component model, which has a Font and a Root attribute. getRoot turns the
 * Coxmo TreeElement instance stored in Root into a fresh tree of Java TreeElement objects through
 * the recursive buildElements. drawOnModeler paints the background and then hands that tree to the
 * recursive drawElement, which lays rows out top to bottom and returns the next free y.
 * executeConstructor seeds each new instance with a root element whose Value is "Racine". Both
 * icons are loaded lazily into static fields shared by every Tree model.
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
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class Tree
	extends UIComponentModel {

	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/

	/**
	 * The default font.
	 */
	public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);

	/***********************************************************************************************
	 * Static Constants
	 **********************************************************************************************/

	// Attributes names

	/**
	 * The font.
	 */
	public static final String FONT_SYMBOL = "Font";

	/**
	 * The root element of the displayed tree.
	 */
	public static final String ROOT_SYMBOL = "Root";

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

		// The icon is loaded on first use and kept for all later calls; if loading yields null,
		// the next call tries again.
		if (componentIcon == null) {
			componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/treeIcon.gif");
		}
		return componentIcon;
	}

	/**
	 * The image drawn in front of each tree element.
	 */
	private static ImageHolder treeElementIcon = null;

	/**
	 * Same lazy pattern as the component icon, but the image comes from the language UI component
	 * resource folder rather than the standard library one.
	 */
	private static ImageHolder getTreeElementIcon() {

		if (Tree.treeElementIcon == null) {
			Tree.treeElementIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/ui/component/treeElementIcon.gif");
		}
		return treeElementIcon;
	}

	/***********************************************************************************************
	 * Variables
	 **********************************************************************************************/

	protected ImageHolder elementImage;

	/**
	 * The font.
	 */
	protected AttributeSymbolCache fontSymbol;

	/**
	 * Cached symbol of the Root attribute, typed as the Coxmo TreeElement class; getRoot and
	 * executeConstructor reach the variable by its name instead of through this cache.
	 */
	protected AttributeSymbolCache rootSymbol;

	/***********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	/**
	 * Creates a new tree model.
	 * @param prootTypeLoader the root loader which creates this model.
	 * @throws CoxmoException an exception can be thrown if a variable type does not exist.
	 */
	public Tree(CoxmoRootTypeLoader prootTypeLoader)
		throws CoxmoException {

		// The parent type name is built from the UI component package name followed by
		// "UIComponent".
		super("Tree", StandardTypeLibrary.getUIComponentPackageName(), prootTypeLoader, (ClassType) prootTypeLoader.loadDataType(StandardTypeLibrary.getUIComponentPackageName() + "." + "UIComponent"));
		StandardUIComponentLibrary.setLocalizedNames(this, "Arbre", "Tree");
		// Each attribute symbol is wrapped in a cache, given French and English names and
		// descriptions, then registered with addAttribute.
		fontSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), Tree.FONT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
		StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caract\u00e8re utilis\u00e9e pour afficher le texte dans le composant.", "The character font used to display the text in the component");
		addAttribute(fontSymbol.getCachedSymbol());
		rootSymbol = new AttributeSymbolCache(new VariableSymbol(prootTypeLoader.loadDataType("coxmo.ui.component.TreeElement"), Tree.ROOT_SYMBOL));
		StandardUIComponentLibrary.setLocalizedNames(rootSymbol.getCachedSymbol(), "Racine", "Root");
		StandardUIComponentLibrary.setLocalizedDescriptions(rootSymbol.getCachedSymbol(), "La racine de l'arbre de valeur qui est affich\u00e9 dans ce composant arbre.", "The root of the value tree which is displayed in this" + " tree component.");
		addAttribute(rootSymbol.getCachedSymbol());
		setIcon(Tree.getComponentIcon());
		// A missing element icon is only logged to the console; construction still completes with
		// elementImage left null.
		elementImage = getTreeElementIcon();
		if (elementImage == null) { (new Log.Console()).log("Tree : treeElementIcon.gif not found"); }
	}

   /**
	* Get the font of the component displayed in the UI model.
	* @param pinstance the instance of the component to which the font is to be found.
	* @return the font of the component.
	*/
   public Font getFont(UIComponentInstance pinstance) {

	   // A Font attribute with no value falls back to DEFAULT_FONT; otherwise the Coxmo font
	   // instance is converted to an AWT font.
	   ClassInstance returnedClassInstance = (ClassInstance) fontSymbol.getInstanceValue(pinstance);

	   if (returnedClassInstance == null) {
		   return Tree.DEFAULT_FONT;
	   } else {
		   return convertCoxmoFontToJava(returnedClassInstance);
	   }
   }

	/**
	 * Builds a new Java tree on every call, so changes to the returned elements do not reach the
	 * instance; a null Root value gives null.
	 */
	public TreeElement getRoot(UIComponentInstance pinstance) {

		ClassInstance attributeRoot = (ClassInstance) pinstance.getVariableByName(Tree.ROOT_SYMBOL).getValue();
		return buildElements(attributeRoot);
	}

	/**
	 * Copies the "Value" string and recurses into the "Sub-elements" array. For example, an
	 * instance with Value "A" and a two-entry array gives an element "A" with two sons. A null son
	 * instance makes the recursion return null, and addSon then drops it.
	 */
	private TreeElement buildElements(ClassInstance pattributeElement) {

		if (pattributeElement != null) {
			TreeElement returnedElement = new TreeElement();
			Value valueValue = pattributeElement.getVariableByName("Value").getValue();

			if (valueValue != null) { returnedElement.setValue(((StringValue) valueValue).getJavaValue()); }
			Value sonsValue = pattributeElement.getVariableByName("Sub-elements").getValue();

			// A missing or non-array Sub-elements value leaves the element with no sons.
			if ((sonsValue != null) && (sonsValue instanceof ArrayValue)) {
				ArrayValue attributeSons = (ArrayValue) sonsValue;

				// Only one-dimensional arrays are walked; getIndexByIndex(0) gives the length of
				// that single dimension. An array with any other number of dimensions contributes
				// no sons at all.
				if (attributeSons.getSizes().getDimensionCount() == 1) {
					for (int indexOfSon = 0; indexOfSon < attributeSons.getSizes().getIndexByIndex(0); indexOfSon++) {
						MultiDimensionalCoordinate sonCoord = new MultiDimensionalCoordinate(new int[] { indexOfSon });
						ClassInstance attributeSon = (ClassInstance) attributeSons.getValue(sonCoord);
						TreeElement son = buildElements(attributeSon);
						returnedElement.addSon(son);
					}
				}
			}
			return returnedElement;
		} else {
			return null;
		}
	}

   /*
    * (non-Javadoc)
    * @see com.garnerix.coxmo.language.ui.component.UIComponentModel#drawOnModeler(java.awt.Graphics, com.garnerix.coxmo.runtime.ui.component.UIComponentInstance)
    */
   @Override
   public void drawOnModeler(Graphics pgraphics, UIComponentInstance pinstance) {

	   int componentWidth = getWidth(pinstance);
	   int componentHeight = getHeight(pinstance);
	   Color componentBackground = getBackground(pinstance);
	   Color foreground = getForeground(pinstance);
	   pgraphics.setFont(getFont(pinstance));
	   // Background
	   pgraphics.setColor(componentBackground);
	   pgraphics.fillRect(0, 0, componentWidth, componentHeight);
	   // Test tree
	   TreeElement testTree = new TreeElement();
	   testTree.setValue("racine");
	   testTree.addSon(new TreeElement("1"));
	   testTree.addSon(new TreeElement("2"));
	   // Row height is the larger of the icon height and the standard text height, plus 4. For
	   // example, a 16-pixel icon and 14-pixel text give 20.
	   int elementHeight = Math.max(elementImage.getHeight(), DisplayHelper.getStandardStringHeight((Graphics2D) pgraphics)) + 4;					// In order to have 4 pixels between two elements.
	   // With a 16-pixel-wide icon, each level is shifted right by 26 pixels.
	   int elementIndentation = elementImage.getWidth() + 10;				// Indentation of each level of sub-elements.
	   // The tree actually drawn comes from the Root attribute; when Root is unset, only the
	   // background is painted.
	   testTree = getRoot(pinstance);
	   pgraphics.setColor(foreground);
	   // The root starts at the top-left corner, and a parent y of 0 is passed because the root
	   // draws no connector.
	   if (testTree != null) { drawElement(testTree, pgraphics, 0, 0, 0, elementIndentation, elementHeight); }
   }

   /**
    * Draws one element at (px, py), then its whole subtree below it, and returns the y just under
    * the last row drawn. Only the root row sits at y 0, because every later row is offset by at
    * least one positive row height. That is why py == 0 is used to skip the connector.
    */
   private int drawElement(TreeElement pelement, Graphics pgraphics, int px, int py, int pparentY, int pindentation, int pelementHeight) {

	   int returnedY = py;
	   if (py != 0) {
		   // The connector sits half an indentation left of the element, at mid-row. With px 26,
		   // indentation 26, py 20 and height 20, the grapple is at (13, 30). The vertical line
		   // runs from pparentY down to 26, the horizontal line from 17 to 26, and the box spans 9
		   // to 17 on both axes.
		   int xGrapple = px - pindentation / 2;						// Coordinates of the grapple
		   int yGrapple = py + pelementHeight / 2;
		   pgraphics.drawLine(xGrapple, pparentY, xGrapple, yGrapple - 4);	// Vertical line
		   pgraphics.drawLine(xGrapple + 4, yGrapple, px, yGrapple);		// Horizontal line
		   // Plus
		   pgraphics.drawRect(xGrapple - 4, yGrapple - 4, 8, 8);			// Border
		   pgraphics.drawLine(xGrapple - 2, yGrapple, xGrapple + 2, yGrapple);	// Dash
		   pgraphics.drawLine(xGrapple, yGrapple - 2, xGrapple, yGrapple + 2);	// Vertical line of the plus
	   }
	   // Image
	   pgraphics.drawImage(elementImage.getImage(), px + 2, py + (pelementHeight - elementImage.getHeight()) / 2, new NullImageObserver());
	   // Text
	   pgraphics.drawString(pelement.getValue(), px + elementImage.getWidth() + 4, returnedY + DisplayHelper.getStandardStringBaseLinePosition((Graphics2D) pgraphics, pelement.getValue(), pelementHeight));
	   // After one row is drawn, parentY is set to the bottom of that row, so the first son's
	   // vertical line starts directly under its parent.
	   returnedY += pelementHeight;
	   int parentY = returnedY;
	   for (int indexOfSon = 0; indexOfSon < pelement.getSonsCount(); indexOfSon++) {
		   int sonY = returnedY;
		   // Each son returns the y below its own subtree, so a deep subtree pushes every later
		   // sibling further down.
		   returnedY = drawElement(pelement.getSonByIndex(indexOfSon), pgraphics, px + pindentation, returnedY, parentY, pindentation, pelementHeight);
		   // The next vertical line starts below the grapple of this son.
		   parentY = sonY + pelementHeight / 2 + 4;
	   }
	   // The caller uses this value as the y of the next sibling row.
	   return returnedY;
   }

   @Override
   public void executeConstructor(UIComponentInstance pinstance) {

	   try {
		   // Only Value is set on the new root instance; Sub-elements keeps whatever the class
		   // instance starts with.
		   ClassInstance RootValue = new ClassInstance((ClassType) getRootTypeLoader().loadDataType("coxmo.ui.component.TreeElement"));
		   StringValue nameValue = new StringValue(getRootTypeLoader());
		   nameValue.setJavaValue("Racine");
		   RootValue.getVariableByName("Value").setValue(nameValue);
		   pinstance.getVariableByName(Tree.ROOT_SYMBOL).setValue(RootValue);
	   }
	   catch (CoxmoException ex) {
		   // Type loading failures surface as runtime exceptions because this overridden method
		   // declares no checked exception.
		   ThrowableHelper.rethrowAsRuntimeException(ex);
	   }
   }
}
