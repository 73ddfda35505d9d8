package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.MovableHandler;
import com.garnerix.evoleon.common.modeler.edition.ResizableHandler;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class PictureCropItem extends PictureItem implements MovableHandler, ResizableHandler {
  /**
   * @param model
   *          Data model
   * @param x
   *          The X origin of the crop area
   * @param y
   *          The Y origin of the crop area
   * @param width
   *          The width of the crop area
   * @param height
   *          The height of the crop area
   */
  public PictureCropItem(PictureFileContent model, int x, int y, int width, int height) {
    super(model, x, y, width, height);
  }

  /**
   * Copies a PictureSelectionItem into a cropping tool item
   * 
   * @param selectionItem
   *          The selection item to copy
   */
  public PictureCropItem(PictureSelectionItem selectionItem) {
    // Only the model and the bounds are copied.
    this(selectionItem.model, selectionItem.x, selectionItem.y, selectionItem.width,
        selectionItem.height);
  }

  /**
   * Simply sets rectangle bounds
   * 
   * @param bounds
   *          The bounds of this item.
   */
  public void setBounds(Rectangle bounds) {
    x = bounds.x;
    y = bounds.y;
    width = bounds.width;
    height = bounds.height;
  }

  /**
   * Draws a box around the crop area and indicates its coordinates
   */
  @Override
  public void renderMovingAspect(Graphics graphics, MoveRule moveRule) {
    // Both points are the converted top-left corner. The box and the label follow the move while
    // the size stays fixed.
    Point point2 = moveRule.convertVertex(new Point(getX(), getY()));
    Point point = moveRule.convertVertex(new Point(getX(), getY()));

    int width = getWidth();
    int height = getHeight();

    graphics.setColor(Color.black);
    // Minus one keeps the outline on the item's last row and column.
    graphics.drawRect(point2.x, point2.y, width - 1, height - 1);

    LabelBox label = new LabelBox(point2.x, point2.y, width, height);
    label.drawCenteredLabel(graphics, "(x = " + point.x + ", y = " + point.y + ")");
  }

  @Override
  public void renderResizingAspect(Graphics graphics, ResizeRule resizeRule) {
  }

  @Override
  public boolean equals(SelectableHandler anotherHandler) {
    // This overloads rather than overrides Object.equals. Items match on the same model instance
    // and identical bounds.
    if (anotherHandler instanceof PictureCropItem) {
      PictureCropItem cropItem = (PictureCropItem) anotherHandler;
      return (model == cropItem.model) && (x == cropItem.x)
          && (y == cropItem.y) && (width == cropItem.width)
          && (height == cropItem.height);
    } else
      return false;
  }

  /**
   * Shades all that is not the crop area with the label color
   */
  @Override
  public void render(Graphics graphics) {
    graphics.setColor(LabelBox.LABEL_COLOR);
    // Four bands cover everything outside the crop: top and bottom span the full picture width,
    // left and right only the crop rows. For a 100x80 picture and crop (10,20,30,40): top is
    // 100x20, left 10x40, bottom 100x20 at y 60, right 60x40 at x 40.
    graphics.fillRect(0, 0, model.getPicture().getWidth(), y); // Top
    graphics.fillRect(0, y, x, height); // Left
    graphics.fillRect(0, y + height, model.getPicture().getWidth(), model.getPicture()
        .getHeight()
        - y - height); // Bottom
    graphics.fillRect(x + width, y, model.getPicture().getWidth() - x - width, height); // Right

    // The dashed frame is drawn last, over the shading.
    super.render(graphics);
  }

  @Override
  public Rectangle getAreaAffectedBySelectionApplication() {
    ImageHolder image = model.getPicture();
    // Cropping changes the picture size, so the whole picture is affected.
    return new Rectangle(0, 0, image.getWidth(), image.getHeight());
  }

  @Override
  public boolean getSelectionApplicationIsOverlay() {
    return false;
  }

  @Override
  public ImageHolder applySelection(ImageHolder opaqueBackgroundImage) {
    // Width and height must be positive or BufferedImage rejects them. TYPE_INT_RGB drops any
    // transparency and starts all black.
    BufferedImage croppedBufferedImage = new BufferedImage(width, height,
        BufferedImage.TYPE_INT_RGB);
    ImageHolder croppedImage = new ImageHolder(croppedBufferedImage, width, height);
    // Drawing at (-x, -y) moves the crop's top-left corner to (0,0). Pixels past the source edge
    // stay black.
    Graphics croppedGraphics = croppedBufferedImage.getGraphics();
    croppedGraphics.drawImage(opaqueBackgroundImage.getImage(),
        -x, -y, new NullImageObserver());
    croppedGraphics.dispose();
    return croppedImage;
  }
}
