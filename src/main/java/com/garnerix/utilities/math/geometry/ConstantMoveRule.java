package com.garnerix.utilities.math.geometry;

import java.awt.Point;

/**
 * Applique une règle de déplacement (décalage) de tous les points d'une figure.
 * Le constructeur prend en paramètre le décalage relatif de tous les points.
 */
public class ConstantMoveRule implements MoveRule {

    private int deltaX;
    private int deltaY;

	public ConstantMoveRule(int deltaX, int deltaY) {
        super();

        this.deltaX = deltaX;
        this.deltaY = deltaY;
	}

    /**
     * Every vertex gets the same offset, so distances between points stay the same. For example,
     * (3, 4) with offset (2, -1) gives (5, 3). The input Point is left unchanged.
     */
    public Point convertVertex(Point vertex) {
        return new Point((int) vertex.getX() + deltaX, (int) vertex.getY() + deltaY);
    }
}
