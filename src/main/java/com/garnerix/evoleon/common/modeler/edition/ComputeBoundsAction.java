/*
 * Accumulates a bounding box over the targets this action is applied to. Each MovableHandler adds
 * its position, and a ResizableHandler also adds its far corner from its width and height.
 * getBounds turns the collected extremes into a Rectangle, or null if no movable target was seen.
 * No reset method exists, so state builds up across every call and a new instance is needed for
 * each pass.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;

import java.awt.Rectangle;

/**
 * Defines a TargetedAction which has to browse all relocatable handlers
 * of a Diagram and to compute their top-left, bottom-right points.
 * The bounds of the contents of the Diagram can be so determined.
 */
public class ComputeBoundsAction implements TargetedAction
{
        private int minX = 0;
        private int minY = 0;
        private int maxX = 0;
        private int maxY = 0;
        /**
         * Until the first movable target, the zero fields hold no data; without this flag, targets
         * all at (50,50) would wrongly give a minimum of 0.
         */
        private boolean executed = false;
        
        /**
         * @see com.garnerix.utilities.action.TargetedAction#performAction(com.garnerix.utilities.action.ActionTarget)
         */
        public boolean performAction(ActionTarget target)
        {
                if (target instanceof MovableHandler)
                {
                        int localX; int localY;
                        MovableHandler moveHandler = (MovableHandler)target;
                        localX = moveHandler.getX(); localY = moveHandler.getY();
                        if (executed)
                        {
                                minX = Math.min(minX, localX);
                                minY = Math.min(minY, localY);
                                maxX = Math.max(maxX, localX);
                                maxY = Math.max(maxY, localY);
                        }
                        else
                        {
                                // The first movable target seeds all four extremes.
                                maxX = minX = localX;
                                maxY = minY = localY;
                                executed = true;
                        }
                        // Size only ever pushes the maximum out: x 10 with width 30 makes maxX at
                        // least 40.
                        if (target instanceof ResizableHandler)
                        {
                                ResizableHandler rHandler = (ResizableHandler)target;
                                // Do only the maximum extensions
                                maxX = Math.max(maxX,localX+rHandler.getWidth());
                                maxY = Math.max(maxY,localY+rHandler.getHeight());
                        }
                }
                return false;
        }

        public Rectangle getBounds()
        {
                if (executed)
                {
                        // Example: (10,20) sized 30x40, then (5,70) unsized, give min (5,20), max
                        // (40,70), so Rectangle(5,20,35,50).
                        return new Rectangle(minX,minY,
                                  maxX-minX,maxY-minY);
                }
                else
                {
                        // No movable target was visited, as with an empty set of targets.
                        return null;
                }
        }
}
