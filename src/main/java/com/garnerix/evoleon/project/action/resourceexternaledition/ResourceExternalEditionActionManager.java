/*
 * Plugs the external resource edition action type into the project action framework. It creates
 * ResourceExternalEditionAction instances, recognises them by type, and supplies the icon, labels
 * and default name used when creating one. To edit an action, it opens a settings dialog built
 * from the active project edition context of the project controller. The creation icon is loaded
 * once into a static field and shared by every manager instance.
 */
package com.garnerix.evoleon.project.action.resourceexternaledition;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * ResourceExternalEditionActionManager Manager d'ouverture de ressources dans l'\u00e9diteur externe.
 * (Manager metier)
 */
public class ResourceExternalEditionActionManager
    extends ProjectActionManager
{

    /**
     * Filled lazily by getNewActionIcon and null until its first call.
     */
    private static ImageHolder newActionIcon;

    public static ImageHolder getNewActionIcon()
    {
        // The icon is loaded from the class path on the first call, and every later call returns
        // that same holder.
        if (newActionIcon == null)
        {
            newActionIcon =
                new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/action/resourceexternaledition/resourceExternalEditionCreationIcon.gif");
        }
        return newActionIcon;
    }

    public ResourceExternalEditionActionManager(EvoleonController newController)
    {
        // The icon passed here is a different image from the creation icon, while the text equals
        // what getNewActionIconLabel returns.
        super(newController, "com/garnerix/evoleon/project/action/resourceexternaledition/resourceExternalEditionAction.gif", "Edition externe de ressources");
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#buildNewProjectAction(java.lang.String)
     */
    @Override
    public ProjectAction buildNewProjectAction(String name)
    {
        return new ResourceExternalEditionAction(name);
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#getNewActionIconImage()
     */
    @Override
    public ImageHolder getNewActionIconImage()
    {
        return getNewActionIcon();
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#getNewActionIconLabel()
     */
    @Override
    public String getNewActionIconLabel()
    {
        return "Edition externe de ressources";
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#getNewActionIconTooltipText()
     */
    @Override
    public String getNewActionIconTooltipText()
    {
        return "Cr\u00e9er une action permettant d'ouvrir des resources dans l'\u00e9diteur par d\u00e9faut du syst\u00e8me";
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#getNewProjectActionDefaultName()
     */
    @Override
    protected String getNewProjectActionDefaultName()
    {
        return "Nouvelle action d'\u00e9dition externe de ressources";
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#getProjectActionType()
     */
    @Override
    public String getProjectActionType()
    {
        return "resource external edition";
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#supportsProjectAction(com.garnerix.evoleon.project.action.ProjectAction)
     */
    @Override
    public boolean supportsProjectAction(ProjectAction action)
    {
        // Also matches subclasses of ResourceExternalEditionAction, and returns false for null.
        return (action instanceof ResourceExternalEditionAction);
    }

    /*
     * (non-Javadoc)
     * @see com.garnerix.evoleon.project.action.ProjectActionManager#editAction(com.garnerix.evoleon.project.action.ProjectAction)
     */
    @Override
    protected void editAction(ProjectAction action) throws Exception
    {
        EvoleonProjectController projectController = getEvoleonController().getProjectController();
        // Passing any other action type makes this cast throw ClassCastException.
        ResourceExternalEditionAction resourceAction = (ResourceExternalEditionAction)action;
        // The project given to the dialog comes from the file of the active edition context, not
        // from the action itself.
        EvoleonProjectFile file =
            projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProjectFile();
        ResourceExternalEditionActionSettingsDialogFactory.buildActionDialog(getEvoleonController().getMainPanel(),
            projectController, file.getEvoleonProject(), resourceAction);
    }
}
