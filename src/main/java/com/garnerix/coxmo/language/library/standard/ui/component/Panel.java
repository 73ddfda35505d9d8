/*
 * Models a panel UI component with two attributes, Transparent (boolean) and Border (a value from
 * the "Border Types" set), both registered with French and English names and descriptions in the
 * constructor. executeConstructor gives each new instance its defaults: not transparent, border
 * "None". The getters read those per-instance values through the attribute symbol caches.
 * drawOnModeler then fills the background unless the panel is transparent, draws the chosen
 * border, and narrows the clip of the Graphics to the area inside that border. The component icon
 * is loaded once and kept in a static field, so every Panel model reuses it.
 */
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
import com.garnerix.coxmo.runtime.data.BooleanValue;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Simple panel.
 */
public class Panel extends UIComponentModel {
  /**
   * Symbol names used to create the Transparent and Border attribute variables in the constructor.
   */
  public static final String TRANSPARENT_SYMBOL = "Transparent";
  public static final String BORDER_SYMBOL = "Border";

  /**
   * Filled on the first getComponentIcon call from a system resource image and kept in this static
   * field, so later Panel models reuse the same ImageHolder.
   */
  private static ImageHolder componentIcon;
  private static ImageHolder getComponentIcon() {
    if (componentIcon == null) {
      ImageLoader createComponentImageLoader = new ImageLoader.SystemResource();
      componentIcon = createComponentImageLoader.load("com/garnerix/coxmo/language/library/standard/ui/component/panelIcon.gif");
    }
    return componentIcon;
  }

  /**
   * Each cache holds an attribute symbol for registration and also reads that attribute's value
   * from a given instance through getInstanceValue.
   */
  protected AttributeSymbolCache borderSymbol;
  protected AttributeSymbolCache transparentSymbol;

  /**
   * Registers the model as "Panel" in the UI component package, extending the
   * coxmo.ui.component.UIComponent class type, and creates its two attributes.
   */
  public Panel(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
    super("Panel", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
    StandardUIComponentLibrary.setLocalizedNames(this, "Panneau", "Panel");

    // attributes

    this.borderSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(CoxmoPackage.appendPackageElementName(StandardTypeLibrary.getUIComponentPackageName(), "Border Types").toString()), BORDER_SYMBOL));
    StandardUIComponentLibrary.setLocalizedNames(borderSymbol.getCachedSymbol(), "Bord", "Border");
    StandardUIComponentLibrary.setLocalizedDescriptions(borderSymbol.getCachedSymbol(), "Le type de bordure dessiné autour du composant.", "The type of the border drawn around the component.");

    this.transparentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType(StandardTypeLibrary.getBooleanFullyQualifiedName()), TRANSPARENT_SYMBOL));
    StandardUIComponentLibrary.setLocalizedNames(transparentSymbol.getCachedSymbol(), "Transparent", "Transparent");
    StandardUIComponentLibrary.setLocalizedDescriptions(transparentSymbol.getCachedSymbol(), "Définit la transparence du composant. Si la transparence est active, le fond du composant n'est pas affichée et il est remplacé par ce qu'affichent les composants qui se trouvent en dessous.", "Defines the transparency of this component. When the transparency is active, the background of this component is not displayed and it is replaced by what the undeylying components display.");

    // Transparent is added before Border, so attributes are registered in that order.
    addAttribute(transparentSymbol.getCachedSymbol());
    addAttribute(borderSymbol.getCachedSymbol());

    // set icon
    setIcon(getComponentIcon());
  }

  /**
   * Borders displayed around this panel.
   * @param panelInstance The current instance.
   * @return Border type as defined in the UI Package.
   */
  public String getBorder(UIComponentInstance panelInstance) {
    // Returns the representation string of the chosen set value, such as "SOLID", and relies on
    // executeConstructor having stored a SetValue; drawOnModeler treats a null string as "None".
    return ((SetValue)borderSymbol.getInstanceValue(panelInstance)).getJavaValue();
  }

  /**
   * Indicates if this panel is transparent or not.
   * @param panelInstance The current instance.
   * @return True when the panel wants to be transparent. False when it wants to hide the underlying components.
   */
  public boolean getTransparent(UIComponentInstance panelInstance) {
    BooleanValue transparentValue = (BooleanValue)transparentSymbol.getInstanceValue(panelInstance);
    return transparentValue.getJavaValue();
  }

  public void drawOnModeler(Graphics g, UIComponentInstance panelInstance) {
    final int width = getWidth(panelInstance);
    final int height = getHeight(panelInstance);
    final Color background = getBackground(panelInstance);
    final Color foreground = getForeground(panelInstance);

    // instance variables value
    final boolean transparent = getTransparent(panelInstance);
    final String borderSet = getBorder(panelInstance);
    // "None", or any string not matched below, draws no border and leaves the clip unchanged.
    final String borderType = borderSet == null ? "None" : borderSet;

    if (!transparent) {
      g.setColor(background);
      // fillRect with width - 1 covers columns 0 to 98 for a width of 100, while drawRect with the
      // same size covers columns 0 to 99, so the SOLID outline also paints the last column and
      // row.
      g.fillRect(0, 0, width - 1, height - 1);
    }

    if (borderType.equals("SOLID")) {
      g.setColor(foreground);
      g.drawRect(0, 0, width - 1, height - 1);
      // clipRect intersects the current clip, and the narrowed clip stays on g after return, so
      // later drawing with g is kept inside the 1-pixel border; for 100x50 that is x 1..98 and y
      // 1..48.
      g.clipRect(1, 1, width - 2, height - 2);
    } else if (borderType.equals("HOLLOW")) {
      // The DisplayHelper borders are drawn over the full width and height and use a 2-pixel
      // inset; for 100x50 the clip becomes (2, 2, 96, 46).
      DisplayHelper.drawHollowRect(g, background, 0, 0, width, height);
      g.clipRect(2, 2, width - 4, height - 4);
    } else if (borderType.equals("RELIEF")) {
      DisplayHelper.drawReliefRect(g, background, 0, 0, width, height);
      g.clipRect(2, 2, width - 4, height - 4);
    } else if (borderType.equals("CARVED")) {
      DisplayHelper.drawCarvedRect(g, background, 0, 0, width, height);
      g.clipRect(2, 2, width - 4, height - 4);
    } else if (borderType.equals("EMBOSSED")) {
      DisplayHelper.drawEmbossedRect(g, background, 0, 0, width, height);
      g.clipRect(2, 2, width - 4, height - 4);
    }

  }

  /**
   * Sets the defaults for a new instance. A CoxmoException is passed to
   * ThrowableHelper.rethrowAsRuntimeException because this method declares no checked exception.
   */
  public void executeConstructor(UIComponentInstance panelInstance) {
    try {
      BooleanValue transparentValue = new BooleanValue(getRootTypeLoader());
      transparentValue.setJavaValue(false);
      panelInstance.getVariableBySymbol(transparentSymbol.getCachedSymbol()).setValue(transparentValue);

      // The "None" value is looked up by its representation string in the border attribute's own
      // SetType.
      SetType borderTypeType = (SetType)borderSymbol.getCachedSymbol().getDataType();
      SetValue borderTypeValue = new SetValue(borderTypeType.getValueSymbolByRepresentation("None"));
      panelInstance.getVariableBySymbol(borderSymbol.getCachedSymbol()).setValue(borderTypeValue);
    }
    catch(CoxmoException e) {
      ThrowableHelper.rethrowAsRuntimeException(e);
    }
  }
}
