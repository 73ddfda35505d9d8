/*
 * Empty marker interface that the action types in this package implement.
 */
package com.garnerix.utilities.action;

public interface Action {

}
