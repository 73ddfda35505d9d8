package com.garnerix.evoleon.project.action.programlauncher;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Manages the program launcher actions
 */
public class ProgramLauncherActionManager extends ProjectActionManager
    {
    /** New action icon */
    private static ImageHolder newActionIcon;

    /**
     * Builds a new action icon if needed and returns the action icon image
     * 
     * @return
     *                  The new action icon 
     */
    public static ImageHolder getNewActionIcon()
        {
        // The icon is loaded from the classpath on the first call, then shared through the static
        // field by every manager instance.
        if(newActionIcon == null)
            newActionIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/action/programlauncher/programLauncherCreationIcon.gif");
        return newActionIcon;
        }
    
    
    /**
     * Constructor
     * @param evoleonController
     *                  Evoleon controller
     */
    public ProgramLauncherActionManager(EvoleonController evoleonController)
        {
        super(evoleonController, "com/garnerix/evoleon/project/action/programlauncher/programLauncherAction.gif", "Lanceur de programme");
        }
    
    
    /**
     * Creates a new program launcher action
     */
    public ProjectAction buildNewProjectAction(String actionName)
        {
        // Each call returns a new, separate action instance.
        return new ProgramLauncherAction(actionName);
        }

    
    /**
     * Get the new project action icon for the program launcher action.
     * 
     * @return
     *                  the new project action icon for the program launcher action
     */
    public ImageHolder getNewActionIconImage()
        {
        // This delegates to the static getter, so every caller receives the same cached icon.
        return getNewActionIcon();
        }
    

    /**
     * Gets the label icon for the program launcher action
     * 
     * <br> Action call : dependent
     */
    public String getNewActionIconLabel()
        {
        return "Lanceur de programme externe";
        }
    
    
    /**
     * Gets the default tooltip text for the new project action icon for a 
     * program launcher action
     */
    public String getNewActionIconTooltipText()
        {
        return "Créer une action permettant de lancer un programme externe avec une liste de ressources définie";
        }
    
    
    /**
     * Gets the default new action name for the program launcher action 
     */
    protected String getNewProjectActionDefaultName()
        {
        return "Nouveau lanceur de programme";
        }


    /**
     * Gets the program launcher action type
     * 
     * @return
     *                  "program launcher"
     */
    public String getProjectActionType()
        {
        return "program launcher";
        }

    
    /**
     * Checks if the action is a program launcher action or not
     * 
     * @return
     *                  true if the action is a program launcher, otherwise false 
     */
    public boolean supportsProjectAction(ProjectAction projectAction)
        {
        // instanceof also accepts subclasses of ProgramLauncherAction and returns false for null.
        return projectAction instanceof ProgramLauncherAction;
        }
    
    
    /**
     * Shows the edition dialog for the program launcher action
     * 
     * <br> Action call : dependent
     */
    protected void editAction(ProjectAction projectAction) throws Exception
        {
        // We get the different controllers
        EvoleonProjectController projectController = getEvoleonController().getProjectController();
        // We cast the action as a program launcher action
        ProgramLauncherAction programLauncherAction = (ProgramLauncherAction) projectAction;
        // We get the project file of the active edition context
        EvoleonProjectFile evoleonProjectFile = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProjectFile();
        
        // projectAction must be one accepted by supportsProjectAction, or the cast above throws
        // ClassCastException. The dialog is given the project of the active edition context, not
        // one taken from the action.
        ProgramLauncherActionSettingsDialogFactory.buildActionDialog(getEvoleonController().getMainPanel(), projectController, evoleonProjectFile.getEvoleonProject(), programLauncherAction);
        }
    }
