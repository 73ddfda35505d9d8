package com.garnerix.evoleon.modules.modeling.edition;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandHistory;
import com.garnerix.utilities.command.CommandHistoryListener;
import com.garnerix.utilities.selection.SelectableList;

import javax.swing.Icon;

/**
 * Cette classe implémente les comportements non spécifiquement liés à un type particulier de modeleur.
 * Elle convient pour tout type de feuille de modélisation. Elle a donc vocation à être dérivée.
 */
public abstract class ModelerEditorContext extends EditorContext implements CommandHistoryListener {

    // MEMBRES DE DONNEES
    
    /** Attribut contenant le modèle */
    protected ModelController modelController;
    /** Attribut gérant l'historique des commandes */
    protected CommandHistory commandHistory;
    /** Attribut mémorisant la sélection */
    protected SelectableList selection;
    /** Index du set de la palette active */
    protected int activePaletteIndexSet;
    /** Index de l'item de la palette active */
    protected int activePaletteItemIndexSet;
    
    // CONSTRUCTEURS ET DESTRUCTEUR

    /**
     * Constructeur par défaut. Les membres de données sont initialisés à leur valeur par défaut.
     * 
     * @param modelController le contrôleur modèle
     * @param editionController le contrôleur d'édition
     * @param document le document associé à la feuille
     * @param icon l'icône associé à la feuille de modélisation
     */
    public ModelerEditorContext(ModelController modelController, EvoleonEditionController editionController, EditableDocument document, Icon icon) {

        // The history, selection and palette indexes are owned by this context. The controller
        // holds them only while this sheet is active.
        super(editionController, document, icon);
        
        this.modelController = modelController;
        
        // Initialisation de l'historique
        commandHistory = new CommandHistory(getEditionController().getEvoleonController().createUserConfigurationInterpretor().getCommandHistorySizeLimit());
        // Every added or undone command then calls updateStateInController through commandDone or
        // commandUndone. The history is sized from the user configuration limit.
        commandHistory.addCommandHistoryListener(this);    

        // Par défaut, la sélection est vide
        selection = null;
        // -1 means that no item has been saved, and selectActivePaletteItemIndexSet skips the
        // restore in that case. activePaletteIndexSet keeps the int default 0, so the first
        // activation selects set 0.
        activePaletteItemIndexSet = -1;
        
    }

    // METHODES PUBLIQUES
    
    /**
     * Renvoie le contrôleur modèle associé à cette feuille de modélisation.
     * 
     * @return le contrôleur modèle associé à la feuille.
     */
    public ModelController getModelController() {
        
        return modelController;
        
    }

    // GESTION DE L'OUVERTURE ET FERMETURE ET TRANSFERT DE CONTROLE
    
    /**
     * Indique à la palette Evoleon quel est l'onglet actif dans le modèle associé au contexte courant.
     * Cette méthode est utilisée juste avant que le modèle associé au contexte courant ne soit remplacé par celui d'un autre contexte.
     * La palette juste avant ce remplacement se positionne sur l'onglet actif.
     * 
     * @see         ModelController#getEvoleonController()
     * @see         EvoleonController#getMainPanel()
     * @see         Palette#getActivePaletteItemSetIndex()
     */
    protected void saveActivePaletteIndexSet() {

        // Called during deactivation, before deactivateModeler runs, while the palette still shows
        // this sheet's state.
        activePaletteIndexSet = getModelController().getEvoleonController().getMainPanel().getPalette().getActivePaletteItemSetIndex();

    }

    /**
     * Indique à la palette Evoleon quel est l'item actif dans le modèle associé au contexte courant.
     * Cette méthode est utilisée juste avant que le modèle associé au contexte courant ne soit remplacé par celui d'un autre contexte.
     * La palette juste avant ce remplacement se positionne sur l'item actif.
     * 
     * @see         ModelController#getEvoleonController()
     * @see         EvoleonController#getMainPanel()
     * @see         Palette#getActivePaletteItemSet()
     * @see         PaletteItemSet#getActiveItemIndex()
     */
    protected void saveActivePaletteItemIndexSet() {

        // With no active set, the last saved item index is kept rather than reset to -1.
        PaletteItemSet activePaletteItemSet = getModelController().getEvoleonController().getMainPanel().getPalette().getActivePaletteItemSet();
        if (activePaletteItemSet != null) {

            activePaletteItemIndexSet = activePaletteItemSet.getActiveItemIndex();

        }

    }

