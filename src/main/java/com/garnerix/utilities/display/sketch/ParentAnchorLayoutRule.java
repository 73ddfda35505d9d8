package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.Sign;

/**
 * Cette règle permet d'ancrer le sketch cible à un côté ou un coin du parent.
 */
public class ParentAnchorLayoutRule implements SketchLayoutRule {
	/** La cible de cette règle. */
	private SketchElement target;
	/** L'orientation relative du sketch dans le parent dont il faut
	 * ancrer le sketch. L'axe des X du parent est parallèle à son
	 * horizontale et l'axe des Y à sa verticale.
	 */
	private Orientation orientation;
	
	/**
	 * Crée une nouvelle règle d'ancrage à un coin du sketch parent. L'origine
	 * est le coin supérieur gauche et l'axe des X s'éloigne vers le positif à droite, celui
	 * des Y vers le bas.
	 * @param target La cible de la règle de layout, celle que l'on veut ancrer.
	 * @param orientation L'orientation relative, côté, de la cible dans le conteneur.
	 */
	public ParentAnchorLayoutRule(SketchElement target, Orientation orientation) {
		this.target = target;
		// An axis is positioned only for NEGATIVE or POSITIVE; any other Sign leaves that
		// coordinate unchanged. POSITIVE aligns the far edge: a container width of 100 and a
		// target width of 30 give x = 70.
		this.orientation = orientation;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		//Emplacement horizontal en X en fonction de l'orientation horizontale donnée.
		if(orientation.getHorizontalOrientation() == Sign.NEGATIVE) target.setX(0);
		else if(orientation.getHorizontalOrientation() == Sign.POSITIVE) 
			target.setX(container.getWidth() - target.getWidth());
		//Emplacement vertical en Y en fonction de l'orientation verticale donnée.
		if(orientation.getVerticalOrientation() == Sign.NEGATIVE) target.setY(0);
		else if(orientation.getVerticalOrientation() == Sign.POSITIVE) 
			target.setY(container.getHeight() - target.getHeight());
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		// During updatePreferredSize this runs before the container is resized, so it sees the
		// container's previous size.
		doLayout(container);
	}

}
