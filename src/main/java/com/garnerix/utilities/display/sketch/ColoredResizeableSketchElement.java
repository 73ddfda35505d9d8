/*
 * Gives a resizeable sketch element one colour that can be changed later. Position, preferred size
 * and rendering quality go to the superclass; only the colour is held here.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Color;

/**
 * Resizeable element drawn in one colour.
 */
public abstract class ColoredResizeableSketchElement extends ResizeableSketchElement implements ColoredSketchElementInterface
{
    private Color color;

    public ColoredResizeableSketchElement(double x, double y, double preferredWidth, double preferredHeight, Color color,
            boolean highQualityRendering)
    {
        super(x, y, preferredWidth, preferredHeight, highQualityRendering);
        // The constructor goes through setColor, so a subclass override of it runs before that
        // subclass's own fields are set.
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
