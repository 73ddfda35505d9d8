/*
 * Resizes points and rectangles inside a bounding box when a control point moves. The box and the
 * motion are fixed at construction. On each axis, the orientation's sign chooses the edge that
 * stays still, and the motion's delta changes the box size along that axis. With a POSITIVE sign
 * the near edge (x or y) is kept; with NEGATIVE the far edge (x + width or y + height) is kept;
 * with NEUTRAL coordinates and sizes stay unchanged.
 */
package com.garnerix.utilities.math.geometry;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Redimmensionne de manière uniforme tous les points d'une figure.
 * Le constructeur prend en paramètre la taille de la boite englobante de la figure à redimensionner.
 * Il prend également en paramètre la modification des dimensions.
 */
public class UniformResizeRule implements ResizeRule {

    private ControlPointMotion controlPointMotion;
    private Rectangle box;


    public UniformResizeRule(ControlPointMotion controlPointMotion, Rectangle box) {

        this.controlPointMotion = controlPointMotion;
        this.box = box;
    }

    /**
     * Scales the distance from origin and then adds origin back, so origin stays fixed. For a size
     * going from 100 to 150, point 60 about origin 10 becomes 50 * 150 / 100 + 10 = 85.
     */
    private int scale(int origin, int point, int oldRefSize, int newRefSize) {
        return scaleSize(point - origin, oldRefSize, newRefSize) + origin;
    }

    /**
     * The product is formed before the division, so integer truncation happens only once, toward
     * zero. An oldRefSize of zero throws ArithmeticException, and a large product overflows int.
     */
    private int scaleSize(int size, int oldRefSize, int newRefSize) {
        return size * newRefSize / oldRefSize;
    }

    /**
     * For NEGATIVE, the anchor is p1 + refSize and the new size is refSize - delta. With box x 10,
     * width 100 and delta 50, the width becomes 50 and x 60 maps to (60 - 110) * 50 / 100 + 110 =
     * 85.
     */
    private int scaleWithOrientation(Sign orientation, int deltaOrientation,
            int p1, int p2, int refSize) {

        if (orientation == Sign.NEGATIVE) {
            return scale(p1 + refSize, p2, refSize, refSize + orientation.applyToInt(deltaOrientation));
        } else if (orientation == Sign.POSITIVE) {
            return scale(p1, p2, refSize, refSize + orientation.applyToInt(deltaOrientation));
        } else {
            return p2;
        }
    }

    /**
     * A NEUTRAL sign adds zero to refSize, so the ratio is 1 and the size comes back unchanged.
     */
    private int scaleSizeWithOrientation(Sign orientation, int deltaOrientation, int size, int refSize) {
        return scaleSize(size, refSize, refSize + orientation.applyToInt(deltaOrientation));
    }

    private int getResizedX(int x) {

        return scaleWithOrientation(controlPointMotion.getOrientation().getHorizontalOrientation(), controlPointMotion.getDeltaX(),
                (int) box.getX(), x, (int) box.getWidth());
    }

    private int getResizedY(int y) {

        return scaleWithOrientation(controlPointMotion.getOrientation().getVerticalOrientation(), controlPointMotion.getDeltaY(),
                (int) box.getY(), y, (int) box.getHeight());
    }

    private int getResizedWidth(int width) {
        return scaleSizeWithOrientation(controlPointMotion.getOrientation().getHorizontalOrientation(),
                controlPointMotion.getDeltaX(), width, (int) box.getWidth());
    }

    private int getResizedHeight(int height) {
        return scaleSizeWithOrientation(controlPointMotion.getOrientation().getVerticalOrientation(),
                controlPointMotion.getDeltaY(), height, (int) box.getHeight());
    }

    public Rectangle convertRectangle(Rectangle rect) {
        return new Rectangle(getResizedX((int) rect.getX()), getResizedY((int) rect.getY()), getResizedWidth((int) rect.getWidth()),
                getResizedHeight((int) rect.getHeight()));
    }

    public Point convertVertex(Point vertex) {
        return new Point(getResizedX((int) vertex.getX()), getResizedY((int) vertex.getY()));
    }
}
