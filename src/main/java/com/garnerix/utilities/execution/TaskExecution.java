package com.garnerix.utilities.execution;

/**
 * TaskExecution exécute une tâche dans un thread dédié
 */


public class TaskExecution
{
    public static class Parameter
    {
    }

    private Parameter parameter;
    private Task task;

    /**
     * Lance la tâche donnée dans un thread.
     * Le nom de la classe ajouté au nom du thread permet de faciliter le débogage
     */

    public TaskExecution(Task task, String taskName, Parameter parameter)
    {
        this.parameter = parameter;
        this.task = task;

        prepareTask(parameter);

        new Thread(getClass().getName() + " : " + taskName)
        {
            public void run()
            {
                TaskExecution.this.task.doBeforeTask();
                // doAfterTask is skipped if runTask throws, because there is no finally block.
                runTask(TaskExecution.this.parameter);
                TaskExecution.this.task.doAfterTask();
            }
        }.start();
    }

    protected void prepareTask(Parameter parameter)
    {
    }

    protected void runTask(Parameter parameter)
    {
        executeTask();
    }

    protected boolean executeTask()
    {
        return task.doTask();
    }
}
