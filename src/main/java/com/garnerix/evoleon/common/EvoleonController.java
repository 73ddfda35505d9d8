package com.garnerix.evoleon.common;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.environment.EnvironmentPreferencesDialogFactory;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.environment.EvoleonEnvironmentController;
import com.garnerix.evoleon.environment.TemplatePathConfigurationInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.file.ConfigurationFile;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.help.EvoleonHelpController;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.action.SimpleAction;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.Version;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * 
 * Contrôleur principal de l'application Evoleon.
 * 
 */
public abstract class EvoleonController
{
    /** Chemin d'accès relatif du fichier de configuration au sein de l'application. */
    private final String CONFIGURATION_FILE_RELATIVE_PATH = "configuration/evoleon.cfg";
    /** Chemin d'accès relatif du fichier de configuration utilisateur par défaut au sein de l'application. */
    private final String USER_DEFAULT_FILE_RELATIVE_PATH = "configuration/userdefault.cfg";
    
    /** Accès aux informations sur l'environnement. */
    private Evoleon evoleon;
    /** Principal contructeur d'interface. */
    private EvoleonGUIFactory gUIFactory;
    /** Fenêtre principale de l'application. */
    private EvoleonFrame mainFrame;
    /** Panneau principal de l'application. */
    private EvoleonPanel mainPanel;
    /** Configuration officielle de l'application. */
    private Configuration evoleonConfiguration;
    /** Configuration utilisateur de l'application. */
    private Configuration userConfiguration;

    /** Contrôleur principal de structure de fichiers. */
    private EvoleonFileController fileController;
    /** Contrôleur principal de l'édition. */
    private EvoleonEditionController editionController;
    /** Contrôleur principal des projets. */
    private EvoleonProjectController projectController;
    /** Contrôleur principal de l'environnement. */
    private EvoleonEnvironmentController environmentController;
    /** Contrôleur d'aide. */
    private EvoleonHelpController helpController;

    /**
     * Constructeur. <br>
     * @param evoleon Accès aux informations sur l'environnement. 
     */
    public EvoleonController(Evoleon evoleon)
    {
        this.evoleon = evoleon;
    }

    /**
     * Permet d'obtenir le nom d'Evoleon.
     * @return le nom d'Evoleon
     * @see Evoleon#getEvoleonName()
     */
    public String getEvoleonName()
    {
        return Evoleon.getEvoleonName();
    }

    /**
     * Permet d'obtenir le nom de la variante d'Evoleon.
     * @return le nom de la variante d'Evoleon
     * @see Evoleon#getVariantName()
     */
    public String getEvoleonVariantName()
    {
        return evoleon.getVariantName();
    }

    /**
     * Permet d'obtenir la version d'Evoleon.
     * @return la version d'Evoleon
     * @see Evoleon#getVersionOwnerVersion()
     */
    public Version getEvoleonVersion()
    {
        return evoleon.getVersionOwnerVersion();
    }

    /**
     * Permet d'obtenir la version commerciale d'Evoleon.
     * @return la version commerciale d'Evoleon
     * @see Evoleon#getCommercialVersion()
     */
    public String getEvoleonCommercialVersion()
    {
        return evoleon.getCommercialVersion();
    }

    /**
     * Permet d'obtenir la description de la variante d'Evoleon.
     * @return la description de la variante d'Evoleon
     * @see Evoleon#getVariantDescription()
     */
    public String getEvoleonVariantDescription()
    {
        return evoleon.getVariantDescription();
    }

