package com.garnerix.utilities.execution;

/**
 * Task est une interface de tâche à exécuter
 */


public interface Task
{
    /**
     * Effectue les opérations à réaliser juste avant le démarrage de la tâche
     */

    public void doBeforeTask();

    /**
     * Lance la tâche
     */

    public boolean doTask();

    /**
     * Effectue les opérations à réaliser juste après la fin de la tâche
     */

    public void doAfterTask();
}
