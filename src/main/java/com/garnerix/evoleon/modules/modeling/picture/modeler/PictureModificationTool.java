/*
 * Supplies the modification mode of a picture modeler: dragging relocates the first selected
 * picture selection item directly, and resize, deform and remove produce no command.
 * createMoveRule turns the drag deltas into a ConstantMoveRule, which createMoveCommandFactory
 * applies to the item's corner before returning null. While the tool is attached to a controller,
 * a repeating task advances the selection dash phase of a lone selected picture item and redraws,
 * so the outline animates. addedToController starts that task and removedFromController kills it,
 * so the two must be called in pairs.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.Task;
import com.garnerix.utilities.execution.TaskRepetition;
import com.garnerix.utilities.math.geometry.ConstantMoveRule;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.DeformRule;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * This class is the tool (application mode) for selection modification
 * on a picture modeler
 */
public class PictureModificationTool extends GraphicalModelModificationTool {

	/**
	 * Repeating task that animates the selection outline; it is non-null only between
	 * addedToController and removedFromController, and each start kills any previous instance so
	 * at most one runs.
	 */
	protected TaskRepetition selectionDashPhaseManager;

	/**
	 * Constructor
	 */
	public PictureModificationTool(GraphicalModelController modelController) {
		super(modelController, GraphicalModelModificationTool
				.getModificationToolIcon());
		// Resizing is turned off for this tool; createResizeRule and createResizeCommandFactory
		// also return null.
		setCanResize(false);
		selectionDashPhaseManager = null;
	}

	@Override
	protected CommandFactory createMoveCommandFactory(
			CommandTargetProvider targetProvider, MoveRule rule)
			throws CommandException {
		SelectableListReader selection = getPictureModelController().getSelection();
		// An absent or empty selection means there is nothing to move.
		if (selection == null || selection.getSelectableCount() == 0)
			return null;
		else {
			// Only the first selectable is examined; any other type leaves the selection
			// untouched.
			if (!(selection.getSelectableByIndex(0) instanceof PictureSelectionItem))
				return null;
			// Move the only selectable
			PictureSelectionItem item = (PictureSelectionItem)selection.getSelectableByIndex(0);
			// The rule comes from createMoveRule, so the item's top-left corner is shifted by the
			// drag deltas.
			Point newPoint = rule.convertVertex(new Point(item.getX(), item.getY()));
			item.setPosition(newPoint.x, newPoint.y);
			// The position is already changed here, so no command is returned and the move does
			// not go through a command factory.
			return null;
		}
	}

	@Override
	protected CommandFactory createDeformCommandFactory(
			CommandTargetProvider targetProvider, int relativeXOffsetInPm,
			int relativeYOffsetInPm, int relativeXDeltaInPm,
			int relativeYDeltaInPm) throws CommandException {
		return null;
	}

	@Override
	protected CommandFactory createResizeCommandFactory(
			CommandTargetProvider targetProvider, ResizeRule rule)
			throws CommandException {
		// No resize command
		return null;
	}

	@Override
	protected ResizeRule createResizeRule(ControlPointMotion motion) {
		return null;
	}

	@Override
	protected MoveRule createMoveRule(int relativeXDelta, int relativeYDelta) {
		// The drag deltas become the rule later handed to createMoveCommandFactory.
		return new ConstantMoveRule(relativeXDelta, relativeYDelta);
	}

	@Override
	protected DeformRule createDeformRule(int relativeXOffset,
			int relativeYOffset, int relativeXDelta, int relativeYDelta) {
		// No deform command
		return null;
	}

	@Override
	protected CommandFactory createRemoveCommandFactory(CommandTargetProvider targetProvider)
	throws CommandException {
		// No delete command
		return null;
	}

	@Override
	public GraphicalModelDetector getDetector() {
		// moving is inherited drag state; no detector is offered during a drag, otherwise the
		// shared picture modeler detector is returned.
		if (moving)
			return null;
		else
			return PictureModelControllerDetector.getUniquePictureModelerDetector();
	}

	@Override
	public String getToolTipText() {
		return ModelingModuleLocalization.getUniqueInstance().SCENARIO_MODIFICATION_TOOL_TOOLTIP.getDefaultLocaleString();
	}

	/**
	 * Get the picture modeler of this listener
	 * @return PictureModelController The picture modeler
	 */
	public PictureModelController getPictureModelController() {
		// Unchecked cast: the tool works only on a PictureModelController, and any other
		// controller makes this throw ClassCastException.
		return (PictureModelController)getModelController();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// boxSelection is inherited state; the controller applies the box selection before the
		// parent handles the release.
		if (boxSelection)
			getPictureModelController().applySelection();
		super.mouseReleased(e);
	}

	@Override
	public void addedToController() {
		super.addedToController();
		// Start the selection "animation"
		if (this.selectionDashPhaseManager != null) {
			this.selectionDashPhaseManager.kill();
			this.selectionDashPhaseManager = null;
		}
		selectionDashPhaseManager = new TaskRepetition(
			new Task() {
				public void doBeforeTask() {
				}
				// Acts only when exactly one selectable is selected and it is a PictureItem, then
				// asks for a redraw and performs it at once.
				public boolean doTask() {
					// Increment selection dash effect
					PictureModelController controller = getPictureModelController();
					if (controller.getSelection() != null &&
							controller.getSelection().getSelectableCount() == 1 &&
							controller.getSelection().getSelectableByIndex(0) instanceof PictureItem) {
						((PictureItem)controller.getSelection().getSelectableByIndex(0)).incrementSelectionDashPhase();
						controller.askForModelerRedraw();
						controller.redrawIfNeeded();
					}
					return false;
				}
				public void doAfterTask() {
				}
			},
			"PictureModificationTool addedToController",
			new TaskRepetition.Parameter(200));
	}

	@Override
	public void removedFromController() {
		super.removedFromController();
		// Stop the selection "animation"
		if (this.selectionDashPhaseManager != null) {
			this.selectionDashPhaseManager.kill();
			this.selectionDashPhaseManager = null;
		}
	}

}
