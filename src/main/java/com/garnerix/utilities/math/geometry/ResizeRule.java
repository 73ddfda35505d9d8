package com.garnerix.utilities.math.geometry;

import java.awt.Rectangle;

/**
 * Règle de redimensionnement (déformation; changement du rapport hauteur largeur) de formes géométriques.
 * Lors du redimensionnement, les rapports de proportionalité entre les points sont conservés (d'où le terme MoveRule)
 */
public interface ResizeRule extends MoveRule {

    /**
     * Maps a whole rectangle, both position and size, using the same rule as for its vertices.
     */
    public Rectangle convertRectangle(Rectangle rect);

}