    /**
     * Sélectionne dans la palette l'onglet précédemment sauvegardé.
     * Cette méthode est utilisée juste après que le modèle associé au contexte courant ait été ajouté à l'affichage Evoleon.
     * La palette revient sur l'onglet actif juste avant le remplacement du modèle.
     * 
     * @see         ModelController#getEvoleonController()
     * @see         EvoleonController#getMainPanel()
     * @see         Palette#setActivePaletteItemSetIndex(int)
     */
    protected void selectActivePaletteIndexSet() {

        // Runs before selectActivePaletteItemIndexSet in activateImplementation. The item index is
        // applied to whichever set is active, so the set must be restored first.
        getModelController().getEvoleonController().getMainPanel().getPalette().setActivePaletteItemSetIndex(activePaletteIndexSet);

    }
    
    /**
     * Sélectionne dans la palette l'item précédemment sauvegardé.
     * Cette méthode est utilisée juste après que le modèle associé au contexte courant ait été ajouté à l'affichage Evoleon.
     * La palette revient sur l'item actif juste avant le remplacement du modèle.
     * 
     * @see         ModelController#getEvoleonController()
     * @see         EvoleonController#getMainPanel()
     * @see         Palette#getActivePaletteItemSet()
     * @see         PaletteItemSet#setActiveItemIndex(int)
     */
    protected void selectActivePaletteItemIndexSet() {

        PaletteItemSet activePaletteItemSet = getModelController().getEvoleonController().getMainPanel().getPalette().getActivePaletteItemSet();
        // Nothing is applied when no set is active or when no item index has been saved since
        // construction.
        if (activePaletteItemSet != null && activePaletteItemIndexSet != -1) {

            activePaletteItemSet.setActiveItemIndex(activePaletteItemIndexSet);

        }

    }
    
    /**
     * Implémentation de l'activation de la feuille de modélisation.
     * Associe l'attribut commandHistory, gérant l'historique de commandes, au contrôleur modèle.
     * Après l'activation effective du modeleur (cf activateModeler), sélectionne l'onglet précédemment enregistré dans la palette.
     * Récupère également la sélection précédente dans la feuille.
     * 
     * @see ModelController#setCommandHistory(CommandHistory)
     * @see ModelController#setDetection(SelectableList)
     */
    protected void activateImplementation() {

        // Installation de l'historique
        modelController.setCommandHistory(commandHistory);
        
        // Activation du modeleur
        this.activateModeler();
        
        // Sélection dans la palette de l'onglet précedemment enregistré
        selectActivePaletteIndexSet();
        
        // Sélection dans la palette de l'item précédemment enregistré
        selectActivePaletteItemIndexSet();
        
        // Récupération de la sélection sauvegardée
        modelController.setDetection(selection);
        // selection is null until the first deactivation, so the first activation passes null to
        // setDetection. The restored detection then becomes the selection.
        modelController.setDetectionAsSelection();
        
    }
    
    /**
     * Permet de personnaliser l'activation de la feuille de modélisation.
     * Effectue l'activation des outils associés à la palette.
     * 
     * @see PaletteItemSet#activateItems()
     */
    protected abstract void activateModeler();

    /**
     * Implémentation de la désactivation de la feuille de modélisation.
     * Libère l'attribut commandHistory, gérant l'historique de commandes.
     * Sauvegarde la sélection et mémorise l'onglet et l'item actifs de la palette,
     * puis désactive effectivement le modeleur (cf deactivateModeler).
     * 
     * @see ModelController#setCommandHistory(CommandHistory)
     */
    protected void deactivateImplementation() {

        // Libération de l'historique
        modelController.setCommandHistory(null);
        
        // Sauvegarde de la sélection courante
        selection = new SelectableList();
        // The history is detached first, and the selection is copied into a list of its own.
        // Palette state is read before deactivateModeler deactivates the palette tools.
        selection.addList(modelController.getSelection());
        
        // Sauvegarde de l'onglet actif de la palette
        saveActivePaletteIndexSet();

        // Sauvegarde de l'item actif de la palette
        saveActivePaletteItemIndexSet();
        
        // Desactivation du modeleur
        this.deactivateModeler();
        
    }
    
    /**
     * Permet de personnaliser la désactivation de la feuille de modélisation.
     * Effectue la désactivation des outils associés à la palette.
     * 
     * @see PaletteItemSet#deactivateItems()
     */
    protected abstract void deactivateModeler();
    
    // GESTION DU PRESSE-PAPIERS
    
    /**
     * Déclenche un copier vers le presse-papiers de la sélection.
     * Cette méthode appelle la méthode performCopyOperation du contrôleur modèle.
     * Cela permet de garder une compatibilité de l'API pour les dérivées.
     * 
     * @see ModelController#performCopyOperation()
     */
    protected void performCopyOperation() {

        // The clipboard operations delegate to the controller unchanged, so subclasses can
        // override them.
        modelController.performCopyOperation();

    }
    
