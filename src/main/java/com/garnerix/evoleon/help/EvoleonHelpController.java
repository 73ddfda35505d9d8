package com.garnerix.evoleon.help;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.io.FileHelper;

import d.D;

import java.io.IOException;

/**
 *  Contrôleur d'aide.
 */
public class EvoleonHelpController extends EvoleonSubController  {
       
    /** Fabrique d'écran de bienvenue. */
    private WelcomePaneFactory welcomePaneFactory = new WelcomePaneFactory(this);
    /** Fabrique d'écran de démarrage de projet. */
    private ProjectStartPaneFactory projectStartPaneFactory = new ProjectStartPaneFactory(this);
       
    /** Action d'activation pour le menu d'aide d'Evoleon. */
    private ActivableAction environmentEvoleonHelpAction;
    
    /** Référence sur la fenêtre d'aide actuelle. Elle ne peut pas y avoir
     *  plusieurs fenêtres d'aide.
     */ 
    private HelpWindow currentHelpWindow = null;
    /** Référence sur la fenêtre des didacticiels actuelle. Elle ne peut pas y avoir
     *  plusieurs fenêtres d'didacticiels.
     */ 
    private HelpWindow currentTutorialWindow = null;

    /** Astuces pour Evoleon. */
    private EvoleonTips tips;
    
    /**
     *  Constructeur.
     *  
     *  @param evoleonController Contrôleur principal.
     */
    public EvoleonHelpController(EvoleonController evoleonController) {
        super(evoleonController);
        
        // On charge les astuces
        try {
            // The tips file is built without a file controller and loaded once, here. Any
            // exception while resolving the path, loading or reading it falls through to the catch
            // below.
            EvoleonTipsFile tipsFile = new EvoleonTipsFile(null);
            tipsFile.setPath(FileHelper.getAbsolutePathForRelativePath(evoleonController.createEvoleonConfigurationInterpretor().getDynamicHelpPath(), "evoleonTips_fr.xml"));
            tipsFile.loadIfNeeded();
            
            tips = tipsFile.getEvoleonTips();
        } catch (Exception e) {
            // En cas d'erreur, on crée une unique astuce décrivant l'erreur.
            tips = new EvoleonTips();
            // The fallback holds exactly one tip, so the tip-of-the-day index always wraps back to
            // 0 (stored 0 becomes 1, which is not below a count of 1, so it becomes 0).
            tips.addTip("Aucune astuce trouvée suite à l'erreur :\n" + ThrowableHelper.getStackTraceString(e));
        }
        
        // On incrémente le numéro de l'astuce du jour
        incrementTipOfTheDayIndex();
    }   
    
    /**
     *  {@inheritDoc}
     */
    protected void reset() {}
    
    /**
     *  {@inheritDoc}
     */
    protected String getName() {
        return "Aide";
    }
        
    /**
     *  {@inheritDoc}
     */
    protected EvoleonSubControllerGUIFactory createGUIFactory() {
        return new EvoleonHelpGUIFactory();
    }
    
    /**
     *  Renvoie la fabrique de composants graphiques.
     *  
     *  @return Fabrique.
     */
    public EvoleonHelpGUIFactory getHelpGUIFactory() {
        // This cast holds only while createGUIFactory returns an EvoleonHelpGUIFactory.
        return (EvoleonHelpGUIFactory)getGUIFactory();
    }
        
    /**
     *  Affiche l'écran de bienvenue.
     */
    public void displayWelcomeScreen() {
        // Failures while building or installing the welcome pane are only passed to D.debug.
        // Nothing is rethrown to the caller.
        new SwingInvoker(1) {
            public void doAction() {
                EvoleonEditionController editionController = getEvoleonController().getEditionController();
                try {
                    editionController.setEditor(welcomePaneFactory.createWelcomePane(), null, null, null, null, false);
                } catch (Exception e) {
                    D.debug(e);
                }
            }
        };
    }
    
    /**
     *  Affiche l'écran de démarrage de projet.
     */
    public void displayProjectStartScreen() {
        // As for the welcome screen, failures are only passed to D.debug.
        new SwingInvoker(1) {
            public void doAction() {
                EvoleonEditionController editionController = getEvoleonController().getEditionController();
                try {
                    editionController.setEditor(projectStartPaneFactory.createProjectStartPane(), null, null, null, null, false);
                } catch (Exception e) {
                    D.debug(e);
                }
            }
        };
    }

    /**
     *  {@inheritDoc}
     */
    protected void updateMenuActionsActivationState() {}

    /**
     *  {@inheritDoc}
     */
    protected void createMenuActions() {
        // Action relative à Aide Evoleon.
        environmentEvoleonHelpAction = new EvoleonSafeActivableAction() {
            public void performActionSafely() throws Exception {
                treatEvoleonHelpMenu();
            }
        };
    }
    
    /**
     *  Lance l'affichage de l'aide d'Evoleon.
     */
    public void treatEvoleonHelpMenu() {
        // Only one help window is kept. A visible one is focused. A hidden or never-created one is
        // replaced by a new window on the index path.
        if( currentHelpWindow!=null && currentHelpWindow.isVisible()) {
            currentHelpWindow.requestFocus();
        } else {
            currentHelpWindow = createHelpWindow( getEvoleonController().createEvoleonConfigurationInterpretor().getIndexPath() );
        }
    }
    
