package com.garnerix.utilities.display.sketch;

import java.awt.Color;

/**
 * Cette interface doit être implémentée par toutes les formes
 * géométriques offrant un réglage de couleur par l'intermédiaire
 * d'une interface.
 */
public interface ColoredSketchElementInterface {
  
  /**
   * Modifie la couleur de l'objet. Une forme à contour plein sera 
   * ainsi rendue dans la couleur donnée et une forme à contour vide
   * aura son motif-contour modifiée à la couleur voulue.
   * @param color La nouvelle couleur de l'objet.
   */
  public void setColor(Color color);
  
  /**
   * Retourne la couleur actuelle de l'objet.
   * @return color La couleur actuelle de l'objet
   */
  public Color getColor();

}
