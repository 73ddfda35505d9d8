/*
 * Builds the shared edition interface pieces (editor title bar, palette, info tab, editor history
 * buttons, Edition submenu, print and close menu leaves, toolbar buttons) and hands them all to an
 * EvoleonEditionController. The constructor prepares the Ctrl shortcuts and title bar colours;
 * createComponents, createMenus and createBarButtons each fill their own fields, and
 * registerComponents passes those fields on, so it must come after all three or it registers
 * nulls. The same KeyStroke objects feed the menu leaves and the toolbar tooltips, so both show
 * the same shortcut. Arrow images for the history buttons are cached in static fields shared by
 * every instance.
 */
package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.common.ButtonFactory;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonSubMenu;
import com.garnerix.evoleon.common.EvoleonTitleBar;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.ublo.lnf.UbloButtonUI;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloSpecializedComboBoxUI;
import com.garnerix.ublo.lnf.UbloToolButtonUI;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

public class EvoleonEditionGUIFactory extends EvoleonSubControllerGUIFactory {

    /**
     * Static cache filled on the first getPreviousButtonImage call; the four image caches below
     * work the same way.
     */
    private static BufferedImage previousButtonImage = null;
    
    private static BufferedImage previousButtonDisabledImage = null;
    
    private static BufferedImage nextButtonImage = null;
    
    private static BufferedImage nextButtonDisabledImage = null;
    
    /**
     * The colour is used only when the cache is empty, so the first caller's colour sticks for
     * every later call and every instance; each call still wraps the cached image in a new
     * ImageHolder.
     */
    private static ImageHolder getPreviousButtonImage(Color color) {
        if (previousButtonImage == null)
            previousButtonImage = ButtonFactory.createMoveLeftIcon(color);
        return new ImageHolder(previousButtonImage, 10, 10);
    }
    
    private static ImageHolder getPreviousButtonDisabledImage(Color disabledColor) {
        if (previousButtonDisabledImage == null)
            previousButtonDisabledImage = ButtonFactory.createMoveLeftDisabledIcon(disabledColor);
        return new ImageHolder(previousButtonDisabledImage, 10, 10);
    }
    
    private static ImageHolder getNextButtonImage(Color color) {
        if (nextButtonImage == null)
            nextButtonImage = ButtonFactory.createMoveRightIcon(color);
        return new ImageHolder(nextButtonImage, 10, 10);
    }
    
    private static ImageHolder getNextButtonDisabledImage(Color disabledColor) {
        if (nextButtonDisabledImage == null)
            nextButtonDisabledImage = ButtonFactory.createMoveRightDisabledIcon(disabledColor);
        return new ImageHolder(nextButtonDisabledImage, 10, 10);
    }

    // Éléments de GUI enregistrés auprès du contrôleur
    private Palette palette;

    private InfoTab infoTab;

    // Items du menu Edition
    private EvoleonSubMenu editionMenu = null;

    private EvoleonMenuLeaf editionUndoMenuLeaf;
    
    private EvoleonMenuLeaf editionRedoOrRepeatMenuLeaf;

    private EvoleonMenuLeaf editionCopyMenuLeaf;

    private EvoleonMenuLeaf editionCutMenuLeaf;

    private EvoleonMenuLeaf editionPasteMenuLeaf;

    /**
     * Created and registered with the controller, but createMenus does not add it to the Edition
     * submenu.
     */
    private EvoleonMenuLeaf editionPasteSpecialMenuLeaf;
    
    private EvoleonMenuLeaf editionSelectAllMenuLeaf;
    
    private EvoleonMenuLeaf editionDeselectMenuLeaf;

    private EvoleonMenuLeaf editionSearchMenuLeaf;

    /**
     * The print and close leaves are not added to the Edition submenu; they are handed out through
     * their getters.
     */
    private EvoleonMenuLeaf resourcesPrintMenuLeaf;

    private EvoleonMenuLeaf resourcesCloseMenuLeaf;

    private EvoleonMenuLeaf resourcesCloseAllMenuLeaf;

    /**
     * The toolbar buttons stay null until createBarButtons runs.
     */
    private JButton editionCutButton;

    private JButton editionCopyButton;

    private JButton editionPasteButton;
    
    private JButton editionUndoButton;
    
    private JButton editionRedoButton;
    
    private JButton editionSearchButton;

    private JButton editionPrintButton;

