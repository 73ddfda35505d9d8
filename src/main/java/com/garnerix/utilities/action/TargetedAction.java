package com.garnerix.utilities.action;

/**
 * Action that needs a target and reports whether it actually ran.
 */
public interface TargetedAction extends Action {

	/**
	 * Performs the action on the given target.
	 * 
	 * @param actionTarget
	 *            the target for the action to perform
	 * @return true if the action was performed, false if not
	 */
	public boolean performAction(ActionTarget actionTarget);

}
