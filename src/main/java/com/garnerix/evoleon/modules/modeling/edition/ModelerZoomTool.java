package com.garnerix.evoleon.modules.modeling.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Cette classe implémente un outil de zoom du modeleur.
 * 
 * @see         GraphicalModelActionManager
 */
public class ModelerZoomTool extends GraphicalModelActionManager {

    // MEMBRES DE DONNEES
    
    /** Attribut contenant le curseur spécifique associé à cet outil pour zoomer */
    protected CustomCursor zoomInCursor;
    /** Attribut contenant le curseur spécifique associé à cet outil pour reduire */
    protected CustomCursor zoomOutCursor;
    /** Icône associé à l'outil zoom */
    static private ImageHolder zoomIcon = null;
    /** Icône associé au curseur zoom avant */
    static private ImageHolder zoomPlusIcon = null;
    /** Icône associé au curseur reduction */
    static private ImageHolder zoomMinusIcon = null;
    
    // METHODES PUBLIQUES
    
    /**
     * Renvoie l'icône associée à l'objet outil zoom.
     * La première fois, l'icône est chargée par le gestionnaire d'images.
     * 
     * @return L'icône associé à l'objet outil zoom.
     * @see ImageHolder
     */
    static public ImageHolder getZoomIcon() {

        // Si l'icône n'a pas été définie
        if (zoomIcon == null) {

            // On utilise le gestionnaire d'images pour la charger
            zoomIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/modeler/zoom.gif");

        }

        // On rend la valeur stockée
        return zoomIcon;

    }

    /**
     * Renvoie l'icône associée au curseur zoom avant.
     * La première fois, l'icône est chargée par le gestionnaire d'images.
     * 
     * @return L'icône associé au curseur zoom avant.
     * @see ImageHolder
     */
    static public ImageHolder getZoomPlusIcon() {

        // Si l'icône n'a pas été définie
        if (zoomPlusIcon == null) {

            // On utilise le gestionnaire d'images pour la charger
            zoomPlusIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/common/magnifyingglasspluscursor32x32.gif");

        }

        // On rend la valeur stockée
        return zoomPlusIcon;

    }

    /**
     * Renvoie l'icône associée au curseur zoom arrière.
     * La première fois, l'icône est chargée par le gestionnaire d'images.
     * 
     * @return L'icône associé au curseur zoom arrière.
     * @see ImageHolder
     */
    static public ImageHolder getZoomMinusIcon() {

        // Si l'icône n'a pas été définie
        if (zoomMinusIcon == null) {

            // On utilise le gestionnaire d'images pour la charger
            zoomMinusIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/common/magnifyingglassminuscursor32x32.gif");

        }

        // On rend la valeur stockée
        return zoomMinusIcon;

    }

    // CONSTRUCTEURS ET DESTRUCTEUR
    
    /**
     * Constructeur. Les membres de données sont initialisés à leur valeur par défaut.
     * 
     * @param graphicalModelController le contrôleur modèle
     * @see #getZoomIcon()
     */
    public ModelerZoomTool(GraphicalModelController graphicalModelController) {

        // getZoomIcon is static so it can be called in the super() argument. The three icons are
        // loaded on first use and shared by all instances.
        super(graphicalModelController, getZoomIcon());
        
        // Initialisation des curseurs
        zoomInCursor = new CustomCursor();
        // zoomInCursor is the default: it is applied on attachment and when CTRL is released.
        // zoomOutCursor is shown only while CTRL is held down.
        zoomInCursor.defineCursor(getZoomPlusIcon().getImage(), 16, 16, "zoom in");
        zoomOutCursor = new CustomCursor();
        zoomOutCursor.defineCursor(getZoomMinusIcon().getImage(), 16, 16, "zoom out");

    }

    /**
     * Cette méthode ne renvoie rien. 
     * La définition de cette méthode est une spécification des classes dérivées
     * de la classe GraphicalActionManager etc...
     * Cette méthode est fournie afin que la boîte de sélection puisse fonctionnée de la même façon
     * pour toutes les classes filles.
     * C'est en fait un traitement spécial pour les classes filles qui ne sont pas des *ActionManager.
     * 
     * @return Rien. 
     * @see GraphicalModelDetector
     */
    public GraphicalModelDetector getDetector() {

        // Le résultat est null
        return null;

    }
    
