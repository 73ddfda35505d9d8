/*
 * Draws a rounded rectangle over the element's box, as an outline or filled, in the element's
 * colour with small fixed corner arcs.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Graphics2D;

public class RoundRectangleSketch extends GeometricalObjectSketch
{
    public RoundRectangleSketch(double x, double y, double width, double height, Color color, boolean outline,
            boolean highQualityRendering)
    {
        super(x, y, width, height, color, outline, highQualityRendering);
    }

    @Override
    protected void renderImplementation(SketchRenderingContext context)
    {
        Graphics2D g2D = context.getGraphics2D();
        g2D.setColor(this.getColor());
        // drawRoundRect covers one pixel more than its width and height, while fillRoundRect
        // covers exactly them, so the outline is given one less to stay inside the box.
        if (this.getIsOutline())
            g2D.drawRoundRect(0, 0, (int)this.getWidth() - 1, (int)this.getHeight() - 1, 5, 5);
        else
            g2D.fillRoundRect(0, 0, (int)this.getWidth(), (int)this.getHeight(), 5, 5);
    }
}
