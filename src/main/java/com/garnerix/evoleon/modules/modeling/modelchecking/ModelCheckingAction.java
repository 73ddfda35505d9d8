/*
 * Runs a model check over a whole project on a background thread, with a progress dialog that can
 * cancel it. executeAction builds the dialog and a thread around ActionRunner, which calls
 * checkResources. That method first flattens the project's resource tree into a list, then asks
 * the modeling module for a checking manager per resource and gathers every reported problem.
 * Cancelling interrupts the thread, and the steps poll the interrupt flag between resources. The
 * only setting, whether undefined links are checked too, is kept as a named project parameter on
 * the action and read back at check time.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonProgressBarController;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.display.ProgressBarController;
import com.garnerix.utilities.display.SwingInvoker;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Cette action vérifie le modèle défini par le projet en parcourant toutes ses
 * ressources. Les paramètres de la vérification sont stockés dans l'action.
 * 
 */
public class ModelCheckingAction extends ProjectAction
{
	/**
	 * Name of the project parameter that holds the undefined-link setting as the string form of a
	 * boolean; the setter and the getter both match on it exactly.
	 */
	public final static String CKECK_UNDEFINED_LINK_TOO = "CheckUndefinedLinkToo"; 


	/**
	 * Constructeur normal.
	 * 
	 * @param name
	 *            le nom de l'action
	 */
	public ModelCheckingAction(String name)
	{
		super(name);
	}

	/**
	 * Cancel action given to the progress dialog; its thread field must be set before the dialog
	 * can fire it, which executeAction does before showing the dialog.
	 */
	protected class CancelCheckingAction extends ActivableAction
	{
		protected Thread thread;
		
		public void performActionImplementation()
		{
			// Interrupting only raises the flag; the work stops at the next isInterrupted check in
			// checkResources or in the resource walk.
			thread.interrupt();
		}
	}

	/**
	 * Cet objet implémente l'action à entreprendre pour vérifier les ressources du projet
	 * 
	 */
	protected class ActionRunner extends SafeRunnableAction
	{
		protected EvoleonProject				project;
		protected EvoleonProjectController		controller;
		protected ProgressBarController			progressController;

		ActionRunner(EvoleonProject p, EvoleonProjectController projectController, ProgressBarController pController)
		{
			super();
			this.project = p;
			this.controller = projectController;
			this.progressController = pController;
		}
		
		@Override
		public void performActionSafely() throws Exception
		{
			// Delegates to the enclosing action so the check reads that action's parameters, such
			// as the undefined-link setting.
			checkResources(this.project, this.controller, this.progressController);
		}
	}
	
	/**
	 * Overall progress moves through 0, 50 and 100 across the two phases, while the sub-progress
	 * tracks the current resource. Each interrupt check returns without showing any result dialog.
	 */
	private void checkResources(EvoleonProject p, EvoleonProjectController projectController, ProgressBarController pController) throws Exception
	{
		ArrayList<ProjectPhysicalResource> resourcesToCheck;
		ArrayList<ModelCheckingInfo>				checkingProblems;
		ModelingModule modelingModule;
		
		pController.setProgressValue(0, "Construction de la liste des ressources à vérifier");
		resourcesToCheck = new ArrayList<ProjectPhysicalResource>();
		
		modelingModule = ModelingModule.getModelingModule(projectController.getEvoleonController());
		// Without a modeling module no checking manager can be found, so the run reports an error
		// and ends the progress before touching any resource.
		if (modelingModule == null)
		{
			EvoleonDialogHelper.showErrorDialog(ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_TITLE.getDefaultLocaleString()
					, "Le module modélisation est introuvable."
					, ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_MISSING_MODULE.getDefaultLocaleString()) ;
			pController.setProgressionEnded();
			return;
		}
		
		if (Thread.currentThread().isInterrupted())
			return;
		
		// Construction de la liste des ressources à vérifier
		pController.setSubProgressIndeterminate(true);
		// isInterrupted does not clear the flag, so an interrupted walk returns early and the
		// check just below still sees it.
		this.treatResourceListCreationRecursively(p, resourcesToCheck);
		pController.setSubProgressIndeterminate(false);
		if (Thread.currentThread().isInterrupted())
			return;
		
		pController.setProgressValue(50, "Vérification des ressources du projet");
		
		// Vérification des ressources
		checkingProblems = new ArrayList<ModelCheckingInfo>();
		for (int i=0;i<resourcesToCheck.size();i++)
		{
			if (Thread.currentThread().isInterrupted())
				return;
			
			ProjectPhysicalResource oneResource = resourcesToCheck.get(i);
			// Percentage done before this resource: with 4 resources, index 1 gives 1/4*100 = 25
			// and the last one starts at 75; the final 100 is set after the loop.
			pController.setSubProgressValue((float)i/(float)resourcesToCheck.size()*100.0f
					, oneResource.getResourceIdentifier());
			this.checkResource(projectController, modelingModule, oneResource, checkingProblems);
		}
		
		pController.setProgressValue(100, "Vérification terminée");
		pController.setSubProgressValue(100, "Toutes les ressources ont été vérifiées");
		
		// An empty list means each resource either passed or had no manager.
		if (checkingProblems.size() == 0)
			EvoleonDialogHelper.showInformationDialog("Vérification terminée"
					, "Vérification terminée avec succès"
					, "Aucune erreur trouvée. Le modèle a été vérifié avec succès.");
		else
		{
			EvoleonDialogHelper.showWarningDialog("Vérification terminée"
					, "Echec de la vérification"
					, "Des erreurs ont été trouvées. Le modèle doit etre corrigé.");
			// The controller and the problem array are captured as finals so the SwingInvoker body
			// can open the result list frame with them.
			final EvoleonEditionController editionController = projectController.getEvoleonController().getEditionController();
			final ModelCheckingInfo[] checkingInfo = checkingProblems.toArray(new ModelCheckingInfo[0]);
			new SwingInvoker(1)
			{
				public void doAction()
				{
					ModelCheckingResultFrameFactory.showListFrame(editionController, checkingInfo);
				}
			};
		}
		pController.setProgressionEnded();
	}
	
