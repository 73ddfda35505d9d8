package com.garnerix.utilities.display.sketch;

/**
 * Cette règle permet de centrer le sketch cible à l'intérieur du sketch
 * composite le contenant.
 */
public class ParentCenterLayoutRule implements SketchLayoutRule {
	/** La cible de cette règle. */
	private SketchElement target;
	
	/**
	 * Crée une nouvelle règle de centrage de sketch.
	 */
	public ParentCenterLayoutRule(SketchElement target) {
		this.target = target;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		// A container width of 100 and a target width of 30 give x = 35. A target wider than the
		// container gets a negative x.
		target.setX(container.getWidth()/2 - target.getWidth()/2);
		target.setY(container.getHeight()/2 - target.getHeight()/2);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		// The preferred pass puts the target at the origin, so the container's preferred size just
		// fits the target, with no centring offset.
		target.setX(0);
		target.setY(0);
	}

}
