/*
 * Stores an ordered list of action names as repeated parameters that share one name, and runs them
 * one after another on a background thread while a progress dialog reports each step.
 * executeAction builds the dialog and a cancel action that holds the worker thread, shows the
 * dialog, starts the thread, and can then wait for the dialog to close. The worker resolves each
 * stored name against the project and calls the resolved action with both flags true; names that
 * do not resolve are skipped. setActionsList replaces the stored entries, and getActionCount and
 * getActionList read them back in parameter order.
 */
package com.garnerix.evoleon.project.action.listlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonProgressBarController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionResolver;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.display.ProgressBarController;

import java.util.ArrayList;

public class ActionListLauncherAction extends ProjectAction {
	
	/**
	 * Every list entry is a parameter with this name, so several parameters share it and their
	 * order is the launch order.
	 */
	public static final String ACTION_PARAMETER_NAME = "Action";
	
	public ActionListLauncherAction(String pName) {
		super(pName);
	}

	public Object clone() {
		return this.cloneHelper(new ActionListLauncherAction(""));
	}
	
	/**
	 * Body of the launch thread; it keeps the project, controller and progress controller captured
	 * in executeAction.
	 */
	protected class ActionRunner extends SafeRunnableAction {

		protected EvoleonProject aProject;
		
		protected EvoleonProjectController aController;

		protected ProgressBarController aProgressController;

		ActionRunner(EvoleonProject pProject, EvoleonProjectController pController, ProgressBarController pProgressController) {
			aProject = pProject;
			aController = pController;
			aProgressController = pProgressController;
		}

		public void performActionSafely() throws Exception {
			// An interrupt from the cancel action during this pause ends the run here with
			// InterruptedException, before any action is launched.
			Thread.sleep(200);

			executeActionsList(aProject, aController, aProgressController);
		}
	}
	
	private void executeActionsList(EvoleonProject pProject, EvoleonProjectController pController, ProgressBarController pProgressController) throws Exception {		
		pProgressController.setSubProgressIndeterminate(true);
		ProjectActionResolver resolver = new ProjectActionResolver(pProject);
		
		ArrayList actionList = getActionList();
		// Example: 4 entries give a step of 25, so the bar shows 25, 50, 75 and then 100. With no
		// entries the float division yields infinity, but the loop body never runs.
		float progressStep = (float) 100 / getActionCount();
		pProgressController.setProgressValue(0, "Lancement des actions de la liste..."); //FIXME internationaliser
		for (int i = 0 ; i < getActionCount() ; i++) {
			// The bar moves to the end of step i before action i is launched, so it leads the
			// actual work by one step.
			pProgressController.setProgressValue(progressStep * (i + 1), "Lancement des actions de la liste..."); //FIXME internationaliser
			pProgressController.setSubProgressValue(0, "Action : "+actionList.get(i) + " - Lancement..."); //FIXME internationaliser
			// The name is resolved again on the next line; a name with no matching action is
			// skipped without any message.
			if (resolver.resolveName((String) actionList.get(i)) != null) {
				resolver.resolveName((String) actionList.get(i)).executeAction(pController, true, true);
			}
		}
		
		// Final state is set whatever happened in the loop, provided no exception escaped it.
		pProgressController.setProgressValue(100, "Lancement des actions terminé"); //FIXME internationaliser
		pProgressController.setSubProgressValue(100, "Terminé"); //FIXME internationaliser
		pProgressController.setSubProgressIndeterminate(false);
		pProgressController.setProgressionEnded();
	}
	
	/**
	 * The project comes from the active edition context at call time, not from a stored field.
	 */
	public void executeAction(EvoleonProjectController pController, boolean pWaitForCurrentThreadAllowedToContinue, boolean pBlockUserInput) {
		EvoleonProject project = pController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
		
		CancelLaunchAction cancelLaunchAction = new CancelLaunchAction();
		EvoleonProgressBarController progressBarController = new EvoleonProgressBarController("Progression du lancement d'actions en liste. ", "Cette fenêtre vous montre la progression de l'exécution de votre action de lancement d'actions en liste.", "", cancelLaunchAction, pBlockUserInput);//FIXME internationaliser
		Thread launchThread = new Thread(new ActionRunner(project, pController, progressBarController));
		// The cancel action needs the thread reference before the dialog can trigger it, so it is
		// set before the dialog is shown.
		cancelLaunchAction.thread = launchThread;
		progressBarController.showProgressDialog();

		launchThread.start();
		
		// When true, the caller blocks until the progress dialog closes; when false, it returns
		// while the list is still running.
		if (pWaitForCurrentThreadAllowedToContinue) {		
			progressBarController.waitForDialogClose();
		}
	}
		
	/**
	 * Interrupting breaks the initial sleep; later steps stop only if the running code reacts to
	 * the interrupt flag.
	 */
	protected class CancelLaunchAction extends ActivableAction {
		protected Thread thread;

		public void performActionImplementation() {
			thread.interrupt();
		}
	} 
				
	/**
	 * Old entries are removed first, so calling this twice does not duplicate the list; each
	 * element must be a String or the cast throws.
	 */
	public void setActionsList(ArrayList pActionsList) {	
		this.removeParametersByName(ACTION_PARAMETER_NAME);	
		for (int i = 0 ; i < pActionsList.size() ; i++) {
			this.addParameter(new ProjectParameter(ACTION_PARAMETER_NAME, (String) pActionsList.get(i)));
		}
	}
	
	/**
	 * Rescans all parameters on each call, so the launch loop recounts on every iteration.
	 */
	public int getActionCount() {
		int count = 0;
		for (int i = 0 ; i < getParameterCount() ; i++) {
			if (this.getParameterByIndex(i).getName().equals(ACTION_PARAMETER_NAME)) {
				count ++;
			}
		}
		return count;
	}
	
	/**
	 * Returns a new list of parameter values in parameter order; changing it does not change the
	 * stored parameters.
	 */
	public ArrayList getActionList() {
		ArrayList result = new ArrayList();
		ProjectParameter param;
		for (int i = 0 ; i < getParameterCount() ; i++) {
			param = getParameterByIndex(i);
			if (param.getName().equals(ACTION_PARAMETER_NAME)) { 
				result.add(param.getValue());
			}
		}		
		return result;
	}
}
