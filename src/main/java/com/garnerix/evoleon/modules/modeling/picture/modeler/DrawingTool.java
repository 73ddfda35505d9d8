package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.event.MouseEvent;

/**
 * An abstract class that offers some services for a drawing tool.
 */
public abstract class DrawingTool extends GraphicalModelActionManager {
  protected int originX;

  protected int originY;

  protected int currentX;

  protected int currentY;

  private CustomCursor createCursor;

  private boolean persistentActivation = false;

  /**
   * @param controller
   *          the GraphicalModelController owning the manager
   */
  public DrawingTool(GraphicalModelController controller, ImageHolder icon) {
    super(controller, icon);
    resetMouseState();
    createCursor = new CustomCursor();
    // The cursor hot spot sits 4 pixels right of and below the icon's top-left corner.
    createCursor.defineCursor(getCreateComponentIcon().getImage(),
        4, 4, "Create shape");
  }

  @Override
  public void makeSelectionPersistent() {
    persistentActivation = true;
  }

  @Override
  public boolean getPersistentSelection() {
    return persistentActivation;
  }

  /**
   * Resets the mouse state after an item selection has been done
   */
  protected void resetMouseState() {
    // Origin equal to current means no shape is in progress. LineDrawingTool draws and creates
    // nothing in that state.
    originX = 0;
    originY = 0;
    currentX = 0;
    currentY = 0;
  }

  /**
   * Defines the tool specific cursor
   */
  @Override
  public void addedToController() {
    getModelController().applyCustomCursorToModeler(createCursor);
  }

  /**
   * Resets the cursor
   */
  @Override
  public void removedFromController() {
    getModelController().resetModelerCursor();
  }

  @Override
  public GraphicalModelDetector getDetector() {
    // Drawing tools provide no detector, so nothing is detected under the pointer while drawing.
    return null;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    originX = e.getX();
    originY = e.getY();
    // Current starts at the press point, so a click without a drag leaves a zero-size shape.
    currentX = originX;
    currentY = originY;
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    // Only react when the mouse position actually changed
    if (!((currentX == e.getX()) && (currentY == e.getY()))) {
      // Update "current" position
      currentX = e.getX();
      currentY = e.getY();

      // Enforce a square/circle shape
      if ((e.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK) {
        // Shift makes the box square by shrinking its longer side to the length of the shorter
        // one. For origin (0,0) and pointer (30,60), slope is 0.5, so currentY becomes 30 and the
        // box is 30 by 30.
        double slope = (double) Math.abs(originX - currentX)
            / Math.abs(originY - currentY);
        if ((slope < 1)) {
          currentY = originY + (int) ((currentY - originY) * slope);
        } else {
          currentX = originX + (int) ((currentX - originX) / slope);
        }
      }

      // Redraw modeler
      getModelController().askForModelerRedraw();
    }
  }

  /**
   * If the tool is not persistent, releases the selection from the palette.
   */
  protected void releaseItemSelectionIfNeeded() {
    // Palette entry 0 is activated after each shape unless the tool was made persistent.
    if (!persistentActivation)
      getModelController().activatePaletteSelection(0);
  }

  @Override
  public void deselectedInPalette() {
    // Deselection ends persistence, so the next activation is single-use again.
    persistentActivation = false;
  }

  /**
   * @return modelerController, cast to the PictureModelController
   */
  public PictureModelController getPictureModelController() {
    return (PictureModelController) getModelController();
  }
}
