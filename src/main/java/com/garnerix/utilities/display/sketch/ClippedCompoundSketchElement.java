package com.garnerix.utilities.display.sketch;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Un élément composite de croquis clippé par les limites de son propre rectangle.
 * Permet aussi de savoir si un sous élément est visible.
 */
public class ClippedCompoundSketchElement extends CompoundSketchElement {
	/** La visibilité d'un sous-élément signifiant que cet élément est invisible. */
	public static final int NOT_VISIBLE = 0;
	/** La visibilité d'un sous-élément signifiant que cet élément est partiellement visible. */
	public static final int PARTIALLY_VISIBLE = 1;
	/** La visibilité d'un sous-élément signifiant que cet élément est totalement visible. */
	public static final int TOTALLY_VISIBLE = 2;
	
	/**
	 * Crée un nouvel élément de croquis composite clippé, à la position donnée.
	 * @param x La position en X du croquis par rapport à son conteneur.
	 * @param y La position en Y du croquis par rapport à son conteneur.
	 */
	public ClippedCompoundSketchElement(double x, double y) {
		super(x, y);
	}

	/**
	 * Implémente un rendu clippé à partir du rendu du composite. Le graphique hérite
	 * du contexte de rendu et devient clippé.
	 * @param renderingContext Le contexte de rendu du croquis.
	 */
	protected void renderImplementation(SketchRenderingContext
			renderingContext) {
		//Le renderer clippé hérite du contexte de rendu et intersecte son clip
		//de tel manière à ce que les éléments ne sortent pas des limites de la zone
		//rectangulaire de l'élément de croquis.
		Graphics2D g2D = renderingContext.getGraphics2D();
		// Saved before clipRect, which can only narrow the clip. Restoring it afterwards keeps the
		// clip from leaking into sibling renders.
		Shape shape = g2D.getClip();
		//Restreindre la zone de rendu à l'intérieur de l'élément composite.
		g2D.clipRect(0, 0, (int)this.getWidth(), (int)this.getHeight());
		//Rendu du composite à l'intérieur de ce clip.
		super.renderImplementation(renderingContext);
		//Restituer le clip initial du contexte de rendu.
		g2D.setClip(shape);
	}

	/**
	 * Vérifie le degré de visibilité du sous-élément donné parmi les 
	 * éléments possible de ce composite clippé.
	 * @param subElementToTest Le sous-élément dont il faut tester la visibilité
	 * @return Un entier représentant le degré de visibilité, parmi les constantes
	 * NOT_VISIBLE, PARTIALLY_VISIBLE et TOTALLY_VISIBLE.
	 */
	public int checkSubElementVisibility(SketchElement subElementToTest) {
		if(this.containsSubElement(subElementToTest)) {
			// The sub-element's x and y are relative to this composite, so both rectangles are in
			// the same frame.
			Rectangle2D coreZone = new Rectangle2D.Double(subElementToTest.getX(), subElementToTest.getY(),
					subElementToTest.getWidth(), subElementToTest.getHeight());
			// The visible area is this element's own frame, starting at 0,0.
			Rectangle2D edgeZone = new Rectangle2D.Double(0, 0, this.getWidth(), this.getHeight());
			// intersects is false for empty rectangles, so an element with zero width or height
			// counts as not visible.
			if(edgeZone.intersects(coreZone))
				//S'il n'est pas entièrement inclus, l'élément intersecte la zone de croquis, donc il est
				//clippé.
				if(edgeZone.contains(coreZone))
					return TOTALLY_VISIBLE;
				else
					return PARTIALLY_VISIBLE;

		}
		// Also returned for anything that is not a direct child, including elements nested deeper.
		return NOT_VISIBLE;
	}
}