    /**
     * The two history buttons are built in createComponents, not createBarButtons.
     */
    private JButton editorHistoryPreviousButton;

    private JButton editorHistoryNextButton;

    /**
     * The shortcut fields are set in the constructor, so they exist before createMenus and
     * createBarButtons read them.
     */
    private KeyStroke editionCutShortcutKey;

    private KeyStroke editionCopyShortcutKey;

    private KeyStroke editionPasteShortcutKey;
    
    private KeyStroke editionSelectAllShortcutKey;
    
    private KeyStroke editionDeselectShortcutKey;
    
    private KeyStroke editionUndoShortcutKey;
    
    private KeyStroke editionRedoOrRepeatShortcutKey;

    private KeyStroke editionSearchShortcutKey;

    private KeyStroke resourcesPrintShortcutKey;

    private EvoleonTitleBar title = null;

    // Couleurs des boutons de la barre de titre
    private Color buttonEnableBackgroundColor;

    private Color buttonEnableBorderColor;
    
    private Color buttonMouseOverBackgroundColor;

    /**
     * Only Ctrl+letter shortcuts are stored in fields; the Ctrl+F4 close shortcut is built
     * directly in createMenus.
     */
    public EvoleonEditionGUIFactory() {

        // Hot keys
        editionCutShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
        editionCopyShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
        editionPasteShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
        editionSelectAllShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
        editionDeselectShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK);
        editionUndoShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
        editionRedoOrRepeatShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
        editionSearchShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);
        resourcesPrintShortcutKey = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);

        buttonEnableBackgroundColor = UbloGUIDesign.EVOLEONEDITORTITLEBAR_SELECTABLEBUTTON_BACKGROUND_COLOR;
        buttonEnableBorderColor = UbloGUIDesign.EVOLEONEDITORTITLEBAR_SELECTABLEBUTTON_BORDER_COLOR;
        buttonMouseOverBackgroundColor = UbloGUIDesign.EVOLEONEDITORTITLEBAR_MOUSEOVERBUTTON_BACKGROUND_COLOR;
    }

    /**
     * Overwrites any components from an earlier call; the title bar must exist here, because its
     * combo box and cross button are restyled right away with the three stored colours.
     */
    public void createComponents() {
        // On crée les composants communs à tous les éditeurs
        title = new EvoleonTitleBar(UbloGUIDesign.EVOLEONEDITORTITLEBAR_BUTTONSICONACTIVE_COLOR);
        title.getComboBox().setUI(new UbloSpecializedComboBoxUI(title.getComboBox(), buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));
        title.getCrossButton().setUI(new UbloButtonUI(buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));

        palette = new Palette(true);

        infoTab = new InfoTab();

        // Enabled arrows use the active icon colour and disabled arrows the inactive one, but
        // because of the static cache these colours apply only if no earlier call filled it.
        editorHistoryPreviousButton = makeRoundButton(getPreviousButtonImage(UbloGUIDesign.EVOLEONEDITORTITLEBAR_BUTTONSICONACTIVE_COLOR), getPreviousButtonDisabledImage(UbloGUIDesign.EVOLEONEDITORTITLEBAR_BUTTONSICONINACTIVE_COLOR));
        editorHistoryPreviousButton.setUI(new UbloButtonUI(buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));
        // Both history buttons start disabled, showing their disabled icons.
        editorHistoryPreviousButton.setEnabled(false);
        editorHistoryPreviousButton.setToolTipText("Aller au modèle précédent dans l'historique");
        editorHistoryNextButton = makeRoundButton(getNextButtonImage(UbloGUIDesign.EVOLEONEDITORTITLEBAR_BUTTONSICONACTIVE_COLOR), getNextButtonDisabledImage(UbloGUIDesign.EVOLEONEDITORTITLEBAR_BUTTONSICONINACTIVE_COLOR));
        editorHistoryNextButton.setUI(new UbloButtonUI(buttonEnableBackgroundColor, buttonEnableBorderColor, buttonMouseOverBackgroundColor));
        editorHistoryNextButton.setEnabled(false);
        editorHistoryNextButton.setToolTipText("Aller au modèle suivant dans l'historique");
    }

    /**
     * Sets the disabled icon separately so that setEnabled(false) shows the dimmed arrow; the 28
     * by 28 size is both preferred and minimum, while the maximum size is left alone.
     */
    private JButton makeRoundButton(ImageHolder buttonImage, ImageHolder buttonDisabledImage) {
        JButton roundButton = new JButton(new ImageIcon(buttonImage.getImage()));
        roundButton.setDisabledIcon(new ImageIcon(buttonDisabledImage.getImage()));
        Dimension buttonDimension = new Dimension(28, 28);
        roundButton.setPreferredSize(buttonDimension);
        roundButton.setMinimumSize(buttonDimension);
        return roundButton;
    }

    public EvoleonTitleBar getTitleBar() {
        return title;
    }

    public InfoTab getInfoTab() {
        return infoTab;
    }

    /**
     * Every leaf gets a label and mnemonic; Paste Special and Close All get no shortcut. Only the
     * nine edit leaves are built here along with the three resource leaves, and the Edition
     * submenu receives eight of them in this order: undo, redo, cut, copy, paste, select all,
     * deselect, search.
     */
    public void createMenus() {

        // Edition
        editionMenu = new EvoleonSubMenu("Edition", 'E', "com/garnerix/evoleon/edition/editionMenu.gif");

        editionUndoMenuLeaf = new EvoleonMenuLeaf("Annuler", 'A', editionUndoShortcutKey);
        editionRedoOrRepeatMenuLeaf = new EvoleonMenuLeaf("Rétablir/Répéter", 'R', editionRedoOrRepeatShortcutKey);
        editionCutMenuLeaf = new EvoleonMenuLeaf("Couper", 'P', editionCutShortcutKey);
        editionCopyMenuLeaf = new EvoleonMenuLeaf("Copier", 'C', editionCopyShortcutKey);
        editionPasteMenuLeaf = new EvoleonMenuLeaf("Coller", 'O', editionPasteShortcutKey);
        editionPasteSpecialMenuLeaf = new EvoleonMenuLeaf("Collage spécial...", 'S');
        editionSelectAllMenuLeaf = new EvoleonMenuLeaf("Tout sélectionner", 'U', editionSelectAllShortcutKey);
        editionDeselectMenuLeaf = new EvoleonMenuLeaf("Dé-sélectionner", 'D', editionDeselectShortcutKey);
        editionSearchMenuLeaf = new EvoleonMenuLeaf("Rechercher...", 'h', editionSearchShortcutKey);

        editionMenu.addMenuItem(editionUndoMenuLeaf);
        editionMenu.addMenuItem(editionRedoOrRepeatMenuLeaf);
        editionMenu.addMenuItem(editionCutMenuLeaf);
        editionMenu.addMenuItem(editionCopyMenuLeaf);
        editionMenu.addMenuItem(editionPasteMenuLeaf);
        editionMenu.addMenuItem(editionSelectAllMenuLeaf);
        editionMenu.addMenuItem(editionDeselectMenuLeaf);
        editionMenu.addMenuItem(editionSearchMenuLeaf);

        // Commandes du menu des ressources
        resourcesPrintMenuLeaf = new EvoleonMenuLeaf("Imprimer...", 'I', resourcesPrintShortcutKey);
        // Close is the only leaf whose shortcut is not kept in a field, so no toolbar tooltip can
        // reuse it.
        resourcesCloseMenuLeaf = new EvoleonMenuLeaf("Fermer", 'F', KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                InputEvent.CTRL_MASK));
        resourcesCloseAllMenuLeaf = new EvoleonMenuLeaf("Fermer Tout", 'T');
    }

    public EvoleonMenuItem getEditionMenuItem() {
        return editionMenu;
    }

    public EvoleonMenuItem getResourcesCloseMenuItem() {
        return resourcesCloseMenuLeaf;
    }

    public EvoleonMenuItem getResourcesCloseAllMenuItem() {
        return resourcesCloseAllMenuLeaf;
    }

    public EvoleonMenuItem getResourcesPrintMenuItem() {
        return resourcesPrintMenuLeaf;
    }

    /**
	 * Cette méthode est appelée pour enregistrer tous les composants créés dans
	 * le contrôleur, afin de lui permettre de les gérer.
	 */
    public void registerComponents(EvoleonSubController subController) {
        // A sub-controller that is not an EvoleonEditionController throws ClassCastException here,
        // before anything is registered.
        EvoleonEditionController controller = (EvoleonEditionController) subController;
        
        controller.registerEditionCutMenuLeaf(editionCutMenuLeaf);
        controller.registerEditionCopyMenuLeaf(editionCopyMenuLeaf);
        controller.registerEditionPasteMenuLeaf(editionPasteMenuLeaf);
        controller.registerEditionPasteSpecialMenuLeaf(editionPasteSpecialMenuLeaf);
        controller.registerEditionUndoMenuLeaf(editionUndoMenuLeaf);
        controller.registerEditionRedoOrRepeatMenuLeaf(editionRedoOrRepeatMenuLeaf);
        controller.registerEditionSelectAllMenuLeaf(editionSelectAllMenuLeaf);
        controller.registerEditionDeselectMenuLeaf(editionDeselectMenuLeaf);
        controller.registerEditionSearchMenuLeaf(editionSearchMenuLeaf);
        
        // Only the print leaf among the resource leaves is registered here; the close leaves
        // follow after the buttons.
        controller.registerResoucesPrintMenuLeaf(resourcesPrintMenuLeaf);

        // These buttons are null if createBarButtons has not run yet, and are registered as null.
        controller.registerEditionPrintButton(editionPrintButton);
        controller.registerEditionSearchButton(editionSearchButton);
        controller.registerEditionCutButton(editionCutButton);
        controller.registerEditionCopyButton(editionCopyButton);
        controller.registerEditionPasteButton(editionPasteButton);
        controller.registerEditionUndoButton(editionUndoButton);
        controller.registerEditionRedoButton(editionRedoButton);

        // Null if createComponents has not run yet, like the title bar, palette and info tab
        // below.
        controller.registerEditorHistoryPreviousButton(editorHistoryPreviousButton);
        controller.registerEditorHistoryNextButton(editorHistoryNextButton);

        controller.registerResourcesCloseMenuLeaf(resourcesCloseMenuLeaf);
        controller.registerResourcesCloseAllMenuLeaf(resourcesCloseAllMenuLeaf);

        controller.registerTitleBar(title);

        controller.registerPalette(palette);

        controller.registerInfoTab(infoTab);
    }

    /**
     * Cette méthode permet de créer les différents boutons à ajouter dans une
     * barre d'icônes. Ces boutons sont ensuite enregistrés auprès du contrôleur.
     */
    public void createBarButtons() {
        // Each button reuses the shortcut field that createMenus gives the matching menu leaf, so
        // the tooltip and the menu show the same key.
        editionCutButton = createSingleBarButton("com/garnerix/evoleon/edition/cutButton.gif", "Couper",
                editionCutShortcutKey);

        editionCopyButton = createSingleBarButton("com/garnerix/evoleon/edition/copyButton.gif", "Copier",
                editionCopyShortcutKey);

        editionPasteButton = createSingleBarButton("com/garnerix/evoleon/edition/pasteButton.gif", "Coller",
                editionPasteShortcutKey);

        editionUndoButton = createSingleBarButton("com/garnerix/evoleon/edition/undoButton.gif", "Annuler",
                editionUndoShortcutKey);

        editionRedoButton = createSingleBarButton("com/garnerix/evoleon/edition/redoButton.gif", "Refaire/Répéter",
                editionRedoOrRepeatShortcutKey);

        editionSearchButton = createSingleBarButton("com/garnerix/evoleon/edition/searchButton.gif", "Rechercher",
                editionSearchShortcutKey);

        // The print button takes its tooltip shortcut from the print menu leaf's key, Ctrl+P.
        editionPrintButton = createSingleBarButton("com/garnerix/evoleon/edition/printButton.gif", "Imprimer",
                resourcesPrintShortcutKey);
    }

    /**
     * Loads the image through ImageLoader.SystemResource and builds a tooltip of the label
     * followed by ComponentHelper's text for the shortcut in parentheses; a new loader is created
     * for each button.
     */
    private JButton createSingleBarButton(String imagePath, String toolTipLabel, KeyStroke shortKey) {

        ImageLoader.SystemResource loader = new ImageLoader.SystemResource();

        ImageIcon icon = new ImageIcon(loader.load(imagePath).getImage());

        JButton button = new JButton(icon);
        button.setToolTipText(toolTipLabel + " (" + ComponentHelper.buildShortcutText(shortKey) + ")");
        // Tool buttons use UbloToolButtonUI with no colour arguments, unlike the title bar
        // buttons, which take the three stored colours.
        button.setUI(new UbloToolButtonUI());

        return button;
    }

}
