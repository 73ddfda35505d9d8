package com.garnerix.utilities.math.geometry;

/**
 * Déplacement d'un point de contrôle (poignée de redimensionnement) : l'orientation de la poignée
 * saisie et le décalage appliqué. Les valeurs ne changent plus après la construction.
 */
public class ControlPointMotion {

    private Orientation orientation;
    private int deltaX;
    private int deltaY;

    public ControlPointMotion(Orientation orientation, int deltaX, int deltaY) {
        super();

        this.orientation = orientation;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }
}
