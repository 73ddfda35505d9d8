/*
 * Base for actions triggered with no argument through performAction.
 */
package com.garnerix.utilities.action;

public abstract class SimpleAction implements Action {

	public abstract void performAction();
}
