/*
 * Base for a program that may run only once per JVM: the constructor runs a fixed sequence of
 * startup steps, from the Java version test and an optional lock file to singleton registration,
 * dependency version checks and a debug warning, then hands over to the subclass through
 * performBuildStatusDependantInitialization and startApplication. The instance stored in a static
 * field lets other classes, such as wait task managers and the log redirector, reach the running
 * application without it being passed along. quitApplication releases the log file and lock file
 * recorded during the run before it ends the JVM. Static and instance helpers also build throwable
 * managers and scan command-line arguments.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

import javax.swing.JOptionPane;

/**
 * La classe Application représente une représentation générique d'exécution. Elle gère
 * notamment les états de lancement et d'arrêt de l'application.
 */


public abstract class Application implements VersionOwner
{
    /**
     * La classe BuildStatus représente la façon dont a été compilée l'application
     */

    public static final class BuildStatus
    {
        /**
         * RELEASE indique que l'application a été créée pour être livrée au client
         */

        public static final BuildStatus RELEASE = new BuildStatus("Release");

        /**
         * DEBUG indique que l'application a été créée pour être utilisée en debug
         */

        public static final BuildStatus DEBUG = new BuildStatus("Debug");

        private String status;

        /**
         * Private, so RELEASE and DEBUG are the only instances and showDebugBuildWarning can
         * compare them by identity; toString returns the label given here.
         */
        private BuildStatus(String status)
        {
            this.status = status;
        }

        public String toString()
        {
            return status;
        }
    }

    /**
     * Set once by setUniqueApplication from the constructor and never cleared, so it stays null
     * until the first construction reaches that step; callers of getUniqueApplication must handle
     * that null.
     */
    private static Application uniqueInstance;

/*
 * L'attribut statique uniqueInstance de la classe Application représente
 * l'unique instance de l'application, accessible sans avoir à la passer
 * en paramètre
 */

    private ApplicationWaitTaskManager waitTaskManager;

    public static Application getUniqueApplication()
    {
        return uniqueInstance;
    }

    /**
     * Registers this instance as the singleton; a second construction in the same JVM fails here
     * with a localized ApplicationUniquenessException, which propagates out of the constructor
     * before any later startup step runs.
     */
    private void setUniqueApplication() throws ApplicationUniquenessException
    {
        if (uniqueInstance == null)
        {
            uniqueInstance = this;
        }

        else
        {
            throw new ApplicationUniquenessException(new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_APPLICATION_MUST_BE_UNIQUE.getDefaultLocaleString()).buildParameteredString());
        }
    }

    /**
     * Open handle on the lock file, kept for the whole run and closed by quitApplication; stays
     * null when launch unicity was not requested or the file could not be created.
     */
    private RandomAccessFile effectiveLockFile;
    /**
     * Both set together by setLogFileInformation; quitApplication uses the stream only when the
     * path is non-null.
     */
    private String logFilePath;
    private PrintStream logFileRedirectionPrintStream;

    /**
     * Same as the two-argument constructor with launch unicity off, so no lock file is checked or
     * created.
     */
    public Application(String[] commandLineArgument) throws ApplicationUniquenessException, VersionVerifierException, IOException
    {
        this(commandLineArgument, false);
    }

    /**
     * Subclass overrides such as getBuildStatus, getMainWindow and getVersionOwnerName are called
     * from here, before the subclass constructor body and field initializers run, so they must not
     * rely on subclass instance fields.
     */
    public Application(String[] commandLineArgument, boolean launchUnicity) throws ApplicationUniquenessException, VersionVerifierException, IOException
    {
        // The Java version check comes first and ends the JVM on failure, so nothing else is
        // initialized for a runtime below the minimum.
        checkJavaVersion();

        // The lock file check runs before setUniqueApplication, so a second process exits through
        // quitApplication before registering itself.
        if (launchUnicity)
        {
            checkLaunchUnicity();
        }

        setUniqueApplication();

        // Runs after registration, so getUniqueApplication already returns this instance while the
        // criteria are checked.
        checkDependanciesVersion();

        waitTaskManager = null;

        showDebugBuildWarning();

        // Subclass initialization runs only once all checks have passed and any debug warning has
        // been shown.
        performBuildStatusDependantInitialization();

        // startApplication is the last step and receives the command-line arguments unchanged.
        startApplication(commandLineArgument);
    }

    public abstract BuildStatus getBuildStatus();

    private final void showDebugBuildWarning()
    {
        // Identity comparison is enough because BuildStatus has only its two constants.
        if (getBuildStatus() == BuildStatus.DEBUG)
        {
            DialogHelper.showInformationBox(getMainWindow(), "ATTENTION !!! Mode debug activé", "ATTENTION !!! " + getVersionOwnerName() + " a été lancé en mode debug.", true);
        }
    }

    public abstract void performBuildStatusDependantInitialization();


