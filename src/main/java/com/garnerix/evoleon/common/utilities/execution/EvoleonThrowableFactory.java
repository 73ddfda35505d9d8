package com.garnerix.evoleon.common.utilities.execution;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.modules.EvoleonModuleDependancyException;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ApplicationUniquenessException;
import com.garnerix.utilities.execution.ThrowableHandler;
import com.garnerix.utilities.execution.ThrowableHandlerConsoleLog;
import com.garnerix.utilities.execution.ThrowableHandlerExit;
import com.garnerix.utilities.execution.ThrowableHandlerListFilter;
import com.garnerix.utilities.execution.ThrowableHandlerWaitTaskStop;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.VersionVerifierException;

/**
 * 
 * Evoleon specific object containing the default set of handlers used in case
 * exceptions happen in Evoleon.
 * 
 * 
 */
public class EvoleonThrowableFactory {

    /**
     * Returns the default throwable manager of the running Evoleon
     * application, or null if no application is running.
     */
    public static ThrowableManager createDefaultThrowableManager() {
        // The running application must be an Evoleon, or the cast fails. Returns null when no
        // application is registered.
        Evoleon application = (Evoleon) Application.getUniqueApplication();
        return application == null ? null : application.createDefaultThrowableManager();
    }

    /**
     * Adds a handler at index 2 in the default manager. If the
     * exception is compliant, the handler will be executed after logging to the
     * console but before showing a dialog.
     * 
     * @param manager
     *            The manager to prepare
     * @param handler
     *            The handler to add
     * @return The manager given in parameter, prepared
     */
    public static ThrowableManager addToDefaultThrowableManager(ThrowableManager manager, ThrowableHandler handler) {
        // Index 2 depends on the order used in prepareDefaultThrowableManager: 0 is the wait task
        // stop and 1 is the console log, so the handler lands before the first dialog handler.
        // Reordering those handlers changes where it runs. Within that method, specific classes
        // are added before Exception, and Exception before Throwable.
        manager.addThrowableHandlerAtIndex(handler, 2);
        return manager;
    }

    /**
     * Prepare the manager given in parameter for the standard execution of
     * Evoleon.
     * 
     * @param manager
     *            The manager to prepare
     */
    public static void prepareDefaultThrowableManager(ThrowableManager manager) {
        // Throwables are NOT thrown : they are all catched.
        manager.setCatchErrors(true);

        // Passes the error for stopping the associated waiting window
        manager.addThrowableHandler(new ThrowableHandlerWaitTaskStop(Throwable.class));
        // Logs in the console
        manager.addThrowableHandler(new ThrowableHandlerConsoleLog(Throwable.class, false));
        // Handles application uniqueness exceptions
        manager.addThrowableHandler(createDialogHandler("Erreur d'application",
                "L'application a été instanciée plus d'une fois.",
                "Une application ne peut pas être instanciée plus d'une fois.", true,
                ApplicationUniquenessException.class, true));
        // Handles version verification exceptions
        manager.addThrowableHandler(
                createDialogHandler("Erreur de version", "Il manque un composant logiciel.",
                        "Un des composants logiciel dont dépend l'application est absent ou n'est pas de la bonne version",
                        false, VersionVerifierException.class, true));
        // Handles module dependencies exceptions
        manager.addThrowableHandler(createDialogHandler("Erreur de dépendance entre modules",
                "Un module n'a pas pu trouver tous les modules dont il dépend.",
                "Merci de vérifier que tous les modules nécessaires ont été installés", false,
                EvoleonModuleDependancyException.class, true));

        // Handles unknown exceptions
        manager.addThrowableHandler(createDialogHandler("Erreur inconnue",
                "Vous pouvez envoyer le message d'erreur ci-dessous à support@helpdesk.example", 
                "Erreur dans " + getMostDetailedEvoleonName() + " : \n", true, Exception.class,
                true));

        // Handles unknown errors
        manager.addThrowableHandler(createDialogHandler("Erreur système",
                "Vous pouvez envoyer le message d'erreur ci-dessous à support@helpdesk.example",
                "Erreur dans " + getMostDetailedEvoleonName() + " : \n", true, Throwable.class, true));
    }

