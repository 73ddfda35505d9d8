package com.garnerix.utilities.execution;

/**
 * This specialization of task execution provides management of task
 * standard repetitions. The task is executed regularly and endlessly (until it
 * is killed).<BR>
 * The repetition interval time is given by the task parameter.<BR>
 * May be overwritten to change the interface working (TaskExecution regular
 * implementation allows this).
 */
public class TaskRepetition extends TaskExecution {
  /**
   * Parameter object for TaskRepetition that defines a repetition wait time
   * interval.
   */
  public static class Parameter extends TaskExecution.Parameter {
    /** Interval between 2 task launches. */
    protected long repetitionInterval;
    
    /**
     * Build a parameter object with the given repetition interval.
     * 
     * @param repetitionInterval the interval between 2 task launches
     */
    public Parameter(long repetitionInterval) {
      this.repetitionInterval = repetitionInterval;
    }
  }

  /** Is the task is no more executed. */
  protected volatile boolean killed;
  /** Last time the task was started, in milliseconds (see java.lang.System
   *  and the method currentTimeMillis). */
  protected long lastTaskStartTime;
  
  /**
   * Build an object to execute a task as requested in the parameter, in the
   * requested way and with the attributes affected in the parameter object
   * (only a repetition time interval is available, see
   * TaskRepetition.Parameter).
   * 
   * @param task [Task] the task to execute
   * @param name [String] the execution name
   * @param parameter [TaskRepetition.Parameter] the parameters of the task execution
   */
  public TaskRepetition(Task task, String name, Parameter parameter) {
    super(task, name, parameter);
  }

  /**
   * Nothing to prepare except that the task is not killed.
   * 
   * @see com.garnerix.utilities.execution.TaskExecution#prepareTask(com.garnerix.utilities.execution.TaskExecution.Parameter)
   * 
   * @param parameter [TaskExecution.Parameter] the parameters of the task
   *        execution
   */
  protected void prepareTask(TaskExecution.Parameter parameter) {
    // Resets the flag, so a kill() made before preparation does not stop this loop.
    killed = false;
  }

  /**
   * Launch an endless loop repeating the task regularly from the last start
   * of task to the next one with, as waiting delay, the time of repetition
   * interval declared into the parameter (TaskRepetition.Parameter).
   * 
   * @see com.garnerix.utilities.execution.TaskExecution#runTask(com.garnerix.utilities.execution.TaskExecution.Parameter)
   * 
   * @param parameter [TaskExecution.Parameter] the parameters of the task
   */
  protected void runTask(TaskExecution.Parameter parameter) {
    // Runs until executeTask reports completion or kill() is seen; kill is checked only between
    // runs, after the pause, so the current run and its pause always finish.
    boolean finished = false;
    while(!finished && !killed) {
      // Recorded before each run, so it marks the launch time, not the end.
      lastTaskStartTime = System.currentTimeMillis();
      finished = executeTask();
      try {
        // The pause starts after the task returns, so launches are spaced by run time plus the
        // interval: a 300 ms run with a 1000 ms interval gives starts 1300 ms apart. A null
        // parameter or zero interval means back-to-back runs. Any other non-null parameter type
        // fails the cast. An interrupt only cuts the pause short and the loop goes on.
        if ((parameter != null) &&
            (((TaskRepetition.Parameter) parameter).repetitionInterval != 0L))
          Thread.sleep(((Parameter) parameter).repetitionInterval);
      } catch (InterruptedException e) {/* Uninterresting */}
    }
  }

  /**
   * Stops the task execution loop at the end of the current task.
   */
  public void kill() {
    killed = true;
  }
}
