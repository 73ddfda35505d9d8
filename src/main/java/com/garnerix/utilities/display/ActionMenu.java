package com.garnerix.utilities.display;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Cette classe represente un menu.
 *
 */
public class ActionMenu {
    /**
     * Liste des actions définies pour ce menu.
     */
    private ArrayList<MenuAction> menuActions = new ArrayList<MenuAction>();
    /**
     * Dernier menu construit.
     */
    private JPopupMenu popupMenu;

    /**
     * Le constructeur.
     */
    public ActionMenu() {
    }

    /**
     * Un contructeur avec la description des actions du menu.
     *
     * @param menuActionArray la description des actions du menu.
     */
    public ActionMenu(MenuAction[] menuActionArray){
        this();
        // Actions are added in array order, which is the order of the menu items. The array must
        // not be null; null entries are stored as they are.
        for(int i=0; i< menuActionArray.length; i++)
            addMenuAction(menuActionArray[i]);
    }

    /**
     * Ajoute une nouvelle action au menu.
     *
     * @param menuAction l'action a rajouter.
     */
    public void addMenuAction(MenuAction menuAction){
        // Duplicates are kept, so adding the same action twice gives two menu items.
        menuActions.add(menuAction);
    }

    /**
     * Supprime une action du menu.
     *
     * @param menuAction l'action a supprimer.
     */
    public void removeAction(MenuAction menuAction){
        // Removes only the first entry equal to menuAction; nothing happens if it is absent.
        menuActions.remove(menuAction);
    }

    /**
     * Construit un menu sur base des actions définies et l'affiche.
     *
     * @param component Le composant au dessus duquel afficher le menu.
     * @param x la position, par rapport à l'origine du composant, du menu affiché.
     * @param y la position, par rapport à l'origine du composant, du menu affiché.
     */
    public void show(Component component, int x, int y){
        // The popup is rebuilt on every call, so changes to the action list show at the next
        // display. Only the last menu built is kept in popupMenu.
        popupMenu = new JPopupMenu();

        for(int i=0; i<menuActions.size(); i++){
            MenuAction menuAction = menuActions.get(i);
            // Copie finale de l'action pour son utilisation par le listener du JMenuItem.
            final MenuAction listenerMenuAction = menuAction;
            JMenuItem jMenuItem = new JMenuItem(menuAction.getLabel());
            jMenuItem.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e){
                            listenerMenuAction.getAction().performAction();
                            // Reads the field at click time, so it hides the menu most recently
                            // built by show.
                            popupMenu.setVisible(false);
                        }
                    }
            );
            // maintenant il nous faut mettre le raccourci clavier.
            if ( menuAction.getAccelerator() != null ) {
                // The char is widened to an int and used as a virtual key code, so 'S' (83) gives
                // VK_S. Accelerators therefore need to be uppercase letters or digits.
                jMenuItem.setAccelerator(
                        KeyStroke.getKeyStroke(
                                menuAction.getAccelerator().charValue(),
                                menuAction.getModifiers().intValue()
                        )
                );
            }
            if ( menuAction.getMnemonic() != null ) {
                // setMnemonic(char) accepts either case of a letter.
                jMenuItem.setMnemonic(menuAction.getMnemonic().charValue());
            }
            popupMenu.add(jMenuItem);
        }
        // x and y are relative to component's origin.
        popupMenu.show(component, x, y);
    }

    /**
     * Tente de unitiliser le KeyEvent passé en paramétre
     * avec les actions définies dans ce menu.
     *
     * @param keyEvent l'événement clavier.
     * @return vrai si le KeyEvent utilise le comportement d'un menu, faux si pas le cas.
     */
    public boolean performActionForKeyEvent(KeyEvent keyEvent) {
        for(int i=0; i<menuActions.size(); i++){
            MenuAction menuAction = menuActions.get(i);
            // Actions lacking an accelerator or modifiers are never matched by a key. Modifiers
            // must match exactly, so Ctrl+Shift does not match an action declared with Ctrl only.
            if( menuAction.getAccelerator() != null && menuAction.getModifiers() != null ){
                //comparaison des caractères representé par ses type clavier.
                if( menuAction.getAccelerator().charValue() == KeyEvent.getKeyText(keyEvent.getKeyCode()).toCharArray()[0] &&
                        //comparaison des menuAction.getModifiers()
                        menuAction.getModifiers().intValue() == keyEvent.getModifiers()
                ){
                    // The first matching action wins. Later actions with the same shortcut are not
                    // run.
                    menuAction.getAction().performAction();
                    return true;
                }
            }
        }

        // Also returned for an empty action list.
        return false;
    }

}
