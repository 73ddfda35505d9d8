package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.math.geometry.DeformRule;

import java.awt.Graphics;

/**
 * A Targeted Action which make rendering of an object upon a 
 * graphical context G according to a deforming rule.
 * 
 * @see DeformableHandler
 */
public class DrawDeformingAction implements TargetedAction
{
        /**
         * Both the graphics context and the rule are fixed at construction and reused for every
         * target this action visits.
         */
        private Graphics g;
        private DeformRule deformRule;
        
        /**
         * Default constructor.
         * @param g the graphical context upon which painting will be performed.
         * @param deformRule the deforming rules to be applied to Handler rendering.
         */
        public DrawDeformingAction(Graphics g, DeformRule deformRule)
        {
                this.g = g;
                this.deformRule = deformRule;
        }
        
        /**
         * @see com.garnerix.utilities.action.TargetedAction#performAction(com.garnerix.utilities.action.ActionTarget)
         */
        public boolean performAction(ActionTarget target)
        {
                // Targets that are not DeformableHandler are skipped without any drawing.
                if (target instanceof DeformableHandler)
                {
                        DeformableHandler deformHandler = (DeformableHandler)target;
                        deformHandler.drawDeformingAspect(g,deformRule);
                }
                return false;
        }
}
