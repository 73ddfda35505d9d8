package com.garnerix.utilities.execution;

/**
 * This execution object is used to execute some treatment throwing a throwable
 * using Throwable.<BR>
 * Normal Java code has to be surrounded using a try {...} catch {...} block,
 * when done, any Exception or Error throws in the code thread are lost (kept
 * only in the JVM). So if you are loosing Exceptions or Error, use this object
 * to execute your code allowing to treat this Throwable using adapted
 * ThrowableHandler and ThrowableManager objects.<BR>
 * The Throwable pushed into the thread execution thread can be created at any
 * place in code (and <I>by any class/thread instance</I>).<BR>
 * The ThrowableManager mechanism allows defining policies to treat the
 * Throwable and control the application.
 * 
 * @see ThrowableManager
 * @see ThrowableHandler
 */
public abstract class ThrowableThrower {
  /** The stack trace of build of this object (for the one using the throwable
    * thrown to understand the problem situation). */
  protected String initialStack;
  
  /**
   * The stack is captured at construction, not when the task runs. Handlers can then show where
   * the thrower was built, even if it executes later on another thread.
   */
  public ThrowableThrower() {
    /* Store the stack trace when building this object */
    initialStack = new StringBuffer("With this initialization stack for the ")
      .append("ThrowableThrower throwing the throwable (")
      .append(this.getClass().getName()).append(")\n")
      .append(ExecutionHelper.getCurrentStackTraceString(0)).toString();
  }
  
  /**
   * Execute the ThrowableThrower encapsulated treatment using the requested
   * ThrowableManager to throwable catching and handling. Take care of the
   * errror catching policy fo the throwable manager.
   * 
   * @see ThrowableManager#setCatchErrors
   * @see ThrowableManager#executeThrowableHandledTask
   * 
   * @param throwableManager [ThrowableManager] the throwable that hold treatment
   *        according to what happen in the treatment execution.
   */
  public void executeUsingManager(ThrowableManager throwableManager) {
    // The manager must not be null. Throwables from doThrowingTask go to its handlers instead of
    // the caller, except Errors when the manager does not catch them.
    throwableManager.executeThrowableHandledTask(this, initialStack);
  }
  
  /**
   * The ThrowableThrower execution method, this method can throw a Throwable
   * object and should be handled by a ThrowableManager. Create a new kind
   * of object extending ThrowableThrower to make a specific throwable
   * thrower task execution.
   * 
   * @exception Exception is declared here (and thrown probably) to force
   *            upper classes to not forget Exception compatibility while
   *            reflecting the possibility to have a Throwable (all exceptions
   *            are throwables) to be throw creating the object (then creating
   *            this ThrowableThrower) before sending it to its ThrowableManager.
   */
  protected abstract void doThrowingTask() throws Exception;
}
