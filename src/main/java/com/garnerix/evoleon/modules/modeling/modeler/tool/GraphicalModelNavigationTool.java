package com.garnerix.evoleon.modules.modeling.modeler.tool;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>Classe représentant l'outil de navigation vers les ressources associées aux éléments d'une modélisation.</p>
 */
public class GraphicalModelNavigationTool extends GraphicalModelActionManager {

    /**
     * The images are static. They are loaded on first use and shared by every instance of the
     * tool.
     */
    private static ImageHolder toolIcon;

    private static ImageHolder navigationCursorImage;
    private static ImageHolder noNavigationCursorImage;

    private GraphicalModelDetector detector;

    private CustomCursor navigationCursor;
    private CustomCursor noNavigationCursor;

    /***************************************************************************
     * Constructeur de la classe.
     * 
     * @param modelController le contrôleur de modèle utilisé
     * @param detector le détecteur utilisé
     **************************************************************************/
    public GraphicalModelNavigationTool(GraphicalModelController modelController, GraphicalModelDetector detector) {

        // getToolIcon() must be static because it is called inside the super(...) argument, before
        // the instance exists.
        super(modelController, getToolIcon());

        this.detector = detector;

        // Creation du curseur personnalisé
        navigationCursor = new CustomCursor();
        // The hotspot (6, 6) is a point inside the cursor image. The string is the cursor's name.
        navigationCursor.defineCursor(getNavigationCursorImage().getImage(), 6, 6, "navigation");
        noNavigationCursor = new CustomCursor();
        noNavigationCursor.defineCursor(getNoNavigationCursorImage().getImage(), 6, 6, "no-navigation");
    }

    /***************************************************************************
     * Méthode retournant l'icône utilisée sur le bouton d'activation de cette classe
     * 
     * @return l'icône de ce tool
     **************************************************************************/
    private static ImageHolder getToolIcon() {
        if (toolIcon == null) {
            toolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/modeler/tool/navigation.gif");
        }
        return toolIcon;
    }

    /***************************************************************************
     * Méthode retournant l'image utilisée pour le curseur
     * 
     * @return navigationCursorImage l'image du curseur
     **************************************************************************/
    private static ImageHolder getNavigationCursorImage() {
        if (navigationCursorImage == null) {
            navigationCursorImage = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/modeler/tool/navigationCursor.gif");
        }
        return navigationCursorImage;
    }

    /***************************************************************************
     * Méthode retournant l'image utilisée pour le curseur
     * 
     * @return noNavigationCursorImage
     **************************************************************************/
    private static ImageHolder getNoNavigationCursorImage() {
        if (noNavigationCursorImage == null) {
            noNavigationCursorImage = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/modeler/tool/noNavigationCursor.gif");
        }
        return noNavigationCursorImage;
    }

    /** {@inheritDoc} */
    @Override
    public void addedToController() {
        // The navigation cursor is set as soon as the tool is installed, and
        // removedFromController() restores the default.
        getModelController().applyCustomCursorToModeler(navigationCursor);
    }

    /** {@inheritDoc} */
    @Override
    public void removedFromController() {
        getModelController().resetModelerCursor();
    }

    /** {@inheritDoc} */
    @Override
    public void drawManagerDisplay(Graphics g) {
    }

    /** {@inheritDoc} */
    @Override
    public GraphicalModelDetector getDetector() {
        return detector;
    }

    /** {@inheritDoc} */
    @Override
    public void mouseMoved(MouseEvent e) {
        // Uses the detection the controller holds for the current position. Exactly one detected
        // item is required. Zero or several items show the no-navigation cursor.
        SelectableListReader selectionList = getModelController().getDetection();

        if (selectionList != null && selectionList.getSelectableCount() == 1) {

            SelectableHandler model = selectionList.getSelectableByIndex(0);

            if (model != null && model instanceof NavigableModelItemInterface) {

                // The cursor follows hasNavigationDestination(), while a release uses
                // getNavigationDestinations(). The two are queried separately, so the cursor can
                // signal navigation even when no popup opens.
                if (((NavigableModelItemInterface)model).hasNavigationDestination()) {
                    getModelController().applyCustomCursorToModeler(navigationCursor);
                } else {
                    getModelController().applyCustomCursorToModeler(noNavigationCursor);
                }

            } else {
                getModelController().applyCustomCursorToModeler(noNavigationCursor);
            }
        } else {
            getModelController().applyCustomCursorToModeler(noNavigationCursor);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void mouseReleased(MouseEvent e) {
        SelectableListReader selectionList = getModelController().getDetection();

        if (selectionList != null && selectionList.getSelectableCount() == 1) {

            SelectableHandler model = selectionList.getSelectableByIndex(0);

            if (model != null && model instanceof NavigableModelItemInterface) {

                NavigationDestination[] destinations =
                                                       ((NavigableModelItemInterface)model).getNavigationDestinations();
                // A null or empty array opens no popup.
                if (destinations != null && destinations.length > 0) {
                    // The raw event coordinates are passed on. showDestinationsPopup converts them
                    // through the modeler zoom.
                    showDestinationsPopup(destinations, e.getX(), e.getY());
                }
            }
        }
    }

    /***************************************************************************
     * Méthode permettant retournant le texte du tip à afficher sur le bouton de ce tool
     * 
     * @return le texte du tip de ce tool
     **************************************************************************/
    @Override
    public String getToolTipText() {
        return "Ouvrir des ressources associées"; // TODO [I18N] Chaine à localiser
    }

    /***************************************************************************
     * Méthode permettant de montrer une pop-up d'action possibles pour naviguer vers une autre ressource de projet.
     * 
     * @param navigationDestinations les autres ressources de projet à visualiser.
     * @param x la position x de la souris au moment de la création de la pop-up navigable.
     * @param y la position y de la souris au moment de la création de la pop-up navigable.
     **************************************************************************/
    private void showDestinationsPopup(NavigationDestination[] navigationDestinations, final int x, final int y) {

        JPopupMenu popup = new JPopupMenu();

        for (int i = 0; i < navigationDestinations.length; i++) {
            // A final local, so each listener captures its own destination and not the loop
            // variable.
            final NavigationDestination destination = navigationDestinations[i];

            JMenuItem openDocumentItem = popup.add(destination.getNavigationDescription());
            openDocumentItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The project controller is looked up when the item is clicked, not when the
                    // popup is built.
                    destination.navigate(getModelController().getEvoleonController().getProjectController());
                }
            });

        }

        // Affiche la table
        popup.show(getModelController().getModeler(), (int)getModelController().getModelerZoom().convertXToScreen(x),
                   (int)getModelController().getModelerZoom().convertYToScreen(y));

    }

}
