package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.ComponentTreeEventManager;
import com.garnerix.utilities.display.ComponentTreeEventUser;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingUniversalEventListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Panel rendering the menu and handling its mouse and keyboard manipulation
 */
@SuppressWarnings("serial")
public class EvoleonMenuRenderer extends JComponent implements ComponentTreeEventUser
{
    /**
     * Menu tree being drawn. It is null until setRoot, and most handlers below assume it is set.
     */
    private EvoleonMenuRoot m_root;
    private EvoleonMenuItem m_lastItemFound;
    private EvoleonSubMenu m_lastSubMenuFound;
    private ComponentTreeEventManager m_treeEventManager;
    private SwingUniversalEventListener m_menuActivatorListener;
    /**
     * Set only by a right ALT press. It makes typed characters go to the menu and is cleared by
     * quitMenu or by releasing right ALT.
     */
    private boolean m_ALTPressed;

    public EvoleonMenuRenderer()
    {
        super();

        // Opacity is false, so painting has to go through an offscreen buffer to avoid flicker
        // during the hover and hint animations.
        setDoubleBuffered(true);
        m_root = null;
        m_lastItemFound = null;
        m_lastSubMenuFound = null;
        m_treeEventManager = null;
        m_ALTPressed = false;

        registerListeners();
    }

