package com.garnerix.utilities.math.geometry;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Règle de redimensionnement qui impose des bornes fixes : tout rectangle converti prend la
 * position et la taille données au constructeur.
 */
public class SetBoundsResizeRule implements ResizeRule {

    private int x;
    private int y;
    private int width;
    private int height;

    public SetBoundsResizeRule(int x, int y, int width, int height) {
        super();

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The given rectangle is ignored: a new Rectangle with the fixed bounds is returned each time.
     */
    public Rectangle convertRectangle(Rectangle rect) {
        return new Rectangle(x, y, width, height);
    }

    /**
     * The vertex goes to the top-left corner of the fixed bounds.
     */
    public Point convertVertex(Point vertex) {
        return new Point(x, y);
    }
}
