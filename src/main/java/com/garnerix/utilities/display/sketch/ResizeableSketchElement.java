/*
 * Keeps a current size alongside a preferred size for sketch elements. The constructor starts the
 * current size at the preferred size. Layout rules can then change the current size through the
 * public setters, while only subclasses may change the preferred size.
 */
package com.garnerix.utilities.display.sketch;

public abstract class ResizeableSketchElement extends SketchElement implements ResizeableSketchElementInterface
{
    private double width;
    private double height;
    private double preferredWidth;
    private double preferredHeight;

    public ResizeableSketchElement(double x, double y, double preferredWidth, double preferredHeight, boolean highQualityRendering)
    {
        super(x, y, highQualityRendering);
        // The initial size goes through the overridable setters, so a subclass override of
        // setWidth or setHeight already runs here, before the subclass constructor body.
        this.setWidth(preferredWidth);
        this.setHeight(preferredHeight);
        this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
    }

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double width)
    {
        this.width = width;
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double height)
    {
        this.height = height;
    }

    @Override
    public double getPreferredWidth()
    {
        return preferredWidth;
    }

    /**
     * Protected, so only subclasses change the preferred size; SegmentSketch, for one, sets it
     * from its points after calling this constructor with zeros.
     */
    protected void setPreferredWidth(double preferredWidth)
    {
        this.preferredWidth = preferredWidth;
    }

    @Override
    public double getPreferredHeight()
    {
        return preferredHeight;
    }

    protected void setPreferredHeight(double preferredHeight)
    {
        this.preferredHeight = preferredHeight;
    }
}
