package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

/**
 * The base implementation of the Throwable handler will displays the stack
 * trace in String form into the system output console.
 */
public class ThrowableHandlerConsoleLog extends DefaultThrowableHandler {

  /**
   * Build a throwable handler for the default log on the console output.
   * 
   * @param handledThrowableClass [Class] the throwable class this handler
   *        can process
   * @param declaredAsHandled [boolean] defines the throwable as handled or
   *        not after calling to this handler
   */
  public ThrowableHandlerConsoleLog(Class handledThrowableClass,
      boolean declaredAsHandled) {
    super(handledThrowableClass, declaredAsHandled);
  }

  /**
   * Display the root throwable stack trace into the standard console output.
   * It display also the last stack information as defined in paremeter and
   * the one of the treatment definition.
   * 
   * @see com.garnerix.utilities.execution.DefaultThrowableHandler#handleThrowable(java.lang.Throwable, java.lang.String)
   * 
   * @param throwable [Throwable] the throwable to handle
   * @param initialStack [String] the stack information of the previous
   *        context of the throwable thrown, usually it is the stack trace
   *        of the creation of the ThrowableThrower creating the throwable
   *        
   * @return [boolean] the handling declared state of the throwable
   */
  public boolean handleThrowable(Throwable throwable, String initialStack) {
    // Localized header text, built with no parameters set.
    String consoleBuffer =
      new ParameteredText(UtilitiesLocalization.getUniqueInstance()
        .EXECUTION_TROWABLE_THROWN_STRING.getDefaultLocaleString())
      .buildParameteredString();
    // One console entry holds the header, the throwable class, its stack and causes, and this
    // handler's class. Then come the current stack and the stack captured when the
    // ThrowableThrower was built.
    new Log.Console().log(new StringBuffer(consoleBuffer).append(" : ")
      .append(throwable.getClass().getName()).append("\n")
      .append(ThrowableHelper.getStackTraceString(throwable))
      .append("Throwable handled by ").append(getClass().getName())
      .append("\n").append(ExecutionHelper.getCurrentStackTraceString(0))
      .append("\n").append(initialStack).toString());
    // Returns the flag fixed at construction, whatever was logged; true stops later handlers in a
    // ThrowableManager.
    return getDeclaredAsHandled();
  }

}
