package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

/**
 * This utilities class contains various useful static methods helping the use
 * of your throwable (Throwable) class objects.
 */
public class ThrowableHelper {

  private ThrowableHelper() {/** Utilities class do not implement this */}

  /**
   * Builds the stack trace string for the requested Throwable class object,
   * including its causes.
   * 
   * @see #fillStackTraceString
   * 
   * @param throwable [Throwable] the throwable to have its stack trace
   *        in
   * 
   * @return [String] the string containing the stack trace of the Throwable
   */
  public static String getStackTraceString(Throwable throwable) {
    StringBuffer stackTraceBuffer = new StringBuffer();
    fillStackTraceString(throwable, stackTraceBuffer);
    return stackTraceBuffer.toString();
  }

  /**
   * Fill the stack trace for the requested Throwable class object
   * showing the stack trace only starting from the requested absolute
   * deep (added to 1 to have 0 as the call to this method).
   * 
   * @param fromDeep [int] the absolute deep in the stack trace began the
   *        stack trace filling (added to 1 to have 0 as the call to this
   *        method) from 0 to getStackTrace array length
   * @param throwable [Throwable] the throwable to have its stack trace
   *        in
   * 
   * @param stackTraceBuffer [StringBuffer] the string buffer to fill with the
   *        Throwable stack trace for the requested fromDeep in the 
   *        Throwable
   * 
   * @see java.lang#Throwable
   */
  public static void fillStackTraceString(int fromDeep, Throwable throwable,
      StringBuffer stackTraceBuffer) {
    StackTraceElement[] stel = throwable.getStackTrace();

    // Output starts at index fromDeep + 1, so fromDeep 0 leaves out element 0. A fromDeep at or
    // past length - 1 appends nothing.
    for(int i = fromDeep + 1; i < stel.length; i++) {
      // Lines are joined with "\n", and the last one has no trailing newline.
      if (i != fromDeep + 1) {
        stackTraceBuffer.append("\n");
      }
      stackTraceBuffer.append("\tat ").append(stel[i]);
    }
  }

  /**
   * Fill the stack trace for the requested Throwable class object with its
   * class name, its message and its stack trace, then the same for its
   * causes. A localized message is appended for a null throwable.
   * 
   * @see #fillStackTraceString
   * 
   * @param throwable [Throwable] the throwable to have its full stack trace
   *        in
   * @param stackTraceBuffer [StringBuffer] the string buffer to fill
   * 
   * @see java.lang#Throwable
   */
  private static void fillStackTraceString(Throwable throwable,
      StringBuffer stackTraceBuffer) {
    // A null throwable yields the localized placeholder text instead of a NullPointerException.
    if (throwable == null) {
      stackTraceBuffer.append(new ParameteredText(
        UtilitiesLocalization.getUniqueInstance()
          .EXECUTION_NULL_THROWABLE_STACK_TRACE.getDefaultLocaleString())
        .buildParameteredString());
    } else {
      stackTraceBuffer.append(throwable.getClass().getName());
      // A null message is appended as the text "null".
      stackTraceBuffer.append(": ").append(throwable.getMessage())
        .append("\n");
      fillStackTraceString(-1, throwable, stackTraceBuffer);
      if (throwable.getCause() != null) {
        stackTraceBuffer.append("\nCaused by : ");
        // Each cause is printed in full after a "Caused by" marker: class, message and frames,
        // recursing down the chain.
        fillStackTraceString(throwable.getCause(), stackTraceBuffer);
      }
    }
  }

  /**
   * Rethrows the given throwable as is if it is a runtime exception, else
   * wrapped into a runtime exception having the same stack trace.
   * 
   * @param theThrowable [Throwable] the throwable to convert (in a throw
   *        situation)
   */
  public static void rethrowAsRuntimeException(Throwable theThrowable) {
    if (theThrowable instanceof RuntimeException) {
      // Never returns normally. Runtime exceptions leave unchanged, and anything else is wrapped.
      throw (RuntimeException) theThrowable;
    } else {
      RuntimeException re = new RuntimeException(theThrowable);
      // The wrapper takes the original's frames, so the trace points at the first throw site
      // rather than at this method. The original stays reachable as the cause.
      re.setStackTrace(theThrowable.getStackTrace());
      throw re;
    }
  }

  /**
   * Creates a throwable manager using console output basic information
   * throwable handler. Every exception is declared as treated but no
   * interruptions are made.
   * 
   * @see ThrowableHandlerConsoleLog
   * @see ThrowableManager
   * 
   * @return [ThrowableManager] the threwable manager handling throwable
   *         using console output
   */
  public static ThrowableManager createConsoleThrowableManager() {
    ThrowableManager throwableManager = new ThrowableManager();
    // Errors are rethrown by the manager rather than logged; the handler only accepts Exception
    // and its subclasses.
    throwableManager.setCatchErrors(false);
    throwableManager.addThrowableHandler(
      new ThrowableHandlerConsoleLog(java.lang.Exception.class, true));
    return throwableManager; 
  }

  /**
   * Creates a throwable manager using info and error dialog box
   * throwable handler. Every exception is declared as treated but no
   * interruptions are made.
   * 
   * @see ThrowableHandlerDialogDisplay
   * @see ThrowableManager
   * 
   * @return [ThrowableManager] the threwable manager handling throwable
   *         using info and error dialog boxes
   */
  public static ThrowableManager createDialogThrowableManager() {
    ThrowableManager throwableManager = new ThrowableManager();
    throwableManager.setCatchErrors(false);
    // Uses a null parent and no introduction, and shows the full stack trace. Declaring each
    // Exception handled ends handling after the dialog.
    throwableManager.addThrowableHandler(
        new ThrowableHandlerDialogDisplay(null, new ParameteredText(
        UtilitiesLocalization.getUniqueInstance().EXECUTION_ERROR_STRING
        .getDefaultLocaleString()).buildParameteredString(),
        null, true, Exception.class, true));
    return throwableManager;
  }

  /**
   * Creates a throwable manager for the best application configured throwable
   * manager. If no application object is defined (no Application defined) or
   * if no default application's throwable manager is defined, the default
   * <I>dialog box</I> throwable manager is used.
   * 
   * @see Application#createDefaultThrowableManager
   * @see ThrowableHelper#createDialogThrowableManager
   * @see ThrowableManager
   * 
   * @return [ThrowableManager] the threwable manager handling throwable
   */
  public static ThrowableManager createBestThrowableManager() {
    ThrowableManager throwableManager = null;
    Application mainApplication = Application.getUniqueApplication();
    if (mainApplication != null) {
      throwableManager = mainApplication.createDefaultThrowableManager();
    }
    // Falls back to the dialog manager both when there is no application and when the application
    // supplies no manager.
    if (throwableManager == null) {
      throwableManager = createDialogThrowableManager();
    }
    return throwableManager;
  }
}