    /**
     * Cette méthode agit si l'action manager est rattaché au contrôleur.
     * Une fois associé au contrôleur, elle applique sur le modeleur le curseur de l'outil zoom avant.
     * 
     * @see GraphicalModelController#applyCustomCursorToModeler(CustomCursor)
     */
    public void addedToController() {

        // On applique le curseur correspondant à l'outil zoom
        getModelController().applyCustomCursorToModeler(zoomInCursor);

    }
    
    /**
     * Cette méthode est appelée lorsque l'outil est détaché du contrôleur.
     * Elle rétablit sur le modeleur son curseur par défaut.
     * 
     * @see GraphicalModelController#resetModelerCursor()
     */
    public void removedFromController() {

        // On applique le curseur correspondant à l'outil courant
        getModelController().resetModelerCursor();
        
    }
    
    /**
     * Draws the current scale as a label centred in the visible part of the modeler.
     */
    public void drawManagerDisplay(Graphics g) {
        
        Graphics2D g2 = (Graphics2D)g;
        
        // On dessine quelque chose dans la fenêtre du modeleur correspondant au type d'outil et à son état
        Rectangle modelerRect = getModelController().getModeler().getVisibleRect();
        LabelBox labelBox = new LabelBox(modelerRect.x, modelerRect.y, modelerRect.width, modelerRect.height);
        // The label is drawn between deactivateZoomOnGraphics and activateZoomOnGraphics on the
        // same Graphics2D. The reactivation must follow so that later drawing gets the zoom back.
        getModelController().getModeler().deactivateZoomOnGraphics(g2);
        // The scale is shown as a truncated percentage. For example, 1.5 gives "150%" and 0.333
        // gives "33%".
        labelBox.drawCenteredLabel(g, "(facteur d'agrandissement = " + (int)(getModelController().getModelerZoom().getScale() * 100.0) + "%)");
        getModelController().getModeler().activateZoomOnGraphics(g2);
        
    }
    
    /**
     * Cette méthode est appelée lorsqu'un relacher de bouton est détecté.
     * Elle délègue l'action au contrôleur modèle qui aura toutes les informations requises.
     * Le sens du zoom dépend de la touche CTRL.
     * 
     * @param e l'événement relayé par le modeleur.
     * @see        MouseEvent
     */
    public void mouseReleased(MouseEvent e) {

        // On zoome dans le modeleur. Le facteur dépend de la touche CTRL
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
        {
            // CTRL is read from the release event's modifiers. Holding it steps the scale index
            // down by one, which matches zoomOutCursor.
            getModelController().modifyModelerScaleIndex(-1);
        }
        else
        {
            // Without CTRL, each button release steps the scale index up by one.
            getModelController().modifyModelerScaleIndex(1);
        }
        
    }

    /**
     * Cette méthode est appelée lorsqu'un relachement de touche est détecté.
     * Elle applique sur le modeleur le curseur de l'outil adéquat à la touche CTRL.
     * 
     * @param e l'événement relayé par le modeleur.
     * @see        KeyEvent
     */
    public void keyReleased(KeyEvent e) {

        // Action selon la touche enfoncée
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {

            // On applique le curseur de l'outil par défaut
            getModelController().applyCustomCursorToModeler(zoomInCursor);

        }

    }

    /**
     * Cette méthode est appelée lorsqu'un enfoncement de touche est détecté.
     * Elle applique sur le modeleur le curseur de l'outil adéquat à la touche CTRL.
     * 
     * @param e l'événement relayé par le modeleur.
     * @see        KeyEvent
     */
    public void keyPressed(KeyEvent e) {

        // Action selon la touche enfoncée
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {

            // On applique le curseur de zoom arrière
            getModelController().applyCustomCursorToModeler(zoomOutCursor);

        }

    }
    
    public String getToolTipText() {
        
        // The tooltip is always taken in the default locale.
        return ModelingModuleLocalization.getUniqueInstance().MODELER_ZOOM_TOOL_TOOLTIP.getDefaultLocaleString();
        
    }
    
}