    /**
     * Permet d'initialiser l'application et ses sous-systèmes.
     * 
     * @param args arguments donnés lors de l'exécution du programme
     */
    public void init(String[] args)
    {
        // The factory is created before anything else because the main frame and the splash both
        // come from it.
        gUIFactory = new EvoleonGUIFactory();
        gUIFactory.createMainFrame(getEvoleonName(), getEvoleonVariantName(), getEvoleonCommercialVersion());

        Splash s = gUIFactory.getNewSplashScreen(getEvoleonVariantName(), getEvoleonCommercialVersion(), getEvoleonVariantDescription());

        // Initialisation du splash screen
        s.pushProgression();
        // Top-level point count for the whole start-up. Nested stages declare their own counts
        // through the following increment calls.
        s.incrementProgression("", 11); // nombre de points de progression de l'initialisation (moins les pointsde progression initialisant une action :
                                        // lancé, terminé, etc... : en comptant les parties dui composent comme 1 étape)

        // Initialisation du système principal
        s.pushProgression();
        s.incrementProgression("Initialisation : ", 3); // nombre des points de progression du système et sous système
                                                        // d'initialisation (moins les points de progression initialisant
                                                        // une action : lancé, terminé, etc... : en comptant les parties
                                                        // dui composent comme 1 étape comme "tâches 1, 2 et 3")
        // Initialisation
        s.pushProgression();
        s.incrementProgression("Lecture de la configuration... ", 2);
        {
            // Sub-levels whose items are incremented by 0 only change the label ("en cours", then
            // "succès"). They add no progress points. The second argument of incrementProgression
            // is the number of points the stage being opened will hold.
            s.pushProgression();
            s.incrementProgression("en cours", 0);
            readConfigurationFiles();
            s.incrementProgression("succès", 0);
            s.popProgression();
        }

        // Création des contrôleurs
        s.incrementProgression("Création des contrôleurs... ", 6); // nombre des points de progression de création des
                                                                   // contrôleurs (moins les points de progression
                                                                   // initialisant une action : lancé, terminé, etc...
                                                                   // : en comptant les parties
        // dui composent comme 1 étape comme "tâches 1, 2 et 3")

        {
            s.pushProgression();

            // Création et initialisation des contrôleurs
            {
                s.incrementProgression("(Fichiers)", 0);
                fileController = createFileController();
                s.incrementProgression("(Edition)", 0);
                editionController = createEditionController();
                s.incrementProgression("(Projets)", 0);
                projectController = createProjectController();
                s.incrementProgression("(Environement)", 0);
                environmentController = createEnvironmentController();
                s.incrementProgression("(Aide)", 0);
                helpController = createHelpController();
            }

            s.incrementProgression("succès", 0);
            s.popProgression();
        }

        // Démarrage du système & processus de chargement
        environmentController.initializeManagers(s);
        // initializeManagers reports into the level pushed for the initialisation stage, and this
        // pop closes that level. readModuleStorage and the stages after it therefore report at the
        // outer level, the one opened before "Initialisation : ".
        s.popProgression();
        environmentController.readModuleStorage(s);

        // Initialisation du noyau
        s.incrementProgression("Noyau : ", 4); // nombre des points de progression du noyau (moins les points de pro
                                               // gression initialisant une action : lancé, terminé, etc...)

        // Création et construction de la fenêtre principale, et de ses GUIs constituantes
        s.pushProgression();
        {
            s.incrementProgression("Préparation de l'interface...", 2); // préparation et placement de la fenêtre puis
                                                                        // affichage
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                gUIFactory.initializeMainFrame();
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            s.incrementProgression("Construction de l'interface...", 2); // création des panels
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                gUIFactory.initializeMainPanel();
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            s.incrementProgression("Initialisation du menu principal...", 2); // Initialisation du menu principal
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                gUIFactory.createMainMenu();
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            s.incrementProgression("Enregistrement du contrôleur principal...", 2);
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                // Registration happens after the main panel is built, and before the controllers'
                // init, which needs getMainPanel().
                gUIFactory.registerController(this);
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            s.popProgression();
        }

        s.incrementProgression("Sous-système ", 5); // nombre de points de progression du Sous-systè
        // me = stade 1 + stade 2 + nombre de points initialisant une action : lancé, terminé, etc... : en comptant les
        // parties dui composent comme 1 étape comme "tâches 1, 2 et 3" + étapes sans point de progression
        {
            s.pushProgression();

            // Sous systèmes : ouverture des contrôleurs
            fileController.init(s, getMainPanel());
            editionController.init(s, getMainPanel());
            projectController.init(s, getMainPanel());
            helpController.init(s, getMainPanel());

            // Sous système [environnement] : il est chargé en dernier afin de pouvoir accéder à tous les autres
            // contrôleurs
            environmentController.init(s, getMainPanel());

            s.popProgression();
        }

        // Lancement des systèmes de traitements des paramètres de la ligne de commande
        CommandLineTreatment commandLineTreatment = new CommandLineTreatment(args, s);

        // Vérification de la présence de modules
        commandLineTreatment.installModulesIfNeeded();

        // This is reached only when no module files were given. Otherwise installModulesIfNeeded
        // has already asked the application to quit.
        environmentController.checkSerialActivation(s);

        // Lancement des modules
        environmentController.initializeModules(s);

        // Enregistrement des menus
        s.incrementProgression("Enregistrement des menus... ", 2); // on considère ce point de progression
                                                                   // comme un stade, il faut donc inclure les
                                                                   // points de progression contenus en compte
                                                                   // dans l'incrémentation parente
        {
            s.pushProgression();
            s.incrementProgression("en cours", 0);
            // The menu items are fetched only after every controller's init and after module
            // initialisation have run.
            gUIFactory.linkMenus(projectController.getProjectMenuItem(), projectController.getResourcesMenuItem(),
                    editionController.getEditionMenuItem(), environmentController.getEnvironmentMenuItem());
            s.incrementProgression("succès", 0);             
            s.popProgression();
        }

        // Ouverture des projets
        commandLineTreatment.openProjectsIfNeeded();
        commandLineTreatment.openProjectArchivesIfNeeded();

        s.incrementProgression("Démarrage : ", 4); // nombre de points de progression de démarrage
        {
            s.pushProgression();

            // Chargement de l'interface d'accueil
            s.incrementProgression("Chargement de l'écran d'accueil... ", 2);
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                loadWelcomeScreen();
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            // Ouverture de la fenêtre principale
            s.incrementProgression("Ouverture... ", 2);
            {
                s.pushProgression();
                s.incrementProgression("en cours", 0);
                showMainFrame();
                
                
                // The activation control task starts only once the main frame has been shown.
                getEnvironmentController().getSerialManager().startActivationControlTask();
                
                
                s.incrementProgression("succès", 0);
                s.popProgression();
            }

            s.popProgression();
        }

        // Fin
        s.incrementProgression("Démarrage terminé", 0);
        // The two outermost levels, pushed before the 11-point and 3-point stages, are never
        // popped. Closing the splash ends them.
        s.closeSplash();
    }

    /** 
     * Permet de créer le contrôleur de fichiers. <br>
     */
    protected abstract EvoleonFileController createFileController();

    /** 
     * Permet de créer le contrôleur d'édition. <br>
     */
    protected abstract EvoleonEditionController createEditionController();

    /** 
     * Permet de créer le contrôleur de projets. <br>
     */
    protected abstract EvoleonProjectController createProjectController();

    /** 
     * Permet de créer le contrôleur d'environnement. <br>
     */
    protected abstract EvoleonEnvironmentController createEnvironmentController();

    /** 
     * Permet de créer le contrôleur d'aide. <br>
     */
    protected abstract EvoleonHelpController createHelpController();

    /** 
     * Classe interne de gestion du traitement des paramètres de la ligne de commande. <br>
     */
    protected class CommandLineTreatment
    {
        /** Liste des fichiers de module. */
        ArrayList<String> moduleFiles;
        /** Liste des projets. */
        ArrayList<String> projectFiles;
        /** Liste des archives de projets. */
        ArrayList<String> projectArchiveFiles;
        /** Activation du mode sans réponse (modules). */
        boolean noConfirmation = false;
        /** Splash d'avancement. */
        Splash s;

