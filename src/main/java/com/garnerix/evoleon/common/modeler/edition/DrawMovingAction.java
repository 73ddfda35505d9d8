/*
 * Paints each MovableHandler target in its moving aspect by handing the Graphics and MoveRule
 * given at construction to renderMovingAspect. Any other target is skipped.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.math.geometry.MoveRule;

import java.awt.Graphics;

/**
 * A TargetedAction which will make an object draw itself according to a moving rule.
 * 
 * @see MovableHandler
 */
public class DrawMovingAction implements TargetedAction
{
        /**
         * Set once and never changed, so every target in a pass is drawn on the same context with
         * the same rule.
         */
        private Graphics g;
        private MoveRule moveRule;
        
        public DrawMovingAction(Graphics g, MoveRule moveRule)
        {
                this.g = g;
                this.moveRule = moveRule;
        }
        
        /**
         * @see com.garnerix.utilities.action.TargetedAction#performAction(com.garnerix.utilities.action.ActionTarget)
         */
        public boolean performAction(ActionTarget target)
        {
                if (target instanceof MovableHandler)
                {
                        MovableHandler moveHandler = (MovableHandler)target;
                        moveHandler.renderMovingAspect(g,moveRule);
                }
                return false;
        }
}
