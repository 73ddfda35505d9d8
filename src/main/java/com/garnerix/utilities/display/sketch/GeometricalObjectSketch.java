package com.garnerix.utilities.display.sketch;

import java.awt.Color;

/**
 * Une forme géométrique quelconque définie par une couleur et un motif
 * plein ou vide.
 */
public abstract class GeometricalObjectSketch extends ColoredResizeableSketchElement {  
  /** Spécifie si l'objet à rendre est vide (Outline) ou plein (Filled).*/
  private boolean isOutline;
  
  /**
   * Crée une nouvelle forme géométrique avec les paramètres donnés.
   * @param x La position en X, en pixels, de l'objet géométrique par rapport au croquis
   * qui le contient
   * @param y La position en Y, en pixels, de l'objet géométrique par rapport au croquis
   * qui le contient
   * @param width La largeur de l'objet géométrique
   * @param height La hauteur de l'objet géométrique
   * @param color La couleur de l'objet géométrique
   * @param isOutline True si l'objet n'a que le contour de la forme de défini, false
   * s'il est plein
   * @param renderBackground Stocke la valeur de la demande de rendu du background pour ce croquis.
   */
  public GeometricalObjectSketch(double x, double y, double width, double height,
      Color color, boolean isOutline, boolean renderBackground) {
    // Colour and background handling are left to the parent class; only the fill mode is kept
    // here.
    super(x, y, width, height, color, renderBackground);
    this.isOutline = isOutline;
  }

  /**
   * Retourne true si l'objet est un contour de forme, false sinon
   * @return True si c'est un contour, false si c'est une forme pleine.
   */
  public boolean getIsOutline() {
    // This class sets isOutline only in the constructor and has no setter, so the fill mode stays
    // fixed for the object's life.
    return this.isOutline;
  }
}
