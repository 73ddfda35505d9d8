package com.garnerix.utilities.display;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Cette classe fournie des fonctionnalités utiles pour les composants.
 * Les fonctionnalités disponibles sont les suivantes:
 * <ul>
 * <li>Centrer une fenetre sur l'ecran
 * <li>Obtenir la fenetre parente.
 * <li>Obtenir le premier parent d'un type donné.
 * <li>Obtenir le parent situé le plus à la racine.
 * <li>Invalider tout un arbre de composants (les composants sous un composants conteneurs).
 * <li>Valider tout un arbre de composants.
 * </ul>
 *
 */
public abstract class ComponentHelper{
    /**
     * Centre la fenêtre passée en paramètre sur l'écran.
     *
     * @param windowToCenter n'importe quel instance de la classe Window.
     */
    public static void centerFrameOnScreen(Window windowToCenter){
        // Centrage sur l'écran à partir de la taille actuelle de la fenêtre.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        Dimension windowSize = windowToCenter.getSize();
        // Integer halves are used, for example a 1920x1080 screen and an 800x600 window give (560,
        // 240). A window larger than the screen is clamped to 0, keeping its top-left corner
        // visible.
        int windowLeft = Math.max(0, screenSize.width / 2 - windowSize.width / 2);
        int windowTop = Math.max(0, screenSize.height / 2 - windowSize.height / 2);
        windowToCenter.setLocation(windowLeft, windowTop);
    }

    /**
     * Fourni une fenetre Frame parente du composant passé en paramètre.
     *
     * @param component le composant pour lequel rechercher le premier parent.
     * @return la premiere fenêtre parente ou null si aucune trouvée.
     */
    public static Frame getFirstParentFrame(Component component){
        // The cast holds because with Frame.class only Frames are returned.
        return (Frame) getFirstParentOfType(component, Frame.class);
    }

    /**
     * Fourni une fenetre Window parente du composant passé en paramètre.
     *
     * @param component le composant pour lequel rechercher le premier parent.
     * @return la premiere fenêtre parente ou null si aucune trouvée.
     */
    public static Window getFirstParentWindow(Component component){
        // A Frame argument is returned as it is, but any other Window argument is skipped and the
        // search starts at its parent.
        return (Window) getFirstParentOfType(component, Window.class);
    }

    /**
     * Returns the first parent of the specified component that is an
     * instance of the specified base class.
     * If the component itself is a Frame, it is returned.
     * <p/>
     * If there is no parent of the specified class then null is returned.
     *
     * @param component the component for which locate the first parent
     * @param classType The class of the parent searched.
     * @return the first parent found or null.
     */
    public static Component getFirstParentOfType(Component component, Class classType){
        Component currentcomponent = component;
        if (currentcomponent == null) return null;
        // For any classType, a Frame argument is returned as it is, even when it is not an
        // instance of classType.
        if (currentcomponent instanceof Frame) return currentcomponent;
        // Apart from the Frame case, the search starts at the parent, so the component itself is
        // never returned.
        while ((currentcomponent.getParent()) != null) {
            currentcomponent = (currentcomponent.getParent());
            if (classType.isInstance(currentcomponent)) {
                return currentcomponent;
            }
        }
        return null;
    }

    /**
     * Return the first parent component that does not have a parent.
     *
     * @param component The initial component
     * @return The last parent, the one withouth any parent or null if the parameter was null.
     */
    public static Component getTopmostParent(Component component){
        Component currentcomponent = component;
        if (currentcomponent == null) return null;
        while ((currentcomponent.getParent()) != null) {
            currentcomponent = (currentcomponent.getParent());
        }
        return currentcomponent;
    }