    /**
     * Déclenche un couper vers le presse-papiers de la sélection.
     * Cette méthode appelle la méthode performCutOperation du contrôleur modèle.
     * Cela permet de garder une compatibilité de l'API pour les dérivées.
     * 
     * @see ModelController#performCutOperation()
     */
    protected void performCutOperation() {

        modelController.performCutOperation();

    }
    
    /**
     * Déclenche un coller depuis le presse-papiers vers la sélection.
     * Cette méthode appelle la méthode performPasteOperation du contrôleur modèle.
     * Cela permet de garder une compatibilité de l'API pour les dérivées.
     * 
     * @see ModelController#performPasteOperation()
     */
    protected void performPasteOperation() throws Exception {

        // Any exception from the controller's paste goes to the caller unchanged.
        modelController.performPasteOperation();

    }

    /**
     * Déclenche le mécanisme pour sélectionner tous les objets du modèle associé à la feuille courante.
     * Cette méthode delègue le travail au contrôleur modèle. Cela permet de garder une compatibilité
     * de l'API pour les dérivées.
     * 
     *  @see        ModelController#performSelectAllOperation()
     */
    protected void performSelectAllOperation() {

        modelController.performSelectAllOperation();

    }

    /**
     * Déclenche le mécanisme pour désélectionner tous les objets du modèle associé à la feuille courante.
     * Cette méthode delègue le travail au contrôleur modèle. Cela permet de garder une compatibilité
     * de l'API pour les dérivées.
     * 
     *  @see        ModelController#performDeselectOperation()
     */
    protected void performDeselectOperation()
    {
        modelController.performDeselectOperation();

    }

    /**
     * Déclenche le mécanisme pour rechercher des caractères dans les labels des éléments du modèle.
     * Cette méthode delègue le travail au contrôleur modèle. Cela permet de garder une compatibilité
     * de l'API pour les dérivées.
     * 
     * @see         ModelController#performSearchOperation()
     */
    protected void performSearchOperation() {

        modelController.performSearchOperation();
        
    }

    // GESTION DE L'HISTORIQUE DES COMMANDES
    
    /**
     * Teste si la liste des commandes rejouables n'est pas vide.
     * 
     * @return Si la liste des commandes n'est pas vide.
     * @see CommandHistory#hasUndoableCommands()
     */
    protected boolean hasCommandToUndo() {

        // The controller uses this context's history only while the sheet is active.
        // deactivateImplementation sets the controller's history to null.
        return modelController.hasCommandToUndo();

    }

    /**
     * Teste si la liste des commandes remontables n'est pas vide.
     * 
     * @return Si la liste des commandes n'est pas vide.
     * @see CommandHistory#hasRedoableCommands()
     */
    protected boolean hasCommandToRedo() {

        return modelController.hasCommandToRedo();

    }

    /**
     * Rejoue la dernière commande dans la liste.
     * Cette méthode appelle la méthode performUndoAction du contrôleur modèle.
     * Il n'y a pas de test à effectuer sur la validité de l'appel à undo().
     * 
     * @see CommandHistory#undoLastCommand()
     * @see ModelController#performUndoAction()
     */
    protected void performUndoOperation() {

        // Appelle la méthode undo du contrôleur modèle
        modelController.performUndoAction();

    }

    /**
     * Remonte la dernière commande dans la liste.
     * Cette méthode appelle la méthode performRedoAction du contrôleur modèle.
     * Il n'y a pas de test à effectuer sur la validité de l'appel à redo().
     * 
     * @see CommandHistory#redoLastCommand()
     * @see ModelController#performRedoAction()
     */
    protected void performRedoOperation() {

        // Appelle la méthode redo du contrôleur modèle
        modelController.performRedoAction();

    }
    
    /**
     * Capte un ajout de commande à l'historique.
     * Le seul travail à effectuer ici est de mettre à jour le statut du contexte dans le contrôleur d'édition.
     * L'historique est obligatoirement le même que celui du contexte courant.
     * 
     * @param command La commande ajoutée à l'historique.
     * @see EvoleonEditionController#updateEditorContextState(EditorContext)
     */
    public void commandDone(Command command) {

        // Mise à jour du statut actif du contexte
        updateStateInController();

    }
    
    /**
     * Capte une annulation de commande de l'historique.
     * Le seul travail à effectuer ici est de mettre à jour le statut du contexte dans le contrôleur d'édition.
     * L'historique est obligatoirement le même que celui du contexte courant.
     * 
     * @param command La commande annulée.
     * @see EvoleonEditionController#updateEditorContextState(EditorContext)
     */
    public void commandUndone(Command command) {

        // Mise à jour du statut actif du contexte
        updateStateInController();

    }
}
