package com.garnerix.utilities.execution;

/**
 * This interface exposes the method contract for an object used to handle
 * a Trowable object threw in the code execution. This handler is wrapped into
 * a throwable manager role object.
 */
public interface ThrowableHandler {
  /**
   * Gets the throwable class kind who can be treated by this handler.
   * 
   * @return [Class] the class of the treated throwable
   */
  Class getHandledThrowableClass();

  /**
   * Load the throwable into the handler and apply a treatment corresponding to
   * the goal. May add some information to the throwable information.
   * 
   * @param throwable [Throwable] the throwable to handle
   * @param initialStack [String] the stack information of the previous
   *        context of the throwable thrown, usually it is the stack trace
   *        of the creation of the ThrowableThrower creating the throwable
   */
  boolean handleThrowable(Throwable throwable, String initialStack);
}
