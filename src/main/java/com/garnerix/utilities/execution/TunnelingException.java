package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

/**
 * This signal is used to just indicate a problem that needs to be notified in
 * a upper level of execution. The object can then be rethrod in a user defined
 * upper level try...catch block.<BR>
 * May be notified or treated in the ThrowableHandler.handleThrowable(Throwable,
 * String) method (by default the ThrowableManager will use the general treatment
 * for any exceptions thrown in the execution thread).
 */
public class TunnelingException
  extends RuntimeException {
  private Throwable tunneled;

  /**
   * Build the TunnelThrowable object encapsoling the throwable object
   * that was catch locally and has to be rethrown to caller.
   * 
   * @param tunneled [Throwable] the tunneled (packaged) throwable object
   */
  public TunnelingException(Throwable tunneled) {
    // The message is a fixed localized text. The tunneled throwable is not passed as cause, so
    // getCause() and ThrowableHelper output omit it; read it with getTunneledThrowable.
    super(new ParameteredText(
      UtilitiesLocalization.getUniqueInstance()
      .EXECUTION_TUNNELED_EXCEPTION.getDefaultLocaleString()
      ).buildParameteredString());
    this.tunneled = tunneled;
  }
  
  /**
   * Gets the tunneled Throwable.
   * 
   * @return [Throwable] the tunneled Throwable given at build
   */
  public Throwable getTunneledThrowable() {
    return tunneled;
  }

}
