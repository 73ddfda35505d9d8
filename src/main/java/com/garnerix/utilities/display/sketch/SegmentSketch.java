/*
 * Draws a straight line across the element's box from its top-left to its bottom-right corner. The
 * constructor turns two points into the box's position and a size that counts both end pixels. The
 * factories give unit horizontal and vertical segments that layout rules can stretch.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;

public class SegmentSketch extends ColoredResizeableSketchElement
{
    private Point firstPoint;
    private Point secondPoint;

    public static SegmentSketch createHorizontalSegment(Color color, boolean highQualityRendering)
    {
        return new SegmentSketch(new Point(0, 0), new Point(1, 0), color, highQualityRendering);
    }

    public static SegmentSketch createVerticalSegment(Color color, boolean highQualityRendering)
    {
        return new SegmentSketch(new Point(0, 0), new Point(0, 1), color, highQualityRendering);
    }

    public SegmentSketch(Point p1, Point p2, Color color, boolean highQualityRendering)
    {
        super(0.0, 0.0, 0.0, 0.0, color, highQualityRendering);
        this.setX(Math.min(p1.getX(), p2.getX()));
        this.setY(Math.min(p1.getY(), p2.getY()));
        // For example, points (2,5) and (7,5) give x 2, y 5, width 6 and height 1, because the +1
        // counts both end pixels.
        this.setPreferredWidth(Math.max(p1.getX(), p2.getX()) - this.getX() + 1);
        this.setPreferredHeight(Math.max(p1.getY(), p2.getY()) - this.getY() + 1);
        this.setWidth(this.getPreferredWidth());
        this.setHeight(this.getPreferredHeight());
    }

    @Override
    protected void renderImplementation(SketchRenderingContext context)
    {
        Graphics2D g2D = context.getGraphics2D();
        g2D.setColor(this.getColor());
        // Subtracting 1 undoes that +1, so a height of 1 draws at y 0. The line always runs
        // top-left to bottom-right, so points given as bottom-left and top-right draw the opposite
        // diagonal.
        g2D.draw(new Line2D.Double(0, 0, this.getWidth() - 1, this.getHeight() - 1));
    }
}
