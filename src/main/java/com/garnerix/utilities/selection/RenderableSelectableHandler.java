/*
 * Handlers that draw themselves; the controller paints detection aspects before selection aspects.
 */
package com.garnerix.utilities.selection;

import java.awt.Graphics;

public interface RenderableSelectableHandler extends SelectableHandler {
  public void renderDetectionAspect(Graphics g);
  public void renderSelectionAspect(Graphics g);
}
