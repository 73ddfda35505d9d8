/*
 * Runs a task repeatedly in its own thread, at most a given number of times, sleeping for the
 * repetition interval after each run.
 */
package com.garnerix.utilities.execution;

public class LimitedTaskRepetition extends TaskRepetition
{
    public static class Parameter extends TaskRepetition.Parameter
    {
        protected int maximumRepetitionCount;

        public Parameter(long repetitionInterval, int maximumRepetitionCount)
        {
            super(repetitionInterval);
            this.maximumRepetitionCount = maximumRepetitionCount;
        }
    }

    public LimitedTaskRepetition(Task task, String taskName, Parameter parameter)
    {
        super(task, taskName, parameter);
    }

    protected void runTask(TaskExecution.Parameter parameter)
    {
        Parameter myParameter = (Parameter) parameter;

        boolean taskRepetitionUseless = false;

        // Stops when executeTask returns true, when the inherited killed flag is set, or after
        // maximumRepetitionCount runs; with 3 and doTask always false, the task runs three times
        // with a sleep after each, the last included.
        for(int i = 0 ; !taskRepetitionUseless && !killed && i < myParameter.maximumRepetitionCount ; i++)
        {
            taskRepetitionUseless = executeTask();

            try
            {
                if (parameter != null)
                {
                    Thread.sleep(myParameter.repetitionInterval);
                }
            }

            catch(InterruptedException interruptedExc)
            {
                // L'attente interrompue est ignorée
            }
        }
    }
}
