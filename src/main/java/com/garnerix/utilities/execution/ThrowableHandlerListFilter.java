/*
 * Merges a list of throwable handlers into one handler. It tries them in index order and calls
 * each handler whose handled class matches the throwable. It stops at the first handler that
 * reports the throwable as handled. What it returns to its own caller is either that outcome or
 * the flag fixed at construction.
 */
package com.garnerix.utilities.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * A throwable handler delegating to a list of registered throwable handlers,
 * the first one declaring the throwable as handled stops the treatment.
 */
public class ThrowableHandlerListFilter extends DefaultThrowableHandler {
  /**
   * Ordered handlers. A lower index is tried first, and the add, insert and remove methods below
   * change that order.
   */
  private List throwableHandlerList;
  /**
   * When true, handleThrowable returns what the called handlers reported; when false, it returns
   * the declared flag given to the superclass.
   */
  private boolean useHandlerReturnValue;
  
  public ThrowableHandlerListFilter(boolean useHandlerReturnValue,
      Class handledThrowableClass, boolean declaredAsHandled) {
    super(handledThrowableClass, declaredAsHandled);
    this.useHandlerReturnValue = useHandlerReturnValue;
    throwableHandlerList = new ArrayList();
  }
  
  public void addThrowableHandler(ThrowableHandler throwableHandler) {
    throwableHandlerList.add(throwableHandler);
  }

  public void addThrowableHandlerAtIndex(
      ThrowableHandler throwableHandler, int index) {
    throwableHandlerList.add(index, throwableHandler);
  }

  public void removeThrowableHandler(ThrowableHandler throwableHandler) {
    throwableHandlerList.remove(throwableHandler);
  }
  
  public ThrowableHandler getThrowableHandlerByIndex(int index) {
    return (ThrowableHandler) throwableHandlerList.get(index);
  }
  
  public int getIndexForThrowableHandler(ThrowableHandler throwableHandler) {
    return throwableHandlerList.indexOf(throwableHandler);
  }
  
  public int getThrowableHandlerCount() {
    return throwableHandlerList.size();
  }

  public boolean handleThrowable(Throwable throwable, String initialStack) {
    // Stays false when the list is empty or no handler matches, since then no handler runs.
    boolean declaredHandledByHandlers = false;
    for (int index = 0; index < throwableHandlerList.size(); index++) {
      // A handler runs only if the throwable is an instance of its declared class: an IOException
      // reaches a handler declared for Exception but not one declared for RuntimeException.
      if (getThrowableHandlerByIndex(index).getHandledThrowableClass()
          .isInstance(throwable)) {
        declaredHandledByHandlers |=
          getThrowableHandlerByIndex(index).handleThrowable(throwable,
          initialStack);
        if (declaredHandledByHandlers) {
          break; /* Better that treat it several times */
        }
      }
    }
    return useHandlerReturnValue ? declaredHandledByHandlers
      : getDeclaredAsHandled();
  }

}