    /**
     * Creates a throwable manager suitable for the run of dialog boxes.
     * 
     * @return A throwable manager suitable for the run of dialog boxes
     */
    public static ThrowableManager createDialogThrowableManager() {
        // Throwables are logged and then thrown to the caller. Only Exception subclasses get a
        // dialog, so other throwables reach the console log only.
        ThrowableManager manager = new ThrowableManager();
        // Throwables are thrown
        manager.setCatchErrors(false);
        // Logs in the console
        manager.addThrowableHandler(new ThrowableHandlerConsoleLog(Throwable.class, false));

        // Handles exceptions
        manager.addThrowableHandler(new EvoleonThrowableHandlerDialogDisplay("Erreur",
                "Erreur indéterminée",
                "La cause de l'erreur n'a pas pu être déterminée, voici la description de l'erreur :",
                true, Exception.class, true));

        return manager;
    }

    /**
     * Creates and returns a throwable manager to use during the application
     * startup. If errors occur at this moment, an error dialog box is shown
     * and the application exits.
     * 
     * @param applicationName
     *            The name of the application, may be null
     * @return a throwable manager for Evoleon application startup
     */
    public static ThrowableManager createStartupThrowableManager(String applicationName) {
        // Every throwable at startup is logged, may show a dialog, and then reaches the exit
        // handler added last.
        ThrowableManager manager = new ThrowableManager();
        // Throwables are NOT thrown : they are all catched.
        manager.setCatchErrors(true);
        // Logs in the console
        manager.addThrowableHandler(new ThrowableHandlerConsoleLog(Throwable.class, false));
        // The dialog handlers go into this filter, which is registered before the exit handler.
        // Inside it, the version handler is added first, ahead of the catch-all Throwable handler.
        ThrowableHandlerListFilter filter = new ThrowableHandlerListFilter(false, Throwable.class, false);
        manager.addThrowableHandler(filter);

        // Handles versions verification
        filter.addThrowableHandler(
                createDialogHandler("Erreur de version",
                        "La version d'un composant logiciel ne correspond pas à la version attendue.",
                        null, false,
                        VersionVerifierException.class, true));

        // Handles other throwables
        filter.addThrowableHandler(createDialogHandler("Erreur de démarrage",
                "Vous pouvez envoyer le message d'erreur ci-dessous à support@helpdesk.example",
                "Erreur dans "+(applicationName==null?"Application inconnue":applicationName)+" : \n", true, Throwable.class, true));

        // Exit
        manager.addThrowableHandler(new ThrowableHandlerExit(Throwable.class, false));

        return manager;
    }

    /**
     * Creates an {@link EvoleonThrowableHandlerDialogDisplay} for a known
     * throwable class.
     *
     * @param title
     *            The dialog title
     * @param description
     *            The description shown to the user
     * @param message
     *            The message preceding the error details
     * @param showStackTrace
     *            Whether the stack trace is shown
     * @param exceptionClass
     *            The throwable class handled
     * @param closeOnDisplay
     *            Last flag passed to the handler
     * @return An {@link EvoleonThrowableHandlerDialogDisplay} for a known throwable.
     */
    public static ThrowableHandler createDialogHandler(String title, String description,
            String message, boolean showStackTrace, Class exceptionClass, boolean closeOnDisplay) {
        return new EvoleonThrowableHandlerDialogDisplay(title, description, message,
                showStackTrace, exceptionClass, closeOnDisplay);
    }

    private static String getMostDetailedEvoleonName() {
        // Evaluated when the dialog handlers are built. The name in their message stays as it was
        // at preparation time. It is the plain name when no application is running, and otherwise
        // the full name with variant, versions and description.
        Evoleon application = (Evoleon) Application.getUniqueApplication();
        return application == null ? 
                Evoleon.getEvoleonName() :
                    Evoleon.getEvoleonFullName(Evoleon.getEvoleonName(), application.getVariantName(),
                application.getVersionOwnerVersion(), application.getCommercialVersion(),
                application.getVariantDescription());
    }
}
