/*
 * Turns a drag on a selected transition into one path edit, chosen by what lies under the drag
 * origin. For each TransitionItem target, createSelectableCommand tries in turn an anchor point
 * near (originX, originY), then an existing path point, then the nearest path segment. It builds a
 * command to re-anchor, move, remove or insert a point. Any other target, or a drag that matches
 * none of these, yields null. The drag origin and offset are fixed at construction and shared by
 * every target.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Point;

public class DeformCommandFactory extends SelectionMultipleCommandFactory {
	
	/**
	 * Drag start in model coordinates, used to find which anchor, path point or segment of the
	 * transition is hit.
	 */
	private int originX;
	private int originY;
	
	/**
	 * Drag offset. It is added to the origin for anchors and new points, but to the hit point's
	 * own position for existing path points.
	 */
	private int deltaX;
	private int deltaY;
	
	public DeformCommandFactory(CommandTargetProvider selection, ScenarioModelController controller, int originX, int originY, int deltaX, int deltaY) throws CommandException {
		super(selection, controller);
		
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		
		this.originX = originX;
		this.originY = originY;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	protected SelectionMultipleCommandFactory.CommandCreationContext createCreationContext(CompoundCommandTarget selection) {
		// No per-selection context is built; createSelectableCommand ignores its context argument.
		return null;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target, SelectionMultipleCommandFactory.CommandCreationContext context) throws CommandException {
		
		if(target instanceof TransitionItem){
			
			TransitionItem transitionItem = (TransitionItem) target;
		
			int targetedAnchor = transitionItem.getClosestAnchorPoint(originX, originY);
			
			int closestPathPointIndex;
			
			// Anchors are tested first, so a drag that starts on an anchor never moves or inserts
			// a path point, even if one is close by.
			if(targetedAnchor != -1){
				
				// On bouge anchor point
				int targetX = originX + deltaX;
				int targetY = originY + deltaY;
				// The item under the drop position is looked up first. It is cast to StepItem
				// below only when checkAnchorDeformationTargetValidity accepts that position;
				// otherwise null is returned.
				GraphicalModelerItem modelTarget = transitionItem.getScenarioItem().detectNonTransitionItem(targetX, targetY);
				SelectableCommand command;
				if(transitionItem.checkAnchorDeformationTargetValidity(targetX, targetY, targetedAnchor)){
					command = new TransitionModifyAnchorPointCommand((ScenarioModelController)controller, transitionItem.getTransition(), targetedAnchor, ((StepItem)modelTarget).getStep());
				} else {
					command = null;
				}
				return command;
				
			} else if((closestPathPointIndex = transitionItem.getIndexOfClosestPathPoint(originX, originY)) != -1){
				
				TransitionPathPoint closestPathPoint = transitionItem.getTransition().getPathPointByIndex(closestPathPointIndex);
				
				// Unlike the anchor case, the offset is applied to the path point's own
				// coordinates and each result is clamped at 0; e.g. point (10, 20) dragged by
				// (-15, 5) goes to (0, 25).
				int targetX = Math.max(0, (closestPathPoint.getX() + deltaX));
				int targetY = Math.max(0, (closestPathPoint.getY() + deltaY));
				
				SelectableCommand command;
				// When checkPointAlignment reports the dragged point as aligned at its new
				// position, a removal command is built instead of a move.
				if(transitionItem.checkPointAlignment(closestPathPoint, new Point(targetX, targetY))){
					
					// On supprime le point
					command = new TransitionPathPointRemoveCommand((ScenarioModelController)controller, transitionItem.getTransition(), closestPathPoint);
					
				} else {
					
					// On bouge le point
					command = new TransitionPathPointMoveCommand((ScenarioModelController)controller, transitionItem.getTransition(), closestPathPoint, targetX, targetY);
					
				}
				
				return command;
				
			} else {
				
				// S'il y a quelque chose à faire, on crée un nouveau
				// point dans le path du lien.
				
				int targetX = Math.max(0, (originX + deltaX));
				int targetY = Math.max(0, (originY + deltaY));
				
				// A point is added only if a segment is found near the origin (index not -1) and
				// checkNewPointAlignment rejects the clamped target as aligned. The add command
				// receives that segment's first-point index with the target.
				int closestPathSegmentFirstPointIndex = transitionItem.getIndexOfClosestPathSegmentFirstPoint(originX, originY);
				
				if(closestPathSegmentFirstPointIndex != -1
					&& !transitionItem.checkNewPointAlignment(new Point(targetX, targetY), closestPathSegmentFirstPointIndex)){
				
					return new TransitionPathPointAddCommand((ScenarioModelController)controller, transitionItem.getTransition(), new Point(targetX, targetY), closestPathSegmentFirstPointIndex);
					
				} else {
					
					// No vertex was targeted to be deformed, and no segment was found to be 
					// deformed
					
					return null;
				}
				
			}
			
		} else {
			
			return null;
		}
		
	}
	
}
