/*
 * Watches the resource repositories of registered projects and, when a physical resource is
 * removed, closes any editor that has that file open, after letting the user save it if needed.
 * Removal events arrive through one shared listener, which only queues the resource. A background
 * RepositoryWorker thread drains the queue and does the handling, one resource at a time, in
 * arrival order. While handling a file, the checker switches to the file's project, asks the user
 * about saving, closes the file, then restores the previously active project and editor and
 * schedules a tree reload. The public check methods separately test whether each opened editor's
 * document still exists on storage, for one project or for all of them.
 */
package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;

public class ResourceIntegrityChecker
{
  /**
   * One listener instance is shared by every registered project, so unregisterProject removes
   * exactly what registerProject added.
   */
  private ProjectPhysicalResourceRepositoryListener
      repositoryListener;

  private RepositoryWorker repositoryWorker;

  private EvoleonProjectEditionContextCollection contextCollection;

  public ResourceIntegrityChecker(EvoleonProjectEditionContextCollection contextCollection)
  {
    this.contextCollection = contextCollection;
    // The listener reads repositoryWorker when an event arrives, not when it is created, so
    // assigning the worker a few lines later works: no project can be registered before the
    // constructor returns.
    repositoryListener =
        new ProjectPhysicalResourceRepositoryListener()
        {
          public void projectPhysicalResourceAdded(ProjectPhysicalResource resource)
          {
          }

          // Only queues the resource, which keeps the repository's notifying thread free of
          // dialogs and saving; any exception goes to the default throwable manager instead of
          // reaching the repository.
          public void projectPhysicalResourceRemoved(final ProjectPhysicalResource resource)
          {
            (new ThrowableThrower()
            {
              public void doThrowingTask()
                  throws Exception
              {
                repositoryWorker.registerJob(resource);
              }
            }).executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
          }
        };

    // Creating the worker also starts its thread, so each checker owns one long-running worker
    // thread.
    repositoryWorker = new RepositoryWorker();
  }

  public void registerProject(EvoleonProjectFile projectFile)
  {
    projectFile.getEvoleonProject().getResourceRepository().addRepositoryListener(repositoryListener);
  }

  public void unregisterProject(EvoleonProjectFile projectFile)
  {
    projectFile.getEvoleonProject().getResourceRepository().removeRepositoryListener(repositoryListener);
  }

  /**
   * Runs on the worker thread. Resources that are not files, and files that no edition context has
   * open, are ignored.
   */
  private void treatPhysicalResourceRemoved(final ProjectPhysicalResource physicalResource)
      throws Exception
  {
    ProjectFileResource fileResource;
    EvoleonProjectEditionContext originalEditionContext;
    EditorContext originalEditorContext;

    if (physicalResource instanceof ProjectFileResource)
    {
      fileResource = (ProjectFileResource) physicalResource;

      if (contextCollection.getProjectEditionContextByOpenedResource(fileResource) != null)
      {
        // The active project and its active editor are remembered so that the user's focus can be
        // given back after the removed file's project has been brought forward.
        originalEditionContext = contextCollection.getActiveProjectEditionContext();

        originalEditorContext = originalEditionContext.getActiveEditor();

        // Activation makes the file's project the active one, which
        // treatNonExistingPhysicalResourceRemoval depends on when it resolves paths and the save
        // folder.
        contextCollection.activateFileAndRelatedProject(fileResource);

        // Three cases: the file is gone from storage (offer to save it elsewhere), it still exists
        // but has unsaved changes (offer to save in place), or it is unchanged (just inform the
        // user).
        if (fileResource.getExisting() == false)
        {
          treatNonExistingPhysicalResourceRemoval(fileResource);
        }
        else
        {
          if (fileResource.getModified())
          {
            treatModifiedPhysicalResourceRemoved(fileResource);
          }
          else
          {
            treatNonModifiedPhysicalResourceRemoved(fileResource);
          }
        }

        // The file is closed in all three cases, including when the user declines to save or
        // cancels the file chooser.
        fileResource.close();

        contextCollection.setActiveProjectEditionContext(originalEditionContext);

        // The earlier editor may have been the one just closed, so it is reactivated only if its
        // project still contains it.
        if (originalEditionContext.containsEditor(originalEditorContext))
        {
          originalEditorContext.activate();
        }

        // The tree reload is handed to SwingInvoker rather than run here on the worker thread, so
        // the view refreshes after the close is done.
        new SwingInvoker(1)
        {
          public void doAction()
          {
            contextCollection.getProjectEditionController().getProjectView().
                reloadTreeKeepingStates();
          }
        };
      }
    }
  }

