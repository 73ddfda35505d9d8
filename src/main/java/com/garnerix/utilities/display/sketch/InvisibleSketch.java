package com.garnerix.utilities.display.sketch;

/**
 * Un objet invisible : Ne fait que définir une position mais n'est jamais rendu.
 */
public class InvisibleSketch extends ResizeableSketchElement {
	
	/**
	 * Crée un nouvel élément de croquis invisible défini par sa position
	 * et ses dimensions.
	 * @param x La position en X du croquis à créer par rapport à son conteneur.
	 * @param y La position en Y du croquis à créer par rapport à son conteneur.
	 * @param width La largeur du croquis
	 * @param height La hauteur du croquis
	 */
	public InvisibleSketch(double x, double y, double width, double height) {
		// Nothing is drawn, but the element keeps its position and size, so layout rules can use
		// it as a target or a reference.
		super(x, y, width, height, false);
	}

	/**
	 * L'objet n'est jamais rendu.
	 * @param renderingContext Le contexte de rendu définissant l'image
	 * de rendu.
	 */
	protected void renderImplementation(SketchRenderingContext
			renderingContext) {
	}
}
