package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCompoundCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.MathHelper;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Builds commands that remove diagonals from transition paths. Each selected transition gets its
 * own command, and selected items that are not transitions are skipped.
 */
public class TransitionSquaringCommandFactory extends SelectionMultipleCommandFactory {

	/***********************************
    /* 
    /* CONSTRUCTOR SECTION
    /* 
    /* 
    /***********************************/

	public TransitionSquaringCommandFactory(CommandTargetProvider xInCommandTargetProvider,
			ScenarioModelController xInController) throws CommandException {
		super(xInCommandTargetProvider, xInController);

	}

    /**
     * If it is possible to create the command it will tell if it is possible to repeat this command
     * on an other selection by a simpler action
     */
    public boolean isRepeatable() 
    {
    	// Always true, so the same squaring can be applied again to another selection.
    	return true;
    }
    
    /***********************************
    /* 
    /* PRIVATE SECTION
    /* 
    /********************************/

    /**
     * Creates the creation context if the current command target is valid for this command
     */
    protected CommandCreationContext createCreationContext(CompoundCommandTarget xInSelection) 
    {
    	if (this.checkCommandTargetValidity(xInSelection)) {
    		// The context carries no data. Being non-null only marks the selection as valid, and
    		// createSelectableCommand returns null when it is null.
    		return new CommandCreationContext() {};
    	} else {
    		return null;
    	}
    }
    
    /**
     * Says if the current command target is valid for this command
     */
    protected boolean checkCommandTargetValidity(CompoundCommandTarget xInSelection) {
    	
    	// False only, if selection is empty or don't contain any transition
	
    	// Check selection not empty
    	
    	if (xInSelection.getCommandTargetCount() < 1) {
    		
    		// An empty selection shows the same dialog as a selection without any transition.
    		this.showErrorMessage();
    		
    		return false;
    	}
    	
    	// Check selection contains at least one transition
    	
    	for (int transitionIndex = 0; transitionIndex < xInSelection.getCommandTargetCount(); transitionIndex++) {
    		// One transition item is enough to accept the selection. The other targets later yield
    		// null commands.
    		if (xInSelection.getCommandTargetByIndex(transitionIndex) instanceof TransitionItem) {
    			return true;
    		}
    	}
    	
    	// No transition found
    	
    	this.showErrorMessage();

    	return false;
    }
    
    private void showErrorMessage() {

    	EvoleonDialogHelper.showInformationDialog(
    		"Opération impossible",
    		"La sélection n'est pas utilisable pour cette opération de rectification.",
            "La sélection doit contenir au moins une transition.");
    }
    