  /**
   * The user may save the lost content to a new file; declining or cancelling the chooser saves
   * nothing.
   */
  private void treatNonExistingPhysicalResourceRemoval(ProjectFileResource fileResource)
      throws Exception
  {
    String fileName;
    File saveDir;

    String fileExtension;
    String saveDirPath;

    ProjectPhysicalResource saveDirResource;

    int choiceValue;

    choiceValue =
        EvoleonDialogHelper.showConfirmDialog("Alerte",
                                              "Le fichier a disparu du support de stockage et son éditeur doit être fermé.",
                                              "Le fichier \"" + fileResource.getPhysicalIdentifier() +
                                              "\" a " +
                                              "disparu du support de stockage et son éditeur va maintenant " +
                                              "être fermé. Voulez-vous néanmoins " +
                                              "l'enregistrer auparavant dans un " +
                                              "autre emplacement ?");
    // A result of 0 is taken as the user accepting the offer to save elsewhere.
    if (choiceValue == 0)
    {
      // The chooser suggests the file's current name and opens at the active project file's path,
      // which is the removed file's project after activation.
      fileName = new File(fileResource.getResourceIdentifier()).getName();
      saveDir =
          contextCollection.getProjectController().getEvoleonController().getFileController().
              askUserForSaveFile("Cette resource n'existe plus. Son éditeur va être fermé." +
                                 "Indiquez un emplacement de sauvegarde pour conserver votre travail ou " +
                                 "bien cliquez sur Annuler pour ne pas enregistrer cette resource.",
                                 contextCollection.getActiveProjectEditionContext().getProjectFile().getPath(),
                                 fileName,
                                 new ExtensionDescriptor[]
                                 {
                                 fileResource});

      if (saveDir != null)
      {
        // Example: if the predefined extension is "txt", a chosen file "notes" becomes
        // "notes.txt", while "notes.txt" is kept as it is.
        fileExtension = "." + fileResource.getPredefinedStandardFileExtension();
        if (saveDir.getName().endsWith(fileExtension) == false)
        {
          saveDir =
              new File(saveDir.getAbsolutePath() + fileExtension);
        }

        // Backslashes become forward slashes so that the folder path, prefixed with "Native:", has
        // the form used to look up the folder's directory resource in the repository.
        saveDirPath =
            saveDir.getParentFile().getAbsolutePath().replace('\\',
                '/');

        // This uses the active project, which is the file's own project after
        // activateFileAndRelatedProject. The chosen folder must resolve to a
        // ProjectDirectoryResource for the cast below, so a folder typed in the chosen name
        // that does not exist yet is created first.
        saveDir.getParentFile().mkdirs();
        saveDirResource =
            contextCollection.getActiveProjectEditionContext().getProject().getResourceRepository()
            .getPhysicalResourceByPhysicalIdentifier("Native:" +
                                                     saveDirPath);

        // The resource is renamed and moved under the chosen folder before saving, so save()
        // writes to the new location rather than the vanished one.
        fileResource.setResourceIdentifier(saveDir.getName());
        fileResource.moveToParent( (ProjectDirectoryResource) saveDirResource,
                                  null);

        // The wait cursor covers only the save itself.
        ApplicationWaitTaskManager waitManager = new WaitCursorManager();
        waitManager.notifyOfTaskStart();
        fileResource.save();
        waitManager.notifyOfTaskEnd();
      }
    }
  }

  private void treatModifiedPhysicalResourceRemoved(final ProjectFileResource fileResource)
      throws Exception
  {
    int choiceValue =
        EvoleonDialogHelper.showConfirmDialog("Alerte",
                                              "Le fichier n'est plus visible dans le projet et son éditeur doit être fermé.",
                                              "Le fichier " + fileResource.getPhysicalIdentifier() +
                                              " n'est plus visible du projet, car un répertoire attaché qui le " +
                                              "contient ou ce fichier lui-même vient d'être détaché du projet. " +
                                              "Son éditeur va maintenant être" +
                                              "fermé, cependant il a été modifié. Voulez-vous l'enregistrer " +
                                              "auparavant ?");

    // A result of 0 saves the file in place, since it still exists on storage; any other answer
    // drops the changes when the caller closes it.
    if (choiceValue == 0)
    {
      ApplicationWaitTaskManager waitManager = new WaitCursorManager();
      waitManager.notifyOfTaskStart();
      fileResource.save();
      waitManager.notifyOfTaskEnd();
    }
  }

  /**
   * The file is unchanged, so nothing can be lost; the user is only told the editor is about to
   * close.
   */
  private void treatNonModifiedPhysicalResourceRemoved(final ProjectFileResource fileResource)
      throws Exception
  {
    EvoleonDialogHelper.showInformationDialog("Alerte",
                                              "Le fichier n'est plus visible dans le projet et son éditeur doit être fermé.",
                                              "Le fichier " + fileResource.getPhysicalIdentifier() +
                                              " n'est plus visible du projet, car un répertoire attaché qui le " +
                                              "contient ou ce fichier lui-même vient d'être détaché du projet. " +
                                              "Son éditeur va maintenant être" +
                                              "fermé.");
  }

