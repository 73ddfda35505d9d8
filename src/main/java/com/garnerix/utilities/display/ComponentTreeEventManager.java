package com.garnerix.utilities.display;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.EventListener;

/**
 * Cette classe permet de controler et de transferer les évenements claviers, souris
 * pour un ensemble de composants ou un composant et tout ses fils.
 * <p>
 * Elle supporte les évenements suivants
 * <ul>
 * <li>KeyListener
 * <li>MouseListener
 * <li>MouseMotionListener
 * </ul>
 * <p>
 * Les composants implementant ComponentTreeEventUser reçoivent ce ComponentTreeEventManager
 * lors de leur enregistrement, et null lors de leur désenregistrement.
 * <p>
 * Fonctionnement type:
 * <p>
 * ComponentTreeEventManager tree = new ComponentTreeEventManager();
 * tree.registerIntoComponent(this)
 * tree.addlListener(myListener);
 * <p>
 * par la suite les événements de this ainsi que de ces descendants
 * sont transmis aux listeners passés par le biais de addlListener().
 *
 * @see ComponentTreeEventUser
 */
public class ComponentTreeEventManager {
    /**
     * Cette classe abstraite, sert a définir le comportement quand
     * un événement est déclenché pour une liste de EventListener donnée.
     * <p/>
     * Tout est déclenché via le constructeur ListenerAction:
     * l'action est lancée pour tous les auditeurs de eventListenerList
     * correspondant à la classe donnée. Si aucun correspond, rien n'est fait.
     *
     */
    protected abstract class ListenerAction {
        /**
         * Déclenche l'action dans la méthode doAction sur tout les
         * auditeurs presents dans eventListenerList de type classType.
         *
         * @param classType la classe de l'auditeur pour lequel, on veut déclencher l'action.
         */
        public ListenerAction(Class classType) {
            // Dispatch happens in this constructor: creating an anonymous subclass calls doAction
            // on every matching listener, in registration order. A listener implementing several
            // interfaces receives each matching event.
            for (int i = 0; i < eventListenerList.size(); i++) {
                if (classType.isInstance(eventListenerList.get(i)))
                    doAction(eventListenerList.get(i));
            }
        }

        /**
         * Called from the superclass constructor, before the subclass's own field initialisers
         * run.
         */
        public abstract void doAction(Object listener);
    }// Fin de la classe interne ListenerAction

    /**
     * Liste des auditeurs enregistrés.
     */
    protected ArrayList eventListenerList;

    /**
     * Ce listener réagit quand un component est ajouté ou retiré d'un composant
     * enregistré via un des constructeurs ou via un appel à registerIntoComponent(),
     * et enregistre ou désenregistre ce component.
     */
    protected ContainerListener containerListener;
    protected KeyListener keyListener;
    protected MouseListener mouseListener;
    protected MouseMotionListener mouseMotionListener;

    /**
     * Only stores the listener; no component is registered yet.
     */
    public ComponentTreeEventManager(EventListener listener) {
        this();
        addlListener(listener);
    }

    public ComponentTreeEventManager(Component mainComponent) {
        this();
        registerIntoComponent(mainComponent);
    }

    public ComponentTreeEventManager() {
        // Internal listeners exist before any registration, since registerIntoComponent attaches
        // them.
        createInternalListeners();
        eventListenerList = new ArrayList();
    }