    /**
     * Creates a squaring command for a transition <br>
     * It means it will create a transition without diagonals, <br>
     *   moving each path point to its best orthogonal corner or removing it when the corner is degenerated
     *   
     *   If nothing has to be changed, it will do nothing
     *   
     * It works also with more than three pathpoints
     */
    protected SelectableCommand createSelectableCommand(Object xInArtifact,
            CommandCreationContext xInContext) throws CommandException {
        
    	// A null context means the selection was rejected, so no command is built for any
    	// artifact.
    	if (xInContext != null) {
    		if (xInArtifact instanceof TransitionItem) {
    			
    			// Groups one command per interior path point, so squaring one transition is a
    			// single command.
    			SelectableCompoundCommand selectableCompCmd = new SelectableCompoundCommand();
    			TransitionItem item = (TransitionItem)xInArtifact;
    			Transition transition = item.getTransition();
    			
    			// Create a copy of path point

    			ArrayList<Point> workingPathPointPositionList = item.buildPathPointPositionList();
        	
    
		        // Find all diagonals in transition path

	    		// Build oriented vector in comparison with precedent point
	    		
		        Point previousPoint = workingPathPointPositionList.get(0);
		        
		        // Only interior positions are visited, because the first and last entries of the
		        // list are not path points. previousPoint advances only when a point is moved.
		        // After a removal, the next point is squared against the same previous point.
		        for (int i = 1; i < workingPathPointPositionList.size()-1 ; i++) {

		        	Point firstPathPointPosition = workingPathPointPositionList.get(i);
		        	
		        	// The list holds one extra leading position, so list index i maps to path
		        	// point index i-1.
		        	TransitionPathPoint pathPoint = transition.getPathPointByIndex(i-1);
		        	
		        	// The next position is read from the unmodified list, not from its squared
		        	// value.
		        	Point secondPathPointPosition = workingPathPointPositionList.get(i+1);
		            
	    		    // Find closest orthogonal position

		        	// Vertical will be displayed left and horizontal interpreted right
	
		    		Point	bestOrthogonalCornerPoint;
					// This is the previous-to-next vector turned a quarter turn: (dx, dy) becomes
					// (-dy, dx). For previous (0,0) and next (10,5) it gives (-5, 10).
					double verticalVectX = previousPoint.y - secondPathPointPosition.y;
					double verticalVectY = secondPathPointPosition.x - previousPoint.x;
	
					// Cross
			        
			        double crossProduct = verticalVectX * verticalVectY *				// horizontalVectX == verticalVectX and horizontalVectY == verticalVectY
		 				MathHelper.projection(												//	all product in left/right order so no need of scalar product correct value
									firstPathPointPosition.x - previousPoint.x,
									firstPathPointPosition.y - previousPoint.y,
									verticalVectX,
									verticalVectY);
				
					int orthoPointX = 0;
					int orthoPointY = 0;
			
					// A positive sign picks the corner (next.x, previous.y), and zero or negative
					// picks (previous.x, next.y). If previous and next share an axis, one vector
					// component is 0. For example, previous (0,0) and next (10,0) give 0, so the
					// else corner is (0,0), which equals previous, and the point is removed.
					if(crossProduct>0) {									// vertical first so cross is positive if vertical is the best option
						bestOrthogonalCornerPoint = new Point(
									secondPathPointPosition.x,
									previousPoint.y);
						orthoPointX = secondPathPointPosition.x;
						orthoPointY = previousPoint.y;
					} else {												// horizontal first
						bestOrthogonalCornerPoint = new Point(
										previousPoint.x,
										secondPathPointPosition.y);
						orthoPointX = previousPoint.x;
						orthoPointY = secondPathPointPosition.y;
					} 

		        	// If best corner coincides with the previous or next point, the path point is useless
	
					if (bestOrthogonalCornerPoint.equals(previousPoint) || bestOrthogonalCornerPoint.equals(secondPathPointPosition)) {
		        		
		        		// Create a remove path point command to delete the path point 
		        		
		        		selectableCompCmd.addCommand(new TransitionPathPointRemoveCommand(
		        			(ScenarioModelController)this.controller,
		        			transition,
		        			pathPoint));

		        		// Suppress the degenerated point

		        	} else {

		        		// Move the path point to the best orthogonal corner

		        		selectableCompCmd.addCommand(new TransitionPathPointMoveCommand(
		            			(ScenarioModelController)this.controller,
		            			transition,
		            			pathPoint,
		            			orthoPointX,
		            			orthoPointY));

		            	// Set best orthogonal corner as new point for next loop

		        		previousPoint = bestOrthogonalCornerPoint;
		        	}
		        }
	
		        // If there are some elements
		        
		        if (selectableCompCmd.getCommandCount() > 0) {
		        	// Every interior position adds exactly one move or remove command. The count
		        	// is zero only when the transition has no path points.
		        	return selectableCompCmd;
		        
		        } else { // No elements
			        return null;
		        }
	        
    		} else {		// command target is not a transition item
	    		// Non-transition targets in a mixed selection produce no command.
	    		return null;
	    	}
    	} else {	// context null ie invalid target
    		return null;
    	}
    }
}