	/**
	 * Collects leaf resources depth first: a physical resource that is itself a collection is
	 * descended into and not added, and a resource already in the list (by equals) is skipped, so
	 * a shared resource is checked once.
	 */
	private void treatResourceListCreationRecursively(ProjectResourceCollection collection, ArrayList<ProjectPhysicalResource> resources) throws IOException
	{
		for (int i=0;i<collection.getProjectResourceCount();i++)
		{
			if (Thread.currentThread().isInterrupted())
				return;
			
			ProjectPhysicalResource oneRes = collection.getProjectResourceByIndex(i).getPhysicalResource();
			if (oneRes instanceof ProjectResourceCollection)
				this.treatResourceListCreationRecursively((ProjectResourceCollection)oneRes, resources);
			else if (!resources.contains(oneRes))
				resources.add(oneRes);
		}
	}
	
	private void checkResource(EvoleonProjectController projectController, ModelingModule modelingModule, ProjectPhysicalResource resource, ArrayList<ModelCheckingInfo> checkingInfo) throws Exception
	{
		ModelCheckingManager manager;
		ModelCheckingInfo[] result;
		
		// A resource with no matching manager is skipped and adds no problems.
		manager = modelingModule.getModelCheckingManagerForResource(resource);
		if (manager != null)
		{
			// The setting is read from the parameters on each call and is true when never stored.
			result = manager.checkResource(resource, projectController, this.getCheckUndefinedLinkCheckBoxSelected());
			for (int i=0;i<result.length;i++)
				checkingInfo.add(result[i]);
		}
	}
	
	/**
	 * @see com.garnerix.evoleon.project.action.ProjectAction#executeAction(com.garnerix.evoleon.project.EvoleonProjectController, boolean, boolean)
	 */
	public void executeAction(EvoleonProjectController controller, boolean isSynchrone, boolean canceable)
	{
		EvoleonProject theProject;
		EvoleonProgressBarController progressDialogController;
		CancelCheckingAction cancelAction = new CancelCheckingAction();
		
		// The check always runs on the active project, not on one bound to the action.
		theProject = controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
		progressDialogController = new EvoleonProgressBarController("Progression de la vérification du modèle"
				, "Cette fenêtre vous montre la progression de l'exécution de votre action de vérification de modèle."
				, ""
				, cancelAction, canceable);
		// Each call creates a new thread, and its own cancel action interrupts that thread only.
		cancelAction.thread = new Thread(new ActionRunner(theProject, controller, progressDialogController));
		// The dialog is shown before the worker starts, so the cancel button is there for the
		// whole run; with isSynchrone the caller then blocks until the dialog closes.
		progressDialogController.showProgressDialog();
		cancelAction.thread.start();
		if (isSynchrone)
			progressDialogController.waitForDialogClose();
	}
	
	/**
	 * Cette méthode permet de définir le réglage "Vérifier aussi les liens non définis"
	 * 
	 * @param b : true si on doit cocher la case, false sinon
	 */
	public void setCheckUndefinedLinkCkeckBoxSelected(boolean b)
	{
		// Removing first keeps at most one parameter with this name, so the getter's first match
		// is the current value.
		this.removeParametersByName(CKECK_UNDEFINED_LINK_TOO);
		this.addParameter(new ProjectParameter(CKECK_UNDEFINED_LINK_TOO, Boolean.toString(b)));
	}

	/**
	 * Cette méthode permet de savoir si la case "Vérifier aussi les liens non définis" est cochée
	 * 
	 * @return : true si la case est cochée, false sinon
	 */
	public boolean getCheckUndefinedLinkCheckBoxSelected()
	{
		ProjectParameter param;
		
		// Returns on the first parameter with this name; only the exact string "true" counts as
		// selected.
		for (int i=0;i<this.getParameterCount();i++)
		{
			param = this.getParameterByIndex(i);
			if (param.getName().equals(CKECK_UNDEFINED_LINK_TOO))
				return param.getValue().equals(Boolean.TRUE.toString());
		}
		// With no stored parameter the setting defaults to checked.
		return true;
	}

	/**
	 * @see com.garnerix.evoleon.project.action.ProjectAction#clone()
	 */
	public Object clone()
	{
		// cloneHelper is given a new ModelCheckingAction with an empty name as its target, so the
		// copy is built on this subclass.
		return this.cloneHelper(new ModelCheckingAction(""));
	}
}