        /**
         * Constructeur. <br>
         * @param args arguments donnés lors de l'exécution du programme
         * @param s splash d'avancement
         */
        public CommandLineTreatment(String[] args, Splash s)
        {
            // Arguments are classified only by case-sensitive suffix, with no dot required:
            // "a.evoleonproject" and "xevoleonproject" both count. Arguments matching no suffix
            // are ignored. The three file suffixes are distinct, so a file argument lands in at
            // most one list.
            moduleFiles = new ArrayList<String>();
            projectFiles = new ArrayList<String>();
            projectArchiveFiles = new ArrayList<String>();
            this.s = s;

            // Lecture des paramètres de la ligne de commande
            for (int i = 0; i < args.length; i++)
            {
                // Ouverture de projet
                if (args[i].endsWith("evoleonproject"))
                {
                    projectFiles.add(args[i]);
                }

                // installation de module
                if (args[i].endsWith("evoleonmodule"))
                {
                    moduleFiles.add(args[i]);
                }

                // Détection des archives de projet
                if (args[i].endsWith("ezp"))
                {
                    // Any argument ending in "ezp", such as "backup.ezp", is treated as a project
                    // archive.
                    projectArchiveFiles.add(args[i]);
                }

                // Activation du mode sans confirmation d'installation des modules
                if (args[i].endsWith("-noConfirmationMI"))
                {
                    // This flag only suppresses the end-of-installation dialog. The quit that
                    // follows module installation happens either way.
                    noConfirmation = true;
                }
            }
        }

        /** 
         * Permet d'installer les modules s'il y a lieu. <br>
         */
        public void installModulesIfNeeded()
        {
            // Vérification et traitement s'il y a lieu des modules.
            s.incrementProgression("Installation de module : ", moduleFiles.size() + 1); // on inclut le point du splash
                                                                                         // associé à la mise en place
                                                                                         // du stade

            if (moduleFiles.size() > 0)
            {
                s.pushProgression(); // début de la procédure d'avancement des installations s'il y en a - ne s'applique
                                     // à la procédure parente que si plusieurs tâches sont nécessaires
                for (int i = 0; i < moduleFiles.size(); i++)
                {
                    // Each module is a 2-point stage whose label shows the argument as given, full
                    // path included.
                    s.incrementProgression("ajout de " + moduleFiles.get(i) + "... ", 2); // on considère ce point comme
                                                                                          // un stade :
                                                                                          // l'incrémentation du point
                                                                                          // est donc suivie dans la
                                                                                          // même étape du préfixage du
                                                                                          // split avec un pushProgress
                    {
                        // debut du subsplit d'installation du module
                        s.pushProgression();
                        s.incrementProgression("en cours", 0);
                        // A failed install only changes the label. The loop continues with the
                        // remaining modules.
                        if (environmentController.getModuleManager().installModule(moduleFiles.get(i), true))
                        {
                            // Only the label changes here. The result is not recorded anywhere
                            // else.
                            s.incrementProgression("succès", 0);
                        }
                        else
                        {
                            s.incrementProgression("échec", 0);
                        }
                        // fin du subsplit
                        s.popProgression();
                    }
                }
                // fin de la procédure de chargement s'il y a d'autres tâches
                s.popProgression();

                // si le mode sans confirmation n'est pas activé
                if (!noConfirmation)
                {
                    EvoleonDialogHelper.showInformationDialog("Installation terminée", "Redémarrage à la fin de l'installation des modules", "L'installation des modules est terminée. Veuillez maintenant redémarrer l'application pour que ces modules puissent être utilisés.");
                }
                // cas de l'arrêt
                evoleon.quitApplication(0);
            }
        }

        /** 
         * Permet d'ouvrir les projets s'il y a lieu. <br>
         */
        public void openProjectsIfNeeded()
        {
            // With no project arguments, no splash stage is declared and the projects recorded as
            // open last time are reopened instead.
            if (projectFiles.size() > 0)
            {
                // For 3 project files this declares 4 points: one per project plus the stage's
                // own.
                s.incrementProgression("Chargement de projet : ", projectFiles.size() + 1);
                // on inclut le point du splash
                // associé à la mise en place
                // du stade
                {
                    // démarrage de l'avancement des chargements de projets s'il y en a - ne s'applique à la procédure
                    // parente que si plusieurs tâches sont nécessaires
                    {
                        s.pushProgression();

                        // This is reset before command-line projects are opened, and only on this
                        // path. The recent-projects path below does not call it.
                        getProjectController().resetRecentProjectsOpenedFlag();

                        for (int i = 0; i < projectFiles.size(); i++)
                        {
                            // la traduction du splash n'est pas u travail simple lorsqu'il contient plusieurs
                            // paramètres mais en plus qu'il sont amenés à changer (plusieurs projets), nous allons
                            // traiter ce splash manuellement
                            ParameteredText pt = new ParameteredText(EvoleonLocalization.getUniqueInstance().PROJECT_OPENING.getDefaultLocaleString());
                            // Only the file name goes into the label:
                            // "C:/work/demo.evoleonproject" shows as "demo.evoleonproject".
                            pt.setParameterValue("project", new File(projectFiles.get(i)).getName());

                            s.incrementProgression(pt.buildParameteredString(), 2); // on considère ce point comme un
                                                                                    // stade :
                            // l'incrémentation du point est donc suivie dans la même étape du préfixage du split avec
                            // un pushProgress
                            {
                                // début du subsplit du projet

                                s.pushProgression();
                                s.incrementProgression("en cours", 0);
                                // chargement du projet

                                if (getProjectController().openCommandLineProjectAtStartup(projectFiles.get(i)))
                                {
                                    s.incrementProgression("succès", 0);
                                }
                                else
                                {
                                    s.incrementProgression("échec", 0);
                                }
                                // fin du subsplit
                                s.popProgression();
                            }
                        }

                        s.popProgression();
                    }
                }
            }
            else
            {
                getProjectController().openOpenedRecentProjectsAtStartup(s);
            }
        }

        /** 
         * Permet d'ouvrir les archives de projet s'il y a lieu. <br>
         */
        public void openProjectArchivesIfNeeded()
        {
            // Vérification et traitement s'il y a lieu des archives
            // de projet
            s.incrementProgression("Chargement d'achives de projet : ", projectArchiveFiles.size() + 1);
            // on inclut le point du splash
            // associé à la mise en place
            // du stade
            s.pushProgression(); // début de la procédure d'avancement des chargements de projet s'il y en a - ne
                                 // s'applique à la procédure
            // parente que si plusieurs tâches sont nécessaires
            {
                if (projectArchiveFiles.size() > 0)
                {
                    for (int i = 0; i < projectArchiveFiles.size(); i++)
                    {
                        // The label is the archive's file name only, without its folder.
                        s.incrementProgression(new File(projectArchiveFiles.get(i)).getName(), 2); // on considère ce
                                                                                                   // point comme un
                                                                                                   // stade :
                        // l'incrémentation du point est donc suivie dans la même étape du préfixage du split avec un
                        // pushProgress
                        {
                            // début du subsplit du projet

                            s.pushProgression();
                            s.incrementProgression("en cours", 0);
                            // chargement du projet

                            if (getProjectController().openCommandLineProjectArchiveAtStartup(projectArchiveFiles.get(i)))
                            {
                                s.incrementProgression("succès", 0);
                            }
                            else
                            {
                                s.incrementProgression("échec", 0);
                            }
                            // fin du subsplit
                            s.popProgression();
                        }
                    }
                }

                // fin de la procédure de chargement s'il y a d'autres tâches
                s.popProgression();
            }
        }
    }

