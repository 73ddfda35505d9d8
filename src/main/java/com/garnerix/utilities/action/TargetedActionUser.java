/*
 * Callback for objects that accept a TargetedAction and apply it.
 */
package com.garnerix.utilities.action;

public interface TargetedActionUser {

	public void applyTargetedAction(TargetedAction action);

}
