package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Classe utilitaire permettant de fournir l'ensemble des icônes utilisées dans le module fiche.
 */
public class CardGUIDesign {
    /**
     * Each holder stays null until its getter first runs and is then kept for the life of the
     * class, so later calls return the same holder. A getter that leaves its field null tries
     * again on the next call.
     */
    private static ImageHolder addRowIcon         = null;
    private static ImageHolder removeRowIcon      = null;
    private static ImageHolder moveToTopIcon      = null;
    private static ImageHolder moveUpIcon         = null;
    private static ImageHolder moveDownIcon       = null;
    private static ImageHolder moveToBottomIcon   = null;

    /**
     * Only the edit icon among the column icons has its own image file. The others are built from
     * the matching row icons, so changing a row image also changes its column counterpart.
     */
    private static ImageHolder addColumnIcon        = null;
    private static ImageHolder removeColumnIcon     = null;
    private static ImageHolder editColumnIcon       = null;
    private static ImageHolder moveToLeftmostIcon   = null;
    private static ImageHolder moveLeftIcon         = null;
    private static ImageHolder moveRightIcon        = null;
    private static ImageHolder moveToRightmostIcon  = null;

    private static ImageHolder refreshCardIcon      = null;

    /**
     * Only static getters are offered, so no instance is ever needed.
     */
    private CardGUIDesign() {}

    /**
     * These paths are looked up through this class's class loader, so they are classpath names.
     * Keep them in step with where the gif files are packaged.
     */
    private static final String ADD_ROW_IMAGE_FILE          = "com/garnerix/evoleon/modules/modeling/card/modeler/addRowIcon.gif";
    private static final String REMOVE_ROW_IMAGE_FILE       = "com/garnerix/evoleon/modules/modeling/card/modeler/removeRowIcon.gif";
    private static final String MOVE_TO_TOP_IMAGE_FILE      = "com/garnerix/evoleon/modules/modeling/card/modeler/moveToTopIcon.gif";
    private static final String MOVE_UP_IMAGE_FILE          = "com/garnerix/evoleon/modules/modeling/card/modeler/moveUpIcon.gif";
    private static final String MOVE_DOWN_IMAGE_FILE        = "com/garnerix/evoleon/modules/modeling/card/modeler/moveDownIcon.gif";
    private static final String MOVE_TO_BOTTOM_IMAGE_FILE   = "com/garnerix/evoleon/modules/modeling/card/modeler/moveToBottomIcon.gif";

    private static final String EDIT_COLUMN_IMAGE_FILE      = "com/garnerix/evoleon/modules/modeling/card/modeler/editColumnIcon.gif";
    private static final String REFRESH_CARD_IMAGE_FILE     = "com/garnerix/evoleon/modules/modeling/card/modeler/refreshCardIcon.gif";

    /**
     * Retourne l'icone d'ajout de ligne.
     * @return
     *     L'icone
     */
    public static ImageHolder getAddRowIcon() {
        if(addRowIcon == null) {
            // The resource is read only on the first call.
            addRowIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(ADD_ROW_IMAGE_FILE);
        }
        return addRowIcon;
    }

    /**
     * Retourne l'icone de suppression de ligne.
     * @return
     *     L'icone
     */
    public static ImageHolder getRemoveRowIcon() {
        if(removeRowIcon == null) {
            removeRowIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(REMOVE_ROW_IMAGE_FILE);
        }
        return removeRowIcon;
    }

    /**
     * Retourne l'icone de déplacement tout en haut.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveToTopIcon() {
        if(moveToTopIcon == null) {
            moveToTopIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(MOVE_TO_TOP_IMAGE_FILE);
        }
        return moveToTopIcon;
    }

    /**
     * Retourne l'icone de déplacement vers le haut.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveUpIcon() {
        if(moveUpIcon == null) {
            moveUpIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(MOVE_UP_IMAGE_FILE);
        }
        return moveUpIcon;
    }

    /**
     * Retourne l'icone de déplacement vers le bas.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveDownIcon() {
        if(moveDownIcon == null) {
            moveDownIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(MOVE_DOWN_IMAGE_FILE);
        }
        return moveDownIcon;
    }

    /**
     * Retourne l'icone de déplacement tout en bas.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveToBottomIcon() {
        if(moveToBottomIcon == null) {
            moveToBottomIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(MOVE_TO_BOTTOM_IMAGE_FILE);
        }
        return moveToBottomIcon;
    }

    /**
     * Retourne l'icone d'ajout de colonne (icone d'ajout de ligne pivotée).
     * @return
     *     L'icone
     */
    public static ImageHolder getAddColumnIcon() {
        if(addColumnIcon == null) {
            // Minus pi over two is a quarter turn, so the row icon is reused for columns instead
            // of a separate image. Calling this also loads and caches the add-row icon.
            addColumnIcon = ImageHelper.rotateSquareImage(getAddRowIcon(), -Math.PI/2);
        }
        return addColumnIcon;
    }

    /**
     * Retourne l'icone de suppression de colonne (icone de suppression de ligne pivotée).
     * @return
     *     L'icone
     */
    public static ImageHolder getRemoveColumnIcon() {
        if(removeColumnIcon == null) {
            removeColumnIcon = ImageHelper.rotateSquareImage(getRemoveRowIcon(), -Math.PI/2);
        }
        return removeColumnIcon;
    }

    /**
     * Retourne l'icone d'édition de colonne.
     * @return
     *     L'icone
     */
    public static ImageHolder getEditColumnIcon() {
        if(editColumnIcon == null) {
            editColumnIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(EDIT_COLUMN_IMAGE_FILE);
        }
        return editColumnIcon;
    }

    /**
     * Retourne l'icone de déplacement tout à gauche.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveToLeftmostIcon() {
        if(moveToLeftmostIcon == null) {
            // The same quarter turn pairs top with leftmost, up with left, down with right and
            // bottom with rightmost. Keep this pairing if a source icon changes.
            moveToLeftmostIcon = ImageHelper.rotateSquareImage(getMoveToTopIcon(), -Math.PI/2);
        }
        return moveToLeftmostIcon;
    }

    /**
     * Retourne l'icone de déplacement vers la gauche.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveLeftIcon() {
        if(moveLeftIcon == null) {
            moveLeftIcon = ImageHelper.rotateSquareImage(getMoveUpIcon(), -Math.PI/2);
        }
        return moveLeftIcon;
    }

    /**
     * Retourne l'icone de déplacement vers la droite.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveRightIcon() {
        if(moveRightIcon == null) {
            moveRightIcon = ImageHelper.rotateSquareImage(getMoveDownIcon(), -Math.PI/2);
        }
        return moveRightIcon;
    }

    /**
     * Retourne l'icone de déplacement tout à droite.
     * @return
     *     L'icone
     */
    public static ImageHolder getMoveToRightmostIcon() {
        if(moveToRightmostIcon == null) {
            moveToRightmostIcon = ImageHelper.rotateSquareImage(getMoveToBottomIcon(), -Math.PI/2);
        }
        return moveToRightmostIcon;
    }

    /**
     * Retourne l'icone permettant de rafraichir l'affichage d'une fiche.
     * @return
     *     L'icone
     */
    public static ImageHolder getRefreshCardIcon() {
        if(refreshCardIcon == null) {
            refreshCardIcon = new ImageLoader.ClassLoaderResource(CardGUIDesign.class.getClassLoader()).load(REFRESH_CARD_IMAGE_FILE);
        }
        return refreshCardIcon;
    }
}
