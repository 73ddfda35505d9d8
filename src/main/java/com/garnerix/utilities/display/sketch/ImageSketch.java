package com.garnerix.utilities.display.sketch;

import java.awt.Graphics2D;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;

/**
 * Un croquis permettant d'insérer une image dans un croquis. 
 */
public class ImageSketch extends ResizeableSketchElement {
	/** L'image stockée dans le conteneur du croquis.*/
	private ImageHolder image;
	
	/**
	 * Crée un nouvel élément de croquis qui affiche une image. Les dimensions
	 * du croquis sont réglées à celles de l'image donnée.
	 * @param x La position en X du croquis à créer par rapport à son conteneur.
	 * @param y La position en Y du croquis à créer par rapport à son conteneur.
	 * @param image L'image du croquis.
	 * @param renderBackground Stocke la valeur de la demande de rendu du background pour ce croquis.
	 */
	public ImageSketch(double x, double y, ImageHolder image,
			boolean renderBackground) {
		// The size is read from the image once, at construction. image must not be null, and later
		// changes to the holder do not resize the sketch.
		super(x, y, image.getWidth(), image.getHeight(), renderBackground);
		this.image = image;
	}

	/**
	 * L'image associée à l'objet de croquis est simplement rendue dans l'image de rendu,
	 * étirée aux dimensions actuelles du croquis.
	 * REMARQUE : Cette fonction ne met pas à jour les dimensions préférentielles du croquis.
	 * @param renderingContext Le contexte de rendu définissant l'image
	 * de rendu.
	 */
	protected void renderImplementation(SketchRenderingContext
			renderingContext) {
	  Graphics2D g2D = renderingContext.getGraphics2D();
		// The image is drawn from the local origin, like every other renderImplementation here.
		// The casts truncate the size, so a width of 10.9 draws 10 pixels.
		g2D.drawImage(this.image.getImage(), 0, 0, (int)this.getWidth(), (int)this.getHeight(), new NullImageObserver());
	}

}
