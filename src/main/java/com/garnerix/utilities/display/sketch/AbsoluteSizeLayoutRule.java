package com.garnerix.utilities.display.sketch;

/**
 * Cette règle permet de donner une taille absolue à un sketch
 * redimensionnable. Elle n'a aucun effet si l'élément cible
 * n'implémente pas l'interface ResizeableSketchElementInterface.
 */
public class AbsoluteSizeLayoutRule implements SketchLayoutRule {
	/** La cible de cette règle. */
	private SketchElement target;
	/** La largeur absolue que doit avoir la cible dans le parent. */ 
	private double width;
	/** La hauteur absolue que doit avoir la cible dans le parent. */ 
	private double height;
	
	/**
	 * Crée une nouvelle règle de taille absolue.
	 */
	public AbsoluteSizeLayoutRule(SketchElement target, double width, double height) {
		this.target = target;
		this.width = width;
		this.height = height;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		// A target that is not resizeable is silently left unchanged. For a composite target, a
		// changed width or height marks it as needing layout.
		if(this.target instanceof ResizeableSketchElementInterface) {
			((ResizeableSketchElementInterface)this.target).setWidth(width);
			((ResizeableSketchElementInterface)this.target).setHeight(height);
		}
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		// Applies the same fixed size during the preferred pass, so both passes see identical
		// dimensions.
		this.doLayout(container);
	}

}