/*
 * Cette fonction vérifie qu'une instance de l'application n'est pas déjà
 * lancée. Pour ce faire, un fichier dit "de lock" est créé dans le répertoire
 * temporaire de l'utilitaire, si le fichier existe déjà et qu'il est impossible
 * de le détruire, c'est qu'une autre instance est déjà en cours d'exécution. Le lancement
 * de l'application est donc aborté en affichant un message.
 * S'il est possible de détruire ce fichier, il est immédiatement remplacé par un
 * nouveau fichier "de lock", et le lancement est autorisé.
 */

    private void checkLaunchUnicity() throws IOException
    {
        // The name combines the version owner name and version, so different versions of the same
        // application use different lock files and are not blocked by each other.
        File lockFile = new File(FileHelper.getSystemUniqueTempDirectory(), getVersionOwnerName() + " " + getVersionOwnerVersion() + ".lock");

        if (lockFile.exists())
        {
            // A successful delete means the existing file was not held by a running instance, so a
            // fresh one is created in its place.
            if (lockFile.delete())
            {
                createLockFile(lockFile);
            }

            else
            {
                DialogHelper.showMessageBox(getMainWindow(),
                                            "Erreur de lancement",
                                            "L'application " + getVersionOwnerName() + " est déjà en cours d'éxecution.\n\n" +
                                            "Pour éviter les conflits d'accès aux ressources partagées " +
                                            "de l'application, celle-ci ne peut pas être exécutée " +
                                            "plusieurs fois simultanément sur le même poste. " +
                                            "Veuillez terminer les autres sessions avant de la relancer.",
                                            JOptionPane.ERROR_MESSAGE,
                                            true,
                                            new Object[] { "Fermer" });

                // quitApplication calls System.exit, so the second instance ends here with status
                // 0 and construction never continues.
                quitApplication(0);
            }
        }

        else
        {
            createLockFile(lockFile);
        }
    }

    /**
     * createNewFile returns false when the file already exists, in which case no handle is opened
     * and false is returned.
     */
    private boolean createLockFile(File lockFile) throws IOException
    {
        boolean lockCreated = false;

        if (lockFile.createNewFile())
        {
            effectiveLockFile = new RandomAccessFile(lockFile.getPath(), "rw");
            lockCreated = true;

            // deleteOnExit removes the file at normal JVM shutdown, which includes the System.exit
            // call in quitApplication.
            lockFile.deleteOnExit();
        }

        return lockCreated;
    }

    /**
     * Takes values such as the path and stream of a LogOutputRedirector.Redirection;
     * quitApplication closes the stream and deletes the file when it is still empty at exit.
     */
    public void setLogFileInformation(String logFilePath, PrintStream logFileRedirectionPrintStream)
    {
        this.logFilePath = logFilePath;
        this.logFileRedirectionPrintStream = logFileRedirectionPrintStream;
    }

    public String getLogFilePath()
    {
        return logFilePath;
    }

    /**
     * Only builds the path, nothing is created. On Windows it is user.home, then Application Data
     * and a fixed vendor folder, then the full user name; elsewhere the full user name sits
     * directly under user.home, for example /home/u/MyApp for a user name of MyApp.
     */
    public String getApplicationUserDirectoryPath()
    {
        File userFile = new File(System.getProperty("user.home"));

        if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS))
        {
            userFile = new File(userFile, "Application Data/Northwind");
        }

        userFile = new File(userFile, getApplicationFullUserName());

        return userFile.getPath();
    }

    private void checkJavaVersion()
    {
        String currentApplicationFullUserName = getVersionOwnerName();
        String javaVersion = System.getProperty("java.version");

        // java.version and the minimum are compared as plain strings with String.compareTo; a
        // result below zero shows the error and quits.
        if (javaVersion.compareTo(getMinimumJavaVersion()) < 0)
        {
            DialogHelper.showErrorBox(getMainWindow(),
                                      "Erreur",
                                      currentApplicationFullUserName + " a été lancé avec Java " + javaVersion + ".\n\n" +
                                      currentApplicationFullUserName + " nécessite une version de Java " + getMinimumJavaVersion() + " " +
                                      "ou ultérieure. Veuillez ré-installer " + currentApplicationFullUserName + " " +
                                      "et choisir un environnement d'exécution Java compatible.");

            // quitApplication ends the JVM, so the constructor never gets past a failed version
            // check.
            quitApplication(0);
        }
    }

    /**
     * Default minimum that subclasses override to require a newer runtime; checkJavaVersion
     * compares it with java.version as text.
     */
    protected String getMinimumJavaVersion()
    {
        return "1.0";
    }

    /**
     * Package-private hook called by ApplicationWaitTaskManager.notifyOfTaskStart. Ending the
     * current manager first runs its manageTaskEnd and, through unregisterWaitTaskManager, clears
     * the field before the new manager is stored, so at most one manager is registered.
     */
    void registerWaitTaskManager(ApplicationWaitTaskManager waitTaskManager)
    {
        stopWaitTaskManager();

        this.waitTaskManager = waitTaskManager;
    }

    void unregisterWaitTaskManager(ApplicationWaitTaskManager waitTaskManager)
    {
        // The identity test keeps a manager that ends late from clearing a newer one registered
        // after it.
        if (this.waitTaskManager == waitTaskManager)
        {
            this.waitTaskManager = null;
        }
    }

    /**
     * Ending the manager also unregisters it through notifyOfTaskEnd; does nothing when none is
     * registered.
     */
    public void stopWaitTaskManager()
    {
        if (waitTaskManager != null)
        {
            waitTaskManager.notifyOfTaskEnd();
        }
    }

    /**
     * Releases run resources, then ends the JVM with errorCode as exit status; it never returns
     * normally.
     */
    public void quitApplication(int errorCode)
    {
        if (logFilePath != null)
        {
            File logFile = new File(logFilePath);
            // Only an empty log is removed; the stream is closed first so the file is no longer
            // held open when it is deleted, and a log with content is kept.
            if (logFile.length() == 0)
            {
                logFileRedirectionPrintStream.close();
                logFile.delete();
            }
        }

        // A close failure is ignored so that the exit below is always reached.
        if (effectiveLockFile != null)
        {
           try
           {
               effectiveLockFile.close();
           }

            catch(IOException ioE)
            {
                // L'échec de fermeture du fichier de lock est ignoré
            }
        }

        System.exit(errorCode);
    }

    /**
     * Last step of construction; by then every check has passed and this instance is the
     * registered singleton.
     */
    protected abstract void startApplication(String[] commandLineArgument);

    /**
     * Default null owner for every dialog shown by the class; it is queried during construction,
     * before startApplication runs.
     */
    public Window getMainWindow()
    {
        return null;
    }

    public abstract String getApplicationFullUserName();

    public abstract String getApplicationFullTechnicalName();


    /**
     * Final so every default manager is built the same way: a new ThrowableManager filled by the
     * overridable prepareDefaultThrowableManager.
     */
    public final ThrowableManager createDefaultThrowableManager()
    {
        ThrowableManager defaultThrowableManager = new ThrowableManager();

        prepareDefaultThrowableManager(defaultThrowableManager);

        return defaultThrowableManager;
    }

    /**
     * Redéfinir cette méthode si comportement particulier
     */
    protected void prepareDefaultThrowableManager(ThrowableManager defaultThrowableManager)
    {
        Window mainWindow = getMainWindow();
        String applicationFullUserName = getVersionOwnerName();
        String window_title_prefix = applicationFullUserName + " ";
        // The title is the version owner name plus the human-readable version, and each dialog
        // title appends a localized suffix to it.
        String window_title = window_title_prefix + getVersionOwnerVersion().getHumanReadableVersionString();

        defaultThrowableManager.setCatchErrors(true);

        /*
         * Une ThrowableHandlerWaitTaskStop est ajoutée en premier lieu, de manière à ce
         * qu'elle puisse stopper le WaitTaskManager quel que soit le problème rencontré
         */

        defaultThrowableManager.addThrowableHandler(new ThrowableHandlerWaitTaskStop(Throwable.class));

        // ApplicationUniquenessException gets a console log handler instead of a dialog, added
        // before both dialog handlers.
        defaultThrowableManager.addThrowableHandler(new ThrowableHandlerConsoleLog(ApplicationUniquenessException.class, true));

        String versionErrorMessage = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_VERSION_ERROR.getDefaultLocaleString()).buildParameteredString();

        // Version errors get their own dialog, registered before the catch-all Throwable dialog
        // below.
        defaultThrowableManager.addThrowableHandler(new ThrowableHandlerDialogDisplay(  mainWindow,
                                                                                        window_title + " " + versionErrorMessage,
                                                                                        null,
                                                                                        false,
                                                                                        VersionVerifierException.class,
                                                                                        true));

        String errorString = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_ERROR_STRING.getDefaultLocaleString()).buildParameteredString();

        defaultThrowableManager.addThrowableHandler(new ThrowableHandlerDialogDisplay(  mainWindow,
                                                                                        window_title + " " + errorString,
                                                                                        null,
                                                                                        true,
                                                                                        Throwable.class,
                                                                                        true));
    }

    /**
     * Static so it can be used before any Application exists: dialogs have no owner window, and
     * the application name only fills the error message.
     */
    protected static ThrowableManager createStartupThrowableManager(String applicationName)
    {
        ThrowableManager defaultThrowableManager = new ThrowableManager();

        defaultThrowableManager.setCatchErrors(true);

        ThrowableHandlerListFilter thrownErrorHandlerListFilter = new ThrowableHandlerListFilter(false, Throwable.class, false);

        defaultThrowableManager.addThrowableHandler(thrownErrorHandlerListFilter);

        String versionErrorMessage = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_VERSION_ERROR.getDefaultLocaleString()).buildParameteredString();

        thrownErrorHandlerListFilter.addThrowableHandler(new ThrowableHandlerDialogDisplay(     null,
                                                                                                " " + versionErrorMessage,
                                                                                                null,
                                                                                                false,
                                                                                                VersionVerifierException.class,
                                                                                                true));

        String startupErrorString = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_STARTUP_ERROR_STRING.getDefaultLocaleString()).buildParameteredString();
        String unknownApplicationString = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_UNKNOWN_APPLICATION_STRING.getDefaultLocaleString()).buildParameteredString();

        ParameteredText sendErrorToGarnerixParameteredText = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_SEND_ERROR_TO_GARNERIX.getDefaultLocaleString());

        // A null application name is replaced by the localized unknown-application text in the
        // application parameter.
        sendErrorToGarnerixParameteredText.setParameterValue("application", ((applicationName == null) ? unknownApplicationString : applicationName));

        thrownErrorHandlerListFilter.addThrowableHandler(new ThrowableHandlerDialogDisplay(   null,
                                                                                                startupErrorString,
                                                                                                sendErrorToGarnerixParameteredText.buildParameteredString() + " : \n",
                                                                                                true,
                                                                                                Throwable.class,
                                                                                                true));

        // The exit handler is added to the manager itself, after the filter that holds both
        // dialogs.
        defaultThrowableManager.addThrowableHandler(new ThrowableHandlerExit(Throwable.class, false));

        return defaultThrowableManager;
    }

    /**
     * Subclasses add their criteria in setVersionVerificationCriteria, and a failed compare throws
     * VersionVerifierException out of the constructor.
     */
    protected void checkDependanciesVersion() throws VersionVerifierException
    {
        VersionVerifier versionVerifier = new VersionVerifier();

        setVersionVerificationCriteria(versionVerifier);

        versionVerifier.compare();
    }

    /**
     * Empty by default, so compare runs with no criteria unless a subclass overrides this.
     */
    protected void setVersionVerificationCriteria(VersionVerifier versionVerifier)
    {
    }

    protected abstract String[] getSupportedOptions();

    /**
     * Linear, case-sensitive equals over getSupportedOptions; a null argument never matches and
     * yields false.
     */
    protected boolean isSupportedOption(String optionString)
    {
        boolean supportedOption = false;

        for(int i = 0 ; i < getSupportedOptions().length ; i++)
        {
            if (getSupportedOptions()[i].equals(optionString))
            {
                supportedOption = true;
                break;
            }
        }

        return supportedOption;
    }

    /**
     * Exact, case-sensitive match anywhere in the array; only presence is reported, not position.
     */
    protected boolean findOptionInCommandLine(String[] commandLineArgument, String commandOptionName)
    {
        boolean found = false;

        for(int i = 0 ; i < commandLineArgument.length ; i ++)
        {
            if (commandLineArgument[i].equals(commandOptionName))
            {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Returns the index of the first occurrence at or after firstIndex that has a following
     * argument, or -1; the value is at the returned index plus one. An occurrence in the last slot
     * is skipped: for {"-f","a","-f"} the result from 0 is 0, and from 1 it is -1.
     */
    protected int getOptionIndexInCommandLine(int firstIndex, String[] commandLineArgument, String commandOptionName)
    {
        int commandTargetPosition = -1;

        for(int i = firstIndex ; i < commandLineArgument.length ; i ++)
        {
            if (commandLineArgument[i].equals(commandOptionName))
            {
                if (i + 1 < commandLineArgument.length)
                {
                    commandTargetPosition = i;
                    break;
                }
            }
        }

        return commandTargetPosition;
    }

    /**
     * Searches from the start of the array.
     */
    protected int getOptionIndexInCommandLine(String[] commandLineArgument, String commandOptionName)
    {
        return getOptionIndexInCommandLine(0, commandLineArgument, commandOptionName);
    }
}
