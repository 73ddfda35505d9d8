package com.garnerix.utilities.display;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Curseur personnalisé.
 *
 */
public class CustomCursor {
    /**
     * Curseur personnalisé.
     */
    protected Cursor newCursor = null;

    public CustomCursor() {
    }

    /**
     * Remplace le curseur du composant par le curseur défini au préalable par la méthode
     * defineCursor.
     * Cette méthode retourne le curseur courant du composant, ceci dans le but d'etre réinitialisé juste apres.
     *
     * @param componentToApply composant du quel changer le curseur.
     * @return L'ancien curseur du composant spécifié en paramètre.
     */
    public Cursor applyCursor(Component componentToApply) {
        // The previous cursor is returned even if no cursor was defined, so the caller can restore
        // it. A null component gives null and changes nothing.
        Cursor currentCursor = componentToApply != null ? componentToApply.getCursor() : null;
        if (newCursor != null && componentToApply != null) {
            componentToApply.setCursor(newCursor);
        }
        return currentCursor;
    }

    /**
     * Defini le curseur à paritir d'une image.
     *
     * @param image    L'image à utiliser pour le curseur.
     * @param hotSpotX La position x du curseur relativement à l'image.
     * @param hotSpotY La position y du curseur relativement à l'image.
     * @param name     Le nom du curseur.
     */
    public void defineCursor(Image image, int hotSpotX, int hotSpotY, String name) {
        // The hotspot is relative to the image's top-left corner. Each call replaces the cursor
        // defined earlier.
        newCursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(hotSpotX, hotSpotY), name);
    }

    /**
     * Teste les fonctionnalités du système d'exploitation pour afficher
     * le curseur personalisé.
     *
     * @return Vrai si l'affichage du curseur perso est possible sinon faux.
     */
    public boolean checkSupport() {
        Dimension toolDef = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
        int maxColors = Toolkit.getDefaultToolkit().getMaximumCursorColors();

        // Vérification de la possibilité OS à utiliser le système de curseur.
        return (toolDef.getWidth() != 32 || toolDef.getHeight() != 32 || maxColors < 2) ? false : true;
    }
}
