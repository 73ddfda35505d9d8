package com.garnerix.utilities.execution;

/**
 * Extend this abstract class to define a thowableThrower task that will
 * be executed using the base execution of a TaskExecution, the Throwable
 * mechanism will be plugged to catch problems ever in the executed thread.
 */
public abstract class ThrowableThrowerTask extends ThrowableThrower implements Task {
  private ThrowableManager throwableManager = null;
  private String taskName;
  
  public ThrowableThrowerTask(String taskName) {
    this.taskName = taskName;
  }

  /**
   * @see com.garnerix.utilities.execution.Task#doBeforeTask()
   */
  public void doBeforeTask() {
  }

  /**
   * @see com.garnerix.utilities.execution.Task#doTask()
   */
  public boolean doTask() {
    (new ThrowableThrower() {
      public void doThrowingTask() throws Exception {
        // A fresh thrower is built on each run, so its initialStack is captured in the executing
        // thread at that run.
        ThrowableThrowerTask.this.doThrowingTask();
      }
    }).executeUsingManager(throwableManager);
    // Always true, whether or not the run threw; failures reach only the manager.
    return true;
  }

  /**
   * @see com.garnerix.utilities.execution.Task#doAfterTask()
   */
  public void doAfterTask() {
  }
  
  /**
   * Executes this throwable thrower task within a task execution, the
   * throwables thrown by the task being handled by the given manager.
   * 
   * @param throwableManager [ThrowableManager] the manager handling the
   *        throwables thrown by the task
   */
  public synchronized void executeUsingManager(ThrowableManager throwableManager) {
    // Stored before the execution is created, because doTask reads it.
    this.throwableManager = throwableManager;
    new TaskExecution(this, taskName, null);
  }

}