    /**
     * Opérations réalisées lors de l'opération "Ouverture...".<br>
     * Lecture de la configuration utilisateur.<br>
     */
    private void showMainFrame()
    {
        // Lecture et exploitation de la configuration déjà réalisée
        UserConfigurationInterpretor userConfigurationInterpretor = new UserConfigurationInterpretor(userConfiguration);

        // The first right-hand tab is selected each time the frame is shown.
        mainPanel.activateRightPanelTabByIndex(0);

        // With no stored bounds, as on a first run from the default user file, the frame always
        // opens maximised.
        if (userConfigurationInterpretor.getMaximized() || (userConfigurationInterpretor.getFrameBounds() == null))
        {
            showMaximizedMainFrame();
        }
        else
        {
            showSizedMainFrame();
        }
    }

    /**
     * Permet d'afficher (et parfois de réinitialiser) la fenêtre principale. <br>
     * <br>
     * <b>Ne pas appeler cette méthode directement. Utiliser {@link #showMainFrame()} qui appelera aussi cette méthode au besoin</b>.<br>
     * Il s'agit d'une méthode permettant d'avoir une unique méthode privée annexe pour l'affichage de la fenêtre principale.<br>
     * 
     */
    private void showMaximizedMainFrame()
    {
        // Réinitialisation des dimensions
        // Remise de la position à 0 juste au cas où elle aurait été stockée hors écran, ce qui monterait alors
        // l'application (sinon) invisible.
        getMainFrame().setLocation(0, 0);
        // This screen-sized bounds is the size the frame returns to when un-maximised. The
        // extended state is applied only after the frame is shown.
        getMainFrame().setSize(Toolkit.getDefaultToolkit().getScreenSize());

        // affichage de la fenêtre
        gUIFactory.showMainFrame();

        // Maximisation de la fenêtre
        getMainFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    /**
     * Permet d'afficher la fenêtre principale dimensionnée selon les préférences de l'utilisateur. <br>
     * <br>
     * <b>Ne pas appeler cette méthode directement. Utiliser {@link #showMainFrame()} qui appelera aussi cette méthode au besoin</b>.<br>
     * Il s'agit d'une méthode permettant d'avoir une unique méthode privée annexe pour l'affichage de la fenêtre principale.<br>
     *
     */
    private void showSizedMainFrame()
    {
        // Reached only when getFrameBounds() is non-null and the frame is not marked maximised.
        UserConfigurationInterpretor userConfigurationInterpretor = new UserConfigurationInterpretor(userConfiguration);

        // Prise en compte des options concernant la taille de l'écran
        getMainFrame().setBounds(userConfigurationInterpretor.getFrameBounds());
        gUIFactory.showMainFrame();
    }

    /** 
     * Permet de charger l'écran d'accueil. <br>
     */
    protected abstract void loadWelcomeScreen();

    /** 
     * Permet d'obtenir le chemin d'accès au répertoire contenant la configuration de l'application. <br>
     * @return le chemin d'accès au répertoire contenant la configuration de l'application
     */
    private String getUserConfigurationDirectoryPath()
    {
        String userDirectoryPart;

        if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS))
        {
            userDirectoryPart = "/Application Data/Garnerix/";
        }
        else
        {
            userDirectoryPart = "/.garnerix/";
        }

