package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Creation Manager from the pattern of use. This class is abstract
 * but determines some rules for composition issues with PaletteItem implementation
 * of selection or multi-selection capability of an Action Manager, by default
 * the behavior of the tool will be the one needed to create a single handler.
 * 
 * The method <code>createModelerItem</code> has to be implemented
 * in order to generate correct handler that will always result of the creation.
 */
public abstract class GraphicalModelCreationTool extends GraphicalModelActionManager
{
        // Corners of the created item : origin (on mouse press)
        // and current point (while dragging).
        private int originX;
        private int originY;
        /**
         * Origin equal to current means no drag has happened. Display and release both use this
         * test to tell a click from a drag.
         */
        private int currentX;
        private int currentY;
          
        // Custom cursor
        private CustomCursor createCursor;
  
        // Keep on trace if a creation forced to use persistent mode.
        // Default false, to desactivate this  
        private boolean persistentActivation = false;
        
        /**
        * Initializes a factory allowing to create particular handler in a
        * ModelController.
        * @param modelController the modelController for which the present manager
        * is used.
        * @param resourceName the path in the source of the icon ...
        */
        public GraphicalModelCreationTool(GraphicalModelController modelController,
            String resourceName) 
        {
                this(modelController,new ImageLoader.SystemResource().load(resourceName));
        }
        
        /**
        * Initializes a new creation manager to produce handler of the same
        * particular type. 
        * @param modelController the modelController for which the present manager is
        * used.
        * @param icon the icon to represent the creation mode in the palette.
        */
        public GraphicalModelCreationTool(GraphicalModelController modelController,
            ImageHolder icon)
        {
                super(modelController,icon);
                // Starts with origin equal to current, so nothing is drawn before the first press.
                resetMouseState();
                // Cursor into rendering
                createCursor = new CustomCursor();
                // The cursor is built once from the shared create icon and applied each time the
                // tool is added to the controller.
                createCursor.defineCursor(getCreateComponentIcon().getImage(),4,4,"Create step");
        }
        
        /**
         * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#makeSelectionPersistent()
         */
        public void makeSelectionPersistent() { persistentActivation = true; }
        
        /**
         * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#getPersistentSelection()
         */
        public boolean getPersistentSelection() { return persistentActivation; }
        
        /**
         * Reset mouse coordinates. Reset the manager to its
         * initial state.  
         */
        protected void resetMouseState()
        {
                this.originX = 0; this.originY = 0;
                this.currentX = 0; this.currentY = 0;
        }
        
        /**
         * Activate the creation tool. The cursor will be forced
         * to the creation cursor.
         */
        public void addedToController() 
        {
                getModelController().applyCustomCursorToModeler(this.createCursor);
        }
        
        /**
         * De-Activate the creation tool. The controller cursor
         * is restored to its previous state.
         */
        public void removedFromController() 
        {
                // Remove the custom cursor
                getModelController().resetModelerCursor();
        }
        
        
        /**
         * The area of the painting upon the Modeler is drawn
         * (if the mouse has moved since the press).
         */
        public void drawManagerDisplay(Graphics g)
        {
                        // Proceed if the rectangle is existing (no point)
                        if (!(this.originX == this.currentX) || !(this.originY == this.currentY))
                        {
                                // Black frame for highlighting
                                g.setColor(Color.black);
                                // Compute the equivalent rectangle of the objects involved
                                // Manage to have the origin the top-left, w, h positive values.
                                // So can be superposed later on (and bounds belonging of MovingRuler).
                                int rulerOriginX = this.originX; int rulerOriginY = this.originY; 
                                int rulerW = this.currentX - this.originX; int rulerH = this.currentY - this.originY;
                                // A negative extent moves the origin back so the drawn box starts
                                // top-left. For example, origin (50,40) and current (20,60) give x
                                // 20, y 40.
                                if (rulerW <= 0) rulerOriginX = rulerOriginX + rulerW;
                                if (rulerH <= 0) rulerOriginY = rulerOriginY + rulerH;
                                // The +1 counts both end points: the example above gives width 31
                                // and height 21. These are the same values mouseReleased passes to
                                // createModelerItem.
                                rulerW = Math.abs(rulerW)+1; rulerH = Math.abs(rulerH)+1;
                                // The LabelBox contains size and position information for the draw
                                LabelBox moveRuler = new LabelBox(rulerOriginX,rulerOriginY,rulerW,rulerH);
                                g.drawRect(moveRuler.x,moveRuler.y,moveRuler.width,moveRuler.height);
                                // Write the width and height for the item (in the middle of it)
                                EvoleonLocalization loc = EvoleonLocalization.getUniqueInstance();
                                String widthLabel =  loc.WIDTH_LABEL.getDefaultLocaleString();
                                String heightLabel = loc.HEIGHT_LABEL.getDefaultLocaleString();
                                // The label shows the same width and height that will be used for
                                // the created item.
                                moveRuler.drawCenteredLabel(g,"("+
                                        widthLabel+" = "+moveRuler.width+", "+heightLabel+" = "+moveRuler.height+")");
                        }
        }
        
