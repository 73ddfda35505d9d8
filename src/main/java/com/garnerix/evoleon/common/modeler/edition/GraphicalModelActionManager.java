package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.GraphicalModelManager;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class supersets {@link GraphicalModelManager} by providing to a
 * Graphical Model Detection functionality, some general functionalities.
 * 
 * @see com.garnerix.evoleon.common.palette.PaletteItem
 */
public abstract class GraphicalModelActionManager extends GraphicalModelManager implements PaletteItem
{
        /**
         * One icon is shared by every manager. It is loaded on the first request and reused after
         * that.
         */
        private static ImageHolder createComponentIcon = null;
        
        /**
         * Returns an Icon needed to represent the creation action on a component.
         */
        public static ImageHolder getCreateComponentIcon()
        {
                if (createComponentIcon == null)
                {
                        // The path is resolved as a system resource, so the image must be on the
                        // class path.
                        createComponentIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/ui/section/createcomponent32x32.gif");
                }
                return createComponentIcon;
        }
        
        /**
         * Icon for the manager. 
         */
        protected ImageHolder icon;
        
        /**
         * The mutation manager for the section.
         */
        protected DefaultMutableManager mutationManager;

        /**
         * Initializes a manager of Paper Modeler interactions. 
         * @param modelController the modelController for which the present manager is used.
         * @param resourceName the path in the source of the icon ...
         */
        public GraphicalModelActionManager(GraphicalModelController modelController, String resourceName)
        {
                // The icon is loaded here before the other constructor is called, so resourceName
                // must be a class path resource path.
                this(modelController,new ImageLoader.SystemResource().load(resourceName));
        }
        
        /**
         * Initializes a manager of Paper Modeler interactions. 
         * @param modelController the modelController for which the present manager is used.
         * @param icon the icon to represent the creation mode in the palette.
         */
        public GraphicalModelActionManager(GraphicalModelController modelController, ImageHolder icon)
        {
                // The controller is set before the mutation manager is built. The mutation manager
                // gets this object as the source of its notifications.
                setModelController(modelController);
                this.icon = icon;
                mutationManager = new DefaultMutableManager(this);
        }
        
        /**
         * Subclasses may return null when they do no detection, as the creation tool does. The
         * empty key and mouse handlers below let subclasses override only the events they use.
         */
        public abstract GraphicalModelDetector getDetector();
        
        /**
         * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
         */
        public void keyReleased(KeyEvent event) { }

        /**
         * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
         */
        public void keyPressed(KeyEvent event) { }
        
        /**
         * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
         */
        public void keyTyped(KeyEvent event) { }

        /**
         * @see java.awt.event.MouseMotionListener#mouseDragged(MouseEvent).
         */
        public void mouseDragged(MouseEvent e) { }
        
        /**
         * @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent).
         */
        public void mouseMoved(MouseEvent e) { }

        /**
         * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
         */
        public void mouseReleased(MouseEvent e) { }
        
        /**
         * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
         */
        public void mouseEntered(MouseEvent e) { }
        
        /**
         * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
         */
        public void mouseClicked(MouseEvent e) { }
        
        /**
         * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
         */
        public void mousePressed(MouseEvent e) { }
        
        /**
         * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
         */
        public void mouseExited(MouseEvent e) { }
        
        /////////////////////////////////////////////////////////////////////////
        //
        // PaletteItem implementation
        //
        /////////////////////////////////////////////////////////////////////////
        
        /**
         * @see com.garnerix.evoleon.common.palette.PaletteItem#getIcon()
         */
        public ImageHolder getIcon()
        {
                // Returns the icon given or loaded at construction; it is never reloaded.
                return this.icon;
        }
        

        /**
         * Implemented to notifies the Manager that it is activated as the
         * current Manager.
         * @see com.garnerix.evoleon.common.palette.PaletteItem#selectedInPalette()
         */
        public void selectedInPalette()
        {
                // Inform the controller : the manager is set as current manager.
                if (getModelController() != null) // Verify if the controller is initialized
                {
                        // The controller is told to make this its current action manager.
                        // Selecting the item before a controller is set has no effect.
                        getModelController().setActionManager(this);
                }
        }
        
        /**
         * Implemented to notifies the Manager that it is deactivated.
         * @see com.garnerix.evoleon.common.palette.PaletteItem#deselectedInPalette()
         */
        public void deselectedInPalette() {}
        
        /**
         * Sets this manager as a persistent selection in the palette. 
         */
        public void makeSelectionPersistent() {}
        
        /**
         * Returns true is the manager is persistent and does not work alone
         * @see com.garnerix.evoleon.common.palette.PaletteItem#getPersistentSelection() 
         */
        public boolean getPersistentSelection() { return false; }
        
        /**
         * @see com.garnerix.evoleon.common.palette.PaletteItem#getChecked()
         */
        public boolean getChecked() { return false; }
        
        /**
         * @see PaletteItem#getSelectable()
         */
        public boolean getSelectable() { return true; }
        
        /////////////////////////////////////////////////////////////////////////
        //
        // Mutation management
        //
        /////////////////////////////////////////////////////////////////////////
        
        /**
         * Adds a listener which will be informed of mutation on the manager
         * (cursor and dynamic model insertion and creation here).
         * @param listener the listener to add to the mutable object.
         */
        public void addMutationListener(MutationListener listener)
        {
                // Listeners are held by the mutation manager built in the constructor.
                mutationManager.addMutationListener(listener);
        }
        
        /**
         * Removes a listener which will no longer be informed of mutation on the manager
         * (cursor and dynamic model insertion and creation here).
         * @param listener the listener to remove to the mutable object.
         */
        public void removeMutationListener(MutationListener listener)
        {
                mutationManager.removeMutationListener(listener);
        }
        
        /**
         * Method for inheriting objects to notify that a mutation occured on the present
         * object. The given {@link MutationDescriptor MutationDescriptor} is passed
         * to all listeners presently registered with. Agency of this call inside an object
         * and completion of data in the mutation descriptor is under the subclass responsability.
         * @param descriptor descriptor of the mutation effectively occured in the object.
         */
        protected void fireMutationOccured(MutationDescriptor descriptor)
        {
                // The descriptor is passed unchanged to every listener registered at call time.
                // Filling it in is up to the subclass.
                mutationManager.informListenersOfMutation(descriptor);
        }
}