        // Backslashes from user.home are turned into forward slashes before the fixed parts are
        // appended. For example, "C:\Users\x" becomes "C:/Users/x" followed by the platform
        // folder, the application full user name and "/Configuration".
        return System.getProperty("user.home").replaceAll("\\\\", "/") + userDirectoryPart + evoleon.getApplicationFullUserName() + "/Configuration";
    }

    /** 
     * Permet d'obtenir le chemin d'accès au fichier contenant la configuration de l'utilisateur. <br>
     * @return le chemin d'accès au fichier contenant la configuration de l'utilisateur
     */
    private String getUserConfigurationFilePath()
    {
        return getUserConfigurationDirectoryPath() + "/user.cfg";
    }

    /** 
     * Permet de lire les fichiers de configuration de l'application. <br>
     */
    private void readConfigurationFiles()
    {
        // The application configuration must be read first: on a first run,
        // readUserConfigurationFile builds the user file from getEvoleonConfiguration(), which is
        // still null until this assignment is done.
        evoleonConfiguration = readEvoleonConfigurationFile();
        userConfiguration = readUserConfigurationFile();
    }

    /** 
     * Permet de lire le fichier de configuration utilisateur de l'application. <br>
     * @return la configuration lue
     */
    private Configuration readUserConfigurationFile()
    {
        ConfigurationFile userConfigurationFile = null;
        Configuration configuration = null;

        // On vérifie que le fichier de configuration utilisateur existe
        if (!new File(getUserConfigurationFilePath()).exists())
        {
            Configuration uDefaultConfiguration = null;
            // Si ce n'est pas le cas, on va chercher celui par défaut installé avec l'application
            {
                try
                {
                    userConfigurationFile = createDefaultUserConfigurationFile();
                    userConfigurationFile.loadIfNeeded();
                }
                catch (Exception e)
                {
                    ThrowableHelper.rethrowAsRuntimeException(e);
                }
                uDefaultConfiguration = userConfigurationFile.getConfiguration();
            }

            // Vérification qu'il est bien chargé
            if (uDefaultConfiguration == null)
            {
                showConfigurationNotFoundMessageAndQuit(USER_DEFAULT_FILE_RELATIVE_PATH);
            }

            // On crée un répertoire de configuration utilisateur, au nom de celui réservé pour ce
            // contenu
            new File(getUserConfigurationDirectoryPath()).mkdirs();

            // On l'enregistre dans le nouveau fichier de configuration de l'utilisateur
            userConfigurationFile = createUserConfigurationFile();
            // createUserConfigurationFile binds the userConfiguration field, which is still null
            // during this first read. The default configuration replaces it here so that save
            // writes the defaults.
            userConfigurationFile.setConfiguration(uDefaultConfiguration);

            try
            {
                // Enregistrement du chemin d'accès local des modèles standards
                EvoleonConfigurationInterpretor localConfigurationInterpretor = new EvoleonConfigurationInterpretor(getEvoleonConfiguration());
                // The template path from the application configuration is added to the default
                // configuration after it has been handed to the new user file and before that file
                // is saved.
                UserConfigurationInterpretor userInterpretor = new UserConfigurationInterpretor(uDefaultConfiguration);
                userInterpretor.addTemplatePathConfiguration(new TemplatePathConfigurationInterpretor(localConfigurationInterpretor.getDefaultTemplatesPath()));
                // et on enregistre

                userConfigurationFile.save();
            }
            catch (Exception e)
            {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }

        // On lit le fichier de configuration utilisateur
        userConfigurationFile = createUserConfigurationFile();

        try
        {
            userConfigurationFile.loadIfNeeded();
        }
        catch (Exception e)
        {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        configuration = userConfigurationFile.getConfiguration();

        // Vérification qu'il est bien chargé
        if (configuration == null)
        {
            // The message names the user file's absolute path, not a path relative to the
            // installation, unlike the two bundled files.
            showConfigurationNotFoundMessageAndQuit(getUserConfigurationFilePath());
        }

        return configuration;
    }

    /** 
     * Permet de lire le fichier de configuration déterminé par l'environnement. <br>
     * @return la configuration lue
     */
    private Configuration readEvoleonConfigurationFile()
    {
        ConfigurationFile evoleonConfigurationFile = null;
        Configuration configuration = null;

        try
        {
            evoleonConfigurationFile = createEvoleonConfigurationFile();
            evoleonConfigurationFile.loadIfNeeded();
        }
        catch (Exception e)
        {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        configuration = evoleonConfigurationFile.getConfiguration();

        // Vérification qu'il est bien chargé
        if (configuration == null)
        {
            showConfigurationNotFoundMessageAndQuit(CONFIGURATION_FILE_RELATIVE_PATH);
        }

        // Maintenant que nous avons le fichier de configuration à disposition,
        // on va récupèrer le chemin d'accès à Evoleon configuré.
        // Nous allons vérifier sa validité si cela est possible à travers ce
        // chemin d'accès
        try
        {
            String rootPath = new EvoleonConfigurationInterpretor(configuration).getRootPath();

            String localFileContent = new String(FileHelper.readBytesFromFile(FileHelper.getAbsolutePathForRelativePath(rootPath, CONFIGURATION_FILE_RELATIVE_PATH)));
            String internalFileContent = new String(FileHelper.readBytesFromURL(FileHelper.getResource(CONFIGURATION_FILE_RELATIVE_PATH)));

            // The path stored in the configuration is accepted only if the copy of the
            // configuration file under that root matches the bundled resource exactly, both
            // decoded with the platform default charset. If the installation folder was moved, the
            // stored root points elsewhere, so the file differs or is missing and the invalid-root
            // message is shown.
            if (!internalFileContent.equals(localFileContent))
            {
                // Si l'on constate que cela ne correspond pas, cela signifie que le
                // fichier de configuration a été déplacé ou que son chemin d'accès
                // n'est pas valide
                showInvalidRootPathMessageAndQuit();
                configuration = null;
            }
        }
        catch (Exception e)
        {
            // Any failure in the check counts as an invalid root path, including an unreadable
            // root value, a missing file under the root, or an unreadable resource. The method
            // then returns null after the message.
            showInvalidRootPathMessageAndQuit();
            configuration = null;
        }

        return configuration;
    }

    /** 
     * Permet d'afficher un message d'échec de la lecture du fichier de configuration d'Evoleon et de quitter l'application. <br>
     * @param path le chemin d'accès au fichier de configuration
     */
    private void showConfigurationNotFoundMessageAndQuit(String path)
    {
        EvoleonDialogHelper.showErrorDialog("Erreur de démarrage", "Un élément nécessaire au lancement de l'environnement est manquant", "Le fichier de configuration est introuvable ou illisible. Il devrait se trouver normalement dans le répertoire d'installation sous \"" + path + "\".");
        // The exit code is -1 here, against 0 for a normal quit or after module installation.
        evoleon.quitApplication(-1);
    }

    /** 
     * Permet d'afficher un message d'invalidité du chemin d'accès à l'environnement et de quitter l'application. <br>
     * À utiliser lorsque le contenu du fichier de configuration de l'environnement est différent du contenu du fichier de configuration accessible via ce chemin. <br>
     */
    private void showInvalidRootPathMessageAndQuit()
    {
        EvoleonDialogHelper.showErrorDialog("Erreur de démarrage", "Un élément nécessaire au lancement de l'environnement est manquant", "Le fichier de configuration de l'environnement est invalide. Il contient la définition d'un chemin d'accès au répertoire racine de l'application qui ne correspond pas à l'endroit où elle est effectivement installée.");
        evoleon.quitApplication(-1);
    }

    /**
     * Permet d'enregistrer les informations de configuration. <br>
     */
    public void saveConfiguration()
    {
        ConfigurationFile file;
        try
        {
            file = createEvoleonConfigurationFile();
            ConfigurationFile userConfigurationFile = createUserConfigurationFile();

            // Permet de procéder à une tentative d'écriture dans le fichier
            // du chemin relatif à la configuration de l'environnement Evoleon
            if (getEvoleonConfigurationFileWriteAuthorization())
            {
                file.save();
            }  
            // The user file is saved even when the core file was skipped. If the core save throws,
            // the user save is not attempted and both cases surface as one RuntimeException.
            userConfigurationFile.save();
        }
        catch (Exception e)
        {
            // The cause is kept, so the original save failure stays visible in the stack trace.
            throw new RuntimeException("Echec d'enregistrement du fichier de configuration", e);
        }
    }

    /**
     * Permet d'enregistrer les informations de configuration d'Evoleon (cible). <br>
     */
    public void saveCoreConfiguration()
    {
        ConfigurationFile file;
        try
        {
            file = createEvoleonConfigurationFile();
            // Permet de procéder à une tentative d'écriture dans le fichier
            // du chemin relatif à la configuration de l'environnement Evoleon
            if (getEvoleonConfigurationFileWriteAuthorization())
            {
                file.save();
            }         
        }
        catch (Exception e)
        {
            throw new RuntimeException("Echec d'enregistrement du fichier de configuration principal", e);
        }
    }  
    

    /**
     * Permet d'enregistrer les informations de configuration personnalisées à l'utilisateur. <br>
     */
    public void saveUserConfiguration()
    {
        ConfigurationFile file;
        try
        {
            file = createUserConfigurationFile();
            // Saves the current userConfiguration field, including any bounds stored just before
            // by quitIfPossible.
            file.save();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Echec d'enregistrement du fichier de configuration utilisateur", e);
        }
    }

    /**
     * Permet de créer le fichier de configuration de l'environnement. <br>
     * @return le fichier de configuration de l'environnement
     * @throws UnsupportedEncodingException si un problème survient lors d'un décodage UTF-8
     */
    private ConfigurationFile createEvoleonConfigurationFile() throws UnsupportedEncodingException
    {
        ConfigurationFile file;
        // Chargement
        file = new ConfigurationFile(getFileController());
        // il faut utiliser URLDecoder car FileHelper.getResource ne prendra pas en compte les caractères spéciaux
        // sinon
        file.setPath(URLDecoder.decode(FileHelper.getResource(CONFIGURATION_FILE_RELATIVE_PATH).getPath(), "UTF-8"));
        // Binds the current field. It is still null when this is called from
        // readEvoleonConfigurationFile, which is why that method takes the configuration from the
        // file after loadIfNeeded.
        file.setConfiguration(evoleonConfiguration);  
        return file;
    }
    
    /**
     * Permet de créer le fichier de configuration utilisateur par défaut de l'environnement. <br>
     * @return le fichier de configuration utilisateur par défaut de l'environnement
     * @throws UnsupportedEncodingException si un problème survient lors d'un décodage UTF-8
     */
    private ConfigurationFile createDefaultUserConfigurationFile() throws UnsupportedEncodingException
    {
        ConfigurationFile file;
        // Chargement
        file = new ConfigurationFile(getFileController());
        // il faut utiliser URLDecoder car FileHelper.getResource ne prendra pas en compte les caractères spéciaux
        // sinon
        file.setPath(URLDecoder.decode(FileHelper.getResource(USER_DEFAULT_FILE_RELATIVE_PATH).getPath(), "UTF-8"));
        return file;
    }

    /**
     * Permet de créer le fichier de configuration personnalisé à l'utilisateur (celui contenu dans son répertoire personnel). <br>
     * @return le fichier de configuration de l'environnement
     */
    private ConfigurationFile createUserConfigurationFile()
    {
        ConfigurationFile file;
        // Chargement
        file = new ConfigurationFile(getFileController());
        file.setPath(getUserConfigurationFilePath());
        file.setConfiguration(userConfiguration);

        return file;
    }

    /**
     * Permet de terminer l'application Evoleon si cela est possible, avec un code de retour de "0". <br>
     * @throws Exception si tento est réalisé de quitter l'application depuis un thread interdit par son configurateur
     *                   (JVM)
     */
    public void quitIfPossible() throws Exception
    {
        // Equivalent to quitIfPossible(false): quit with code 0, no reload.
        quitIfPossible(false);
    }
    
    /**
     * Permet de terminer l'application Evoleon si cela est possible, et de la redémarrer éventuellement, le code de retour sera toujours "0".
     * @param reload définit si Evoleon doit ou non être redémarré
     * @throws Exception si toute tentative est réalisée de quitter l'application depuis un thread interdit par son
     *                   configurateur
     *                   (JVM)
     */
    public void quitIfPossible(boolean reload) throws Exception
    {
        boolean can = true;

        // Vérification de la synchronisation des ressources physiques et des éditeurs
        {
            // The editor and disk check runs before hasUnsavedFiles, so the unsaved-files question
            // sees its result.
            getProjectController().getProjectEditionContextCollection().getResourceIntegrityChecker().checkPhysicalIntegrityOfEditorsInAllProjects();
        }

        if (getFileController().hasUnsavedFiles())
        {
            // can stays true when there is nothing unsaved. It becomes false only when the save
            // prompt is cancelled.
            can = getFileController().optionalSaveAllFiles();
        }

        // Mise à jour de la configuration si besoin en cas de modifications globales du projet
        if (getProjectController().getProjectEditionContextCollection().getProjectEditionContextCount() != 0)
        {
            // This runs whenever at least one project context is open, whether or not the save
            // prompt was cancelled.
            getProjectController().updateConfigurationAfterEvoleonClose();
        }

        // Si une annulation (dans la plupart des cas un "non sauvegarde par l'utilisateur" a été réalisée lors d'une
        // sauvegarde partielle ou générale "!can"), la méthode se termine avant de pouvoir réaliser le quitt.
        if (can)
        {
            // Sauvegarde de la position
            storeMainFrameSizeAndPosition();

            saveUserConfiguration();

            if (reload)
            {
                // The user configuration has already been saved at this point, so the reload
                // starts from the stored frame state.
                evoleon.reloadEvoleon();
            }
            else
            {
                // on quitte l'application
                Application.getUniqueApplication().quitApplication(0);
            }
        }
    }

    /** 
     * Demande le redémarrage d'évoleon. <br>
     * @see Evoleon#reloadEvoleon()
     */
    public void reloadEvoleon()
    {
        // This reloads directly, without the save prompts and configuration storage that
        // quitIfPossible(true) performs.
        evoleon.reloadEvoleon();
    }

    /** 
     * Permet de stocker les préférences de taille et de position de la fenêtre principale. <br>
     */
    private void storeMainFrameSizeAndPosition()
    {
        UserConfigurationInterpretor userConfigurationInterpretor = new UserConfigurationInterpretor(userConfiguration);

        // récupération de la position et des dimensions précédentes
        JFrame f = getMainFrame();
        // En premier lieu, dans le cas où la fenêtre est maximisée, on pose le paramètre et on ne réalisera pas les
        // autres enregistrement

        boolean maximized = (f.getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH;
        boolean iconified = (f.getExtendedState() & JFrame.ICONIFIED) != 0;

        // An iconified frame records the maximized flag rather than its bounds, so a window closed
        // while minimised reopens maximised.
        if (!maximized && !iconified)
        {
            // Fenêtre redimensionnée
            userConfigurationInterpretor.setFrameBounds(f.getBounds());
        }
        else
        {
            // Fenêtre maximisée
            userConfigurationInterpretor.setMaximized();
        }
    }

    /**
     * Lie le contrôleur à la fenêtre principale. <br>
     * @param frame la fenêtre principale à associer au contrôleur
     */
    public void registerMainFrame(EvoleonFrame frame)
    {
        this.mainFrame = frame;

        // registerMainFrame stores the frame and attaches the listeners once. Calling it again
        // would add a second set.
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent evt)
            {
                // Closing the window goes through quitIfPossible, so a cancelled save prompt
                // leaves the application running. Exceptions go to the application's default
                // manager.
                new ThrowableThrower()
                {
                    @Override
                    public void doThrowingTask() throws Exception
                    {
                        quitIfPossible();
                    }
                }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
            }
        });

        // Listeners de focus
        frame.addWindowFocusListener(new WindowFocusListener()
        {
            @Override
            public void windowGainedFocus(WindowEvent e)
            {
                // Every time the frame regains focus, for example after switching back from
                // another program, the editors are re-checked against the files on disk.
                new ThrowableThrowerTask("EvoleonController registerMainFrame WindowGainedFocusTask")
                {
                    @Override
                    public void doThrowingTask() throws Exception
                    {
                        treatGainedFocus();
                    }
                }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
            }

            @Override
            public void windowLostFocus(WindowEvent e)
            {
            }
        });
    }

    /**
     * Permet de gérer la prise de focus par la fenêtre principale de l'application. <br>
     */
    private void treatGainedFocus()
    {
        // On vérifie la synchronisaton necéssaire des ressourcess physiques et des éditeurs virtuels
        getProjectController().getProjectEditionContextCollection().getResourceIntegrityChecker().checkPhysicalIntegrityOfEditorsInAllProjects();
    }

    /**
     * Permet d'obtenir la fenêtre principale.
     * @return la fenêtre principale
     */
    public EvoleonFrame getMainFrame()
    {
        return mainFrame;
    }

    /**
     * Enregistre le panel principal.
     * @param mainPanel le panel à définir comme panel principal
     */
    public void registerMainPanel(EvoleonPanel mainPanel)
    {
        this.mainPanel = mainPanel;
    }

    /**
     * Permet d'accéder au panel principal de l'application.
     * @return le panel principal de l'application.
     */
    public EvoleonPanel getMainPanel()
    {
        return mainPanel;
    }

    /**
     * Permet d'accéder au contrôleur de fichiers.
     * @return le contrôleur de fichiers.
     */
    public EvoleonFileController getFileController()
    {
        return fileController;
    }

    /**
     * Permet d'accéder au contrôleur d'édition.
     * @return le contrôleur d'édition.
     */
    public EvoleonEditionController getEditionController()
    {
        return editionController;
    }

    /**
     * Permet d'accéder au contrôleur de projet.
     * @return le contrôleur de projet.
     */
    public EvoleonProjectController getProjectController()
    {
        return projectController;
    }

    /**
     * Permet d'accéder au contrôlerur d'environnement.
     * @return le contrôlerur d'environnement.
     */
    public EvoleonEnvironmentController getEnvironmentController()
    {
        return environmentController;
    }

    /**
     * Permet d'obtenir le contrôleur d'aide. <br>
     * @return le contrôleur d'aide
     */
    public EvoleonHelpController getHelpController()
    {
        return helpController;
    }

    /**
     * En attendant l'implémentation du système de fonctionalités évoluées, cette méthode annexe permet d'associer une
     * barre de progression avec une action d'arrêt de la tâche en cours, et non une simple tâche comme tel est le cas
     * dans les autres cas de barres de progression. L'initialisation est réalisée manuellement sur la nouvelle barre de
     * progression.
     * @param activator le système d'activation à associer
     */
    public void registerConsoleActivator(ProgressiveActivator activator)
    {
        // The action is intentionally empty. The activator gets an action object, but activating
        // it does nothing.
        activator.setAction(new SimpleAction()
        {
            @Override
            public void performAction()
            {
                // Aucune action n'est associée pour le moment
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Méthodes mises à disposition pour les différents sous-systèmes en cas de besoin
    ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Permet d'afficher un message simple de type information à l'utilisateur.<br>
     * @param title le titre de la boîte de dialogue
     * @param header l'entête du message d'information
     * @param message le message d'information
     */
    public void showUserMessage(String title, String header, String message)
    {
        EvoleonDialogHelper.showInformationDialog(title, header, message);
    }

    /**
     * Permet d'afficher une question simple à l'utilisateur.<br>
     * @param title le titre de la boîte de dialogue
     * @param header l'entête du message de question
     * @param message le message de question
     * @return la réponse à la question (EvoleonDialogHelper.CONFIRM_MESSAGE ou EvoleonDialogHelper.REFUSE_MESSAGE)
     */
    public int showUserQuestion(String title, String header, String message)
    {
        return EvoleonDialogHelper.showConfirmDialog(title, header, message);
    }

    /**
     * Permet d'afficher une question "multi-choix" à l'utilisateur.<br>
     * @param title le titre de la boîte de dialogue
     * @param header l'entête du message de question
     * @param message le message de question
     * @return la réponse à la question (EvoleonDialogHelper.CONFIRM_MESSAGE ou EvoleonDialogHelper.REFUSE_MESSAGE) ou
     *         EvoleonDialogHelper.CANCEL_MESSAGE en cas d'annulation
     */
    public int showUserMultiQuestion(String title, String header, String message)
    {
        return EvoleonDialogHelper.showConfirmOrCancelDialog(title, header, message);
    }

    /**
     * Permet d'obtenir la configuration d'évoleon. <br>
     * @return la configuration d'évoleon
     */
    private Configuration getEvoleonConfiguration()
    {
        return evoleonConfiguration;
    }

    /**
     * Permet de créer un interpréteur relatif à la configuration d'évoleon. <br>
     * @return un interpréteur relatif à la configuration d'évoleon
     */
    public EvoleonConfigurationInterpretor createEvoleonConfigurationInterpretor()
    {
        // Each call builds a new interpretor over the same configuration object held by this
        // controller.
        return new EvoleonConfigurationInterpretor(getEvoleonConfiguration());
    }

    /**
     * Permet d'obtenir la configuration utilisateur. <br>
     * @return la configuration utilisateur
     */
    private Configuration getUserConfiguration()
    {
        return userConfiguration;
    }

    /**
     * Permet de créer un interpréteur relatif à la configuration utilisateur. <br>
     * @return un interpréteur relatif à la configuration utilisateur
     */
    public UserConfigurationInterpretor createUserConfigurationInterpretor()
    {
        // Each call builds a new interpretor over the same userConfiguration field, the one
        // saveUserConfiguration writes out.
        return new UserConfigurationInterpretor(getUserConfiguration());
    }

    /** 
     * Permet d'obtenir l'autorisation d'enregistrer le fichier de ressources externes d'Evoleon. <br>
     * @return vrai si l'écriture de fichier est autorisée, faux sinon
     * @throws UnsupportedEncodingException si un problème survient lors d'un décodage UTF-8
     */
    public boolean getEvoleonConfigurationFileWriteAuthorization() throws UnsupportedEncodingException
    {
        URL url = FileHelper.getResource(CONFIGURATION_FILE_RELATIVE_PATH);
        // Writability is judged on the decoded path of the bundled configuration resource. If it
        // is not writable, saveConfiguration and saveCoreConfiguration skip the core file
        // silently.
        return FileHelper.isDirectoryWritable(new File(URLDecoder.decode(url.getPath(), "UTF-8")));    
    }
    
    /**
     * Permet de modifier le comportement de l'exécutable d'Evoleon afin de lui affecter un paramètre de mémoire précis.<br>
     * @param inialMemorySize la taille mémoire minimale en méga-octets
     * @param maxMemorySize la taille mémoire maximale en méga-octets
     * @param threadStackSize la tailles des pile en kilo-octets
     * @param optionalJVMArgument un argument optionnel de la JVM pour l'exécution d'Evoleon
     * @param autoInform demande ou non une confirmation de mise en place préalable à l'utilisateur
     */
    public void updateExeMemorySettings(int inialMemorySize, int maxMemorySize, int threadStackSize, String optionalJVMArgument, boolean autoInform)
    {
        UserConfigurationInterpretor userConfigurationInterpretor = createUserConfigurationInterpretor();
        EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = createEvoleonConfigurationInterpretor();
        EnvironmentPreferencesDialogFactory environmentPreferencesDialogFactory = new EnvironmentPreferencesDialogFactory(this, userConfigurationInterpretor, evoleonConfigurationInterpretor);
        // With autoInform true, the confirmation-and-quit dialog is shown before the helper is
        // started. The retry path always passes false.
        if (autoInform)
        {
            environmentPreferencesDialogFactory.createAndShowConfirmationAndQuitDialog();
        }

        // The helper executable and the working directory are both resolved from the root path
        // stored in the application configuration. The helper path is built with a Windows
        // separator.
        String rootPath = createEvoleonConfigurationInterpretor().getRootPath();

        try
        {
            String userPefPath = getUserConfigurationFilePath();

            // The runtime MXBean name has the form "pid@host", and the regex drops everything from
            // '@'. For example, "4312@workstation" gives "4312".
            String processId = ("" + ManagementFactory.getRuntimeMXBean().getName()).replaceAll("@.*", "");
       
            // Exécution de Evoleon Memory.exe qui met à jour les paramètres mémoire de l'exécutable via UpdateRsrcJavaExe.exe
            // (-initialMemorySize, -maximumMemorySize, -threadStackSize, -optionalJVMArgument)
            Runtime runtime = Runtime.getRuntime();
            // le lockFile est transmis en dernier argument
            runtime.exec(new String[] {rootPath + "\\JavaExe\\Evoleon Memory.exe", "-p", "UpdateRsrcJavaExe.exe", "-prp", Application.getUniqueApplication().getVersionOwnerName() + " " + getEvoleonCommercialVersion() + ".properties", "-exe", Application.getUniqueApplication().getVersionOwnerName() + " " + getEvoleonCommercialVersion() + ".exe", "-initialMemorySize", String.valueOf(inialMemorySize), "-maximumMemorySize", String.valueOf(maxMemorySize), "-threadStackSize", String.valueOf(threadStackSize), "-optionalJVMArgument", String.valueOf(optionalJVMArgument), "-id", processId, "-userConfig", userPefPath, "-root", rootPath, "-lockFile", Application.getUniqueApplication().getVersionOwnerName() + " " + Application.getUniqueApplication().getVersionOwnerVersion() + ".lock" }, null, new File(rootPath)); // lancement d'un processus séparé
            // The process id, user configuration path and lock file name are handed to the helper
            // before this instance tries to quit.
            quitIfPossible();
        }
        catch (Exception e)
        {
            // Any exception from starting the helper or from quitIfPossible lands here. A return
            // of 0 retries with autoInform false, so the confirmation dialog is not shown again.
            // Retries repeat for as long as the user keeps answering 0.
            if (EvoleonDialogHelper.showConfirmDialog("Un problème a été rencontré!", "Evoleon ne parvient pas à valider vos préférences.\nCela peut être dû à un refus de la demande d'exécution en mode administrateur", "Voulez-vous retenter la mise à jour?\nEn cas de refus les paramètres spécifiques à l'environnement Java seront rétablis à leur valeurs par défaut") == 0)
            {
                updateExeMemorySettings(inialMemorySize, maxMemorySize, threadStackSize, optionalJVMArgument, false);
            }
        }
    }
}
