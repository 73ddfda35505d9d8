package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.math.geometry.MoveRule;

import java.awt.Graphics;

/**
 * <p>Titre : MovableHandler</p>
 * <p>Description : movable handler interface</p>
 */

public interface MovableHandler {
    
  /**
   * Render the moving aspect specific to the movable handler
   *
   * @param graphics the drawing graphics
   * @param moveRule the move rule
   */
  public void renderMovingAspect(Graphics graphics, MoveRule moveRule);

  /**
   * get the x position
   *
   * @return the x position
   */
  public int getX();

  /**
   * get the y position
   *
   * @return the y position
   */
  public int getY();

}
