/*
 * Empty marker interface for objects a targeted action is performed on.
 */
package com.garnerix.utilities.action;

public interface ActionTarget {

}