        /**
        * Do nothing. The creation shares nothing with the possibilities
        * of the detector.
        * 
        * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#getDetector()
        */
        public GraphicalModelDetector getDetector() { return null; }
        
        /**
         * Record the mouse press location but do nothing on press
         */
        public void mousePressed(MouseEvent e)
        {
                originX = e.getX(); originY = e.getY();
                // Alters data accrding to magnetic grid
                if (this.getModelController().hasMagneticGrid())
                {
                        int gridSize = this.getModelController().getGridSize();
                        // Snaps to the nearest grid line. With grid 10, 47 becomes 50 and 44
                        // becomes 40. A grid size of 0 would throw ArithmeticException in the
                        // integer division.
                        originX = ((originX + gridSize/2)/gridSize)*gridSize;
                        originY = ((originY + gridSize/2)/gridSize)*gridSize;
                }
                // Current starts at origin, so a release without a drag is handled as a click.
                currentX = originX;
                currentY = originY;
        }
        
        /**
         * Update the location of the right bottom corner of the image
         */
        public void mouseDragged(MouseEvent e)
        {
                // Don't take into account new position if not really moved
                if (!(currentX == e.getX() && currentY == e.getY()))
                {
                        currentX = e.getX(); currentY = e.getY();
                        // Alters data accrding to magnetic grid
                        if (this.getModelController().hasMagneticGrid())
                        {
                                int gridSize = this.getModelController().getGridSize();
                                // The dragged corner is snapped with the same rounding as the
                                // press point.
                                currentX = ((currentX + gridSize/2)/gridSize)*gridSize;
                                currentY = ((currentY + gridSize/2)/gridSize)*gridSize;
                        }
                        // Alter behaviour for same size diff (width = height) if shift pressed.
                        // Shift mask, operator presedence is important // see java.awt.event.InputEvent.
                        if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK)
                        {
                                // k is the ratio |dx|/|dy|. With origin (0,0) and current (30,60),
                                // k is 0.5, so currentY becomes 30 and the box is 30x30. When dy
                                // is 0, k is Infinity and currentX falls back to originX.
                                double k = ((double)Math.abs(originX - currentX))/Math.abs(originY - currentY);
                                if (k<1)
                                {
                                        // The longer side is shrunk to match the shorter one, and
                                        // the drag direction is kept.
                                        currentY = originY + (int)((currentY - originY)*k);
                                }
                                else  
                                {
                                        currentX = originX + (int)((currentX - originX)/k);
                                }
                        }
                        // With a negative width, r.x+r.width equals currentX. The modeler is
                        // therefore extended to the dragged corner: for example, origin 100 and
                        // current 60 give 60.
                        updateModelerSizeExtension(new Rectangle(originX,originY,currentX-originX,currentY-originY));
                        // The redraw lets drawManagerDisplay show the updated rectangle.
                        this.getModelController().askForModelerRedraw();
                        // Scroll to be visible
                        this.getModelController().getModeler().scrollRectToVisible(
                                new Rectangle(currentX,currentY,0,0 ));
                }
        }

        /**
         * Generate the modeler item corresponding to the movement.
         */
        public void mouseReleased(MouseEvent e)
        {
                int minX,minY,width,height;
                if (!(this.originX == this.currentX) || !(this.originY == this.currentY))
                {
                        minX = Math.min(originX,currentX);
                        minY = Math.min(originY,currentY);
                        // The width and height count both end points. Origin 10 and current 40
                        // give 31.
                        width = Math.abs(currentX-originX)+1;
                        height = Math.abs(currentY-originY)+1;
                        // State is cleared before creation, so any repaint triggered by creating
                        // the item draws no rubber band.
                        resetMouseState();
                        // Editing and palette release run after creation. Editing starts only if
                        // creation leaves the new item as the sole selection.
                        createModelerItem(minX,minY,width,height);
                }
                else // othewise not enough to create a rectangular activity
                {
                        // The click point is copied first because resetMouseState zeroes the
                        // fields.
                        int cx = originX; int cy = originY;
                        resetMouseState();
                        createModelerItem(cx,cy);
                }
                // Try to edit the corresponding item
                editCreatedModelerItem();
                // Try to release manager if selection not persistent
                releaseItemSelectionIfNeeded();
                // Reset modeler size extension
                this.getModelController().resetModelerSizeExtension();
        }
        
        private void updateModelerSizeExtension(Rectangle r)
        {
                if (r != null)
                {
                        Dimension dim = new Dimension(r.x+r.width,r.y+r.height);
                        // The extension reaches the rectangle's far corner. A null rectangle
                        // leaves the extension unchanged.
                        this.getModelController().setModelerSizeExtension(dim);
                }
        }

        /**
         * If the ESC button is pressed during tool manipulation, then
         * the palette selection is reset to its first item.
         * 
         * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
         */
        public void keyPressed(KeyEvent e)
        {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                        // ESC switches back to palette item 0 even when the tool is persistent.
                        getModelController().activatePaletteSelection(0);
                }
        }
        
        /**
         * Implement this method to generate effectively the corresponding modeler item.
         * As shown in the method mouseReleased(MouseEvent e), this one is called when
         * the mouse has been dragged, so position, width and height values are given.
         */
        protected abstract void createModelerItem(int x, int y, int width, int height);
        
        /**
         * Implement this method to generate effectively the corresponding modeler item.
         * As shown in the method mouseReleased(MouseEvent e), this one is called when only
         * a data release location is known (mouse events without drag offset). 
         */
        protected abstract void createModelerItem(int x, int y);
        
        /**
         * Starts the edition of the created item when it is the only
         * selected item and it is editable.
         */
        protected void editCreatedModelerItem()
        {
                SelectableListReader mlist =  getModelController().getSelection();
                // Editing starts only when exactly one item is selected and it is an
                // EditableHandler. An empty or multiple selection starts nothing.
                if (mlist.getSelectableCount() == 1 &&
                                mlist.getSelectableByIndex(0) instanceof EditableHandler)
                {
                        EditableHandler eHandler = (EditableHandler)mlist.getSelectableByIndex(0);
                        getModelController().startEditing(eHandler.getDefaultEditorComponent(getModelController()));
                }
        }
        
        /**
         * Release the tool selection in the palette. To do
         * if the tool was not declared using
         * <code>makeSelectionPersistent()</code>.
         * @see #makeSelectionPersistent()
         */
        private void releaseItemSelectionIfNeeded()
        {
                // A persistent tool stays active for repeated creations. The flag is set by
                // makeSelectionPersistent and cleared by deselectedInPalette.
                if (!persistentActivation)
                {
                        getModelController().activatePaletteSelection(0);
                }
        }
        
        /**
         * @see com.garnerix.evoleon.common.palette.PaletteItem#deselectedInPalette()
         * 
         * Reset the persistent selection flag.
         */
        public void deselectedInPalette() { persistentActivation = false; }
}
