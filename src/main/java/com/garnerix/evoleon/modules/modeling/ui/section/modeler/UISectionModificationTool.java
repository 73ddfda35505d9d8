/*
 * Mouse and keyboard tool for selecting, moving, resizing and removing components in the UI
 * section modeler. It supplies UI-component command factories for the actions the superclass
 * carries out. It also limits resize motion so that no selected component, scaled by the uniform
 * resize rule, would go below 20 by 20. The four motion limits are computed again on each mouse or
 * key press and are read when the superclass asks for a resize rule.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentMoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentResizeCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.math.geometry.ConstantMoveRule;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.math.geometry.UniformResizeRule;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Implements the mouse support for selection and modification of graphical
 * structure items
 */
public class UISectionModificationTool extends GraphicalModelModificationTool {

	
	/**
	 * Smallest width and height a component may reach through resizing; both are set to 20 in the
	 * constructor.
	 */
	private int uiComponentMinimumWidth;
	private int uiComponentMinimumHeight;
	
	public UISectionModificationTool(GraphicalModelController controller) {
		super(controller,GraphicalModelModificationTool.getModificationToolIcon());
		
		uiComponentMinimumHeight = 20;
		uiComponentMinimumWidth = 20;
	}
	
	@Override
	public GraphicalModelDetector getDetector() {
		// No detector is given while a resize is in progress.
		if (getResizing()) {
			return null;
		}
		
		return UISectionDetector.getUniqueUISectionDetector();
	}

	public UISectionModelController getUISectionModelController() {
		return (UISectionModelController)getModelController();
	}


	@Override
	protected CommandFactory createMoveCommandFactory(CommandTargetProvider targetProvider, MoveRule moveRule) throws CommandException {
		return new UIComponentMoveCommandFactory(targetProvider,getUISectionModelController(),moveRule);
	}
	
	@Override
	protected CommandFactory createResizeCommandFactory(CommandTargetProvider targetProvider, ResizeRule resizeRule)
			throws CommandException {
		// The flag passed as true is a UIComponentResizeCommandFactory option whose meaning is
		// defined in that class.
		return new UIComponentResizeCommandFactory(targetProvider,getUISectionModelController(),resizeRule, true);
	}

	@Override
	protected CommandFactory createRemoveCommandFactory(CommandTargetProvider targetProvider) throws CommandException {
		return new UIComponentRemoveCommandFactory(targetProvider,getUISectionModelController());
	}


	@Override
	protected ResizeRule createResizeRule(ControlPointMotion controlPointMotion) {
		// The raw control point motion is clamped to the limits from the last press before the
		// uniform rule scales the selection with the handle box.
		return new UniformResizeRule(computeContrainedControlPointMotion(controlPointMotion),handleBox); 
	}
	
	private ControlPointMotion computeContrainedControlPointMotion(ControlPointMotion controlPointMotion) {
		int deltaY = controlPointMotion.getDeltaY();
		
		// A negative limit of 1 or more means no limit, because the compute methods return 1 when
		// the handle side does not apply.
		if (maxNegativeYMotion <= 0) {
			deltaY = Math.max(deltaY, maxNegativeYMotion);
		}
		
		// In the same way, a positive limit of -1 turns off the upper clamp.
		if (maxPositiveYMotion >= 0) {
			deltaY = Math.min(deltaY, maxPositiveYMotion);
		}
		
		
		int deltaX = controlPointMotion.getDeltaX();
		
		// With an east handle and a limit of -160, a drag of -200 is held at -160.
		if (maxNegativeXMotion <= 0) {
			deltaX = Math.max(deltaX, maxNegativeXMotion);
		}
		
		if (maxPositiveXMotion >= 0) {
			deltaX = Math.min(deltaX, maxPositiveXMotion);
		}
		
		return new ControlPointMotion(controlPointMotion.getOrientation(),deltaX,deltaY);
	}

	@Override
	protected MoveRule createMoveRule(int deltaX, int deltaY) {
		return new ConstantMoveRule(deltaX,deltaY);
	}
	
	/**
	 * Motion limits for the current press: the negative ones are 0 or less when active and 1 when
	 * off, the positive ones 0 or more when active and -1 when off.
	 */
	private int maxNegativeXMotion,maxPositiveXMotion,maxNegativeYMotion,maxPositiveYMotion;
	
	/**
	 * Handles the mouse press action and recomputes the motion limits
	 * @param event
	 */
	public void mousePressed(MouseEvent event) {
		super.mousePressed(event);

		// Computed after the superclass has handled the press, so they use the resizing
		// orientation and handle box as they stand then.
		maxNegativeXMotion = computeMaximumNegativeMotionX();
		maxNegativeYMotion = computeMaximumNegativeMotionY();
		maxPositiveXMotion = computeMaximumPositiveMotionX();
		maxPositiveYMotion = computeMaximumPositiveMotionY();
	}