    /**
     * Determine si le composant ou un de ses parents a le focus.
     *
     * @param component Le composant a tester.
     * @return True si le composant ou un de ses parents a le focus.
     */
    public static boolean isInFocusOwner(Component component){
        Component currentcomponent = component;
        while (currentcomponent != null) {
            // Only the component and its ancestors are tested, not its children.
            if (currentcomponent.isFocusOwner()) return true;
            currentcomponent = (currentcomponent.getParent());
        }
        return false;
    }

    /**
     * Returns the root pane of the specified component.
     *
     * @param component the component whose root pane will be found.
     */
    public static JRootPane getRootPane(Component component){
        // The search starts at the parent, so a JRootPane argument is not returned itself. The
        // component must lie under a JRootPane, otherwise the walk reaches null and throws
        // NullPointerException.
        Component rootComponent = component.getParent();
        while (!(rootComponent instanceof JRootPane)) {
            rootComponent = rootComponent.getParent();
        }
        return (JRootPane) rootComponent;
    }

    /**
     * Retourne le composant vitre recouvrant la fenêtre parente du composant passé en paramètre.
     * Retourne null si la fenetre n'a pas d'instance de vitre (sur une fenetre hors JFrame).
     *
     * @param comp le composant pour lequel déterminer la vitre.
     * @return la vitre.
     */
    public static Component findGlassPane(Component comp){
        // Only a JFrame yields a glass pane; a JDialog or a component outside any Frame gives
        // null.
        Frame parentWindow = getFirstParentFrame(comp);
        if (parentWindow instanceof JFrame) {
            return ((JFrame) parentWindow).getGlassPane();
        }
        return null;
    }

    /**
     * Fait un appel recurssif de invalidate sur tous les objets
     * (de maniere recursive).
     *
     * @param component Composant à invalider ainsi que ces fils recursivement.
     */
    public static void invalidateTree(Component component){
        // Pre-order: each container is invalidated before its children.
        component.invalidate();
        if (component instanceof Container) {
            Container container = (Container) component;
            for (int i = 0; i < container.getComponentCount(); i++) {
                invalidateTree(container.getComponent(i));
            }
        }
    }

    /**
     * Fait un appel recurssif de validate sur tous les objets
     * (de maniere recursive), les fils avant le composant.
     *
     * @param component Composant à valider ainsi que ces fils recursivement.
     */
    public static void validateTree(Component component){
        // Post-order: children are validated before their container.
        if (component instanceof Container) {
            Container container = (Container) component;
            for (int i = 0; i < container.getComponentCount(); i++) {
                validateTree(container.getComponent(i));
            }
        }
        component.validate();
    }

    /**
     * Effectue un layout en partant de tout les fils.
     *
     * @param component le conteneur pour lequel effectuer le layout ainsi que pour ces fils.
     */
    public static void layoutTree(Component component){
        // Post-order: children are laid out before their container.
        if (component instanceof Container) {
            Container container = (Container) component;
            for (int i = 0; i < container.getComponentCount(); i++) {
                layoutTree(container.getComponent(i));
            }
        }
        component.doLayout();
    }

    /**
     * Construit le texte descriptif d'un raccourci clavier.
     *
     * @param keyStroke Le KeyStroke à imprimer.
     * @return Le texte du raccourci. Null si keyStroke est null.
     */
    public static String buildShortcutText(KeyStroke keyStroke){
        if (keyStroke == null)
            return null;
        String shortcutText = "";
        int modifier = keyStroke.getModifiers();
        // The result is the modifier text, a '-', then the key text. Modifiers of 0 give the key
        // text alone.
        if (modifier > 0) {
            shortcutText = KeyEvent.getKeyModifiersText(modifier) + '-';
        }
        int keyCode = keyStroke.getKeyCode();
        // A key code of 0 means the keystroke holds a typed character, so getKeyChar is printed
        // instead.
        if (keyCode != 0) {
            shortcutText += KeyEvent.getKeyText(keyCode);
        } else {
            shortcutText += keyStroke.getKeyChar();
        }
        return shortcutText;
    }
}// Fin de la classe ComponentHelper
