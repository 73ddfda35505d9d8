package com.garnerix.utilities.display.sketch;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Un rectangle défini par une couleur et un motif plein ou vide.
 */
public class RectangleSketch extends GeometricalObjectSketch {
  
  /**
   * Crée un nouveau rectangle avec les paramètres donnés.
   * @param x La position en X, en pixels, du rectangle par rapport au croquis
   * qui le contient
   * @param y La position en Y, en pixels, du rectangle par rapport au croquis
   * qui le contient
   * @param width La largeur du rectangle à l'horizontale
   * @param height La hauteur du rectangle à la verticale
   * @param color La couleur du rectangle
   * @param isOutline Spécifie si l'objet à rendre est vide (Outline) ou plein (Filled).
   * @param renderBackground Stocke la valeur de la demande de rendu du background pour ce croquis.
   */
  public RectangleSketch(double x, double y, double width, double height,
      Color color, boolean isOutline, boolean renderBackground) {
    super(x, y, width, height, color, isOutline, renderBackground);
  }

  /**
   * L'implémentation du rendu d'un rectangle consiste à définir la couleur
   * et tracer le contour ou remplir le rectangle dans l'image de rendu. 
   * @param renderingContext Le contexte de rendu définissant l'image
   * de rendu.
   */
  protected void renderImplementation(SketchRenderingContext
      renderingContext) {
    Graphics2D g2D = renderingContext.getGraphics2D();
    //Définir la couleur courante dans le graphique par celle de l'objet.
    g2D.setColor(this.getColor());
    // drawRect covers width + 1 pixels, so subtracting 1 keeps the outline inside the same area
    // that fillRect covers. A width of 10 spans pixels 0 to 9.
    if(this.getIsOutline())
      g2D.drawRect(0, 0, (int)this.getWidth()-1, (int)this.getHeight()-1);
    else g2D.fillRect(0, 0, (int)this.getWidth(), (int)this.getHeight());
  }
}
