package com.garnerix.utilities.execution;

import java.util.ArrayList;

/**
 * This class is used to cath throwable throw to the thread in which the
 * object is executed, the throwable is the one interns to the launched
 * task (and encapsulated in a ThrowableThrower, see doThrowingTask) and is
 * checked to be treated by some throwable handler objects registered to this
 * object, see addThrowableHandler, addThrowableHandlerAtIndex,
 * removeThrowableHandler, getThrowableHandlerByIndex,
 * getIndexForThrowableHandler and getThrowableHandlerCount.<BR>
 * The precedence of handler is done in the cathing order : the lower index is
 * the first.<BR>
 * See setCatchErrors to prevent catching errors or not.
 * 
 * @see ThrowableHandler
 * @see ThrowableThrower#doThrowingTask
 */
public class ThrowableManager {
  /**
   * Errors pass through unhandled unless this is switched on.
   */
  private boolean catchErrors = false;
  /**
   * Order matters here: lower indexes are asked first.
   */
  private ArrayList<ThrowableHandler> throwableHandlerList;

  /**
   * Creates a Throwable listener object managing Runtime exception
   * and other crash type errors.
   */
  public ThrowableManager() {
    throwableHandlerList = new ArrayList<ThrowableHandler>();
  }

  /**
   * Register a new throwable handler to the manager.
   * 
   * @param throwableHandler [ThrowableHandler] the throwable handler to add
   *        (append)
   */
  public void addThrowableHandler(ThrowableHandler throwableHandler) {
    throwableHandlerList.add(throwableHandler);
  }

  /**
   * Register a new Throwable handler to the manager at the index position.
   * 
   * @param throwableHandler [ThrowableHandler] the throwable handler to add
   *        (insert)
   * 
   * @param index [int] the index where to insert the throwable handler
   */
  public void addThrowableHandlerAtIndex(
      ThrowableHandler throwableHandler, int index) {
    // The index follows ArrayList.add rules: 0 to the current count, otherwise
    // IndexOutOfBoundsException.
    throwableHandlerList.add(index, throwableHandler);
  }

  /**
   * Un-register a Throwable handler previously registered (even when invoking
   * addThrowableHandlerAtIndex method) from the manager.
   * 
   * @param throwableHandler [ThrowableHandler] the throwable handler to remove
   */
  public void removeThrowableHandler(ThrowableHandler throwableHandler) {
    // Removes only the first equal entry, so a handler registered twice stays once.
    throwableHandlerList.remove(throwableHandler);
  }

  /**
   * Gets the Throwable handler registered to the manager at the index position.
   * 
   * @param index [int] the index of the Throwable handler
   * 
   * @return [ThrowableHandler] the throwable handler get at the index
   */
  public ThrowableHandler getThrowableHandlerByIndex(int index) {
    return throwableHandlerList.get(index);
  }

  /**
   * Gets the Throwable handler index of the registered handler to the manager.
   * 
   * @param throwableHandler [ThrowableHandler] the throwable handler to get
   *        position
   * 
   * @return [int] the throwable handler index get in the array,
   *         -1 is returned if the handler is not registered to the manager
   */
  public int getIndexForThrowableHandler(ThrowableHandler throwableHandler) {
    return throwableHandlerList.indexOf(throwableHandler);
  }

  /**
   * Gets the number of registered Throwable handler to the manager.
   * 
   * @return [int] the number of registered Throwable handler to the manager
   */
  public int getThrowableHandlerCount() {
    return throwableHandlerList.size();
  }

  /**
   * Defines if the managed can cath errors or not. Default is not to cath
   * errors.
   * 
   * @param catchErrors [boolean] true if errors has to be catched
   */
  public void setCatchErrors(boolean catchErrors) {
    this.catchErrors = catchErrors;
  }

  /**
   * Gets if the manager is catching errors.
   * 
   * @return [boolean] true if the manager is catching errors else false
   */
  public boolean getCatchErrors() {
    return catchErrors;
  }

  /**
   * Execution of a throwable throwing task and catching throw'able using
   * registered throwable handlers. The catching policy permit to prevent
   * errors catching (see setCatchErrors).
   * 
   * @see ThrowableThrower#doThrowingTask
   * 
   * @param task [ThrowableThrower] the tasks throwing task
   * @param initialStack [String] the stack information of the previous
   *        context of the throwable thrown, usually it is the stack trace
   *        of the creation of the ThrowableThrower creating the throwable
   */
  void executeThrowableHandledTask(ThrowableThrower task,
      String initialStack) {
    try {
      task.doThrowingTask();
    } catch (Throwable throwable) {
      // With catchErrors off, an Error is rethrown unchanged before any handler sees it.
      // Exceptions and other Throwables always go to the handlers.
      if (throwable instanceof Error && !catchErrors) {
        throw (Error) throwable;
      }
      // A throwable that no handler accepts stops here. It is not rethrown, so the caller
      // continues normally.
      handleThrowable(throwable, initialStack);
    }
  }

  /**
   * This method handle Throwable thrown throwable using registered
   * throwable handlers, lowest index handler have precedence and the first
   * handler to declared the throwable as handled stops the treatment (not the
   * others in the list).
   * 
   * @param throwable [Throwable] the catched throwable
   * @param initialStack [String] the stack information of the previous
   *        context of the throwable thrown, usually it is the stack trace
   *        of the creation of the ThrowableThrower creating the throwable
   */
  private void handleThrowable(Throwable throwable, String initialStack) {
    // A handler is called only if its class accepts the throwable. The first one returning true
    // ends the search; false lets the next matching handler run too.
    for (int index = 0; index < throwableHandlerList.size(); index++) {
      if (getThrowableHandlerByIndex(index).getHandledThrowableClass()
        .isInstance(throwable) && getThrowableHandlerByIndex(index).
            handleThrowable(throwable, initialStack)) {
        return;
      }
    }
  }

}
