package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.utilities.math.geometry.DeformRule;

import java.awt.Graphics;

/**
 * Interface for objects being able to be deformed by the use
 * in a GraphicalModelController. They must be registered with the
 * Modeler as deformer, so it knows when creating such deforming rules.
 * 
 * Generally, such a Handler will include in his drawComponentExtension
 * implementation the corresponding drawDeformingAspect when it is
 * activated by deforming.
 */
public interface DeformableHandler
{
        /**
         * Gives particular point definition to be taken into account
         * for deforming. This method is generally called by an
         * action looping through the Selection.
         * @param x the absolute x value of the point.
         * @param y the absolute y value of the point.
         */
        public void setDeformationPoint(int x, int y);

        /**
         * Method to effectively paint the aspect of an object during
         * the time when a deformation is made on it. 
         * @param g a graphical component to draw upon
         * @param deformRule the Deforming rule which will be applied to the object.
         */
        public void drawDeformingAspect(Graphics g, DeformRule deformRule);
}
