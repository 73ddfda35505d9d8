package com.garnerix.utilities.execution;

/**
 * This throwable handler stops the application wait task manager, this allows
 * cleaning on allright the wait task management.
 */
public class ThrowableHandlerWaitTaskStop extends DefaultThrowableHandler {

  /**
   * Build a handler for the special "waiting task stop by force"
   * process handling. The handling is declared as non done by default.
   * 
   * @param handledThrowableClass [Class] the throwable class this handler
   *        can process
   */
  public ThrowableHandlerWaitTaskStop(Class handledThrowableClass) {
    // Defaults to not handled, so in a ThrowableManager the handlers after this one still receive
    // the throwable.
    this(handledThrowableClass, false);
  }

  /**
   * Build a handler for the special "waiting task stop by force"
   * process handling. The declaration of the handle as done or not is
   * parameterable in this constructor.
   * 
   * @param handledThrowableClass [Class] the throwable class this handler
   *        can process
   * @param declaredAsHandled [boolean] defines the throwable as handled or
   *        not after calling to this handler
   */
  public ThrowableHandlerWaitTaskStop(Class handledThrowableClass,
      boolean declaredAsHandled) {
    super(handledThrowableClass, declaredAsHandled);
  }

  /**
   * Stops the wait task manager of the running application, if any.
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
    Application mainApplication = Application.getUniqueApplication();
    // Without an application nothing is stopped, but the configured flag is still returned.
    if (mainApplication != null) {
        mainApplication.stopWaitTaskManager();
    }
    return getDeclaredAsHandled();
  }

}
