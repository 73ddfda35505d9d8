package com.garnerix.utilities.execution;

/**
 * SimpleTask implémente une tâche qui ne fait rien, à spécialiser si besoin
 */

public class SimpleTask implements Task
{
    public void doBeforeTask()
    {
    }

    /**
     * Returning true makes LimitedTaskRepetition stop after the first run.
     */
    public boolean doTask()
    {
        return true;
    }

    public void doAfterTask()
    {
    }
}
