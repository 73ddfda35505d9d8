package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.Sign;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Cette règle permet d'ancrer le sketch cible à un point d'un autre sketch 
 * servant de référence.
 */
public class RelativeAnchorLayoutRule implements SketchLayoutRule {
	/** La cible de cette règle. */
	private SketchElement target;
	/** Le sketch dont on se sert comme référence. */
	private SketchElement related;
	/** Le côté de la cible qu'il faut placer sur le point de référence.
	 */
	private Orientation orientation;
	/** La position relative du point du sketch de référence
	 * auquel il faut ancrer le sketch cible.
	 */
	private Orientation relatedOrientation;
	
	/**
	 * Crée une nouvelle règle d'ancrage à un point d'un sketch donné comme référence.
	 * @param target La cible de la règle de layout, celle que l'on veut ancrer.
	 * @param related Le sketch relié, de référence, auquel il faut comparer la position.
	 * @param orientation L'orientation relative, côté, de la cible à placer sur le point de référence.
	 * @param relatedOrientation L'orientation relative du point de référence sur le sketch relié.
	 */
	public RelativeAnchorLayoutRule(SketchElement target, SketchElement related, 
			Orientation orientation, Orientation relatedOrientation) {
		this.target = target;
		this.related = related;
		this.orientation = orientation;
		// doLayout truncates the related element's absolute bounds to int, then subtracts the
		// container's absolute position to reach the target's frame. Example: related x of 120 and
		// container x of 100 give 20 for NEGATIVE. With a target width of 15, POSITIVE gives 5.
		// The related element's current position is read, so any rule that moves it must come
		// before this one.
		this.relatedOrientation = relatedOrientation;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doLayout(CompoundSketchElement container) {
		//Récupérer le rectangle absolu de l'élément de référence.
		Rectangle relatedBounds = new Rectangle((int)related.getAbsoluteX(), (int)related.getAbsoluteY(),
				(int)related.getWidth(), (int)related.getHeight());
		//Récupérer le point à cibler.
		Point relatedBoxPoint = relatedOrientation.getBoxPoint(relatedBounds);
		//Emplacement horizontal en X en fonction de l'orientation horizontale donnée.
		if(orientation.getHorizontalOrientation() == Sign.NEGATIVE) 
			target.setX(relatedBoxPoint.x - container.getAbsoluteX());
		else if(orientation.getHorizontalOrientation() == Sign.POSITIVE) 
			target.setX(relatedBoxPoint.x - container.getAbsoluteX() - target.getWidth());
		//Emplacement vertical en Y en fonction de l'orientation verticale donnée.
		if(orientation.getVerticalOrientation() == Sign.NEGATIVE) 
			target.setY(relatedBoxPoint.y - container.getAbsoluteY());
		else if(orientation.getVerticalOrientation() == Sign.POSITIVE) 
			target.setY(relatedBoxPoint.y - container.getAbsoluteY() - target.getHeight());
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.sketch.SketchLayoutRule#doPreferredLayout(com.garnerix.utilities.display.sketch.CompoundSketchElement)
	 */
	public void doPreferredLayout(CompoundSketchElement container) {
		// The preferred pass also reads the related element's current absolute position.
		doLayout(container);
	}

}
