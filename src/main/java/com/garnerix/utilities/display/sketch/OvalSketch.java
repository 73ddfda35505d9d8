package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Un ovale défini par une couleur et un motif plein ou vide.
 */
public class OvalSketch extends GeometricalObjectSketch {
  
  /**
   * Crée un nouvel ovale avec les paramètres donnés.
   * @param x La position en X, en pixels, de l'ovale par rapport au croquis
   * qui le contient
   * @param y La position en Y, en pixels, de l'ovale par rapport au croquis
   * qui le contient
   * @param width La largeur et diamètre de l'ovale à l'horizontale
   * @param height La hauteur et diamètre de l'ovale à la verticale
   * @param color La couleur de l'ovale
   * @param isOutline True si l'ovale n'a que le contour de l'ellipse de défini, false
   * s'il est plein
   * @param renderBackground Stocke la valeur de la demande de rendu du background pour ce croquis.
   */
  public OvalSketch(double x, double y, double width, double height,
      Color color, boolean isOutline, boolean renderBackground) {
    super(x, y, width, height, color, isOutline, renderBackground);
  }

  /**
   * L'implémentation du rendu d'un ovale consiste à définir la couleur
   * et tracer l'ellipse dans l'image de rendu. 
   * @param renderingContext Le contexte de rendu définissant l'image
   * de rendu.
   */
  protected void renderImplementation(SketchRenderingContext
      renderingContext) {
    // The casts below truncate the size, so 10.9 becomes 10.
    Graphics2D g2D = renderingContext.getGraphics2D();
    //Définir la couleur courante dans le graphique par celle de l'objet.
    g2D.setColor(this.getColor());
    // drawOval covers width + 1 by height + 1 pixels, one more than fillOval in each direction.
    if(this.getIsOutline())
      g2D.drawOval(0, 0, (int)this.getWidth(), (int)this.getHeight());
    else g2D.fillOval(0, 0, (int)this.getWidth(), (int)this.getHeight());
  }
}
