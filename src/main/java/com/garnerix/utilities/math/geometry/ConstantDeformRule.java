package com.garnerix.utilities.math.geometry;

import java.awt.Point;

/**
 * Applique une règle de déplacement (décalage) de tous les points d'une figure.
 * Le constructeur prend en paramètre l'origine de la transformation et le décalage.
 * L'origine de la transformation ne bouge pas alors que les autres points sont décalés.
 */
public class ConstantDeformRule extends ConstantMoveRule implements DeformRule {

    private int originX;
    private int originY;
    private int deltaX;
    private int deltaY;

	/**
	 * The offset goes to the superclass, which applies it in convertVertex. The origin is only
	 * stored here and returned by getOrigin.
	 */
	public ConstantDeformRule(int originX, int originY, int deltaX, int deltaY) {
        super(deltaX, deltaY);

        this.originX = originX;
        this.originY = originY;
	}

    /**
     * Returns a new Point on each call, so callers cannot alter the stored origin through it.
     */
    public Point getOrigin() {
        return new Point(originX, originY);
    }
}
