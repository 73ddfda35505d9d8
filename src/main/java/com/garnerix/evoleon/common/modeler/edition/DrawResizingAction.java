package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.math.geometry.ResizeRule;

import java.awt.Graphics;

/**
 * General definition of a targeted action which is able to apply a ResizeRule
 * to a Graphics object to get a correct representation of the resizing.
 * ResizableHandlers will call effectively the desired corresponding function
 * in their renderComponentExtension methods.
 */
public class DrawResizingAction implements TargetedAction
{
        private Graphics g;
        private ResizeRule resizeRule;
        
        public DrawResizingAction(Graphics g, ResizeRule resizeRule)
        {
                this.g = g;
                this.resizeRule = resizeRule;
        }
        
        /**
         * @see com.garnerix.utilities.action.TargetedAction#performAction(com.garnerix.utilities.action.ActionTarget)
         */
        public boolean performAction(ActionTarget target)
        {
                // Resizable is tested first, so a target that is also movable gets only
                // renderResizingAspect.
                if (target instanceof ResizableHandler)
                {
                        ResizableHandler resizeHandler = (ResizableHandler)target;
                        resizeHandler.renderResizingAspect(g,resizeRule);
                }
                else if (target instanceof MovableHandler)
                {
                        MovableHandler moveHandler = (MovableHandler)target;
                        // A handler that can move but not resize is drawn with the resize rule
                        // taken as a move rule, so it follows the displacement only.
                        moveHandler.renderMovingAspect(g,resizeRule);
                }
                return false;
        }
}
