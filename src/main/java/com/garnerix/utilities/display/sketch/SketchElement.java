/*
 * Base of the drawable elements in a sketch tree, keeping a position relative to the parent
 * container and a link to that parent. Absolute coordinates are found by walking the parent chain
 * and adding each offset. Rendering moves the graphics to the element's position, sets the quality
 * hints and calls the subclass drawing code in local coordinates. It then moves the graphics back,
 * so children draw relative to their container.
 */
package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Graphics2D;

public abstract class SketchElement
{
    private double x;
    private double y;
    /**
     * Null for a root or detached element; the setter is package-private, so only code in this
     * package links elements to containers.
     */
    private CompoundSketchElement parent;
    private boolean highQualityRendering;

    public SketchElement(double x, double y, boolean highQualityRendering)
    {
        super();
        this.setX(x);
        this.setY(y);
        this.highQualityRendering = highQualityRendering;
        this.setParent(null);
    }

    public double getX()
    {
        return x;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public double getAbsoluteX()
    {
        // For example, an element at x 10 inside a container at 30, whose own parent is at 100,
        // gives 140.
        if (this.getParent() != null)
            return this.getParent().getAbsoluteX() + this.getX();
        else return this.getX();
    }

    public double getAbsoluteY()
    {
        if (this.getParent() != null)
            return this.getParent().getAbsoluteY() + this.getY();
        else return this.getY();
    }

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract double getPreferredWidth();

    public abstract double getPreferredHeight();

    /**
     * Uses the relative position, so the point is in the parent's coordinates. The box is
     * half-open, so a point at x plus width lies outside.
     */
    public boolean containsPoint(double x, double y)
    {
        return (x >= this.getX() && x < this.getX() + this.getWidth() && y >= this.getY() && y < this.getY() + this.getHeight());
    }

    /**
     * Same half-open test, but in sketch-wide coordinates built from the parent chain.
     */
    public boolean containsAbsolutePoint(double x, double y)
    {
        return (x >= this.getAbsoluteX() && x < this.getAbsoluteX() + this.getWidth() && y >= this.getAbsoluteY() && y < this.getAbsoluteY()
                + this.getHeight());
    }

    public CompoundSketchElement getParent()
    {
        return parent;
    }

    void setParent(CompoundSketchElement parent)
    {
        this.parent = parent;
    }

    public void render(SketchRenderingContext context)
    {
        Graphics2D g2D = context.getGraphics2D();
        g2D.translate(this.getX(), this.getY());
        if (highQualityRendering)
            DisplayHelper.setHighQuality(g2D);
        else DisplayHelper.setDefaultQuality(g2D);
        this.renderImplementation(context);
        // The translation is undone by subtracting, not by restoring a saved transform, so
        // subclass drawing code must leave the transform as it found it. Quality is then reset to
        // default whatever was set before.
        g2D.translate(-this.getX(), -this.getY());
        DisplayHelper.setDefaultQuality(g2D);
    }

    protected abstract void renderImplementation(SketchRenderingContext context);
}
