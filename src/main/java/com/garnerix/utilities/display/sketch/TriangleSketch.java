/*
 * Triangles built as a list of three or four points handed to the line-shape base class. When
 * closed, the first point is repeated at the end so the path returns to its start. The factories
 * build isosceles triangles pointing up, down, left or right from points one unit around the
 * origin. Each factory then sets position 0,0 and size 1 by 1, leaving layout rules to scale the
 * triangle.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Point;

public class TriangleSketch extends LinearShapeSketch
{
    /**
     * Keeps the given order, so closed gives p1, p2, p3, p1 and open gives p1, p2, p3.
     */
    private static Point[] makePointList(Point p1, Point p2, Point p3, boolean closed)
    {
        if (closed)
            return new Point[] { p1, p2, p3, p1 };
        else return new Point[] { p1, p2, p3 };
    }

    public static TriangleSketch createUpIsocelesTriangle(Color color, boolean outline, boolean highQualityRendering)
    {
        // Apex at (0,-1) above a base from (-1,0) to (1,0); y grows downward in Graphics2D, so
        // this triangle points up.
        TriangleSketch sketch = new TriangleSketch(new Point(-1, 0), new Point(1, 0), new Point(0, -1), true, color, outline,
                highQualityRendering);
        // Any position and size taken from the points are replaced, so each factory result starts
        // as a unit box at the origin.
        sketch.setX(0);
        sketch.setY(0);
        sketch.setWidth(1.0);
        sketch.setHeight(1.0);
        return sketch;
    }

    public static TriangleSketch createDownIsocelesTriangle(Color color, boolean outline, boolean highQualityRendering)
    {
        // Apex at (0,1) below the same base, pointing down.
        TriangleSketch sketch = new TriangleSketch(new Point(-1, 0), new Point(1, 0), new Point(0, 1), true, color, outline,
                highQualityRendering);
        sketch.setX(0);
        sketch.setY(0);
        sketch.setWidth(1.0);
        sketch.setHeight(1.0);
        return sketch;
    }

    public static TriangleSketch createLeftIsocelesTriangle(Color color, boolean outline, boolean highQualityRendering)
    {
        // Apex at (-1,0) left of a vertical base from (0,-1) to (0,1).
        TriangleSketch sketch = new TriangleSketch(new Point(-1, 0), new Point(0, -1), new Point(0, 1), true, color, outline,
                highQualityRendering);
        sketch.setX(0);
        sketch.setY(0);
        sketch.setWidth(1.0);
        sketch.setHeight(1.0);
        return sketch;
    }

    public static TriangleSketch createRightIsocelesTriangle(Color color, boolean outline, boolean highQualityRendering)
    {
        // Apex at (1,0) right of the same vertical base.
        TriangleSketch sketch = new TriangleSketch(new Point(1, 0), new Point(0, -1), new Point(0, 1), true, color, outline,
                highQualityRendering);
        sketch.setX(0);
        sketch.setY(0);
        sketch.setWidth(1.0);
        sketch.setHeight(1.0);
        return sketch;
    }

    public TriangleSketch(Point p1, Point p2, Point p3, boolean closed, Color color, boolean outline, boolean highQualityRendering)
    {
        super(makePointList(p1, p2, p3, closed), color, outline, highQualityRendering);
    }
}
