package com.garnerix.utilities.display.sketch;

/**
 * Cette règle permet de remplir la totalité du croquis composite en 
 * X, en Y ou les 2 axes à la fois lors du layout.
 */
public class ParentFillLayoutRule implements SketchLayoutRule {
	/** Constante indiquant que la position à considérer du sketch est
	 * l'axe horizontal droit-gauche du parent.
	 */
	public static final int HORIZONTAL = 0X01;
	/** Constante indiquant que la position à considérer du sketch est
	 * l'axe vertical haut-bas du parent.
	 */
	public static final int VERTICAL = 0X02;
	/** Constantes indiquant qu'il faut ajuster les dimensions du croquis par
	 * rapport à tous les axes du croquis parent.
	 */
	public static final int BOTH = HORIZONTAL | VERTICAL;
	/** La cible de cette règle. */
	private SketchElement target;
	/** La direction de remplissage du sketch lors d'un layout. */
	private int fillDirection;
	
	/**
	 * Crée une nouvelle règle de remplissage.
	 */
	public ParentFillLayoutRule(SketchElement target, int fillDirection) {
		this.target = target;
		// fillDirection is a bit mask: HORIZONTAL, VERTICAL or BOTH (3). A value of 0 does
		// nothing. A target that is not resizeable is still moved to 0 on the filled axis. The
		// preferred pass only reapplies the target's current size and never moves it.
		this.fillDirection = fillDirection;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		//Etirer dans l'axe des X si on utilise l'axe droite-gauche.
		if((this.fillDirection & HORIZONTAL) != 0) {
			//L'objet doit être à gauche pour prendre cette taille.
			target.setX(0);
			//Si une correction de la largeur de la cible est possible, appliquer la largeur courante du
			//parent à la cible. Sinon, inutile.
			if(target instanceof ResizeableSketchElementInterface)
				((ResizeableSketchElementInterface)target).setWidth(container.getWidth());
		}
    
		//Etirer dans l'axe des Y si on utilise l'axe haut-bas.
		if((this.fillDirection & VERTICAL) != 0) {
			//L'objet doit être en haut pour prendre cette taille.
			target.setY(0);
			//Si une correction de la hauteur de la cible est possible, appliquer la hauteur courante du
			//parent à la cible. Sinon, inutile.
			if(target instanceof ResizeableSketchElementInterface)
				((ResizeableSketchElementInterface)target).setHeight(container.getHeight());
		}
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		//Réappliquer la hauteur actuelle de la cible.
		if(target instanceof ResizeableSketchElementInterface) {
			((ResizeableSketchElementInterface)target).setHeight(target.getHeight());
			//Réappliquer la largeur actuelle de la cible.
			((ResizeableSketchElementInterface)target).setWidth(target.getWidth());
		}
	}

}
