/*
 * Models a password field UI component with Text, Font and Horizontal alignment attributes,
 * registered with localized names and descriptions in the constructor. executeConstructor sets
 * only the alignment default, WEST. drawOnModeler reads the instance values through the getters
 * and replaces every character of the text with "*". It paints the background and frame, places
 * the masked text horizontally from the alignment with a 6-pixel margin, and centers it vertically
 * from the font metrics. When no font is set, getFont falls back to TextField.DEFAULT_FONT, and
 * the default background is white.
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
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.TextHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PasswordField extends UIComponentModel {

  /**
   * Loaded lazily on the first call and kept in this static field, so all PasswordField models
   * reuse one icon.
   */
  private static ImageHolder componentIcon;
  private static ImageHolder getComponentIcon() {
    if (componentIcon == null) {
      ImageLoader createComponentImageLoader = new ImageLoader.SystemResource();
      componentIcon = createComponentImageLoader.load("com/garnerix/coxmo/language/library/standard/ui/component/passwordFieldIcon.gif");
    }
    return componentIcon;
  }

  // attributes
  protected AttributeSymbolCache textSymbol;
  protected AttributeSymbolCache fontSymbol;
  /**
   * The alignment attribute is of the set type coxmo.ui.positioning.HorizontalPosition, whose
   * values are read back as strings such as "WEST".
   */
  protected AttributeSymbolCache horizontalAlignmentSymbol;

  /**
   * Registers the model as "Password Field" in the UI component package, extending
   * coxmo.ui.component.UIComponent, and adds the Text, Font and alignment attributes in that
   * order.
   */
  public PasswordField(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
    super("Password Field", StandardTypeLibrary.getUIComponentPackageName(), rootTypeLoader, (ClassType)rootTypeLoader.loadDataType("coxmo.ui.component.UIComponent"));
    StandardUIComponentLibrary.setLocalizedNames(this, "Champ mot de passe", "Password field");

    // attributes

    this.textSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.language.data.String"), "Text"));
    StandardUIComponentLibrary.setLocalizedNames(textSymbol.getCachedSymbol(), "Texte", "Text");
    StandardUIComponentLibrary.setLocalizedDescriptions(textSymbol.getCachedSymbol(), "La chaîne de caractères qui est affichée dans le composant.", "The character string displayed in the component");

    this.fontSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"), "Font"));
    StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");
    StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.", "The character font used to display the text in the component");

    this.horizontalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(rootTypeLoader.loadDataType("coxmo.ui.positioning.HorizontalPosition"), "Horizontal alignment"));
    StandardUIComponentLibrary.setLocalizedNames(horizontalAlignmentSymbol.getCachedSymbol(), "Alignement horizontal", "Horizontal aligment");
    StandardUIComponentLibrary.setLocalizedDescriptions(horizontalAlignmentSymbol.getCachedSymbol(), "L'alignement horizontal du texte de ce composant.", "The horizontal alignement of the text in this component.");


    addAttribute(textSymbol.getCachedSymbol());
    addAttribute(fontSymbol.getCachedSymbol());
    addAttribute(horizontalAlignmentSymbol.getCachedSymbol());

    // set icon
    setIcon(getComponentIcon());
  }

  /**
   * Returns null when the instance has no text value; drawOnModeler then skips drawing the string.
   */
  public String getText(UIComponentInstance passwordFieldInstance) {
    StringValue text = (StringValue)textSymbol.getInstanceValue(passwordFieldInstance);
    return text != null ? text.getJavaValue() : null;
  }

  /**
   * A null font value falls back to TextField.DEFAULT_FONT; otherwise the Coxmo font instance is
   * converted to a java.awt.Font.
   */
  public Font getFont(UIComponentInstance passwordFieldInstance) {
    ClassInstance font = (ClassInstance)fontSymbol.getInstanceValue(passwordFieldInstance);
    return font == null ? TextField.DEFAULT_FONT : convertCoxmoFontToJava(font);
  }

  /**
   * Casts to SetValue and returns its representation, relying on the WEST default stored by
   * executeConstructor.
   */
  public String getHorizontalAlignment(UIComponentInstance passwordFieldInstance) {
    return ((SetValue)horizontalAlignmentSymbol.getInstanceValue(passwordFieldInstance)).getJavaValue();
  }

  private final Color PASSWORDFIELD_BACKGROUND_COLOR = Color.white;
  public Color getDefaultBackground() {
    return PASSWORDFIELD_BACKGROUND_COLOR;
  }

  public void drawOnModeler(Graphics g, UIComponentInstance passwordFieldInstance) {
    // The font is set before any width or metrics are measured, so the alignment and baseline
    // computations use it.
    g.setFont(getFont(passwordFieldInstance));
    final int width = getWidth(passwordFieldInstance);
    final int height = getHeight(passwordFieldInstance);
    String text = getText(passwordFieldInstance);
    if (text != null) {
      // Each character becomes one asterisk, so "abc" is drawn as "***" and only the length of the
      // real text is shown.
      text = TextHelper.repeatPattern("*", text.length());
    }
    final Color background = getBackground(passwordFieldInstance);
    final Color foreground = getForeground(passwordFieldInstance);

    // Background and frame are painted over the full width and height before the text is drawn in
    // the foreground color.
    DisplayHelper.fillHollowRect(g, background, 0, 0, width, height);

    g.setColor(foreground);

    // Any alignment other than CENTER or EAST, including the default WEST, keeps x at the 6-pixel
    // left margin.
    int hmargin = 6;
    int x = hmargin;
    final String alignment = getHorizontalAlignment(passwordFieldInstance);
    if (alignment.equals("CENTER")) {
      x = DisplayHelper.getRealCenteredStringLeftPosition((Graphics2D)g, text, width);
    } else if (alignment.equals("EAST")) {
      int strWidth = DisplayHelper.getRealStringWidth((Graphics2D)g, text);
      // The right margin mirrors the left one: width 120 and a text width of 40 give x = 120 - 40
      // - 6 = 74.
      x = width - strWidth - hmargin;
    }

    // With height 24, max ascent 12 and max descent 4, the baseline is (24 - 4 + 12) / 2 = 16, so
    // the glyph box spans 4 to 20 and sits centered.
    if (text != null) {
      // baseline placed from the font's maximum ascent and descent
      g.drawString(text, x, (height - g.getFontMetrics().getMaxDescent() + g.getFontMetrics().getMaxAscent()) / 2);
    }
  }

  /**
   * Only the alignment gets a default here, since the text and font are not assigned; a
   * CoxmoException is handed to ThrowableHelper.rethrowAsRuntimeException.
   */
  public void executeConstructor(UIComponentInstance passwordFieldInstance) {
    try {
      // default alignment
      CoxmoRootTypeLoader rootTypeLoader = getRootTypeLoader();
      // The alignment set type is loaded again by its fully qualified name, and its "WEST" value
      // symbol is found by representation.
      SetType alignmentTypeType = (SetType)rootTypeLoader.loadDataType("coxmo.ui.positioning.HorizontalPosition");
      SetValue alignmentTypeValue = new SetValue(alignmentTypeType.getValueSymbolByRepresentation("WEST"));
      passwordFieldInstance.getVariableBySymbol(horizontalAlignmentSymbol.getCachedSymbol()).setValue(alignmentTypeValue);
    }
    catch(CoxmoException e) {
      ThrowableHelper.rethrowAsRuntimeException(e);
    }
  }

}
