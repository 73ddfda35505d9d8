/*
 * Plugs picture export into the project action framework. The constructor passes the action icon
 * path and tooltip prefix to the base class, while the other methods create PictureExportAction
 * instances, test action types and open the settings dialog for the active project. The new-action
 * icon is loaded on first request and cached in a static field shared by all instances.
 */
package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * The project action manager in charge of editing picture export actions.
 * 
 */

public class PictureExportActionManager extends ProjectActionManager {
    /**
     * A static cache, so one loaded image serves every manager instance.
     */
    private static ImageHolder newActionIcon;
    
    public static ImageHolder getNewActionIcon() {
        // Loads from the class path only on the first request; later calls return the cached
        // holder.
        if( newActionIcon == null) {
            newActionIcon = new ImageLoader.SystemResource().load(
                    "com/garnerix/evoleon/modules/modeling/pictureexport/pictureExportCreationIcon.gif"
                    );
        }

        return newActionIcon;
    }
    
    public PictureExportActionManager(EvoleonController evoleonController) {
        super( evoleonController,
                "com/garnerix/evoleon/modules/modeling/pictureexport/pictureExportAction.gif",
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_MANAGER_TOOLTIP_PREFIX.
                        getDefaultLocaleString());
    }
    
    /**
     * The name is passed straight to the new action, which starts with no parameters, so its
     * getters return their defaults.
     */
    public ProjectAction buildNewProjectAction(String actionName) {
        return new PictureExportAction(actionName);
    }
    
    protected String getNewProjectActionDefaultName() {
        return ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_MANAGER_NEW_ACTION_NAME.
                getDefaultLocaleString();
    }                
    
    /**
     * A fixed type string that identifies this manager's actions.
     */
    public String getProjectActionType() {
        return "picture export";
    }
    
    /**
     * Matches PictureExportAction and any subclass of it.
     */
    public boolean supportsProjectAction(ProjectAction projectAction) {
        return (projectAction instanceof PictureExportAction);
    }
    
    /**
     * The cast throws ClassCastException for any action that supportsProjectAction would reject.
     * The dialog edits the given action for the project in the active edition context.
     */
    protected void editAction(ProjectAction projectAction) throws Exception {
        PictureExportAction pictureExportAction =
                (PictureExportAction)projectAction;
        
        // Getting access to the edited project
        EvoleonProjectFile projectFile = getEvoleonController().getProjectController().
                getProjectEditionContextCollection().
                getActiveProjectEditionContext().getProjectFile();
        
        // Prompting the action dialog
        PictureExportActionSettingsDialogFactory.buildActionDialog(
                getEvoleonController().getMainPanel(), 
                projectFile.getEvoleonProject(), pictureExportAction,
                getEvoleonController().getProjectController());
    }
    
    public String getNewActionIconLabel() {
        return ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_MANAGER_MENU_ITEM_LABEL.
                getDefaultLocaleString();
    }
    
    /**
     * A fixed tooltip text, unlike the menu label, which comes from the localization instance.
     */
    public String getNewActionIconTooltipText() {
        return "Créer une action permettant d'exporter des ressources sous " +
        		"forme d'images";
    }
    
    /**
     * Delegates to the static cache, so every call returns the same holder once it has been
     * loaded.
     */
    public ImageHolder getNewActionIconImage() {
        return getNewActionIcon();
    }
}