    /**
     * Crée les listeners internes:
     * <ul>
     * <li>Listener pour les containers
     * <li>Listener pour les touches clavier.
     * <li>Listener pour les évènements souris.
     * </ul>
     */
    private void createInternalListeners() {
        // Keeps registration in step with the tree. Children added later are registered with their
        // descendants, and removed ones are unregistered.
        containerListener = new ContainerListener() {
            public void componentAdded(ContainerEvent containerEvent) {
                registerIntoComponent(containerEvent.getChild());
            }

            public void componentRemoved(ContainerEvent containerEvent) {
                unregisterFromComponent(containerEvent.getChild());
            }
        };

        keyListener = new KeyListener() {
            public void keyPressed(final KeyEvent keyEvent) {
                // The original event is forwarded unchanged, so its source is still the component
                // that received it.
                new ListenerAction(KeyListener.class) {
                    public void doAction(Object listener) {
                        ((KeyListener) listener).keyPressed(keyEvent);
                    }
                };
            }

            public void keyReleased(final KeyEvent keyEvent) {
                new ListenerAction(KeyListener.class) {
                    public void doAction(Object listener) {
                        ((KeyListener) listener).keyReleased(keyEvent);
                    }
                };
            }

            public void keyTyped(final KeyEvent keyEvent) {
                new ListenerAction(KeyListener.class) {
                    public void doAction(Object listener) {
                        ((KeyListener) listener).keyTyped(keyEvent);
                    }
                };
            }
        };

        mouseListener = new MouseListener() {
            public void mouseClicked(final MouseEvent mouseEvent) {
                new ListenerAction(MouseListener.class) {
                    public void doAction(Object listener) {
                        ((MouseListener) listener).mouseClicked(mouseEvent);
                    }
                };
            }

            public void mouseEntered(final MouseEvent mouseEvent) {
                new ListenerAction(MouseListener.class) {
                    public void doAction(Object listener) {
                        ((MouseListener) listener).mouseEntered(mouseEvent);
                    }
                };
            }

            public void mouseExited(final MouseEvent mouseEvent) {
                new ListenerAction(MouseListener.class) {
                    public void doAction(Object listener) {
                        ((MouseListener) listener).mouseExited(mouseEvent);
                    }
                };
            }

            public void mousePressed(final MouseEvent mouseEvent) {
                new ListenerAction(MouseListener.class) {
                    public void doAction(Object listener) {
                        ((MouseListener) listener).mousePressed(mouseEvent);
                    }
                };
            }

            public void mouseReleased(final MouseEvent mouseEvent) {
                new ListenerAction(MouseListener.class) {
                    public void doAction(Object listener) {
                        ((MouseListener) listener).mouseReleased(mouseEvent);
                    }
                };
            }
        };

        mouseMotionListener = new MouseMotionListener() {
            public void mouseDragged(final MouseEvent mouseEvent) {
                new ListenerAction(MouseMotionListener.class) {
                    public void doAction(Object listener) {
                        ((MouseMotionListener) listener).mouseDragged(mouseEvent);
                    }
                };
            }

            public void mouseMoved(final MouseEvent mouseEvent) {
                new ListenerAction(MouseMotionListener.class) {
                    public void doAction(Object listener) {
                        ((MouseMotionListener) listener).mouseMoved(mouseEvent);
                    }
                };
            }
        };
    }

    /**
     * Ajoute un auditeur qui sera prévenu à chaque evenement des composants enregistrés.
     */
    public void addlListener(EventListener listener) {
        // Duplicates are kept, so a listener added twice gets each event twice. Only key, mouse
        // and mouse-motion listeners ever receive anything.
        eventListenerList.add(listener);
    }

    /**
     * Retire un auditeur.
     */
    public void removeListener(EventListener listener) {
        // Removes a single occurrence.
        eventListenerList.remove(listener);
    }


    /**
     * Enregistre le composant et ses fils dans ce ComponentTreeEventManager
     * en leur ajoutant les auditeurs internes.
     * <p/>
     * Les conteneurs reçoivent aussi containerListener afin que les composants
     * ajoutés par la suite soient enregistrés.
     *
     * @param componentToRegister le composant à enregistrer ainsi que tous ses descendants.
     */
    public void registerIntoComponent(Component componentToRegister) {
        if (componentToRegister instanceof Container) {
            Container container = (Container) componentToRegister;
            // containerListener is attached before descending, so each nested container also
            // tracks later additions.
            container.addContainerListener(containerListener);
            for (int i = 0; i < container.getComponentCount(); i++) {
                registerIntoComponent(container.getComponent(i));
            }
        }
        // componentToRegister must not be null.
        componentToRegister.addMouseListener(mouseListener);
        componentToRegister.addMouseMotionListener(mouseMotionListener);
        componentToRegister.addKeyListener(keyListener);
        // The user is told only after its own listeners are attached.
        if (componentToRegister instanceof ComponentTreeEventUser) {
            ((ComponentTreeEventUser) componentToRegister).setComponentTreeEventManager(this);
        }
    }

    /**
     * Retire le composant et ses fils de ce ComponentTreeEventManager.
     * <p/>
     * Celà retire les auditeurs ajoutés par registerIntoComponent.
     *
     * @param componentToUnregister le composant à désenregistrer ainsi que tous ses descendants.
     */
    public void unregisterFromComponent(Component componentToUnregister) {
        if (componentToUnregister instanceof Container) {
            Container container = (Container) componentToUnregister;
            // Mirrors registerIntoComponent, so a removed subtree stops forwarding events.
            container.removeContainerListener(containerListener);
            for (int i = 0; i < container.getComponentCount(); i++) {
                unregisterFromComponent(container.getComponent(i));
            }
        }
        componentToUnregister.removeMouseListener(mouseListener);
        componentToUnregister.removeMouseMotionListener(mouseMotionListener);
        componentToUnregister.removeKeyListener(keyListener);
        if (componentToUnregister instanceof ComponentTreeEventUser) {
            ((ComponentTreeEventUser) componentToUnregister).setComponentTreeEventManager(null);
        }
    }
}
// fin de la classe ComponentTreeEventManager
