package com.garnerix.utilities.math.geometry;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Décrit un position relative d'un point dans une boite (un rectangle).
 * Un point peut etre au centre de la boite, en haut à droite, en haut de la boite, ...
 */
public class Orientation {

	// Orientations
    public static final Orientation NORTH = new Orientation(Sign.NEUTRAL, Sign.NEGATIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_NORTH.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation NORTH_EAST = new Orientation(Sign.POSITIVE, Sign.NEGATIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_NORTH_EAST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation EAST = new Orientation(Sign.POSITIVE, Sign.NEUTRAL, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_EAST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation SOUTH_EAST = new Orientation(Sign.POSITIVE, Sign.POSITIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_SOUTH_EAST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation SOUTH = new Orientation(Sign.NEUTRAL, Sign.POSITIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_SOUTH.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation SOUTH_WEST = new Orientation(Sign.NEGATIVE, Sign.POSITIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_SOUTH_WEST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation WEST = new Orientation(Sign.NEGATIVE, Sign.NEUTRAL, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_WEST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation NORTH_WEST = new Orientation(Sign.NEGATIVE, Sign.NEGATIVE, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_NORTH_WEST.getDefaultLocaleString()).buildParameteredString());
    public static final Orientation CENTER = new Orientation(Sign.NEUTRAL, Sign.NEUTRAL, new ParameteredText(UtilitiesLocalization.getUniqueInstance().ORIENTATION_CENTER.getDefaultLocaleString()).buildParameteredString());
    /**
     * UNDEFINED is null, so compare against it with == and never call methods on it.
     */
    public static final Orientation UNDEFINED = null;

    /**
     * @return Retourne la liste des orientations possibles pour enumeration.
     */
    public static Enumeration getOrientationList() {

        // Yields the eight compass orientations clockwise from NORTH. CENTER is not included.
        class OrientationEnumeration implements Enumeration {

            private int index = 0;

            /**
             * index counts the elements already returned, so this stays true until NORTH_WEST has
             * been returned.
             */
            public boolean hasMoreElements() {
                return index < 8;
            }

            public Object nextElement() {
                // index is incremented before the switch, so the first call returns case 1. A
                // ninth call reaches default and throws NoSuchElementException, as the Enumeration
                // contract requires.
                index++;

                switch (index) {
                    case 1:
                        return NORTH;
                    case 2:
                        return NORTH_EAST;
                    case 3:
                        return EAST;
                    case 4:
                        return SOUTH_EAST;
                    case 5:
                        return SOUTH;
                    case 6:
                        return SOUTH_WEST;
                    case 7:
                        return WEST;
                    case 8:
                        return NORTH_WEST;
                    default:
                        throw new NoSuchElementException();
                }
            }
        }

        return new OrientationEnumeration();
    }

    private Sign horizontalOrientation;
    private Sign verticalOrientation;
    private String name;

    /**
     * Constructeur, on n'a pas besoin d'instancier une orientation.
     * On repère les directions à l'aide des constantes du type <span class="dokuwiki">Orientation</span> exemple : <span class="dokuwiki">Orientation.NORTH</span>
     */
    private Orientation(Sign horizontalOrientation, Sign verticalOrientation, String name) {
        // The constructor is private, so the nine constants above are the only instances and == is
        // enough to compare orientations. Vertical NEGATIVE means up (NORTH), which matches screen
        // coordinates where y grows downward.
        this.horizontalOrientation = horizontalOrientation;
        this.verticalOrientation = verticalOrientation;
        this.name = name;
    }

    /**
     * @return Retourne le nom de l'orientation.
     */
    public String toString() {
        return name;
    }

    /**
     * @return Retourne le signe de la composante horizontale de l'orientation.
     */
    public Sign getHorizontalOrientation() {
        return horizontalOrientation;
    }

    /**
     * @return Retourne le signe de la composante verticale de l'orientation.
     */
    public Sign getVerticalOrientation() {
        return verticalOrientation;
    }
    
    /**
     * @param dim Une taille (largeur et hauteur) quelconque
     * @return Retourne une nouvelle taille qui est la taille d'origine vecteur d'orientation par rapport à l'orientation
     */
    public Dimension orientVector(Dimension dim) {
        // Each component is flipped or zeroed by its sign. A 10 x 20 size oriented NORTH_WEST
        // gives -10 x -20, and NORTH gives 0 x -20.
        return new Dimension(horizontalOrientation.applyToInt((int) dim.getWidth()),
                verticalOrientation.applyToInt((int) dim.getHeight()));
    }

    /**
     * @param rect Un rectangle quelconque (interprété comme un rectangle de dessin dans un contexte précis)
     * @return Retourne le point du rectangle correspondant à l'orientation
     */
    public Point getBoxPoint(Rectangle rect) {

        // (1 + sign) is 0, 1 or 2, which picks the left/top edge, the middle or the right/bottom
        // edge. For x=10 and width=30, EAST gives 10 + 2*30/2 = 40 and CENTER gives 10 + 30/2 =
        // 25. Multiplying before dividing keeps the far edge exact for odd sizes. Only the middle
        // is rounded down: width 31 gives an offset of 15.
        return new Point((int) rect.getX() + (1 + horizontalOrientation.getIntValue()) * (int) rect.getWidth() / 2,
                (int) rect.getY() + (1 + verticalOrientation.getIntValue()) * (int) rect.getHeight() / 2);
    }
}
