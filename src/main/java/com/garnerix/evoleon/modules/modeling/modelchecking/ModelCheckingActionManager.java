/*
 * Registers model-checking actions with the project action framework: it names the action type,
 * builds new ModelCheckingAction instances, recognises them and opens the settings dialog to edit
 * one. It also supplies the label, tooltip and icon used to create a new action.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Cet objet est le gestionnaire d'actions de vérification de modèle
 * 
 */
public class ModelCheckingActionManager extends ProjectActionManager
{
	private static ImageHolder newActionIcon;

	public static ImageHolder getNewActionIcon()
	{
		// Loaded from the classpath on first request, then cached in a static field shared by
		// every manager.
		if (newActionIcon == null)
			newActionIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/modelchecking/modelCheckingCreationIcon.gif");
		return newActionIcon;
	}
	
	/**
	 * Constructeur normal.
	 * 
	 */
	public ModelCheckingActionManager(EvoleonController ec)
	{
		super(ec
				, "com/garnerix/evoleon/modules/modeling/modelchecking/modelCheckingAction.gif"
                , "Vérification de modèle");
	}

	public ProjectAction buildNewProjectAction(String name)
	{
		return new ModelCheckingAction(name);
	}

	protected String getNewProjectActionDefaultName()
	{
		return "Nouvelle vérification de modèle";
	}

	public String getProjectActionType()
	{
		return "model checking";
	}

	public boolean supportsProjectAction(ProjectAction a)
	{
		// editAction casts its argument to this type, so it expects an action that passes this
		// test.
		return a instanceof ModelCheckingAction;
	}

	protected void editAction(ProjectAction a) throws Exception
	{
		EvoleonProject theProject;
		ModelCheckingAction modelingAction;
		EvoleonProjectFile currentFile;

		modelingAction = (ModelCheckingAction)a;
		// The project comes from the active edition context's file, not from the action, so the
		// dialog edits against whichever project is open.
		currentFile = this.getEvoleonController().getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProjectFile();
		theProject = currentFile.getEvoleonProject();
		ModelCheckingActionSettingsDialogFactory.buildActionDialog(this.getEvoleonController().getMainPanel(), theProject, modelingAction);
	}

	public String getNewActionIconLabel()
	{
		return "Vérification de modèle";
	}

	public String getNewActionIconTooltipText()
	{
		return "Créer une action permettant de vérifier le modèle défini par le projet Evoleon";
	}

	public ImageHolder getNewActionIconImage()
	{
		return getNewActionIcon();
	}
}
