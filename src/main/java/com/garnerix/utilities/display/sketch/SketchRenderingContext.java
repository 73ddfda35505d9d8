/*
 * Carries the Graphics2D that elements draw on during a render pass.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Graphics2D;

public class SketchRenderingContext
{
    private Graphics2D g2D;

    public SketchRenderingContext(Graphics2D g2D)
    {
        this.g2D = g2D;
    }

    public Graphics2D getGraphics2D()
    {
        return g2D;
    }
}
