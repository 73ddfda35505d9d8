package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Une forme quelconque constituée de certains points, reliés linéairement entre eux.
 * REMARQUE : Prend comme dimensions le rectangle englobant la totalité de la forme.
 */
public class LinearShapeSketch extends GeometricalObjectSketch {
	/** Le chemin constitutif, ramené à un carré unitaire.*/
	private GeneralPath linePath;
	
	/**
	 * Crée une nouvelle forme constituée des points donnés et colorée de la couleur donnée.
	 * @param points Les points reliés linéairement dans l'ordre d'apparition 1,...,n.
	 * @param color La couleur de l'objet géométrique
	 * @param isOutline True si l'objet n'a que le contour de la forme de défini, false
	 * s'il est plein
	 * @param renderBackground Stocke la valeur de la demande de rendu du background pour ce croquis.
	 */
	public LinearShapeSketch(Point[] points,
			Color color, boolean isOutline, boolean renderBackground) 
	{
		// Zero placeholders; the bounding box of the points replaces them below.
		super(0, 0, 0, 0, color, isOutline, renderBackground);
		//Définir dans un premier temps la forme absolue à dessiner.
		GeneralPath absolutePath = new GeneralPath();
		// The path is left open. fill closes it implicitly, while draw shows only the segments.
		for(int i = 0; i < points.length; i++) 
			if(i == 0) 
				absolutePath.moveTo((float)points[i].getX(), (float)points[i].getY()); 
			else 
				absolutePath.lineTo((float)points[i].getX(), (float)points[i].getY());
		//Récupérer les dimensions extrèmes de la forme à dessiner.
		Rectangle2D rectBounds = absolutePath.getBounds2D();
		// The element takes the top-left corner of the bounding box, so the points are read in the
		// container's coordinates.
		this.setX(rectBounds.getX());
		this.setY(rectBounds.getY());
		this.setWidth(rectBounds.getWidth());
    this.setPreferredWidth(rectBounds.getWidth());
		this.setHeight(rectBounds.getHeight());
    this.setPreferredHeight(rectBounds.getHeight());
    
    //Déterminer la forme relative à dessiner. On ramène le chemin à l'origine (0,0) puis on le
    //stocke dans une forme pour utilisation relative. Seuls les scalings seront utilisés.
    this.linePath = new GeneralPath();
    // Example: points (10,20) and (30,60) give bounds x=10, y=20, w=20, h=40. Translated, they
    // become (0,0) and (20,40).
    this.linePath.append(absolutePath.createTransformedShape(AffineTransform.getTranslateInstance(-this.getX(), -this.getY())), false);
    //Ramener le chemin translaté à des dimensions unitaires, sur lesquelles le scaling
    //sera effectué lors du rendu.
    GeneralPath centeredPath = this.linePath;
    this.linePath = new GeneralPath();
    // Scaled to the unit square, the same points become (0,0) and (1,1), so the shape follows any
    // later resize.
    this.linePath.append(centeredPath.createTransformedShape(
        AffineTransform.getScaleInstance(1/this.getWidth(), 1/this.getHeight())
        ), false);
	}

	
	/**
	 * L'implémentation du rendu d'une forme quelconque consiste à définir la couleur
	 * et tracer le chemin, mis à l'échelle des dimensions du croquis, dans l'image de rendu. 
	 * @param renderingContext Le contexte de rendu définissant l'image
	 * de rendu.
	 */
	protected void renderImplementation(SketchRenderingContext
			renderingContext) {
		Graphics2D g2D = renderingContext.getGraphics2D();
		//Définir la couleur courante dans le graphique par celle de l'objet.
		g2D.setColor(this.getColor());
		// Scales the unit path back to the current size. With width 100, a unit x of 0.5 is drawn
		// at 50.
		if(this.getIsOutline())
			g2D.draw(linePath.createTransformedShape(AffineTransform.getScaleInstance(this.getWidth(), this.getHeight())));
		else g2D.fill(linePath.createTransformedShape(AffineTransform.getScaleInstance(this.getWidth(), this.getHeight())));
	}
}