    /**
     * Registers every listeners to handle mouse and key panel treatments
     */
    private void registerListeners()
    {
        addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent i_EVENT)
            {
                treatMouseMoved(i_EVENT.getX(), i_EVENT.getY());
            }
        });
        // Mouse events only reach this component where contains() returns true, that is, over an
        // item or a submenu.
        addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseEntered(MouseEvent i_EVENT)
            {
                // Entering and exiting while a button is held, such as during a drag, are ignored
                // so a drag does not open or close the menu.
                if ((i_EVENT.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK
                        | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0)
                {
                    treatMouseEntered();
                }
            }

            @Override
            public void mouseExited(MouseEvent i_EVENT)
            {
                if ((i_EVENT.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK
                        | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0)
                {
                    treatMouseExited();
                }
            }

            @Override
            public void mouseReleased(MouseEvent i_EVENT)
            {
                // A click acts on release, so a press that started elsewhere and is released here
                // still selects.
                treatMouseClicked(i_EVENT.getX(), i_EVENT.getY());
            }
        });

        // Serves to handle events on the which the root menu shouldn't listen to (the menu is not visible and mouse is not on it or is not focused)
        m_menuActivatorListener = new SwingUniversalEventListener()
        {
            
            /**
             * Serves to make the difference between a ALT and another key shortcut
             */
            boolean otherKeyPressedWhileAltPressed = false;
            
            // Only right ALT acts as the menu key. The press is consumed so the default ALT
            // handling does not also fire.
            @Override
            protected void keyPressedImplementation(KeyEvent i_EVENT) throws Exception
            {
                if (i_EVENT.getKeyCode() == KeyEvent.VK_ALT
                        && i_EVENT.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT) // If right ALT is pressed
                {
                    m_ALTPressed = true;
                    i_EVENT.consume();
                }
                else
                {
                    if(m_ALTPressed)
                    {
                        // Another key was pressed while ALT key was already pressed, so it is not an ALT pressing/releasing
                        otherKeyPressedWhileAltPressed = true;
                    }
                    
                    // Escape counts only without modifiers, so shortcuts such as Shift+Escape are
                    // left alone.
                    if (i_EVENT.getModifiers() == 0 && i_EVENT.getKeyCode() == KeyEvent.VK_ESCAPE)
                    {
                        treatEscape();
                    }
                }
            }

            @Override
            protected void keyReleasedImplementation(KeyEvent i_EVENT) throws Exception
            {
                if (i_EVENT.getKeyCode() == KeyEvent.VK_ALT
                        && i_EVENT.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT) // If right ALT is released
                {
                    // The menu opens or closes only when right ALT went down and up with no other
                    // key in between. Any other key turns it into a shortcut and leaves the menu
                    // unchanged.
                    if (m_ALTPressed)
                    {
                        // No other key pressing occured, so a simple right ALT pressing/release occured
                        if (!otherKeyPressedWhileAltPressed)
                        {
                            treatALT();
                        }
                        otherKeyPressedWhileAltPressed = false;
                        m_ALTPressed = false;
                    }
                }
            }

            @Override
            protected void keyTypedImplementation(KeyEvent i_EVENT) throws Exception
            {
                // A typed character with ALT held also cancels the plain ALT toggle on release.
                if(m_ALTPressed)
                {
                    otherKeyPressedWhileAltPressed = true;
                }
                
                // Typed characters are routed to the menu only while right ALT is held or the menu
                // is open.
                if (m_ALTPressed || getDeployedStatus())
                {
                    treatOtherKeyPressed(i_EVENT);
                }

            }

            @Override
            protected void mousePressedImplementation(MouseEvent i_EVENT) throws Exception
            {
                // A press on any other component of the tree closes the menu.
                if (i_EVENT.getSource() != EvoleonMenuRenderer.this)
                {
                    treatMousePressedElsewhere();
                }
            }
        };

        // Closing on window focus loss needs a listener on the enclosing frame. It is attached
        // when the renderer enters a hierarchy and detached when it leaves, so a removed renderer
        // no longer receives the frame's events.
        addAncestorListener(new AncestorListener()
        {
            // The enclosing Frame, set while the renderer is in its hierarchy.
            private Frame m_frame = null;
            private WindowFocusListener m_focusListener = new WindowFocusListener()
            {

                @Override
                public void windowLostFocus(WindowEvent e)
                {
                    quitMenu();
                }

                @Override
                public void windowGainedFocus(WindowEvent e)
                {
                }
            };

            @Override
            public void ancestorAdded(AncestorEvent e)
            {
                m_frame = ComponentHelper.getFirstParentFrame(EvoleonMenuRenderer.this);
                m_frame.addWindowFocusListener(m_focusListener);
            }

            @Override
            public void ancestorRemoved(AncestorEvent event)
            {
                m_frame.removeWindowFocusListener(m_focusListener);
                m_frame = null;
            }

            @Override
            public void ancestorMoved(AncestorEvent event)
            {
            }
        });
    }

    /**
     * @param i_X
     *            X coordinate to test
     * @param i_Y
     *            Y coordinate to test
     * @return Indicates wether coordinates are in this component
     */
    @Override
    public boolean contains(int i_X, int i_Y)
    {
        // Swing uses contains() for hit testing, so points outside every item and submenu fall
        // through to the components underneath.
        EvoleonMenuItem item = m_root.findItemUnder(i_X, i_Y);
        EvoleonSubMenu menu = m_root.findSubMenuUnder(i_X, i_Y);

        if ((item != null || menu != null) && super.contains(i_X, i_Y))
        {
            return true;
        }

        return false;
    }

    @Override
    public void setComponentTreeEventManager(ComponentTreeEventManager i_MANAGER)
    {
        // The listener is detached from the old manager first, so it is never registered on two
        // managers. Passing null only detaches it.
        if (m_treeEventManager != null)
        {
            m_treeEventManager.removeListener(m_menuActivatorListener);
        }
        m_treeEventManager = i_MANAGER;
        if (m_treeEventManager != null)
        {
            m_treeEventManager.addlListener(m_menuActivatorListener);
        }
    }

    /**
     * Registers the root menu to render it
     * 
     * @param i_ROOT
     *            Menu root element
     */
    public void setRoot(EvoleonMenuRoot i_ROOT)
    {
        // The field is assigned before setRenderer, because setRenderer resizes through
        // updateSize, which reads m_root.
        m_root = i_ROOT;
        m_root.setRenderer(this);
    }

    @Override
    public boolean isOpaque()
    {
        // Not opaque, so the parent's content shows through the transparent parts of the menu.
        return false;
    }

    /**
     * Resize panel according to menu visibility
     */
    public void updateSize()
    {
        // When collapsed, the component shrinks to the root item alone. When open, it grows to
        // hold every open submenu.
        if (getDeployedStatus())
        {
            EvoleonPanel panel = (EvoleonPanel) DisplayHelper.getTopParentTypeComponent(this, EvoleonPanel.class);
            setSize(m_root.getOverallSize());
        }
        else
        {
            setSize(m_root.getActualItemSize());
        }
    }

    @Override
    public Dimension getMinimumSize()
    {
        if (m_root == null)
        {
            // Placeholder size used while no root has been set.
            return new Dimension(10, 10);
        }

        return m_root.getManager().getMinimumSize();
    }

    @Override
    public void paintComponent(Graphics i_g)
    {
        super.paintComponent(i_g);
        m_root.draw(i_g, 0, 0);
    }

    /**
     * @return Indicates wether menu is currently shown
     */
    public boolean getDeployedStatus()
    {
        if (m_root != null)
        {
            return m_root.getDeployedStatus();
        }
        return false;
    }

    /*
     * Management methodes ~ITEM~ ~~~~~~~~~~~~~~~
     */

    /**
     * Treats mouse penetration in menu panel
     */
    private void treatMouseEntered()
    {
        enterMenu();
    }

    /**
     * Root menu entering animations
     */
    private void enterMenu()
    {
        // Hovering starts the root's enter animation only if the root is active and not already
        // open.
        if (m_root.isActive())
        {
            if (!m_root.getDeployedStatus())
            {
                m_root.enter();
            }
        }
    }

    /**
     * Treats cursor exiting the panel
     */
    private void treatMouseExited()
    {
        // An open menu stays open when the cursor leaves, and only a collapsed root loses its
        // hover state.
        if (!m_root.getDeployedStatus())
        {
            quitMenu();
        }
    }

    /**
     * Treats mouse pressed in any other component than this
     */
    private void treatMousePressedElsewhere()
    {
        quitMenu();
    }

    /**
     * Exits the menu and all inside items
     */
    private void quitMenu()
    {
        // Resets the ALT state as well. Both remembered targets are cleared, so the next mouse
        // move enters them again.
        m_root.exit();
        m_ALTPressed = false;

        // Exit last found items
        if (m_lastItemFound != null)
        {
            m_lastItemFound.exit();
            m_lastItemFound = null;
        }

        if (m_lastSubMenuFound != null)
        {
            m_lastSubMenuFound.exit();
            m_lastSubMenuFound = null;
        }
    }

    /**
     * Takes "MOUSEMOVED" event into account
     * 
     * @param i_X
     *            Mouseevent.getX()
     * @param i_Y
     *            Mouseevent.getY()
     */
    private void treatMouseMoved(int i_X, int i_Y)
    {
        EvoleonMenuItem item = m_root.findItemUnder(i_X, i_Y);
        EvoleonSubMenu menu = m_root.findSubMenuUnder(i_X, i_Y);

        // Enter menu if there is one to enter
        if (m_lastSubMenuFound != menu && menu != null)
        {
            if (menu.isActive())
            {
                menu.enter();
            }
        }
        if (m_lastItemFound != item)
        {
            // If last found item exist and last found item is not an item inside last found menu
            // (ensures that menu doesnt disappear when moving from SUBMENU to action items inside)
            if (m_lastItemFound != null && menu != m_lastItemFound)
            {
                m_lastItemFound.exit();
            }
            if (item != null && item.isActive())
            {
                item.enter();
            }
            // Both remembered targets are updated only when the item under the cursor changes.
            m_lastItemFound = item;
            m_lastSubMenuFound = menu;
        }
    }

    /**
     * Treats cursor clicking mouse button
     * 
     * @param i_X
     *            Mouseevent.getX()
     * @param i_Y
     *            Mouseevent.getY()
     */
    private void treatMouseClicked(int i_X, int i_Y)
    {
        // A click outside every submenu collapses the root before the hover state is recomputed.
        if (m_root.findSubMenuUnder(i_X, i_Y) == null)
        {
            m_root.exit();
        }

        // Hover handling runs again so the item under the click is current even when no move event
        // came first.
        treatMouseMoved(i_X, i_Y);

        if (m_lastItemFound != null && m_lastItemFound.isActive())
        {
            m_lastItemFound.select();
        }
    }

    /*
     * Management methodes ~CLAVIER~ ~~~~~~~~~~~~~~~
     * 
     */

    /**
     * Treats the right ALT key pressing
     */
    private void treatALT()
    {
        // If root is not opened nor is a menu open, and if AWT Window having this menu panel insude as
        // component is focused
        if (!m_root.getDeployedStatus() && ComponentHelper.getFirstParentFrame(this).isFocused())
        {
            // Keyboard focus is taken so that later keys are delivered while the menu is open.
            requestFocusInWindow();
            m_root.select();
        }
        else
        {
            quitMenu();
        }
    }

    /**
     * Treats the echap key pressing
     */
    private void treatEscape()
    {
        // Sets last found menu to 'unselected' status
        EvoleonMenuItem item = findLastOpenedMenu();

        if (item != null)
        {
            // Escape closes one level at a time by selecting the parent of the deepest open menu.
            // With no parent left, the whole menu is closed.
            if (item.getParent() != null)
            {
                item.getParent().select();
            }
            else
            {
                quitMenu();
            }
        }
    }

    /**
     * @return the last menu opened in the menu hierarchy
     */
    private EvoleonSubMenu findLastOpenedMenu()
    {
        // Follows the chain of deployed children down to the deepest one. If no child is deployed,
        // m_root itself is returned.
        EvoleonSubMenu menu = m_root;

        while (menu.getDeployedChild() != null)
        {
            menu = menu.getDeployedChild();
        }

        return menu;
    }

    /**
     * Treats other keys pressing effects
     */
    private void treatOtherKeyPressed(KeyEvent i_EVENT)
    {
        char c = i_EVENT.getKeyChar();
        EvoleonSubMenu lastMenu = findLastOpenedMenu();

        if(m_ALTPressed && lastMenu == null)
        {
            lastMenu = m_root;
        }
        
        if (lastMenu != null)
        {
            // The typed character goes to the deepest open menu, which picks the matching entry.
            lastMenu.select(c);
        }
    }
}
