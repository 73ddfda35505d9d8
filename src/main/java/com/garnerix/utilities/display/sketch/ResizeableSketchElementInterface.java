/*
 * Marks elements whose size layout rules may set; each rule tests for it before resizing.
 */
package com.garnerix.utilities.display.sketch;

public interface ResizeableSketchElementInterface
{
    public void setWidth(double width);

    public void setHeight(double height);
}
