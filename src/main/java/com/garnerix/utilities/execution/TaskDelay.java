package com.garnerix.utilities.execution;

/**
 * TaskDelay lance l'exécution d'une tâche après l'écoulement d'une temporisation
 */


public class TaskDelay extends TaskExecution
{
    public static class Parameter extends TaskExecution.Parameter
    {
        protected long delay;

        /**
         * Constructeur déterminant la temporisation entre le lancement de la tâche
         * et son exécution effective
         */

        public Parameter(long delay)
        {
            this.delay = delay;
        }
    }

    /**
     * Reset in prepareTask, which the superclass constructor calls before the thread starts.
     */
    protected volatile boolean killed;

    public TaskDelay(Task task, String taskName, Parameter parameter)
    {
        super(task, taskName, parameter);
    }

    protected void prepareTask(TaskExecution.Parameter parameter)
    {
        killed = false;
    }

    protected void runTask(TaskExecution.Parameter parameter)
    {
        try
        {
            if (parameter != null)
            {
                Parameter myParameter = (Parameter) parameter;

                // A null parameter or a delay of 0 runs the task without waiting.
                if (myParameter.delay != 0)
                {
                    Thread.sleep(myParameter.delay);
                }
            }
        }

        catch(InterruptedException interruptedExc)
        {
            // Dans ce cas, la temporisation a été interrompue, la tache sera effectuée immédiatement
        }

        // kill() only has an effect if it is called before this check. Once executeTask has
        // started, it is not interrupted.
        if (!killed)
        {
            executeTask();
        }
    }

    /**
     * Fixe que la tâche ne doit pas être exécutée.
     * La méthode peut être appelée avant ou pendant le temps d'attente
     */

    public void kill()
    {
        killed = true;
    }
}
