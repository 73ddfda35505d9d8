package com.garnerix.utilities.math.geometry;

import java.awt.Point;

/**
 * Règle de déplacement de formes géométriques.
 * Un déplacement n'entraine pas de déformation : les points relatifs entre eux ne bougent pas.
 */
public interface MoveRule {

    /**
     * Returns the position that the given vertex takes under this rule.
     */
    public Point convertVertex(Point vertex);

}