    /**
     *  Lance l'affichage de l'aide.
     */
    public void openHelpWindow() {
        // This shares currentHelpWindow with treatEvoleonHelpMenu. If either window is visible, it
        // is focused whichever path it shows, and no second window opens.
        if( currentHelpWindow!=null && currentHelpWindow.isVisible()) {
            currentHelpWindow.requestFocus();
        } else {
            currentHelpWindow = createHelpWindow( getEvoleonController().createEvoleonConfigurationInterpretor().getHelpPath() );
        }
    }
    
    /**
     *  Lance l'affichage des didacticiels.
     */
    public void openTutorialWindow() {
        // Tutorials have their own field, so they can be open at the same time as the help window.
        if( currentTutorialWindow!=null && currentTutorialWindow.isVisible()) {
            currentTutorialWindow.requestFocus();
        } else {
            currentTutorialWindow = createHelpWindow( getEvoleonController().createEvoleonConfigurationInterpretor().getTutorialsPath() );
        }
    }
    
    /**
     *  Ouvre une fenêtre qui permet de sélectionner un
     *  projet exemple.
     */    
    public void openExampleProject() {
        (new ThrowableThrower() {
            // Exceptions from choosing or opening the project go to the default throwable manager
            // and do not propagate.
            public void doThrowingTask() throws Exception {
                EvoleonController evoleonController = getEvoleonController(); 
                evoleonController.getProjectController().chooseAndOpenProject(
                        evoleonController.createEvoleonConfigurationInterpretor().getExamplesPath()
                );
            }
        }).executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }
        
    /**
     *  Enregistre l'élément de menu adéquat.
     *  
     *  @param evoleonEnvironmentEvoleonHelpMenuItem Elément de menu.
     */
    public void registerEnvironmentEvoleonHelpMenuLeaf( EvoleonMenuLeaf evoleonEnvironmentEvoleonHelpMenuItem ) {
        // The action is only assigned in createMenuActions. Before that has run, the action set
        // here is null.
        evoleonEnvironmentEvoleonHelpMenuItem.setAction( environmentEvoleonHelpAction );
        evoleonEnvironmentEvoleonHelpMenuItem.registerShortcutKeyAction( getEvoleonController().getMainPanel() );
    }
    
    /**
     *  Crée une fenêtre d'aide pour un module.
     *  
     *  @param module Module.
     *  
     *  @return Fenêtre d'aide.
     */
    public HelpWindow createModuleHelpWindow(EvoleonModule module) {
        // Module windows are not tracked in any field, so each call creates a new window.
        return createHelpWindow( module.getIndexPath() );
    }
    
    /**
     *  Crée une fenêtre d'aide en renseignant le répertoire de base.
     *  
     *  @param helpBasePath Répertoire de base de l'aide.
     *  
     *  @return Fenêtre d'aide.
     */
    private HelpWindow createHelpWindow(String helpBasePath) {
        // The entry page is always index_fr.html under the base path. An IOException from
        // resolving it becomes an unchecked exception.
        String helpFilePath = null;
        try {
            helpFilePath = FileHelper.getAbsolutePathForRelativePath(
                helpBasePath,
                "index_fr.html"
            );
        } catch (IOException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
        
        return new HelpWindow(helpBasePath, "file:///" + helpFilePath);
    }
    
    /**
     *  Renvoie l'élément de menu d'aide d'Evoleon.
     *  
     *  @return Menu d'aide.
     */
    public EvoleonMenuLeaf getEvoleonHelpMenuItem() {
        return getHelpGUIFactory().getEvoleonHelpMenuItem();
    }
    
    /**
     *  Renvoie l'élément de menu d'aide pour les modules.
     *      
     *  @return Menu d'aide.
     */
    public EvoleonMenuLeaf getModuleHelpMenuItem() {
        return getHelpGUIFactory().getModuleHelpMenuItem();
    }
    
    /**
     *  Passe au prochain index de l'astuce du jour. 
     */
    public void incrementTipOfTheDayIndex() {
        // The index advances by one and wraps. With 5 tips, stored 2 becomes 3 and stored 4
        // becomes 0. A stored index beyond the count, for example after the tips file shrank, also
        // becomes 0. The new value is saved at once. The constructor calls this, so each
        // controller creation advances the tip.
        UserConfigurationInterpretor config = getEvoleonController().createUserConfigurationInterpretor();
        int index = config.getTipOfTheDayIndex();
        index++;
        if( index >= tips.getTipCount() ) {
            index = 0;
        }
        config.setTipOfTheDayIndex(index);
        getEvoleonController().saveUserConfiguration();
        
    }
  
    /**
     *  Renvoie l'astuce du jour.
     *  
     *  @return Astuce du jour.
     */
    public String getCurrentTipOfTheDay() {
        // This reads the stored index as is. It relies on the constructor's increment having
        // brought it into the range of the loaded tips.
        UserConfigurationInterpretor config = getEvoleonController().createUserConfigurationInterpretor();
        return tips.getTipByIndex(config.getTipOfTheDayIndex());
    }
    
}
