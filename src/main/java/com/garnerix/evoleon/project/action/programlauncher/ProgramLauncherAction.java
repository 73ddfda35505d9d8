package com.garnerix.evoleon.project.action.programlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonProgressBarController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.display.ProgressBarController;

import java.io.IOException;
import java.util.ArrayList;

/**
 *  Action permettant de lancer un programme exécutable du système en lui passant
 *  une liste de ressources en paramètre
 */
public class ProgramLauncherAction extends ProjectAction
    {
    // Nom des paramètres de ressource
    public static final String RESOURCE_PARAMETER_NAME = "Resource";
    // Nom du paramètre contenant le chemin du programme à lancer
    public static final String PROGRAM_TO_LAUNCH_PATH = "ProgramToLaunchPath";
    // Indique si l'on doit attendre la fin de l'exécution du programme ou non
    public static final String WAIT_END_EXECUTION = "WaitEndExecution";

    // Thread d'exécution de l'action
    private Thread launchThread;
    // Résolveur de ressources servant à récupérer la bonne ressource du projet
    private ProjectResourceResolver resolver;
    
    /**
     * Constructeur
     * @param newActionName
     *                  Nom de la nouvelle action
     */
    public ProgramLauncherAction(String newActionName)
        {
        super(newActionName);
        }

        
    /**
     * Program launcher action cloning implementation
     * 
     * <br> Action call : dependent
     */
    public Object clone()
        {
        // We clone the action
        ProgramLauncherAction clonedAction = new ProgramLauncherAction("");
        // A ProgramLauncherAction instance is passed so that cloneHelper works on the concrete
        // subclass.
        return super.cloneHelper(clonedAction);
        }
    
    
    /**
     * Thread d'exécution de l'action
     */
    protected class ActionRunner extends SafeRunnableAction
        {
        /** Propriétés de l'action à remplir */
        protected EvoleonProject project;
        protected EvoleonProjectController controller;
        protected ProgressBarController progressController;

        ActionRunner(EvoleonProject project, EvoleonProjectController controller, ProgressBarController progressController)
            {
            this.project = project;
            this.controller = controller;
            this.progressController = progressController;
            }

        public void performActionSafely() throws Exception
            {
            // Courte pause de 200ms avant de lancer le programme
            Thread.sleep(200);
            
            executeExternalProgram(project, controller, progressController);
            }
        }
    
    
    /**
     * Lance un programme externe du système en lui passant la liste de ressources
     * en paramètre
     * 
     * @param project
     *                  Projet dont les ressources sont passées au programme
     * @param controller
     *                  Controller de l'application, utilisée pour interragir avec
     *                  les autres éléments de cette dernière
     * @param progressController
     *                  Contrôleur de la barre de progression
     * @throws Exception
     *                  En cas d'exception non résolue dans le thread d'exécution
     */
    private void executeExternalProgram(EvoleonProject project, EvoleonProjectController controller, ProgressBarController progressController) throws Exception
        {
        // Récupération du chemin du programme à lancer
        String pathProgram = getProgramToLaunchPath();
        // Récupération de la liste de tous les fichiers à passer en paramètre
        ArrayList listFilesPathString = this.getResourcesList();
        
        boolean boolWaitExectionCheckBoxSelected;
        String commandToLaunch = "";
        int i, numberOfFilesToWrite;
        float progressStep;
        
        // Récupération de l'indication de l'attente de la fin d'exécution
        boolWaitExectionCheckBoxSelected = getWaitExectionCheckBoxSelected();
        String fullPath = "";
        
        // This counts the same parameters that getResourcesList returns, so it equals
        // listFilesPathString.size().
        numberOfFilesToWrite = this.getResourceCount();
        // On construit le pas de progression (étant donné le nombre de fichiers, le pas de progression est de 100/nombre de pas)
        progressStep = 100 / (numberOfFilesToWrite + 1f);
        int range = 0;
        
        // On construit une instance du résolveur de ressources à partir du projet courant
        // pour faire la traduction entre chemin symbolique et chemin physique
        resolver = new ProjectResourceResolver(project);
        progressController.setProgressValue(range * progressStep, "Programme externe : "+pathProgram);
        progressController.setSubProgressIndeterminate(true);
        progressController.setSubProgressValue(0, fullPath);
         // commande à lancer commence par le chemin du programme à lancer
        commandToLaunch = fullPath + pathProgram;
        // Liste des éléments de la commande : le programme puis chaque ressource en argument distinct
        ArrayList commandArguments = new ArrayList();
        commandArguments.add(fullPath + pathProgram);
        // Step 0 is the program itself. Each resource then takes one step, and the launch lands on
        // the last step, at 100%.
        range = range + 1;
        // Pour chaque ressource, on ajoute son chemin à la commande
        
        for (i = 0; i < listFilesPathString.size(); i++)
            {
            progressController.setProgressValue(range * progressStep, "Ressource : " +(String) listFilesPathString.get(i));
            // Récupération de la position physique de la ressource dans le projet
            if(resolver.resolveSymbolicIdentifier((String) listFilesPathString.get(i)) != null)
                {
                // replaceAll removes every occurrence of the Native: marker from the physical
                // identifier before it is used as a path.
                String pathFileToWrite = resolver.resolveSymbolicIdentifier((String) listFilesPathString.get(i)).getPhysicalResource().getPhysicalIdentifier().replaceAll("Native:", "");
                progressController.setProgressValue(range * progressStep, "Ressource : " +(String) listFilesPathString.get(i)+" - "+pathFileToWrite);
                // On ajoute le chemin du fichier à la commande à lancer
                commandToLaunch += " \"" + pathFileToWrite + "\"";
                commandArguments.add(pathFileToWrite);
                }
            // Affichage de la commande en cours de construction
            progressController.setSubProgressValue(0, commandToLaunch);
            range = range + 1;
            }
        progressController.setProgressValue(range * progressStep, "Lancement du programme et des ressources...");
        // Lancement de la commande combinant le programmes et les ressoursces auquelles il
        // doit avoir accès en temps que paramètres.
        try
            {
            // Each array element is passed as a separate argument, so paths containing spaces need
            // no quoting. The quoted commandToLaunch string is only shown in the progress dialog
            // and is never executed. The program's output is read by no one, so it is discarded:
            // a full pipe would otherwise block the program.
            Process p = new ProcessBuilder((String[]) commandArguments.toArray(new String[commandArguments.size()])).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Gestion de l'attente de la fin de l'exécution si l'utilisateur a coché la case
            if(boolWaitExectionCheckBoxSelected)
                {
                // This blocks the worker thread until the program exits. A cancel interrupts the
                // thread here, and the InterruptedException leaves the method before the
                // progression is marked ended.
                p.waitFor();
                }
        }
        catch(IOException ioe)
            {
            EvoleonDialogHelper.showErrorDialog("Erreur de lancement de programme externe", "Une erreur est survenue lors de l'opération de lancement de programme externe.", "Vérifiez que le chemin du programme soit valide et qu'il s'agisse bien d'un fichier exécutable.");
            }
        
        progressController.setSubProgressValue(100, commandToLaunch);
        progressController.setSubProgressIndeterminate(false);
        // Le processus est fini...
        progressController.setProgressionEnded();
        }
    
    
    /**
     * Lance l'action dans un thread à part
     * @param controller
     *                  Controleur général d'Evoleon
     * @param waitForAction
     *                  Indique si l'on attend la fermeture de la boîte de progression
     *                  (si true, Evoleon attend)
     * @param allowInterruption
     *                  Indique si l'action peut être éventuellement interrompue
     * <br> Action call : dependent
     */
    public void executeAction(EvoleonProjectController controller, boolean waitForAction, boolean allowInterruption)
        {
        // We get the active project
        EvoleonProject project = controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
        // We create the progress bar controller
        EvoleonProgressBarController progressController;
        //We instantiate the progress controller, the thread of the execution and launch it
        progressController = new EvoleonProgressBarController("Progression du lancement de programme. ", "Cette fenêtre vous montre la progression de l'exécution de votre action de lancement du programme externe", "", new CancelLaunchAction(), allowInterruption);
        progressController.showProgressDialog();

        // Instantiate a new Thread with an action runner in order to allow the user to keep
        // the hand over the interface and use it when the action is still running
        launchThread = new Thread(new ActionRunner(project, controller, progressController));
        // The work runs on its own thread so the interface stays usable. When waitForAction is
        // true, the caller then blocks until the progress dialog closes; otherwise it returns
        // right after the start.
        launchThread.start();
        
        // If the user wants to wait the end of the action before allowing him to use the interface,
        // we wait the end of the dialog's showing
        if (waitForAction)
            progressController.waitForDialogClose();
        }
    
    
    /**
     * Indique, pour le projet, un nouveau chemin absolu vers le programme à lancer
     * @param path
     *                  Chemin vers le programme
     */
    public void setProgramToLaunchPath(String path)
        {
        // Enleve l'ancien paramètre s'il existe.
        removeParametersByName(PROGRAM_TO_LAUNCH_PATH);
        // Ajoute à la fin le programme à lancer
        addParameter(new ProjectParameter(PROGRAM_TO_LAUNCH_PATH, path));
        }
    
    
    /**
     * Permet de récupérer le chemin vers le programme à lancer
     * 
     * @return
     *                  Nom et chemin d'accès au programme, si le paramètre n'a pas pu être trouvé, retourne ""
     */
    public String getProgramToLaunchPath()
        {
        ProjectParameter param;
        // Cherche le paramètre
        for(int i = 0; i < getParameterCount(); i++)
            {
            param = getParameterByIndex(i);
            // The first parameter with this name wins. setProgramToLaunchPath removes older ones,
            // so after it there is only one.
            if(param.getName().equals(PROGRAM_TO_LAUNCH_PATH))
                {
                try
                    {
                    return param.getValue();
                    }
                catch (NumberFormatException nfe)
                    {
                    // Rien à faire
                    }
                }
            }
        // On sort si l'on n'a pas trouvé le chemin du programme
        return "";
        }
    
    
    /**
     * Indique, pour le projet, la liste des ressources à passer en paramètre
     * @param list
     *                  Liste triée de String dans l'odre dans lequel on doit
     *                  les passer en paramètre
     */
    public void setResourcesList(ArrayList list)
        {
        // Enleve les anciens paramètres s'il en existe.
        removeParametersByName(RESOURCE_PARAMETER_NAME);
        // Ajoute à la fin de la liste les ressources
        for(int i = 0; i < list.size(); i++)
            addParameter(new ProjectParameter(RESOURCE_PARAMETER_NAME, (String) list.get(i)));
        }
    
    
    /**
     * Permet de récupérer la liste des ressources à passer en paramètre
     * 
     * @return
     *                  Liste des ressources triées dans l'ordre dans lequel
     *                  ils doivent être passés en paramètre
     */
    public ArrayList getResourcesList()
        {
        // The order follows parameter order, which is the order of the list given to
        // setResourcesList, since each entry is appended at the end.
        ArrayList list = new ArrayList();
        ProjectParameter param;
        // Cherche tous les paramètres de ressource
        for(int i = 0; i < getParameterCount(); i++)
            {
            param = getParameterByIndex(i);
            if(param.getName().equals(RESOURCE_PARAMETER_NAME))
                {
                list.add(param.getValue());
                }
            }
        return list;
        }
    
    
    /**
     * Permet de récupérer le nombre de ressources à passer en paramètre
     * 
     * @return
     *                  Nombre de ressources
     */
    public int getResourceCount()
        {
        int sum = 0;
        ProjectParameter param;
        // Cherche tous les paramètres de ressource
        for(int i = 0; i < getParameterCount(); i++)
            {
            param = getParameterByIndex(i);
            if(param.getName().equals(RESOURCE_PARAMETER_NAME))
                {
                sum++;
                }
            }
        return sum;
        }
    
    
    /**
     * Indique la sélection de la case d'attente de la fin d'exécution du programme
     * @param selected
     *                  Si true, la case est selctionnée, sinon elle ne l'est pas
     */
    public void setWaitExecutionCkeckBoxSelected(boolean selected)
        {
        // Enleve les anciens paramètres s'il en existe.
        this.removeParametersByName(WAIT_END_EXECUTION);
        // Ajoute à la fin de la liste ce paramètre
        this.addParameter(new ProjectParameter(WAIT_END_EXECUTION, Boolean.toString(selected)));
        }
    
    
    /**
     * Indique si la case d'attente de la fin d'exécution du programme est sélectionnée
     * 
     * @return
     *                  true si la case est sélectionnée, sinon false
     */
    public boolean getWaitExectionCheckBoxSelected()
        {
        ProjectParameter param;
        // Cherche le paramètre de sélection
        for(int i = 0; i < getParameterCount(); i++)
            {
            param = getParameterByIndex(i);
            if(param.getName().equals(WAIT_END_EXECUTION))
                {
                // Only the exact string "true" selects waiting, matching what Boolean.toString
                // writes. A missing parameter means the program is not awaited.
                return (param.getValue().equals("true"));
                }
            }
        // On sort si l'on n'a pas trouvé la case à cocher
        return false;
        }
    

    /**
     * Action interrompant l'exécution en cours via le thread d'exécution
     */
    protected class CancelLaunchAction extends ActivableAction
        {
        public void performActionImplementation()
            {
            // This targets the thread from the most recent executeAction call. In the steps above,
            // only Thread.sleep and Process.waitFor react to the interrupt, and a process already
            // started keeps running.
            launchThread.interrupt();
            }
        }
    }
