package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.modeler.GraphicalElementaryModelerItem;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Rectangular item over a picture, with bounds held in x, y, width and height. Subclasses decide
 * how the selection is applied to the picture.
 */
public abstract class PictureItem extends GraphicalElementaryModelerItem {
  public static final int DASH_LENGTH = 2;

  protected PictureFileContent model;

  protected int x;

  protected int y;

  protected int width;

  protected int height;

  /**
   * Dash offset in pixels, kept in 0..3 to match the 4-pixel dash period.
   */
  protected int selectionDashPhase;

  /**
   * @param model
   *          Data model
   * @param x
   *          The X origin of the item
   * @param y
   *          The Y origin of the item
   * @param width
   *          The width of the item
   * @param height
   *          The height of the item
   */
  public PictureItem(PictureFileContent model, int x, int y, int width, int height) {
    this.model = model;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    selectionDashPhase = 0;
  }

  /**
   * Size comes from the constructor and setters, so nothing is computed here.
   */
  @Override
  public void computeSize() {
  }

  @Override
  public int getX() {
    return x;
  }

  @Override
  public int getY() {
    return y;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Displays a little label area to show up for informational purposes when the selection is done.
   */
  @Override
  public void renderDetectionAspect(Graphics graphics) {
    super.renderDetectionAspect(graphics);
    LabelBox labelBox = new LabelBox(getBounds());
    // Axis labels come from the default locale.
    String widthString = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION.getDefaultLocaleString();
    String heightString = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION.getDefaultLocaleString();
    labelBox.drawCenteredLabel(graphics, "(x = " + labelBox.x + ", y = "
        + labelBox.y + ", " + widthString + " = " + labelBox.width + ", "
        + heightString + " = " + labelBox.height + ")");
  }

  @Override
  public void renderSelectionAspect(Graphics graphics) {
    render(graphics);
  }

  @Override
  public boolean contains(SelectableHandler anotherHandler) {
    // An item contains only a handler equal to it, through the SelectableHandler equals overload.
    return this.equals(anotherHandler);
  }

  @Override
  public void render(Graphics graphics) {
    // Frame the area with dashes
    Graphics2D graphics2D = (Graphics2D) graphics;
    Stroke originalStroke = graphics2D.getStroke();
    // Dashes and gaps are DASH_LENGTH long, giving a 4-pixel period.
    float[] dashArray = new float[] { DASH_LENGTH, DASH_LENGTH };
    graphics2D.setColor(UbloGUIDesign.SELECTION_OUTLINE_COLOR);
    graphics2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_BEVEL, 0.0f, dashArray, selectionDashPhase));
    // Rectangle outlines span width + 1 pixels, so minus one keeps the frame on the item's last
    // column and row.
    graphics2D.draw(new Rectangle(getX(), getY(), getWidth() - 1,
        getHeight() - 1));
    graphics2D.setColor(UbloGUIDesign.IMAGE_SELECTION_SQUARE_BORDER_COLOR);
    // The second pass is offset by one dash length, so its dashes fill the gaps of the first and
    // the frame alternates two colors.
    graphics2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_BEVEL, 0.0f, dashArray, selectionDashPhase + DASH_LENGTH));
    int width = getWidth();
    int height = getHeight();
    // Unlike the first pass, a size of 1 is kept here rather than reduced to 0.
    if (width > 1) width--;
    if (height > 1) height--;
    graphics2D.draw(new Rectangle(getX(), getY(), width, height));
    // Restores the caller's stroke so later drawing is not dashed.
    graphics2D.setStroke(originalStroke);
  }

  /**
   * Increments selectionDashPhase modulo 4
   */
  public void incrementSelectionDashPhase() {
    // Each call shifts the dashes by one pixel. Wrapping at 4, one full dash period, lets the
    // pattern repeat without a jump.
    selectionDashPhase = (selectionDashPhase + 1) % 4;
  }

  /**
   * @return null
   */
  @Override
  public InfoAreaRoot getInfoAreaRoot() {
    return null;
  }

  /**
   * Returns the rectangle bounds of the area affected by the selection operation
   * 
   * @return the rectangle bounds of the area affected by the selection operation
   */
  public abstract Rectangle getAreaAffectedBySelectionApplication();

  /**
   * States if the selection application is performed as an overlay on the original picture
   * 
   * @return true if the selection application is performed as an overlay on the original picture
   */
  public abstract boolean getSelectionApplicationIsOverlay();

  /**
   * @param opaqueBackgroundImage
   *          Depending on the overlay property, the picture on which the selection must be applied
   * @return the new generated picture
   */
  public abstract ImageHolder applySelection(ImageHolder opaqueBackgroundImage);
}
