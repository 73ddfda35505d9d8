package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.modules.modeling.picture.modeler.line.LineSelectionContent;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class LineDrawingTool extends DrawingTool {
  private static ImageHolder lineCreationIcon;

  /**
   * @return the line drawing icon
   */
  public static ImageHolder getLineCreationIcon() {
    // Loaded once and shared by every instance.
    if (lineCreationIcon == null)
      lineCreationIcon = new ImageLoader.SystemResource()
          .load("com/garnerix/evoleon/modules/modeling/picture/modeler/lineIcon.gif");
    return lineCreationIcon;
  }

  /**
   * @param controller
   *          the GraphicalModelController owning the tool
   */
  public LineDrawingTool(GraphicalModelController controller) {
    super(controller, getLineCreationIcon());
  }

  @Override
  public void drawManagerDisplay(Graphics graphics) {
    // Nothing to draw while the line has no length
    if (!((originX == currentX) && (originY == currentY))) {
      createSelectionItem(originX, originY, currentX, currentY)
          .renderSelectionContent(graphics);
    }
  }

  @Override
  public String getToolTipText() {
    return "Ligne";
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // Only create a line that has a length
    if (!((originX == currentX) && (originY == currentY))) {
      // A click without a drag leaves origin equal to current, so no line is created and the mouse
      // state is left as it is.
      actuallyDrawShape(originX, originY, currentX, currentY);
      resetMouseState();
      releaseItemSelectionIfNeeded();
    }
  }

  /**
   * Makes the necessary to draw the line
   * 
   * @param originX
   *          The x coordinate of the start of the line
   * @param originY
   *          The y coordinate of the start of the line
   * @param currentX
   *          The x coordinate of the end of the line
   * @param currentY
   *          The y coordinate of the end of the line
   */
  private void actuallyDrawShape(int originX, int originY, int currentX, int currentY) {
    // Any pending selection is applied before the new line becomes the selection.
    getPictureModelController().applySelection();

    // Make a list of 1 element that has to be the selection.
    SelectableList list = new SelectableList(createSelectionItem(originX,
        originY, currentX, currentY));

    // Such a hack !!!!
    getPictureModelController().setDetection(list);
    // The one-item list is set as detection only so it can be promoted to selection. Detection is
    // cleared right after.
    getPictureModelController().setDetectionAsSelection();
    getPictureModelController().setDetection(null);
  }

  /**
   * Generic method to create a selection item to render the selection while drawing.
   * 
   * The selection item bounds are computed from the line content end points.
   * 
   * @param originX
   *          The x coordinate of the start of the line
   * @param originY
   *          The y coordinate of the start of the line
   * @param currentX
   *          The x coordinate of the end of the line
   * @param currentY
   *          The y coordinate of the end of the line
   */
  private PictureSelectionItem createSelectionItem(int originX, int originY, int currentX,
      int currentY) {
    LineSelectionContent selectionContent = (LineSelectionContent) PictureSelectionContent
        .createLine(originX, originY, currentX, currentY, getPictureModelController());

    Point upperLeftPoint = selectionContent.getUpperLeftPoint();
    Point bottomRightPoint = selectionContent.getBottomRightPoint();

    // Width and height count pixels inclusively, so end points (2,3) and (5,3) give a 4 by 1 item.
    return new PictureSelectionItem(getPictureModelController()
        .getPictureFileContent(), upperLeftPoint.x, upperLeftPoint.y, Math.abs(bottomRightPoint.x
        - upperLeftPoint.x) + 1, Math.abs(bottomRightPoint.y - upperLeftPoint.y) + 1, selectionContent);
  }

  /**
   * Straightens the line
   */
  @Override
  public void mouseDragged(MouseEvent e) {
    // Only react when the mouse position actually changed
    if (!((currentX == e.getX()) && (currentY == e.getY()))) {
      // Update "current" position
      currentX = e.getX();
      currentY = e.getY();

      // Snap the line to horizontal, vertical or diagonal directions
      if ((e.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK) {
        // Shift snaps the end point to the nearest of eight directions 45 degrees apart, keeping
        // the length d.
        double dx = Math.abs(originX - currentX);
        double dy = Math.abs(originY - currentY);
        double d = Math.sqrt(dx * dx + dy * dy);
        // Back at the origin d is 0, so dShape and alpha are NaN. Every range test below then
        // fails and the point stays at the origin.
        double dShape = (currentX - originX) / d;
        // As there's a sign in the slope, restore it .
        // And we have to be careful because of arccos periodicity
        double alpha;
        // Screen y grows downwards, so alpha is positive when the line points up. Alpha lies in
        // [-pi, pi], with 0 pointing right.
        if (currentY <= originY)
          alpha = Math.acos(dShape);
        else
          alpha = -Math.acos(dShape);
        // This is about pi/4. The bounds below (0.39, 1.18, 1.96, 2.75) are about pi/8, 3pi/8,
        // 5pi/8 and 7pi/8, halfway between snap directions.
        double beta = 0.785;

        // Both ends of the angle range, beyond -2.75 and 2.75, snap to a horizontal line pointing
        // left.
        if ((alpha < -2.75)) {
          currentY = originY;
        } else if ((alpha >= -2.75) && (alpha < -1.96)) {
          // Diagonal offsets are d·cos(pi/4), about 0.707d, truncated toward zero.
          double height = Math.cos(beta) * d;
          double width = Math.sin(beta) * d;
          currentX = originX - (int) width;
          currentY = originY + (int) height;
        } else if ((alpha >= -1.96) && (alpha < -1.18)) {
          currentX = originX;
        } else if ((alpha >= -1.18) && (alpha < -0.39)) {
          double height = Math.cos(beta) * d;
          double width = Math.sin(beta) * d;
          currentX = originX + (int) width;
          currentY = originY + (int) height;
        } else if ((alpha >= -0.39) && (alpha < 0.39)) {
          currentY = originY;
        } else if ((alpha >= 0.39) && (alpha < 1.18)) {
          // From the origin to (+10,-12), d is about 15.6 and alpha about 0.88, so the end snaps
          // up-right to (+11,-11).
          double height = Math.cos(beta) * d;
          double width = Math.sin(beta) * d;
          currentX = originX + (int) width;
          currentY = originY - (int) height;
        } else if ((alpha >= 1.18) && (alpha < 1.96)) {
          currentX = originX;
        } else if ((alpha >= 1.96) && (alpha < 2.75)) {
          double height = Math.cos(beta) * d;
          double width = Math.sin(beta) * d;
          currentX = originX - (int) width;
          currentY = originY - (int) height;
        } else if ((alpha >= 2.75)) {
          currentY = originY;
        }
      }

      // Redraw modeler
      getModelController().askForModelerRedraw();
    }
  }
}
