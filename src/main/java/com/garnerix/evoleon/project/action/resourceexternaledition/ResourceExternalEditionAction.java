/*
 * Opens a stored list of project resources in their external editors on a background thread while
 * a progress dialog tracks each one. Resources are kept as repeated ProjectParameters that all
 * carry RESOURCE_PARAMETER_NAME, so setResourcesList, getResourcesList and getResourceCount all
 * work through the inherited parameter list. executeAction shows the dialog, then starts an
 * ActionRunner thread that calls openFileListToExternalEditors, and it can block until the dialog
 * closes. The dialog's cancel action interrupts that thread.
 */
package com.garnerix.evoleon.project.action.resourceexternaledition;

import com.garnerix.evoleon.common.utilities.display.EvoleonProgressBarController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.display.ProgressBarController;

import java.util.ArrayList;

/**
 * ResourceExternalEditionAction Action d'edition externe d'une ressource projet.
 */
public class ResourceExternalEditionAction
    extends ProjectAction
{

    /**
     * Holds the thread from the latest executeAction call, which replaces it each time.
     * CancelLaunchAction reads it to interrupt the run.
     */
    private Thread launchThread;
    /**
     * Rebuilt from the given project at the start of each openFileListToExternalEditors run.
     */
    private ProjectResourceResolver resolver;

    public static final String RESOURCE_PARAMETER_NAME = "Resource";

    public static final String WAIT_END_EXECUTION = "WaitEndExecution";

    public ResourceExternalEditionAction(String name)
    {
        super(name);
    }

    @Override
    public Object clone()
    {
        // Hands a new instance with an empty name to the inherited cloneHelper, whose result is
        // returned.
        return cloneHelper(new ResourceExternalEditionAction(""));
    }

    /**
     * ActionRunner Lanceur d'action.
     */
    protected class ActionRunner
        extends SafeRunnableAction
    {
        protected EvoleonProject project;
        protected EvoleonProjectController controller;
        protected ProgressBarController progressController;

        ActionRunner(EvoleonProject project, EvoleonProjectController controller, ProgressBarController progressController)
        {
            this.project = project;
            this.controller = controller;
            this.progressController = progressController;
        }

        /*
         * (non-Javadoc)
         * @see com.garnerix.utilities.action.SafeRunnableAction#performActionSafely()
         */
        @Override
        public void performActionSafely() throws Exception
        {
            // Waits 200 ms before opening anything. If CancelLaunchAction interrupts the thread
            // during this wait, InterruptedException ends the run before any resource is opened.
            Thread.sleep(200);
            openFileListToExternalEditors(this.project, this.controller, this.progressController);
        }
    }

    @SuppressWarnings("boxing")
    private void openFileListToExternalEditors(EvoleonProject project, EvoleonProjectController controller,
        ProgressBarController progressController) throws Exception
    {
        float progressStep;
        int resources;

        resources = 0;
        ArrayList resourcesList = getResourcesList();
        String physicalIdentifier = "";

        // There is one step per resource plus one for the final message. With 3 resources the step
        // is 25, and because the counter starts at 1 the entries report 25, 50 and 75 and the
        // closing update reaches 100. With no resources the step is 100 and only the closing
        // update runs.
        progressStep = 100 / ((float)getResourceCount() + 1);
        resources++;

        this.resolver = new ProjectResourceResolver(project);

        progressController.setSubProgressIndeterminate(true);

        ProjectPhysicalResource physicalResource;
        for (int i = 0; i < resourcesList.size(); i++)
        {
            // An identifier that does not resolve is skipped but still advances the counter, which
            // keeps the bar in step. In that case the sub-progress shows the last resolved
            // identifier, or empty text if none has resolved yet.
            if (this.resolver.resolveSymbolicIdentifier((String)resourcesList.get(i)) != null)
            {
                physicalResource =
                    this.resolver.resolveSymbolicIdentifier((String)resourcesList.get(i)).getPhysicalResource();
                physicalIdentifier = physicalResource.getPhysicalIdentifier();

                progressController.setProgressValue(progressStep * resources, "Ressource : " + (String)resourcesList.get(i)
                    + " - " + physicalIdentifier);

                // The project edition controller does the opening, and it receives the resolved
                // physical resource, not the symbolic name.
                controller.getProjectEditionContextCollection().getProjectEditionController().editResourceExternally(
                    physicalResource);
            }

            progressController.setSubProgressValue(0, physicalIdentifier);
            resources++;
        }
        progressController.setProgressValue(progressStep * resources, "Action d'\u00e9dition externe des ressources termin\u00e9e...");
        progressController.setSubProgressValue(100, physicalIdentifier);
        progressController.setSubProgressIndeterminate(false);
        progressController.setProgressionEnded();
    }

    @Override
    public void executeAction(EvoleonProjectController controller, boolean waitForClose, boolean cancellable)
    {
        EvoleonProject project =
            controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();

        EvoleonProgressBarController progressDialog =
            new EvoleonProgressBarController("Progression du lancement de programme. ",
                "Cette fen\u00eatre vous montre la progression de l'ex\u00e9cution de votre action de lancement du programme externe",
                "", new CancelLaunchAction(), cancellable);

        progressDialog.showProgressDialog();

        // The runner uses the same dialog as its progress controller. The dialog is already shown
        // before the thread starts.
        this.launchThread = new Thread(new ActionRunner(project, controller, progressDialog));
        this.launchThread.start();

        if (waitForClose)
        {
            // Blocks the caller until the dialog is closed; without waitForClose, executeAction
            // returns right after starting the thread.
            progressDialog.waitForDialogClose();
        }
    }

    public void setResourcesList(ArrayList list)
    {
        // Removing the existing entries first makes this a full replacement. The list order
        // becomes the parameter order, which getResourcesList and the opening loop then follow.
        // Any element that is not a String makes the cast throw ClassCastException.
        removeParametersByName(RESOURCE_PARAMETER_NAME);
        for (int i = 0; i < list.size(); i++)
        {
            addParameter(new ProjectParameter(RESOURCE_PARAMETER_NAME, (String)list.get(i)));
        }
    }

    public ArrayList getResourcesList()
    {
        // Scans every parameter and keeps, in stored order, the values of those named
        // RESOURCE_PARAMETER_NAME. An action with no resources returns an empty list, not null.
        // getResourceCount applies the same name test, so its count equals this list's size.
        ArrayList list = new ArrayList();
        for (int i = 0; i < getParameterCount(); i++)
        {
            ProjectParameter parameter = getParameterByIndex(i);
            if (parameter.getName().equals(RESOURCE_PARAMETER_NAME))
            {
                list.add(parameter.getValue());
            }
        }
        return list;
    }

    public int getResourceCount()
    {
        int resourceCount = 0;
        for (int i = 0; i < getParameterCount(); i++)
        {
            if (getParameterByIndex(i).getName().equals(RESOURCE_PARAMETER_NAME))
            {
                resourceCount++;
            }
        }
        return resourceCount;
    }

    /**
     * CancelLaunchAction Action d'annulation de lancement de programme.
     */
    protected class CancelLaunchAction
        extends ActivableAction
    {

        /*
         * (non-Javadoc)
         * @see com.garnerix.utilities.action.ActivableAction#performActionImplementation()
         */
        @Override
        public void performActionImplementation()
        {
            // Interrupting stops the 200 ms wait in ActionRunner, or any later blocking call that
            // reacts to the interrupt flag.
            ResourceExternalEditionAction.this.launchThread.interrupt();
        }
    }
}
