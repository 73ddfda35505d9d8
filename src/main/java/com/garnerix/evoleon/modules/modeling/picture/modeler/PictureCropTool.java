/*
 * Crop tool for the picture modeler. A selection box drawn through the inherited modification tool
 * becomes a PictureCropItem. That item is then moved or resized in place rather than through
 * commands, and a double click applies the crop to the picture. The move and resize factories
 * change the first selected crop item directly, recompute the handle box and return null, so those
 * edits yield no command. Adding the tool applies any pending selection and then clears detection
 * and selection. Removing it clears both without applying, so an unapplied crop is dropped.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.math.geometry.ConstantMoveRule;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.DeformRule;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.math.geometry.UniformResizeRule;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class PictureCropTool extends GraphicalModelModificationTool {
  /**
   * Loaded on the first call to getCropIcon and shared by every instance after that.
   */
  private static ImageHolder cropIcon;

  /**
   * @return the crop icon
   */
  public static ImageHolder getCropIcon() {
    if (cropIcon == null)
      cropIcon = new ImageLoader.SystemResource()
          .load("com/garnerix/evoleon/modules/modeling/picture/modeler/cropPictureIcon.gif");

    return cropIcon;
  }

  /**
   * @param controller
   *          the ModelController owning the tool
   */
  public PictureCropTool(GraphicalModelController controller) {
    super(controller, getCropIcon());
    // Turns on resize handles so that dragging them reaches createResizeCommandFactory.
    setCanResize(true);
  }

  @Override
  protected CommandFactory createMoveCommandFactory(
      CommandTargetProvider commandTargetProvider, MoveRule moveRule)
      throws CommandException {
    SelectableListReader selectionList = getPictureModelController().getSelection();

    // Only the first selected item is used. If the selection is null, empty, or starts with
    // anything other than a crop item, nothing moves.
    if ((selectionList != null) && (selectionList.getSelectableCount() != 0)
        && (selectionList
            .getSelectableByIndex(0) instanceof PictureCropItem)) {
      PictureCropItem cropItem = (PictureCropItem) selectionList
          .getSelectableByIndex(0);
      // The move rule maps the item's top-left corner to its new place, and the item keeps its
      // size.
      Point point = moveRule.convertVertex(new Point(cropItem.getX(), cropItem
          .getY()));
      cropItem.setPosition(point.x, point.y);

      // Update the element bounding box
      computeHandleBox();
    }

    // Null is returned because the item has already been moved in place, so there is no command to
    // run.
    return null;
  }

  @Override
  protected CommandFactory createDeformCommandFactory(
      CommandTargetProvider commandTargetProvider,
      int xMinBeforeDeformation, int yMinBeforeDeformation,
      int xMaxBeforeDeformation, int yMaxBeforeDeformation)
      throws CommandException {
    return null;
  }

  @Override
  protected ResizeRule createResizeRule(ControlPointMotion motion) {
    // Resizing is measured against the current handle box, which the move and resize factories
    // refresh after each change.
    return new UniformResizeRule(motion, handleBox);
  }

  @Override
  protected MoveRule createMoveRule(final int destinationX,
      final int destinationY) {
    return new ConstantMoveRule(destinationX, destinationY);
  }

  @Override
  protected DeformRule createDeformRule(int xOriginBeforeDeformation,
      int yOriginBeforeDeformation, int widthBeforeDeformation,
      int heightBeforeDeformation) {
    // This must not be called
    return null;
  }

  @Override
  protected CommandFactory createRemoveCommandFactory(
      CommandTargetProvider commandTargetProvider) throws CommandException {
    // This must not be called
    return null;
  }

  @Override
  public GraphicalModelDetector getDetector() {
    // No detector is returned while a move is under way, so the crop item being dragged is not
    // re-detected during the drag.
    if (moving)
      return null;
    else
      return PictureModelControllerDetector.getUniquePictureModelerDetector();
  }

  @Override
  public String getToolTipText() {
    return "Rogner l'image";
  }

  /**
   * @return modelerController, cast to the PictureModelController
   */
  public PictureModelController getPictureModelController() {
    return (PictureModelController) getModelController();
  }

  @Override
  protected CommandFactory createResizeCommandFactory(
      CommandTargetProvider commandTargetProvider, ResizeRule resizeRule)
      throws CommandException {

    SelectableListReader selectionList = getPictureModelController().getSelection();

    if ((selectionList != null) && (selectionList.getSelectableCount() != 0)
        && (selectionList
            .getSelectableByIndex(0) instanceof PictureCropItem)) {
      PictureCropItem cropItem = (PictureCropItem) selectionList
          .getSelectableByIndex(0);
      // The rule converts the item's current bounds, and setBounds copies all four values back, so
      // position and size change together.
      cropItem.setBounds(resizeRule.convertRectangle(cropItem.getBounds()));

      // Update the element bounding box
      computeHandleBox();
    }

    return null;
  }

  /**
   * Initiates a crop element
   * 
   * This is a dirty hack in the fact the crop item being created is selected, and its class is
   * replaced.
   */
  @Override
  public void mouseReleased(MouseEvent e) {
    // Remember whether a selection box was being drawn before the release
    boolean selectionWasDrawn = boxSelection;

    // boxSelection is read before this call so that the value reflects whether a box was being
    // drawn when the button went up.
    super.mouseReleased(e);

    // If we have just modified a picture selection, alterate it to create an "uncommited" crop item
    if (selectionWasDrawn
        && (getPictureModelController().getSelection() != null)
        && (getPictureModelController().getSelection().getSelectableCount() == 1)
        && getPictureModelController().getSelection().getSelectableByIndex(0) instanceof PictureSelectionItem) {
      // Such a hack !!!!
      getPictureModelController().setDetection(
          new SelectableList(new PictureCropItem((PictureSelectionItem) getPictureModelController()
              .getSelection().getSelectableByIndex(0))));
      // Setting the crop item as the detection, promoting it to the selection and then clearing
      // the detection leaves the selection holding just that one crop item. The crop item keeps
      // the bounds of the picture selection it replaced.
      getPictureModelController().setDetectionAsSelection();
      getPictureModelController().setDetection(null);
    }
  }

  /**
   * On double click, applies the current selection.
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a click count of exactly 2 applies. Single clicks and clicks counted as 3 or more are
    // ignored.
    if (e.getClickCount() == 2) {
      getPictureModelController().applySelection();
    }
  }

  /**
   * Applies the pending selection, then clears detection and selection
   */
  @Override
  public void addedToController() {
    // This applies the pending selection first, so it is committed before clearSelection removes
    // it.
    getPictureModelController().applySelection();
    getPictureModelController().setDetection(null);
    getPictureModelController().clearSelection();
    super.addedToController();
  }

  @Override
  public void removedFromController() {
    // Detection and selection are cleared without applying, so a crop item still pending at this
    // point is discarded.
    super.removedFromController();
    getPictureModelController().setDetection(null);
    getPictureModelController().clearSelection();
  }
}
