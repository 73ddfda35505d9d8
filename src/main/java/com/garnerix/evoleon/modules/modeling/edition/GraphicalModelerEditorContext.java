package com.garnerix.evoleon.modules.modeling.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.utilities.display.ZoomParameter;

import javax.swing.Icon;

/**
 * Cette classe implémente les comportements non spécifiquement liés à un type particulier de modeleur.
 * Elle convient pour les modeleurs graphiques.
 */
public abstract class GraphicalModelerEditorContext extends ModelerEditorContext {

    // MEMBRES DE DONNEES
    
    /** Paramètres de zoom du modeleur */
    protected ZoomParameter modelerZoomParameter;
    /** Etat de la grille magnétique */
    protected boolean magneticGridStatus;
    
    // CONSTRUCTEURS ET DESTRUCTEURS

    /**
     * Constructeur par défaut. Les membres de données sont initialisés à leur valeur par défaut.
     * 
     * @param graphicalModelController le contrôleur modèle
     * @param editionController le contrôleur d'édition
     * @param editableDocument le document associé au modeleur 
     * @param icon l'icône associé à la feuille de modélisation
     */
    public GraphicalModelerEditorContext(GraphicalModelController graphicalModelController, EvoleonEditionController editionController, EditableDocument editableDocument, Icon icon) {

        // The base constructor creates the command history and registers this context as its
        // listener, so clearCommandHistory can be called right after construction.
        super(graphicalModelController, editionController, editableDocument, icon);
        
        // Création de la valeur de zoom par défaut
        modelerZoomParameter = new ZoomParameter(0, 0, 1.0);
        // Both saved values change only in deactivateImplementation, so the first activation
        // applies this zoom and a grid that is off.
        magneticGridStatus = false;
          
    }

    // METHODES PUBLIQUES
    
    /**
     * Renvoie le contrôleur modèle graphique associé à cette feuille de modélisation.
     * Cette méthode est un raccourci de getModelController.
     * 
     * @return le contrôleur modèle associé à la feuille.
     */
    public GraphicalModelController getGraphicalModelController() {
        // The constructor accepts only a GraphicalModelController, so this cast holds unless a
        // subclass puts another type in the protected modelController field.
        return (GraphicalModelController)getModelController();
    }
    
    // GESTION DE L'ACTIVATION ET DESACTIVATION
    
    /**
     * Implémentation de l'activation de la feuille de modélisation.
     * Réinitialise également le niveau de zoom et l'état de la grille magnétique.
     * 
     * @see ModelerEditorContext#activateModeler()
     */
    protected void activateImplementation() {

        // On applique le zoom sauvegardé et on se remet à l'échelle normale
        getGraphicalModelController().setModelerZoom(modelerZoomParameter);
        // The zoom tool calls this same method with -1 and +1 to step the scale.
        getGraphicalModelController().modifyModelerScaleIndex(0);

        // On applique le statut sauvegardé de la grille magnétique
        if (magneticGridStatus != getGraphicalModelController().hasMagneticGrid()) {

            // The controller offers only a toggle, so the grid is toggled only when its state
            // differs from the saved one. Toggling every time would invert it.
            getGraphicalModelController().toggleMagneticGrid();

        }

        // On appelle ensuite la méthode normale
        super.activateImplementation();

    }
    
    /**
     * Reads the zoom and grid state from the controller before the base class detaches the history
     * and deactivates the modeler. activateImplementation applies these values on the next
     * activation.
     */
    protected void deactivateImplementation() {
        
        // On sauvegarde les paramètres de zoom
        modelerZoomParameter = getGraphicalModelController().getModelerZoom();
        
        // On sauvegarde le statut de la grille magnétique
        magneticGridStatus = getGraphicalModelController().hasMagneticGrid();
        
        // On appelle ensuite la méthode normale
        super.deactivateImplementation();
        
    }
    
    // GESTION DE L'HISTORIQUE DE COMMANDES
    
    /**
     * Efface l'historique de commande de ce contexte.
     * Agit uniquement si l'historique n'est pas nul.
     * Appelle la méthode clearCommandList de la classe CommandHistory.
     */
    public void clearCommandHistory() {

        // commandHistory is a protected field, so it is checked here in case a subclass has
        // cleared it.
        if (commandHistory != null) {
            
            commandHistory.clearCommandList();
            
        }

    }
}
