package com.garnerix.utilities.command;

import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.action.TargetedActionUser;

import java.util.ArrayList;

/**
 * A {@link CommandTarget} composed of multiple {@link CommandTarget}s.<br>
 * Enable building of transactions and splitting handling of targeted actions
 * on all its targets.
 * 
 * @see TargetedAction
 * @see TargetedActionUser
 */
public class CompoundCommandTarget
    implements
        TargetedActionUser {

    /**
     * The list of constituting {@link CommandTarget}s.
     */
    private ArrayList commandTargetList = new ArrayList();

    /**
     * Constructor.
     */
    public CompoundCommandTarget() {
    }

    /**
     * Adds given {@link Object} to the compound one.
     * @param target The {@link ActionTarget} to add
     */
    public void addCommandTarget(Object target) {
        // Any object is accepted, but applyTargetedAction casts each entry to ActionTarget.
        commandTargetList.add(target);
    }

    /**
     * Accessor to {@link ActionTarget}s, sorted by adding order.
     * @param index The index of the {@link ActionTarget}
     * @return The {@link ActionTarget}
     */
    public Object getCommandTargetByIndex(int index) {
        return commandTargetList.get(index);
    }

    /**
     * Returns the count of {@link ActionTarget}s composing this compound one.
     * @return The {@link ActionTarget} count
     */
    public int getCommandTargetCount() {
        return commandTargetList.size();
    }

    /**
     * Indicates if caller contains the given target.
     * @param target The target to seek
     * @return True if found
     */
    public boolean containsCommandTarget(Object target) {
        // Uses equals, so an object equal to an added target counts as contained.
        return commandTargetList.contains(target);
    }

    /**
     * Gets the index of given target.
     * @param target The target to seek
     * @return the index, or -1 if not found
     */
    public int getIndexForCommandTarget(Object target) {
        // A target added more than once gives the index of its first match by equals.
        return commandTargetList.indexOf(target);
    }

    /**
     * {@inheritDoc}
     */
    public void applyTargetedAction(TargetedAction targetedAction) {
        // Apply the targeted action, going through its chain, until all
        // targets are treated or until targeted action is consummed.
        for(int i = 0; i < commandTargetList.size(); i++) {
            // Stops at the first target for which performAction returns true. For example, with
            // three targets and the second returning true, the third is not visited. An empty list
            // does nothing.
            if(targetedAction.performAction((ActionTarget)getCommandTargetByIndex(i))) {
                break;
            }
        }
    }
}
