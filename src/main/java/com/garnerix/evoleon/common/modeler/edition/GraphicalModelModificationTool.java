/*
 * Turns mouse and keyboard input on the modeler into select, move, resize, deform and delete
 * operations on the current selection. A press records the origin and either starts a rubber-band
 * box detection or updates the selection. Drags accumulate motionX/motionY and, once past the
 * threshold, set moving or resizing so that drawManagerDisplay paints a preview. The release turns
 * the accumulated motion into commands built by the subclass factories. Arrow keys feed the same
 * motion fields and commit when the key is released. The handle box around the selection bounds is
 * recomputed on selection changes and on command do/undo, and a press on one of its handles starts
 * a resize instead of a selection.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandHistoryListener;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.exception.CommandTargetIsNotCompatible;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.math.MathHelper;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.DeformRule;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;
import com.garnerix.utilities.selection.SelectionControllerListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class GraphicalModelModificationTool extends GraphicalModelActionManager
                                                     implements CommandHistoryListener, SelectionControllerListener {
	/**
	 * Minimum distance from the press point, in event coordinates, that a drag must exceed before
	 * it counts as a move or resize (see triggerDrag).
	 */
	private static final int DRAG_THRESHOLD = 3;
	private static final int REPETITION_DELAY = 0;

	/**
	 * Resizing styles are bit flags combined with OR, so Alt plus Shift gives 1 | 2 = 3,
	 * proportional and centered; STANDARD is the empty set.
	 */
	private static final int STANDARD_RESIZING = 0;
	private static final int PROPORTIONAL_RESIZING = 1;
	private static final int CENTERED_RESIZING = 2;

	/**
	 * AXES_MOVING is set while Shift is held during a drag.
	 */
	private static final int STANDARD_MOVING = 0;
	private static final int AXES_MOVING = 1;
	
	/**
	 * One icon shared by every instance, loaded on the first call to getModificationToolIcon and
	 * reused afterwards.
	 */
	private static ImageHolder modificationToolIcon = null;

	public static ImageHolder getModificationToolIcon() {
		if (modificationToolIcon == null) {
			modificationToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modeler/ui/graphics/modification.gif");
		}
		
		return modificationToolIcon;
	}

	/**
	 * Origin of the current gesture. It also serves as the deformation point and is advanced after
	 * each deformation.
	 */
	protected int mousePressedX = 0;
	protected int mousePressedY = 0;

	protected int dragThreshold = DRAG_THRESHOLD;

	protected boolean moving = false;
	/**
	 * Displacement accumulated since the press, or since the first arrow key event. Every commit
	 * path resets it to zero.
	 */
	protected int motionX = 0;
	protected int motionY = 0;
	protected int movingStyle = STANDARD_MOVING;
	/**
	 * The arrow key whose release commits a keyboard move, or VK_UNDEFINED when no keyboard move
	 * is in progress.
	 */
	protected int lastKeyPressedCode = KeyEvent.VK_UNDEFINED;
	/**
	 * Event time of the last applied key step; a key event is applied only if its time is not
	 * earlier than this.
	 */
	private long motionEndTime = 0;
	/**
	 * Pixels moved per arrow key event: plain, with Ctrl, and with Shift.
	 */
	private int slowKeyMotionFactor = 1;
	private int fastKeyMotionFactor = 5;
	private int superFastKeyMotionFactor = 20;

	protected boolean resizing = false;
	protected int resizingStyle = STANDARD_RESIZING;
	protected boolean canResize = true;
	protected boolean boxSelection = false;
	/**
	 * Handle currently under the pointer, or UNDEFINED when there is none. A press with a defined
	 * orientation starts a resize instead of changing the selection.
	 */
	protected Orientation resizingOrientation = Orientation.UNDEFINED;

	/**
	 * Bounds of the selection plus its handles; null when the selection yields no bounds.
	 */
	protected HandleBox handleBox = null;

	public GraphicalModelModificationTool(GraphicalModelController controller, String fallBackImagePath) {
		this(controller, new ImageLoader.SystemResource().load(fallBackImagePath));
	}

	public GraphicalModelModificationTool(GraphicalModelController controller, ImageHolder icon) {
		super(controller, icon);
		canResize = true;
		boxSelection = false;
	}

	/**
	 * When false, handles are neither drawn nor detected, and computeHandleBox leaves handleBox
	 * untouched.
	 */
	protected void setCanResize(boolean newCanResize) {
		canResize = newCanResize;
	}

	// GraphicalModelActionManager

	public void addedToController() {
		// Registers for selection and command history events so the handle box follows later
		// changes, then computes it once for the current selection.
		getModelController().resetModelerCursor();
		getModelController().addSelectionControllerListener(this);
		getModelController().addCommandHistoryListener(this);
		computeHandleBox();
	}

	/**
	 * Unregisters the same two listeners that addedToController added.
	 */
	public void removedFromController() {
		getModelController().removeSelectionControllerListener(this);
		getModelController().removeCommandHistoryListener(this);
		getModelController().resetModelerCursor();
	}

	public void drawManagerDisplay(Graphics g) {
		if (canResize && handleBox != null) {
			handleBox.drawHandleBox(g);
		}
		// on va s'occuper en premier lieu du déplacement et redimensionnement, car les dessins
		// dépendent du fait que l'on soit ou non dans un mouvement particulier
		if (moving) {
			SelectableListReader selection = getModelController().getSelection();
			// The rule is null when the selection has no bounds, in which case no move preview is
			// drawn.
			MoveRule rule = callMoveRuleCreation();

			if (rule != null) {
				// Grows the modeler extent to cover where the selection would land, so the
				// previewed position can be scrolled to.
				updateModelerSizeExtension(rule);
				selection.applyTargetedAction(new DrawMovingAction(g, rule));
			}

			// Deformation preview is attempted only for a single selected object, using the press
			// point and the current motion.
			if (selection.getSelectableCount() == 1) {
				// in case of a deformable selected, we also call the deform action
				selection.applyTargetedAction(new DrawDeformingAction(g, createDeformRule(mousePressedX, mousePressedY, motionX, motionY)));
			}
		}

		if (canResize && resizing) {
			ResizeRule rule = callResizeRuleCreation();
			updateModelerSizeExtension(rule);
			getModelController().getSelection().applyTargetedAction(new DrawResizingAction(g, rule));
			g.setColor(Color.black);
			Rectangle r = handleBox;

			// calcul du rectangle resultant
			r = rule.convertRectangle(r);

			g.drawRect(r.x, r.y, r.width, r.height);
		}
	}

	/**
	 * Computes the selection bounds and maps them through the rule: the whole rectangle for a
	 * ResizeRule, only the top-left corner for a plain move. It then sets the modeler extension to
	 * the far corner. For example, a 30x40 box whose corner maps to (50,60) gives an extension of
	 * 80x100.
	 */
	private void updateModelerSizeExtension(MoveRule rule) {
		ComputeBoundsAction bounder = new ComputeBoundsAction();
		getModelController().getSelection().applyTargetedAction(bounder);
		Rectangle bounds = bounder.getBounds();
		if (bounds != null) {
			if (rule instanceof ResizeRule) {
				bounds = ((ResizeRule) rule).convertRectangle(bounds);
			}
			else {
				bounds.setLocation(rule.convertVertex(bounds.getLocation()));
			}
			
			
			getModelController().setModelerSizeExtension(new Dimension(bounds.x + bounds.width, bounds.y + bounds.height));
		}
	}

	public void mouseClicked(MouseEvent ev) {
		// A double click on a single EditableHandler opens that object's editor at the click
		// position.
		if (ev.getClickCount() == 2) {
			SelectableListReader selection = getModelController().getSelection();
			if (selection.getSelectableCount() == 1) {
				if (selection.getSelectableByIndex(0) instanceof EditableHandler) {
					EditableHandler edit = (EditableHandler) selection.getSelectableByIndex(0);
					getModelController().startEditing(edit.getEditorComponent(ev.getX(), ev.getY(), getModelController()));
				}
			}
		}
	}

	public void mouseReleased(MouseEvent ev) {
		// Only one gesture is finished per release, in the order box selection, move, resize.
		if (boxSelection) {
			boxSelection = false;
			// Applies the selection gathered by the box; Ctrl toggles it into or out of the
			// current selection.
			treatSelection((ev.getModifiers() & InputEvent.CTRL_MASK) != 0);

			motionX = 0;
			motionY = 0;
		}
		else if (moving) {
			getModelController().resetModelerSizeExtension();
			
			// moving is cleared before the move command runs, so the redraw it triggers no longer
			// paints the preview.
			moving = false;
			moveSelection();
			
			// A deformation follows the move, reusing the same origin and motion.
			deformSelection(mousePressedX, mousePressedY, motionX, motionY);

			motionX = 0;
			motionY = 0;
		}
		else if (canResize && resizing) {
			getModelController().resetModelerSizeExtension();
			
			resizing = false;
			resizeSelection();

			motionX = 0;
			motionY = 0;

			// The handles have moved with the resize, so the handle under the pointer is detected
			// again.
			detectHandleBox(ev.getX(), ev.getY());
		}

	}

	public void mouseMoved(MouseEvent ev) {
		detectHandleBox(ev.getX(), ev.getY());
	}

	public void mouseEntered(MouseEvent ev) {
		mouseMoved(ev);
	}

	public void mousePressed(MouseEvent ev) {
		mousePressedX = ev.getX();
		mousePressedY = ev.getY();
		motionX = 0;
		motionY = 0;

		// Only a press that is not on a handle changes the selection; a press on a handle leaves
		// the selection as it is for the coming resize.
		if (!canResize || resizingOrientation == Orientation.UNDEFINED) {
			// Nothing detected under the pointer means the press was on empty space, so the drag
			// becomes a box selection.
			if (getModelController().getDetection().getSelectableCount() == 0) {
				boxSelection = true;
				// comme l'utilisateur n'a pas cliqué sur un objet, on lance la sélection
				// en boite avec le drag
				GraphicalModelDetector detector = getDetector();
				if (detector != null) {
					detector.setBoxDetection(true);
				}
			}
			else {
				treatSelection((ev.getModifiers() & InputEvent.CTRL_MASK) != 0);
			}
		}

		// Done after the selection update so that the deformation point is set on the object just
		// selected.
		markDeformationOnSelection();
	}

	private void markDeformationOnSelection() {
		SelectableListReader selection = getModelController().getSelection();
		if (selection != null && selection.getSelectableCount() == 1
			 && selection.getSelectableByIndex(0) instanceof DeformableHandler) {
			((DeformableHandler) selection.getSelectableByIndex(0)).setDeformationPoint(mousePressedX, mousePressedY);
		}
	}

	/**
	 * With Ctrl, the detection is toggled into or out of the selection. Without Ctrl, the
	 * selection is replaced by the detection only if the detection is not already selected, or if
	 * nothing is detected. Clicking on an already selected object therefore keeps a multiple
	 * selection intact for dragging, while clicking on empty space clears it.
	 */
	private void treatSelection(boolean multipleSelection) {
		if (multipleSelection) {
			if (!getModelController().getSelection().contains(getModelController().getDetection())) {
				getModelController().addDetectionToSelection();
				getModelController().askForModelerRedraw();
			}
			else {
				getModelController().removeDetectionFromSelection();
				getModelController().askForModelerRedraw();
			}
		}
		else {
			if (!getModelController().getSelection().contains(getModelController().getDetection())
				 || getModelController().getDetection().getSelectableCount() == 0) {
				getModelController().setDetectionAsSelection();
				getModelController().askForModelerRedraw();
			}
		}
	}

	public void mouseDragged(MouseEvent ev) {
		// Motion is always measured from the press point, not from the previous drag event.
		motionX = ev.getX() - mousePressedX;
		motionY = ev.getY() - mousePressedY;

		if (!boxSelection) {
			if (resizingOrientation == Orientation.UNDEFINED) {
				// triggerDrag latches, so once a move has started it continues even if the pointer
				// returns near the origin.
				moving = triggerDrag(moving);
				// The style is recomputed on every drag event, so pressing or releasing a modifier
				// mid-drag takes effect at once.
				movingStyle = computeMovingStyleFromModifiers(ev.getModifiersEx());

				if (moving) {
					getModelController().askForModelerRedraw();
				}
			}
			else if (canResize) {
				resizing = triggerDrag(resizing);
				resizingStyle = computeResizingStyleFromModifiers(ev.getModifiersEx());

				if (resizing) {
					getModelController().askForModelerRedraw();
				}
			}
		}

		// once everything is done, the view changed by the user is put in the scroll panel view...
		getModelController().getModeler().scrollRectToVisible(new Rectangle((int) getModelController().getModelerZoom().convertXToScreen(ev.getX()), (int) getModelController().getModelerZoom().convertYToScreen(ev.getY()), 0, 0));
	}

	/**
	 * Returns true once a drag has started. Otherwise it requires the distance to exceed the
	 * threshold: with a threshold of 3, a motion of (2,2) is about 2.83 and does not start a drag,
	 * while (3,1) is about 3.16 and does.
	 */
	protected boolean triggerDrag(boolean moving) {
		if (!moving) {
			return MathHelper.distance(motionX, motionY, 0, 0) > dragThreshold;
		}
		else {
			return true;
		}
	}

	protected int computeResizingStyleFromModifiers(int modifiers) {
		int result = STANDARD_RESIZING;

		if ((modifiers & InputEvent.ALT_DOWN_MASK) == InputEvent.ALT_DOWN_MASK) {
			result |= PROPORTIONAL_RESIZING;
		}

		if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
			result |= CENTERED_RESIZING;
		}

		return result;
	}

	/**
	 * Shift maps to AXES_MOVING; every other modifier leaves STANDARD_MOVING.
	 */
	protected int computeMovingStyleFromModifiers(int modifiers) {
		int result = STANDARD_MOVING;

		if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
			result |= AXES_MOVING;
		}

		return result;
	}

	public void keyPressed(KeyEvent ev) {
		int keyCode = ev.getKeyCode();

		// traitements pour le mouvement
		if (keyCode == KeyEvent.VK_DELETE) {
			// on va supprimer la sélection
			try {
				getModelController().executeNewCommand(createRemoveCommandFactory(new SelectionTargetProvider(getModelController())));
			}
			catch (CommandTargetIsNotCompatible ctinc) {
				EvoleonDialogHelper.showWarningDialog("Suppression impossible",
																"L'objet sélectionné n'a pas pu être supprimé",
																"L'opération de suppression demandée ne peut pas être appliquée à l'objet que vous avez sélectionné.");
			}
			catch (CommandException ce) {
				ThrowableHelper.rethrowAsRuntimeException(ce);
			}
		}
		else {
			// Shift takes priority over Ctrl, and any other modifier causes the event to be
			// ignored. For example, Shift+Left moves -20 along x per applied event.
			int displacement = slowKeyMotionFactor;

			long time = ev.getWhen();

			if ((ev.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
				displacement = superFastKeyMotionFactor;
			}
			else if ((ev.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
				displacement = fastKeyMotionFactor;
			}
			else if (ev.getModifiersEx() != 0) {
				// autres modifiers qui ne sont pas à considérer, on ne traite pas l'événement
				return;
			}

			if (keyCode == KeyEvent.VK_LEFT) {
				performMotionIfNeeded(keyCode, time, -displacement, 0);
			}
			else if (keyCode == KeyEvent.VK_RIGHT) {
				performMotionIfNeeded(keyCode, time, +displacement, 0);
			}
			else if (keyCode == KeyEvent.VK_UP) {
				performMotionIfNeeded(keyCode, time, 0, -displacement);
			}
			else if (keyCode == KeyEvent.VK_DOWN) {
				performMotionIfNeeded(keyCode, time, 0, +displacement);
			}
		}
	}

	/**
	 * Pressing a key different from the last one starts a keyboard move. Switching arrows without
	 * releasing the first one keeps accumulating into the same motion, and only the release of the
	 * latest key commits it.
	 */
	private void performMotionIfNeeded(int keyCode, long time, int motionXParam, int motionYParam) {
		if (keyCode != lastKeyPressedCode) {
			lastKeyPressedCode = keyCode;
			moving = true;
		}

		if (time >= motionEndTime) {
			// Each applied event adds to the motion and redraws, so the preview advances step by
			// step while the key repeats.
			motionX += motionXParam;
			motionY += motionYParam;
			getModelController().askForModelerRedraw();
			motionEndTime = System.currentTimeMillis();
		}
	}

	public void keyReleased(KeyEvent ev) {
		// Commits a keyboard move in the same way as a mouse release. motionEndTime is reset so
		// the first event of the next key press is applied immediately.
		if (ev.getKeyCode() == lastKeyPressedCode) {
			getModelController().resetModelerSizeExtension();
			
			lastKeyPressedCode = KeyEvent.VK_UNDEFINED;
			motionEndTime = 0;
			moving = false;
			moveSelection();
			deformSelection(mousePressedX, mousePressedY, motionX, motionY);
			
			motionX = 0;
			motionY = 0;
		}
	}

	/*
	 * DEFORMATION
	 */
	final protected void deformSelection(int originX, int originY, int motionX, int motionY) {
		try {
			// Runs the deformation command on the selection and then notifies the selection
			// update.
			getModelController().executeNewCommand(createDeformCommandFactory(new SelectionTargetProvider(getModelController()), originX, originY, motionX, motionY));
			getModelController().selectionUpdated(getModelController());
			// une fois modifié, les informations enregistrées du point selectionné et du centre sont aussi modifiés
			mousePressedX = originX + motionX;
			mousePressedY = originY + motionY;
			markDeformationOnSelection();
		}
		catch (CommandException ce) {
			ThrowableHelper.rethrowAsRuntimeException(ce);
		}
	}

	/*
	 * REDIMENSIONNEMENT
	 */

	/**
	 * Détermine si le point de la souris est sur l'un des coins de la selection.
	 * si c'est le cas, on règle la variable resizingOrientation en fonction du type de redimensionnement
	 */
	private void detectHandleBox(int mouseX, int mouseY) {
		if (canResize) {
			if (handleBox != null) {
				// Uses a tolerance of 5 screen pixels converted into model units, so handles stay
				// equally easy to grab at any zoom. The cursor is updated from the result,
				// including UNDEFINED.
				resizingOrientation = handleBox.findHandleOrientation(mouseX, mouseY, (int) getModelController().getModelerZoom().scaleDimensionFromScreen(5));

				getModelController().changeModelerCursor(resizingOrientation);
			}
			else {
				resizingOrientation = Orientation.UNDEFINED;
			}
		}
	}

	/**
	 * Permet de redéterminer la HandleBox.
	 */
	protected void computeHandleBox() {
		if (canResize) {
			// Recomputes the handle box from the union of the selection bounds; it becomes null
			// when the selection yields no bounds.
			ComputeBoundsAction bounder = new ComputeBoundsAction();
			getModelController().getSelection().applyTargetedAction(bounder);
			Rectangle rect = bounder.getBounds();
			if (rect != null) {
				handleBox = new HandleBox(rect);
			}
			else {
				handleBox = null;
			}
		}
	}

	/*
	 * MÉTHODES DE SelectionControllerListener ET CommandHistoryListener
	 */

	public void selectionWillBeUpdated(SelectionController controller) {}

	/**
	 * Selection changes and command do/undo all recompute the handle box so that it stays aligned
	 * with the objects.
	 */
	public void selectionUpdated(SelectionController controller) {
		computeHandleBox();
	}

	public void detectionUpdated(SelectionController controller) {}

	public void commandDone(Command command) {
		computeHandleBox();
	}

	public void commandUndone(Command command) {
		computeHandleBox();
	}

	/*
	 * TRIGGERED ACTIONS
	 */
	// creation d'un commande utilisé pour la suppression
	protected abstract CommandFactory createRemoveCommandFactory(CommandTargetProvider target) throws CommandException;

	// creation d'une règle d'application du déplacement
	protected abstract MoveRule createMoveRule(int xMotion, int yMotion);

	// creation d'une commande pour le déplacement
	protected abstract CommandFactory createMoveCommandFactory(CommandTargetProvider target, MoveRule moveRule) throws CommandException;

	// creation d'une règle d'application du redimensionnement
	protected abstract ResizeRule createResizeRule(ControlPointMotion orientedPMotion);

	// creation d'une commande pour le redimensionnement
	protected abstract CommandFactory createResizeCommandFactory(CommandTargetProvider target, ResizeRule resizeRule) throws CommandException;

	// creation d'une commande pour la déformation
	protected CommandFactory createDeformCommandFactory(CommandTargetProvider target, int originX, int originY, int targetX, int targetY) throws CommandException {
		return null;
	}

	protected DeformRule createDeformRule(int originX, int originY, int targetX, int targetY) {
		return null;
	}

	/*
		PARTIES POUR LE MOUVEMENT
	*/
	/**
	 * Méthode à appeler pour déclencher le mouvement de la selection.
	 * Elle s'occupe de tout, y compris de la création des commandes.
	 */
	final protected void moveSelection() {
		// If either the rule or the factory is null, no command runs and the modeler is only
		// redrawn. In every case selectionUpdated is fired afterwards, so listeners, including
		// this tool's handle box, refresh.
		try {
			MoveRule rule = callMoveRuleCreation();
			CommandFactory factory = null;

			if (rule != null) {
				factory = createMoveCommandFactory(new SelectionTargetProvider(getModelController()), rule);
			}

			if (factory != null) {
				getModelController().executeNewCommand(factory);
			}
			else {
				getModelController().askForModelerRedraw();
			}

			getModelController().selectionUpdated(getModelController());
		}
		catch (CommandException ce) {
			ThrowableHelper.rethrowAsRuntimeException(ce);
		}
	}

	/**
	 * Snaps the result so that the selection's top-left corner lands on the grid. With a grid of
	 * 10, corner (13,27) and motion (14,-2): the corner rounds to (10,30), the motion rounds to
	 * (10,0), and adding the corner shift (-3,3) gives (7,3). This moves the corner to (20,30).
	 */
	protected MoveRule callMoveRuleCreation() {
		ComputeBoundsAction bounder = new ComputeBoundsAction();
		getModelController().getSelection().applyTargetedAction(bounder);
		Rectangle bounds = bounder.getBounds();

		if (bounds == null) {
			return null;
		}
		else {
			Point computationPoint = bounds.getLocation();
			Point newComputationPoint = new Point(computationPoint);
			int mXMotion = motionX;
			int mYMotion = motionY;


			if (getModelController().hasMagneticGrid()) {
				int gridSize = getModelController().getGridSize();
				newComputationPoint.x = ((newComputationPoint.x + gridSize / 2) / gridSize) * gridSize;
				newComputationPoint.y = ((newComputationPoint.y + gridSize / 2) / gridSize) * gridSize;

				mXMotion = ((mXMotion + gridSize / 2) / gridSize) * gridSize;
				mYMotion = ((mYMotion + gridSize / 2) / gridSize) * gridSize;
			}

			mXMotion += newComputationPoint.x - computationPoint.x;
			mYMotion += newComputationPoint.y - computationPoint.y;

			return createMoveRule(mXMotion,mYMotion);
		}
	}
	
	/*
		PARTIES POUR LE REDIMENSIONNEMENT
	*/
	/**
	 * Méthode à appeler pour déclencher le redimensionnement de la selection.
	 * Elle s'occupe de tout, y compris de la création des commandes.
	 */
	protected final void resizeSelection() {
		try {
			getModelController().executeNewCommand(createResizeCommandFactory(new SelectionTargetProvider(getModelController()), callResizeRuleCreation()));
			getModelController().selectionUpdated(getModelController());
		}
		catch (CommandException ce) {
			ThrowableHelper.rethrowAsRuntimeException(ce);
		}
	}

	/**
	 * Works like callMoveRuleCreation, but the snapped point is the control point of the dragged
	 * handle on the selection bounds instead of the top-left corner.
	 */
	protected ResizeRule callResizeRuleCreation() {

		// le point de contrôle et le mouvement sont alignés sur la grille magnétique si elle est active
		ComputeBoundsAction bounder = new ComputeBoundsAction();
		getModelController().getSelection().applyTargetedAction(bounder);
		Rectangle rect = bounder.getBounds();
		Point movePoint = resizingOrientation.getBoxPoint(rect);
		Point motionPoint = new Point(movePoint);
		int mXMotion = motionX;
		int mYMotion = motionY;

		if (getModelController().hasMagneticGrid()) {
			int gridSize = getModelController().getGridSize();
			motionPoint.x = ((motionPoint.x + gridSize / 2) / gridSize) * gridSize;
			motionPoint.y = ((motionPoint.y + gridSize / 2) / gridSize) * gridSize;

			mXMotion = ((mXMotion + gridSize / 2) / gridSize) * gridSize;
			mYMotion = ((mYMotion + gridSize / 2) / gridSize) * gridSize;
		}

		mXMotion += motionPoint.x - movePoint.x;
		mYMotion += motionPoint.y - movePoint.y;

		return createResizeRule(new ControlPointMotion(resizingOrientation, mXMotion, mYMotion));
	}

	protected boolean getResizing() {
		return resizing;
	}

	/**
	 * No-op here; the tool never makes its selection persistent, as getPersistentSelection always
	 * reports false.
	 */
	public void makeSelectionPersistent() {}

	public boolean getPersistentSelection() {
		return false;
	}
}
