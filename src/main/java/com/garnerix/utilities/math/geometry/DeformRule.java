package com.garnerix.utilities.math.geometry;

import java.awt.Point;

/**
 * Règle de déformation (déplacement d'une transformation par rapport à un point d'origine) de formes géométriques. 
 */
public interface DeformRule extends MoveRule {

    /**
     * @return Retourne le point d'origine de la transformation de déformation.
     * Cet origine sera immuable par rapport aux autres points de la figure.
     */
    public Point getOrigin();

}