  /**
   * Returns true only if every opened editor in every project passes. The active project is
   * checked first, then the others, skipping it so that it is not checked twice.
   */
  public boolean checkPhysicalIntegrityOfEditorsInAllProjects()
  {
    EvoleonProjectEditionContext curr;

    EvoleonProjectEditionContext originalActiveProjectEditionContext;

    boolean result;

    result = true;
    originalActiveProjectEditionContext =
        contextCollection.getActiveProjectEditionContext();
    if (originalActiveProjectEditionContext != null)
    {
      // &= is used instead of && so that every project is checked even after one has failed.
      result &= checkPhysicalIntegrityOfEditorsInProject(originalActiveProjectEditionContext);
    }

    iterateOnOpenedProjectEditionContexts:
    for (int i = 0; i < contextCollection.getProjectEditionContextCount(); i++)
    {
      curr = contextCollection.getProjectEditionContextByIndex(i);
      if (curr != originalActiveProjectEditionContext)
      {
        result &= checkPhysicalIntegrityOfEditorsInProject(curr);
      }
    }

    // The originally active context is set back at the end, even when it was null.
    contextCollection.setActiveProjectEditionContext(originalActiveProjectEditionContext);

    return result;
  }

  /**
   * A null context never enters the loop and gives true; inside a project, a single missing or
   * null document makes the result false.
   */
  public boolean checkPhysicalIntegrityOfEditorsInProject(EvoleonProjectEditionContext projectEditionContext)
  {
    boolean result;

    EditableDocument curr;

    result = true;
    iterateOnOpenedEditors:
    for (int i = 0;
         projectEditionContext != null && i < projectEditionContext.getEditorCount();
         i++)
    {
      // Each editor's document is checked without stopping at the first failure, for the same
      // reason as in the all-projects check.
      curr = projectEditionContext.getEditorByIndex(i).getEditedDocument();
      result &= checkEditableDocumentPhysicalIntegrity(curr);
    }

    return result;
  }

  public boolean checkPhysicalIntegrityOfEditorsInSelectedProject()
  {
    return checkPhysicalIntegrityOfEditorsInProject(contextCollection.
        getActiveProjectEditionContext());
  }

  /**
   *
   * @param editableDocument EditableDocument
   * @return boolean true = le document n'est pas une ressource physique, ou bien
   * la ressource est toujours présente au niveau du système de fichier ;
   * false = document null ou ressource absente
   */
  private boolean checkEditableDocumentPhysicalIntegrity(EditableDocument editableDocument)
  {
    boolean result;

    if (editableDocument != null)
    {
      if (editableDocument instanceof ProjectPhysicalResource)
      {
        ProjectPhysicalResource physicalResource;

        physicalResource = (ProjectPhysicalResource) editableDocument;
        // Existence is judged by the resource's own repository, so the answer follows that
        // repository's view of storage.
        result = physicalResource.getResourceRepository().checkPhysicalResourceExistence(physicalResource);
      }
      else
      {
        result = true;
      }
    } // Document non null
    else
    {
      result = false;
    }

    return result;
  }

  /**
   * Consumer side of the removal queue: one thread, started in the constructor, that handles
   * removed resources one at a time.
   */
  private class RepositoryWorker
      implements Runnable
  {
    private Object idleLock;
    /**
     * Jobs are added with addFirst and taken with removeLast, so the deque acts as a FIFO queue:
     * removals are handled in the order they were reported.
     */
    private LinkedBlockingDeque workStack;

    public RepositoryWorker()
    {
      idleLock = new Object();
      workStack = new LinkedBlockingDeque();

      (new Thread(this, "Evoleon project repository worker")).start();
    }

    /**
     * The loop never ends; each pass is wrapped in a ThrowableThrower so that an exception thrown
     * while handling one resource goes to the default manager and the next pass still runs.
     */
    public void run()
    {
      while (true)
      {
        (new ThrowableThrower()
        {
          public void doThrowingTask()
              throws Exception
          {
            doLoop();
          }
        }).executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
      }
    }

    private void doLoop()
        throws Exception
    {
      ProjectPhysicalResource curr;

      // The thread waits only when the queue is empty. registerJob wakes it with notify; the
      // queue is checked under the lock, so that a job queued just before the wait is not missed.
      synchronized (idleLock)
      {
        if (workStack.size() == 0)
        {
          idleLock.wait();
        }
      }

      // The queue is drained fully before the next wait, so several removals reported close
      // together are handled in one pass. A wakeup with an empty queue just returns, and run calls
      // doLoop again.
      while (workStack.size() != 0)
      {
        curr = (ProjectPhysicalResource) workStack.removeLast();

        treatPhysicalResourceRemoved(curr);
      }
    }

    /**
     * Called from the repository listener on whatever thread reports the removal; it only queues
     * the resource and never blocks on the handling.
     */
    public void registerJob(ProjectPhysicalResource resource)
    {
      // The job is queued before the notify, and the worker checks the queue under the same lock
      // before waiting, so a job registered just before the worker reaches wait() is still seen.
      workStack.addFirst(resource);

      synchronized (idleLock)
      {
        idleLock.notify();
      }
    }
  }
}
