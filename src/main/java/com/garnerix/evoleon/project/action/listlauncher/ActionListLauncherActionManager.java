/*
 * Registers the list-launcher action type with the generic project action manager. It supplies the
 * icons, labels and type string, builds new instances, recognises instances by class, and opens
 * the settings dialog for editing against the active project's file.
 */
package com.garnerix.evoleon.project.action.listlauncher;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

public class ActionListLauncherActionManager extends ProjectActionManager {

	/**
	 * Loaded from the classpath on first request and then shared through this static field by
	 * every manager instance.
	 */
	private static ImageHolder newActionIcon;
	public static ImageHolder getNewActionIcon() {
		if (newActionIcon == null) {
			newActionIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/action/listlauncher/actionListLauncherCreationIcon.gif");
		}
		return newActionIcon;
	}
	
	public ActionListLauncherActionManager(EvoleonController pEvoleonController) {
		super(pEvoleonController, "com/garnerix/evoleon/project/action/listlauncher/actionListLauncherAction.gif", "Lanceur d'actions en liste");
	}
	
	public ProjectAction buildNewProjectAction(String pProjectActionName) {
		return new ActionListLauncherAction(pProjectActionName);
	}
	
	public ImageHolder getNewActionIconImage() {
		return getNewActionIcon();
	}

	public String getNewActionIconLabel() {
		return "Lanceur d'actions en liste";//FIXME internationalize
	}

	public String getNewActionIconTooltipText() {
		return "Créer une action permettant de lancer des actions suivant une liste définie";//FIXME internationalize
	}

	protected String getNewProjectActionDefaultName() {
		return "Nouveau lanceur d'actions en liste";//FIXME internationalize
	}
	
	public String getProjectActionType() {
		return "actions list launcher";
	}

	/**
	 * A null argument gives false; subclasses of the launcher action also match.
	 */
	public boolean supportsProjectAction(ProjectAction pProjectAction) {
		return pProjectAction instanceof ActionListLauncherAction;
	}
	
	/**
	 * The cast assumes the action passed supportsProjectAction. The dialog edits against the
	 * project held by the active edition context's file and is parented on the main panel.
	 */
	protected void editAction(ProjectAction pProjectAction) throws Exception {
		ActionListLauncherAction action = (ActionListLauncherAction) pProjectAction;
		
		EvoleonProjectFile projectFile = getEvoleonController().getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProjectFile();
		
		ActionListLauncherActionSettingsDialogFactory.buildActionDialog(getEvoleonController().getMainPanel(), projectFile.getEvoleonProject(), action);
	}
}
