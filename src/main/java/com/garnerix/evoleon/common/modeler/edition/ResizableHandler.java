package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.math.geometry.ResizeRule;

import java.awt.Graphics;

/**
 * <p>Titre : ResizableHandler</p>
 * <p>Description : resizable handler interface</p>
 */

public interface ResizableHandler
    extends MovableHandler {

  /**
   * Render the resizing aspect specific to the movable handler
   *
   * @param graphics the drawing graphics
   * @param resizeRule the resize rule
   */
  public void renderResizingAspect(Graphics graphics, ResizeRule resizeRule);

  /**
   * get the width
   *
   * @return the width
   */
  public int getWidth();

  /**
   * get the height
   *
   * @return the height
   */
  public int getHeight();

}
