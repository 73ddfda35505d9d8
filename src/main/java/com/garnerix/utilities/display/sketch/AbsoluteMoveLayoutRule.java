package com.garnerix.utilities.display.sketch;

/**
 * Cette règle permet de déplacer un sketch d'un delta fixe par rapport à sa
 * position courante.
 */
public class AbsoluteMoveLayoutRule implements SketchLayoutRule {
	/** La cible de cette règle. */
	private SketchElement target;
	/** Le déplacement à apporter à la cible en X, en pixels. */
	private double deltaX;
	/** Le déplacement à apporter à la cible en Y, en pixels. */
	private double deltaY;
	
	/**
	 * Crée une nouvelle règle de déplacement de sketch.
	 */
	public AbsoluteMoveLayoutRule(SketchElement target, double deltaX, double deltaY) {
		this.target = target;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		// The move is relative to the current position, so every call shifts the target again. Two
		// layout passes move it by 2 * deltaX.
		target.setX(target.getX() + deltaX);
		target.setY(target.getY() + deltaY);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		// The preferred pass also moves the target, so updatePreferredSize followed by doLayout
		// applies the delta twice.
		this.doLayout(container);
	}

}
