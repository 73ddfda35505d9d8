package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.modeler.edition.ComputeBoundsAction;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.TransparentOffscreenImageProvider;
import com.garnerix.utilities.display.ZoomGraphics;
import com.garnerix.utilities.display.ZoomParameter;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.selection.SelectionController;
import com.garnerix.utilities.selection.SelectionControllerListener;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * <p>
 * The GraphicalModelController class is a DefaultModelControllerImplementation
 * that defines a physical size and drawing surface used to build functions for
 * graphical modelers. It also offers the possibility to store and manage an
 * GraphicalModelActionManager and its detector for current Modeler
 * selection.
 * </p>
 * 
 * @see DefaultModelControllerImplementation
 */
public abstract class GraphicalModelController extends
	DefaultModelControllerImplementation implements MouseMotionListener, MouseListener {

    /**
     * <p>
     * BASIC_ZOOM_SCALE is value for default zoom scale, defined here to be 1
     * for basic (no zoom).
     * </p>
     */
    public static final double BASIC_ZOOM_SCALE = 1;

    public static final double ZOOM_PROGRESSION_FACTOR = 1.12;

    /**
     * Values must stay ascending for the search in modifyModelerScaleIndex.
     */
    public static final double[] ZOOM_SCALE_PREDEFINED_VALUES = { 0.2, 0.25, 0.27, 0.3, 0.32, 0.35, 0.4, 0.45, 0.5, 0.6, 0.66, 0.75, 0.8, 0.9, 1,
	    1.1, 1.25, 1.33, 1.5, 1.75, 2, 2.25, 2.5, 3, 4, 5, 6, 8 };

    /**
     * Index 14 holds 1, the same value as BASIC_ZOOM_SCALE.
     */
    public static final int ZOOM_SCALE_DEFAULT_INDEX = 14;

    /**
     * modelerRedrawNeeded indicates if the Modeler needs to be redrawn.
     */
    protected boolean modelerRedrawNeeded = false;

    /**
     * Starts true so the first draw builds modelGraphics. draw relies on it being non-null after
     * redrawModelIfNeeded.
     */
    protected boolean modelRedrawNeeded = true;

    /**
     * modelGraphics is the off-screen drawing surface for the model.
     */
    protected ZoomGraphics modelGraphics = null;
    
    protected Dimension modelSize;

    protected ModelerBackground background;

    /**
     * sizeExtension is used as a reference to the preferredSize needed for
     * elements of the modeler out of the model bounds (also those which are
     * being edited).
     */
    protected Dimension sizeExtension;

    /**
     * actionManager stores the ActionManager currently used for action
     * treatment on the Modeler.
     */
    protected GraphicalModelActionManager actionManager = null;

    /**
     * scaleIndex is the index of actual scale in scaleValues, or -1 when the
     * zoom was set directly.
     */
    protected int scaleIndex = ZOOM_SCALE_DEFAULT_INDEX;

    /**
     * scaleValues are values available to display.
     */
    protected double[] scaleValues = ZOOM_SCALE_PREDEFINED_VALUES;

    protected boolean magneticGridActivated = false;

    protected int gridSize;

    /**
     * editableHandlerEditor is the component currently added to the modeler
     * for editing, if any.
     */
    protected JComponent editableHandlerEditor = null;

    /**
     * <p>
     * Constructs a GraphicalModelController with specified parameters:
     * <ul>
     * <li>sets the grid size and a white modeler background</li>
     * <li>registers a listener scrolling the modeler to the selection when it
     * is updated.</li>
     * </ul>
     * </p>
     * 
     * @param controller the controller to be attached to
     * @param modeler the modeler to be controlled
     * @param palette the palette
     * @param infoArea the area where informations are displayed
     */
    public GraphicalModelController(EvoleonController controller,
	    GraphicalModeler modeler, Palette palette, InfoArea infoArea) {
	super(controller, modeler, palette, infoArea);
	// resetModelerSizeExtension must run before any call to updateModelerSizeIfNeeded, which reads
	// sizeExtension.
	setGridSize(10);
	setModelerBackground(new WhiteModelerBackground(this));
	resetModelerSizeExtension();
	registerSelectionScrollListener();
    }

    public GraphicalModeler getModeler() {
	return (GraphicalModeler) this.modeler;
    }
    
    private void registerSelectionScrollListener() {
	this.addSelectionControllerListener(new SelectionControllerListener() {
	    
	    /**
	     * @see com.garnerix.utilities.selection.SelectionControllerListener#selectionUpdated(com.garnerix.utilities.selection.SelectionController)
	     */
	    public void selectionUpdated(SelectionController selectionController) {
		makeSelectionVisible();
	    }
	    
	    /**
	     * @see com.garnerix.utilities.selection.SelectionControllerListener#detectionUpdated(com.garnerix.utilities.selection.SelectionController)
	     */
	    public void detectionUpdated(SelectionController selectionController) {
		// Do nothing
	    }
	    
	    /**
	     * @see com.garnerix.utilities.selection.SelectionControllerListener#selectionWillBeUpdated(com.garnerix.utilities.selection.SelectionController)
	     */
	    public void selectionWillBeUpdated(SelectionController selectionController) {
		// Do nothing
	    }
	});
    }

    public void makeSelectionVisible() {
	ComputeBoundsAction computeBoundsAction = new ComputeBoundsAction();
	this.getSelection().applyTargetedAction(computeBoundsAction);
	Rectangle selectionBounds = computeBoundsAction.getBounds();
	// No scrolling takes place when no bounds are computed for the selection.
	if (selectionBounds != null) {
	    makeLogicalModelerRectangleVisible(selectionBounds);
	}
    }

    protected void setModelerBackground(ModelerBackground background) {
	this.background = background;
    }

    protected ModelerBackground getModelerBackground() {
	return this.background;
    }

    /**
     * <p>
     * <code>commandDone</code> is a method invoked when a Command has just been
     * done. This method is overriden to manage situation where the Model
     * PhysicalBounds can change after a command, in particular the Size of
     * drawingSurface.
     * </p>
     * 
     * @see com.garnerix.utilities.command.CommandInvoker#commandDone(com.garnerix.utilities.command.Command)
     */
    public void commandDone(Command command) {
	// Detection is forced again because the command may have changed what lies under the mouse.
	if (this.actionManager != null) {
	    if (this.actionManager.getDetector() != null) {
		this.actionManager.getDetector().forceDetection();
	    }
	}

	updateModelerSizeIfNeeded();
	askForModelRedraw();
	redrawIfNeeded();
	
	// The scroll to the selection is deferred through SwingInvoker. This lets the revalidate
	// requested by the size update above take effect before scrolling.
	new SwingInvoker(1) {
	    
	    public void doAction() {
		new SafeRunnableAction() {
		    
		    public void performActionSafely() throws Exception {
			makeSelectionVisible();
		    }
		}.run();
	    }
	    
	};

    }

    /**
     * <p>
     * <code>commandUndone</code> is a method invoked when a Command has just
     * been undone. This method is overriden because it has the same behavior
     * than commandDone.
     * </p>
     * 
     * @see com.garnerix.utilities.command.CommandInvoker#commandDone(com.garnerix.utilities.command.Command)
     */
    public void commandUndone(Command command) {
	// Undo reuses the done path, so both refresh and rescroll the same way.
	commandDone(command);
    }

    /**
     * <P>
     * <code>setActionManager</code> configures actionManager for the Modeler.
     * </P>
     * 
     * @param actionManager
     */
    public void setActionManager(GraphicalModelActionManager actionManager) {
	// The old manager and its detector are detached before the new ones are attached, detector
	// first in both cases. The field is assigned only after the new manager is attached.
	if (this.actionManager != null) {
	    if (this.actionManager.getDetector() != null) {
		this.actionManager.getDetector().removedFromController();
	    }
	    this.actionManager.removedFromController();
	}

	if (actionManager != null) {
	    if (actionManager.getDetector() != null) {
		actionManager.getDetector().setModelController(this);
		actionManager.getDetector().addedToController();
	    }
	    actionManager.setModelController(this);
	    actionManager.addedToController();
	}

	this.actionManager = actionManager;
	
	// Changing manager repaints the modeler without rebuilding the model surface.
	askForModelerRedraw();
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>activateController</code> enables current controller to be
     * displayed on screen, and forces a total repaint of the Modeler.
     * </p>
     */
    public void activateController() {
	super.activateController();
	// Activation always rebuilds the model drawing.
	askForModelRedraw();
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>deactivateController</code> disables the current controller to be
     * displayed on screen, and repaints the Modeler if needed.
     * </p>
     */
    public void deactivateController() {
	super.deactivateController();
	// Deactivation repaints only if a redraw was already requested.
	redrawIfNeeded();
    }

    /**
     * <P>
     * <code>drawModel</code> is the method used by <code>draw</code> to draw
     * contents of the handled model on the drawing surface. Model drawing is
     * separated from the complete draw method to ease management of the case
     * where only the model needs to be redrawn (i.e. because of modeler resizes
     * that do not require new drawing surface size). This method draws contents
     * of the handled model on the specified graphic surface.
     * </P>
     * 
     * @param graphics
     */
    protected abstract void drawModel(Graphics graphics);

    /**
     * <p>
     * <code>applyCustomCursorToModeler</code> sets the specified cursor on the
     * modeler.
     * </p>
     * 
     * @param mouseCursor the mouseCursor to set
     */
    public void applyCustomCursorToModeler(CustomCursor mouseCursor) {
	mouseCursor.applyCursor(this.getModeler());
    }

    public void resetModelerCursor() {
	getModeler().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * <p>
     * <code>changeModelerCursor</code> sets Modeler cursor from
     * specified Orientation.
     * </p>
     * 
     * @param orientation
     */
    public void changeModelerCursor(Orientation orientation) {
	// Any other orientation, including null, gets the default cursor.
	if (orientation == Orientation.NORTH) {
	    getModeler().setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
	} else if (orientation == Orientation.NORTH_EAST) {
	    getModeler().setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
	} else if (orientation == Orientation.EAST) {
	    getModeler().setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
	} else if (orientation == Orientation.SOUTH_EAST) {
	    getModeler().setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
	} else if (orientation == Orientation.SOUTH) {
	    getModeler().setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
	} else if (orientation == Orientation.SOUTH_WEST) {
	    getModeler().setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
	} else if (orientation == Orientation.WEST) {
	    getModeler().setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
	} else if (orientation == Orientation.NORTH_WEST) {
	    getModeler().setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
	} else {
	    getModeler().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * <P>
     * <code>draw</code> draws the modeler background, the model drawing
     * surface, the selectable handlers and the action manager display on the
     * specified graphics.
     * </P>
     * 
     * @param graphics the Graphics on which item's drawing is done
     */
    public void draw(Graphics2D graphics) {
	
	// The size is updated first so the background and surface see the current preferred size.
	updateModelerSizeIfNeeded();
	
	if (getModelerBackground() != null) {
	    getModelerBackground().drawModelerBackground(graphics);
	}
	
	// Crée le dessin du modèle si nécessaire
	redrawModelIfNeeded(graphics);
	
	// Affiche le dessin du modèle
	getModeler().deactivateZoomOnGraphics(graphics);
	// Zoom is switched off because the off-screen surface is already drawn at screen scale. The
	// model offset is therefore converted to screen units here.
	this.modelGraphics.drawOnGraphics(graphics, (int) getModelerZoom().convertXToScreen(getModelXOffset()), (int) getModelerZoom().convertYToScreen(getModelYOffset()));
	getModeler().activateZoomOnGraphics(graphics);
	
	// Translate graphics to model offset
	AffineTransform transform = graphics.getTransform();
	// After zoom is re-enabled, the translation is in logical units. The saved transform is
	// restored at the end so later painting is not shifted.
	graphics.translate(getModelXOffset(), getModelYOffset());

	// Finally affiche les poignees sélectables
	drawSelectableHandlers(graphics);
	
	if (this.actionManager != null) {
	    this.actionManager.drawManagerDisplay(graphics);
	    if (this.actionManager.getDetector() != null) {
		this.actionManager.getDetector().drawManagerDisplay(graphics);
	    }
	}
	
	// Restore graphics default translation
	graphics.setTransform(transform);
    }

    public void askForModelerRedraw() {
	modelerRedrawNeeded  = true;
    }

    protected void redrawModelIfNeeded(Graphics graphics) {
	if (this.modelRedrawNeeded) {
	    
	    rebuildModelDrawSurfaceIfNeeded();
	    
	    // Supprime dessin précédent en fonction du Composite
	    Composite c = modelGraphics.getComposite();
	    modelGraphics.setColor(new Color(255, 255, 255, 0));
	    modelGraphics.setComposite(AlphaComposite.Clear);
	    modelGraphics.fillRect(0, 0, modelSize.width, modelSize.height);
	    modelGraphics.setComposite(c);
	    
	    // Dessin du modèle
	    drawModel(modelGraphics);

	    this.modelRedrawNeeded  = false;
	}
    }

    /**
     * <p>
     * Recomputes the model size from the model bounds, creates the model
     * drawing surface or updates its size to fit the model, and applies the
     * current modeler zoom to it.
     * </p>
     */
    private void rebuildModelDrawSurfaceIfNeeded() {
	Rectangle modelBounds = getModelBounds();
	// The surface spans from the origin to the far corner of the model bounds, so a left or top
	// margin stays blank. Bounds (5, 5, 10, 10) give a 15 x 15 model size.
	this.modelSize = new Dimension(modelBounds.x + modelBounds.width, modelBounds.y + modelBounds.height);
	
	if (modelGraphics == null) {
	    // The surface is sized in screen pixels. A 15 x 15 model at scale 2 needs 30 x 30.
	    modelGraphics = new ZoomGraphics(new TransparentOffscreenImageProvider(), getPhysicalSize(modelSize.width), getPhysicalSize(modelSize.height));
	} else {
	    modelGraphics.checkAndUpdateSize(getPhysicalSize(modelSize.width), getPhysicalSize(modelSize.height));
	}
	
	// The zoom is reapplied on every rebuild so model drawing follows the current modeler scale.
	modelGraphics.setZoomParameter(getModelerZoom());
    }

    public void askForModelRedraw() {
	this.modelRedrawNeeded = true;
	// A model redraw always implies a modeler repaint.
	askForModelerRedraw();
    }

    public void redrawIfNeeded() {
	// The flag is cleared after repaint so repeated calls do not repaint again.
	if (this.modelerRedrawNeeded) {
	    getModeler().repaint();
	    this.modelerRedrawNeeded = false;
	}
    }
    
    public void makeLogicalModelerRectangleVisible(Rectangle selectionBounds) {
	Rectangle physicalSelectionBounds = getModeler().getZoomParameter().convertBoundsToScreen(selectionBounds);
	Rectangle modelerBounds = getModeler().getVisibleRect();
	// The view scrolls only when neither rectangle contains the other. A selection already in
	// view, or one larger than the whole view, causes no scroll.
	if (!physicalSelectionBounds.contains(modelerBounds) && !modelerBounds.contains(physicalSelectionBounds)) {
	    getModeler().scrollRectToVisible(physicalSelectionBounds);
	}
    }

    private void updateModelerSizeIfNeeded() {
	Dimension newDimension = getPreferredSize();
	// The extension is kept in logical units and scaled here. It can only enlarge the preferred
	// size. An extension of 400 at scale 0.5 requires 200 pixels.
	Dimension extraSize = new Dimension((int) getModelerZoom().scaleDimensionToScreen(sizeExtension.width), (int) getModelerZoom().scaleDimensionToScreen(sizeExtension.height));
	newDimension.width = Math.max(newDimension.width, extraSize.width);
	newDimension.height = Math.max(newDimension.height, extraSize.height);
	// The preferred size is set and revalidated only on change, because draw calls this method on
	// every paint.
	if (!getModeler().getPreferredSize().equals(newDimension)) {
	    getModeler().setPreferredSize(newDimension);
	    getModeler().revalidate();
	}
    }

    public void resetModelerSizeExtension() {
	sizeExtension = new Dimension(0, 0);
	updateModelerSizeIfNeeded();
    }

    public void setModelerSizeExtension(Dimension additionnalSize) {
	if (additionnalSize == null || additionnalSize.width < 0 || additionnalSize.height < 0) {
	    resetModelerSizeExtension();
	} else {
	    // The extension only grows: each dimension keeps the larger of the old and new values. A
	    // null or negative size resets it to zero instead.
	    sizeExtension = new Dimension(Math.max(sizeExtension.width, additionnalSize.width), Math.max(sizeExtension.height, additionnalSize.height));
	}
	updateModelerSizeIfNeeded();
    }

    public void askForModelerFocus() {
	getModeler().requestFocus();
    }

    /**
     * Returns the model bounds converted to screen size at the current zoom.
     */
    public final Dimension getPreferredSize() {
	Rectangle physicalBounds = getModelBounds();
	// Like the model surface, the preferred size runs from the origin to the far corner. The
	// default 10 x 10 bounds at scale 2 give 20 x 20.
	return new Dimension((int) getModelerZoom().scaleDimensionToScreen(physicalBounds.x + physicalBounds.width), (int) getModelerZoom().scaleDimensionToScreen(physicalBounds.y + physicalBounds.height));
    }

    public Rectangle getModelBounds() {
	return new Rectangle(0, 0, 10, 10);
    }

    public int getModelXOffset() {
    	return 0;
    }

    public int getModelYOffset() {
    	return 0;
    }

    public void setModelerScaleValues(double[] scaleValues) {
	this.scaleValues = scaleValues;
    }

    public int getModelerScaleIndex() {
	return this.scaleIndex;
    }

    public void setModelerScaleIndex(int index) {
	// The index is clamped to the table. With the 28 predefined values, 30 becomes 27 (scale 8)
	// and -3 becomes 0 (scale 0.2). When the clamped index equals the current one, nothing changes
	// and no redraw is requested.
	int correctInd = Math.max(0, Math.min(this.scaleValues.length - 1, index));
	if (this.scaleIndex != correctInd) {
	    this.scaleIndex = correctInd;
	    ZoomParameter parameter = getModeler().getZoomParameter();
	    parameter.setScale(this.scaleValues[this.scaleIndex]);
	    getModeler().setZoomParameter(parameter);
	    askForModelRedraw();
	}
    }

    /*
     * Moves the scale index by add. If the zoom was set directly (index -1),
     * the index of the greatest scale value not above the current scale is
     * used as the starting point.
     */
    public void modifyModelerScaleIndex(int add) {
	int index = this.scaleIndex;
	double currentScale = getModelerZoom().getScale();

	// With a directly set zoom, the last value not above the current scale becomes the start. This
	// relies on scaleValues being ascending. Scale 1.2 starts at 1.1 (index 15), so add 1 gives
	// 1.25. If the scale is below every value, the index stays -1 and the clamp in
	// setModelerScaleIndex takes over.
	if (index == -1) {
	    for (int i = 0; i < this.scaleValues.length; i++) {
		if (currentScale >= this.scaleValues[i]) {
		    index = i;
		}
	    }
	}
	setModelerScaleIndex(index + add);
    }

    public void setModelerZoom(ZoomParameter zoomParameter) {
	ZoomParameter currentZoomParameters = getModeler().getZoomParameter();
	if (!currentZoomParameters.equals(zoomParameter)) {
	    // An index of -1 marks a zoom that is not taken from the table. currentScale and
	    // modifyModelerScaleIndex then read the scale from the zoom parameter. An equal parameter
	    // changes nothing and triggers no redraw.
	    this.scaleIndex = -1;
	    getModeler().setZoomParameter(zoomParameter);
	    askForModelRedraw();
	}
    }

    public ZoomParameter getModelerZoom() {
	return getModeler().getZoomParameter();
    }

    public boolean hasMagneticGrid() {
	return this.magneticGridActivated;
    }

    public void toggleMagneticGrid() {
	this.magneticGridActivated = !this.magneticGridActivated;
    }

    public int getGridSize() {
    	return this.gridSize;
    }

    public void setGridSize(int size) {
	this.gridSize = size;
    }
    
    private MouseEvent translateMouseEvent(final MouseEvent e) {
	// Events are converted to model coordinates by subtracting the model offset. x = 100 with
	// offset 20 gives 80.
	return new MouseEvent((Component)e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX() - getModelXOffset(), e.getY() - getModelYOffset(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
    }

    /**
     * <p>
     * <code>mouseReleased</code> defines the method called when the mouse is
     * released on the Modeler. This method forwards the event to associated
     * modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void mouseReleased(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    // On release the manager runs before its detector. In press, move, drag, enter and
		    // exit the detector runs first.
		    actionManager.mouseReleased(translatedMouseEvent);
		    if (actionManager.getDetector() != null) {
			actionManager.getDetector().mouseReleased(translatedMouseEvent);
		    }
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	// Handlers only set redraw flags. The repaint happens here, once per event.
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>mouseEntered</code> defines the method called when the mouse passes
     * inside the Modeler. This method forwards the event to associated modeler
     * action only if no button is pressed.
     * </p>
     * 
     * @param e
     */
    public void mouseEntered(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	// Entering with button 1, 2 or 3 held is not forwarded. The same filter applies in mouseMoved,
	// since mouseDragged handles those moves.
	if ((e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0) {
	    new ThrowableThrower() {

		public void doThrowingTask() throws Exception {
		    if (actionManager != null) {
			if (actionManager.getDetector() != null) {
			    actionManager.getDetector().mouseEntered(translatedMouseEvent);
			}
			actionManager.mouseEntered(translatedMouseEvent);
		    }
		}
	    }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	    redrawIfNeeded();
	}
    }

    /**
     * <p>
     * <code>mouseClicked</code> defines the method called when the mouse is
     * clicked on the Modeler. This method forwards the event to associated
     * modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void mouseClicked(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    actionManager.mouseClicked(translatedMouseEvent);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>mousePressed</code> defines the method called when the mouse is
     * pressed on the Modeler. This method forwards the event to associated
     * modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void mousePressed(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    if (actionManager.getDetector() != null) {
			actionManager.getDetector().mousePressed(translatedMouseEvent);
		    }
		    actionManager.mousePressed(translatedMouseEvent);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>mouseExited</code> defines the method called when the mouse exits
     * the Modeler.
     * </p>
     * 
     * @param e
     */
    public void mouseExited(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    if (actionManager.getDetector() != null) {
			actionManager.getDetector().mouseExited(translatedMouseEvent);
		    }
		    actionManager.mouseExited(translatedMouseEvent);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>mouseDragged</code> defines the method called when the mouse is
     * dragged on the Modeler. This method forwards the event to associated
     * modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void mouseDragged(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    if (actionManager.getDetector() != null) {
			actionManager.getDetector().mouseDragged(translatedMouseEvent);
		    }
		    actionManager.mouseDragged(translatedMouseEvent);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
	// Only the original event is consumed. The translated copy handed to the handlers is a
	// separate object.
	e.consume();
    }

    /**
     * <p>
     * <code>mouseMoved</code> defines the method called when the mouse is moved
     * on the Modeler, only if no button is pressed. This method forwards the
     * event to associated modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void mouseMoved(final MouseEvent e) {
	final MouseEvent translatedMouseEvent = translateMouseEvent(e);
	// Mouse moved event is not treated if a button is pressed
	if ((e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0) {
	    new ThrowableThrower() {

		public void doThrowingTask() throws Exception {
		    if (actionManager != null) {
			if (actionManager.getDetector() != null) {
			    actionManager.getDetector().mouseMoved(translatedMouseEvent);
			}
			actionManager.mouseMoved(translatedMouseEvent);
		    }
		}
	    }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	    redrawIfNeeded();
	}
    }

    /**
     * <p>
     * <code>keyReleased</code> defines the method called when a key is released
     * on the Modeler. This method forwards the event to associated modeler
     * action, if any.
     * </p>
     * 
     * @param e
     */
    public void keyReleased(final KeyEvent e) {
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    actionManager.keyReleased(e);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>keyTyped</code> defines the method called when a key has been
     * typed on the Modeler. This method forwards the event to associated
     * modeler action, if any.
     * </p>
     * 
     * @param e
     */
    public void keyTyped(final KeyEvent e) {
	new ThrowableThrower() {

	    public void doThrowingTask() throws Exception {
		if (actionManager != null) {
		    actionManager.keyTyped(e);
		}
	    }
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>treatKeyPressed</code> defines the method call when a key is
     * pressed on Modeler. The default implementation forwards the event to
     * associated modeler action, if any.
     * </p>
     * 
     * @param e
     * @throws Exception if an exception occurs during the key treatment
     */
    protected void treatKeyPressed(KeyEvent e) throws Exception {
	// The inherited key handling runs before the manager sees the key.
	super.treatKeyPressed(e);
	if (this.actionManager != null) {
	    this.actionManager.keyPressed(e);
	}
	redrawIfNeeded();
    }

    /**
     * <p>
     * <code>performDeselectOperation</code> supports also the
     * GraphicalModelController implementation through the deletion of action
     * detection.
     * </p>
     */
    public void performDeselectOperation() {
	// Detection is cleared before the selection so no detected item survives the deselection.
	setDetection(null);
	clearSelection();
	askForModelRedraw();
	redrawIfNeeded();
    }
    
    public void selectionWillBeUpdated(SelectionController selectionController) {
	super.selectionWillBeUpdated(selectionController);
	// Any editor in progress is stopped before the selection changes.
	stopEditing();
    }
    
    public void stopEditing() {
	// The editor is removed only while it is still a displayable child of the modeler. Selection
	// listeners are notified after the field is cleared.
	if (this.editableHandlerEditor != null && getModeler().isAncestorOf(editableHandlerEditor) && editableHandlerEditor.isDisplayable()) {
	    getModeler().remove(editableHandlerEditor);
	    editableHandlerEditor = null;
	    selectionUpdated(this);
	    getModeler().requestFocus();
	    getModeler().repaint();
	}
    }
    
    public void startEditing(JComponent editor) {
	// Starting the same editor again does nothing. Otherwise the previous editor is stopped first,
	// and a null editor just stops editing.
	if (editableHandlerEditor != editor) {
	    stopEditing();
	    this.editableHandlerEditor = editor;
	    if (editableHandlerEditor != null) {
		// The editor bounds are given in logical units and converted to screen units.
		editableHandlerEditor.setBounds(getModelerZoom().convertBoundsToScreen(editableHandlerEditor.getBounds()));
		// The height is raised to at least the preferred height, and the width is kept.
		editableHandlerEditor.setSize(editableHandlerEditor.getSize().width, Math.max(editableHandlerEditor.getSize().height, editableHandlerEditor.getPreferredSize().height));
		getModeler().add(editableHandlerEditor);
	    }
	}
    }
    
    public int getLogicalVisibleWidth() {
	// Screen size is converted to logical units. 800 pixels at scale 2 gives 400.
	return (int) getModelerZoom().scaleDimensionFromScreen(getModeler().getWidth());
    }
    
    public int getLogicalVisibleHeight() {
	return (int) getModelerZoom().scaleDimensionFromScreen(getModeler().getHeight());
    }
    
    public int getPhysicalSize(int x) {
	return (int) getModelerZoom().scaleDimensionToScreen(x);
    }
    
    public boolean hasCommandToRepeat() {
	// Repeating a command also requires an action manager.
	return super.hasCommandToRepeat() && this.actionManager != null;
    }
    
    protected void popRightClickMenu(
			int x,
			int y) {

	// adapt the x, y positions of the menu to current scale
	super.popRightClickMenu((int) (x * currentScale()) , (int) (y * currentScale()));
    }
    
    public double currentScale() {
        // scaleIndex is -1 when the zoom was set directly
        if (scaleIndex < 0 || scaleIndex >= scaleValues.length) {
            return getModelerZoom().getScale();
        }
        return scaleValues[scaleIndex];
    }
        
    public int coordinateAtScale(int coordinate) {
        return (int) (coordinate * currentScale());
    }
    
    public int coordinateAtScale(double coordinate) {
        // The product is truncated toward zero. 7.5 at scale 0.5 gives 3.
        return (int) (coordinate * currentScale());
    }
}