	/**
	 * Handles a key press and recomputes the motion limits
	 * @param event
	 */
	public void keyPressed(KeyEvent event) {
		super.keyPressed(event);
		// Recomputed on key presses as well, so limits follow any change the key caused.
		maxNegativeXMotion = computeMaximumNegativeMotionX();
		maxNegativeYMotion = computeMaximumNegativeMotionY();
		maxPositiveXMotion = computeMaximumPositiveMotionX();
		maxPositiveYMotion = computeMaximumPositiveMotionY();
	}

	/**
	 * Handles the mouse release action
	 * @param event
	 */
	public void mouseReleased(MouseEvent event) {
		super.mouseReleased(event);

		// After a release, the controller is told that the selection may have changed, with itself
		// passed as the source.
		getUISectionModelController().selectionUpdated(getUISectionModelController());
	}

	public String getToolTipText() {
		return "Sélection";
	}

	public void drawManagerDisplay(Graphics graphics) {
		// The handle box is recomputed before each draw, so the handles drawn and the limits
		// computed from them use the current box.
		computeHandleBox();
		super.drawManagerDisplay(graphics);
	}

	private int computeMaximumNegativeMotionX() {
		// Dragging an east handle to the left shrinks the box, so its limit is the negated maximum
		// shrink.
		if (resizingOrientation != null && resizingOrientation.getHorizontalOrientation() == Orientation.EAST.getHorizontalOrientation()) {
			return -computeMaximumMotionX(); 
		}
		return 1;
	}

	private int computeMaximumPositiveMotionX() {
		// Dragging a west handle to the right shrinks the box, so the limit is positive.
		if (resizingOrientation != null && resizingOrientation.getHorizontalOrientation() == Orientation.WEST.getHorizontalOrientation()) {
			return computeMaximumMotionX(); 
		}
		return -1;
	}

	
	/**
	 * The box may shrink by handleBox.width minus handleBox.width × min ÷ width for each selected
	 * component. For a 200 wide box and a 100 wide component that is 200 − 200×20/100 = 160. The
	 * smallest such value over all selected components is used, and 0 is used when none is a
	 * UIComponentHandler.
	 */
	private int computeMaximumMotionX() {
		int maximumMotion = 0;
		
		SelectableListReader selection = getUISectionModelController().getSelection();
		
		if (selection.getSelectableCount() > 0){
			boolean firstTime = true;
			
			for (int i=0;i < selection.getSelectableCount();i++) {
			
				if (selection.getSelectableByIndex(i) instanceof UIComponentHandler	
				) {
					UIComponentHandler handle = (UIComponentHandler)selection.getSelectableByIndex(i);
					int localMaxMotion = handleBox.width 
						 - (handleBox.width*uiComponentMinimumWidth)/Math.max(handle.getWidth(), uiComponentMinimumWidth);
					
					if (firstTime) {
						firstTime = false;
						maximumMotion = localMaxMotion;
					} else {
						maximumMotion = Math.min(maximumMotion, localMaxMotion);
					}
				}
			}
		}
		return maximumMotion;
	}
	
	private int computeMaximumNegativeMotionY() {
		// Dragging a south handle upward shrinks the box, so this mirrors the east case on the
		// vertical axis.
		if (resizingOrientation != null && resizingOrientation.getVerticalOrientation() == Orientation.SOUTH.getVerticalOrientation()) {
			return -computeMaximumMotionY(); 
		}
		return 1;
	}

	private int computeMaximumPositiveMotionY() {
		// Dragging a north handle downward shrinks the box, so the limit is positive.
		if (resizingOrientation != null && resizingOrientation.getVerticalOrientation() == Orientation.NORTH.getVerticalOrientation()) {
			return computeMaximumMotionY(); 
		}
		return -1;
	}

	
	/**
	 * This is the vertical counterpart of computeMaximumMotionX. For a 100 high box and a 40 high
	 * component, 100 − 100×20/40 = 50 pixels of shrink are allowed.
	 */
	private int computeMaximumMotionY() {
		int maximumMotion = 0;
		
		SelectableListReader selection = getUISectionModelController().getSelection();
		
		if (selection.getSelectableCount() > 0){
			boolean firstTime = true;
			
			for (int i=0;i < selection.getSelectableCount();i++) {
			
				if (selection.getSelectableByIndex(i) instanceof UIComponentHandler	
				) {
					UIComponentHandler handle = (UIComponentHandler)selection.getSelectableByIndex(i);
					int localMaxMotion = handleBox.height 
							- (handleBox.height*uiComponentMinimumHeight)/Math.max(handle.getHeight(), uiComponentMinimumHeight);
							
					if (firstTime) {
						firstTime = false;
						maximumMotion = localMaxMotion;
					} else {
						maximumMotion = Math.min(maximumMotion, localMaxMotion);
					}
				}
			}
		}
		return maximumMotion;
	}
	
}
