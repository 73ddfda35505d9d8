package com.garnerix.utilities.execution;

/**
 * This throwable handler interrupt the application execution. If it exists,
 * the running application is softly quitted : hope the application open is
 * designed to be properly quitten. If not a standard java exit using a
 * "System.exit(1)" is done.
 */
public class ThrowableHandlerExit extends DefaultThrowableHandler {

  /**
   * Build a handler for the default java exit of the application. The
   * declaration of the handle as done or not is still parameterable.
   * 
   * @param handledThrowableClass [Class] the throwable class this handler
   *        can process
   * @param declaredAsHandled [boolean] defines the throwable as handled or
   *        not after calling to this handler
   */
  public ThrowableHandlerExit(Class handledThrowableClass,
      boolean declaredAsHandled) {
    super(handledThrowableClass, declaredAsHandled);
  }

  /**
   * Exit the application.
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
    // With an application present, exit goes through its own quit path with status 1; otherwise
    // the JVM is stopped directly.
    Application mainApplication = Application.getUniqueApplication();
    if (mainApplication != null) {
        mainApplication.quitApplication(1);
    } else {
      System.exit(1);
    }
    // Reached only if quitApplication returns; System.exit never returns here.
    return getDeclaredAsHandled();
  }

}
