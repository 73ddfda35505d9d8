package com.garnerix.evoleon.common.modeler.edition;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * <p>Titre : LabelBox</p>
 * <p>Description : label box class</p>
 */

public class LabelBox
    extends Rectangle {

//------------------------------------------------------------------------------------------
// constants
//------------------------------------------------------------------------------------------
  /** the default label background color */
  public static final Color LABEL_COLOR = new Color(40, 40, 40, 150);

//------------------------------------------------------------------------------------------
// internal attributes
//------------------------------------------------------------------------------------------
  /** the label font */
  private Font labelFont;

  /** the label background color */
  private Color labelBackgroundColor;

  /** the label foreground color */
  private Color labelForegroundColor;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * the default constructor
   *
   * @param x the x position
   * @param y the y position
   * @param width the width
   * @param height the height
   */
  public LabelBox(int x, int y, int width, int height) {
    // Every instance starts with a semi-transparent dark grey background (alpha 150 of 255), white
    // text and 10 pt plain Arial. The values go through the setters, so later setter calls fully
    // replace them.
    super(x, y, width, height);
    setLabelBackgroundColor(LABEL_COLOR);
    setLabelForegroundColor(Color.white);
    setLabelFont(new Font("Arial", Font.PLAIN, 10));
  }

  /**
   * Constructor
   *
   * @param rectangle rectangle
   */
  public LabelBox(Rectangle rectangle) {
    this(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
  }

//------------------------------------------------------------------------------------------
// public methods
//------------------------------------------------------------------------------------------
  /**
   * set the label's font
   *
   * @param labelFont the label's font
   */
  public void setLabelFont(Font labelFont) {
    this.labelFont = labelFont;
  }

  /**
   * get the label's font
   *
   * @return the label's font
   */
  public Font getLabelFont() {
    return labelFont;
  }

  /**
   * set the label background color
   *
   * @param labelBackgroundColor the label background color
   */
  public void setLabelBackgroundColor(Color labelBackgroundColor) {
    this.labelBackgroundColor = labelBackgroundColor;
  }

  /**
   * get the label background color
   *
   * @return the label background color
   */
  public Color getLabelBackgroundColor() {
    return labelBackgroundColor;
  }

  /**
   * set the label foreground color
   *
   * @param labelForegroundColor the label foreground color
   */
  public void setLabelForegroundColor(Color labelForegroundColor) {
    this.labelForegroundColor = labelForegroundColor;
  }

  /**
   * get the label foreground color
   *
   * @return the label foreground color
   */
  public Color getLabelForegroundColor() {
    return labelForegroundColor;
  }

  /**
   * draw a centered label
   *
   * @param grahics the graphics
   * @param labelText the label text
   */
  public void drawCenteredLabel(Graphics grahics, String labelText) {
    // Metrics are taken for labelFont rather than the graphics' current font, so the measured size
    // matches the text drawn after setFont below.
    FontMetrics metrics = grahics.getFontMetrics(labelFont);
    // Baseline offset from the box top, including 2 px of padding above the tallest glyph.
    int ascent = metrics.getMaxAscent() + 2;
    // With 2 px above and 2 px below, a max ascent of 10 and descent of 3 give ascent 12 and
    // labelHeight 12 + 3 + 2 = 17.
    int labelHeight = ascent + metrics.getMaxDescent() + 2;
    // This adds 2 px of padding on each side; the text is drawn at labelX + 2 to match.
    int labelWidth = metrics.stringWidth(labelText) + 4;
    // The label is centred on this rectangle and may be wider than it. The clamp is to 0, not to
    // x: with x = 0, width = 20 and labelWidth = 40, the result is -10, which becomes 0.
    int labelX = Math.max(0, x + (width - labelWidth) / 2);
    int labelY = Math.max(0, y + (height - labelHeight) / 2);
    // The background is filled before the text so the text stays on top. The graphics' colour and
    // font are left changed afterwards.
    grahics.setColor(labelBackgroundColor);
    grahics.fillRect(labelX, labelY, labelWidth, labelHeight);
    grahics.setColor(labelForegroundColor);
    grahics.setFont(labelFont);
    grahics.drawString(labelText, labelX + 2, labelY + ascent);
  }

}
