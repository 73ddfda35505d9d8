package com.garnerix.utilities.display.sketch;

import java.awt.Color;

/**
 * Element without a size of its own that is drawn in one colour.
 */
public abstract class ColoredSketchElement extends SketchElement implements ColoredSketchElementInterface
{
    private Color color;

    public ColoredSketchElement(double x, double y, Color color, boolean highQualityRendering)
    {
        super(x, y, highQualityRendering);
        this.setColor(color);
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }
}
