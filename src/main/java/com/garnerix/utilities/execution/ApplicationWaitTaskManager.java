package com.garnerix.utilities.execution;

/**
 * La classe ApplicationWaitTaskManager permet d'indiquer à l'utilisateur qu'une tâche est en cours.
 * Cette classe doit être redéfinie pour obtenir un comportement
 * approprié au contexte d'exécution
 */


public abstract class ApplicationWaitTaskManager
{
    /**
     * Notifie que la tâche commence
     */

    public void notifyOfTaskStart()
    {
        Application uniqueApplication = Application.getUniqueApplication();

        if (uniqueApplication != null)
        {
            uniqueApplication.registerWaitTaskManager(this);
        }

        manageTaskStart();
    }

    protected abstract void manageTaskStart();


    /**
     * Notifie que la tâche est terminée
     */
    public void notifyOfTaskEnd()
    {
        manageTaskEnd();

        Application uniqueApplication = Application.getUniqueApplication();

        if (uniqueApplication != null)
        {
            uniqueApplication.unregisterWaitTaskManager(this);
        }
    }

    protected abstract void manageTaskEnd();
}
