/*
 * Drives the edition controller of the active project end to end through ProjectTestSupport. Every
 * test opens a freshly written blank project whose folder holds a docs folder, then starts the
 * controller's actions as jobs on the event thread from a side thread, answers their dialogs from
 * the test thread, and checks the disk, the project model and the tree selection. The shared
 * fields are filled by openProjectWithDocs and openServiceServers and read by the test that called
 * them. The After method closes every project, so each test starts with no active project, which
 * open requires.
 */
package com.garnerix.evoleon.project.edition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.palette.ActionPaletteItem;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.project.CardFileManager;
import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.modules.modeling.text.project.TextFileManager;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.action.listlauncher.ActionListLauncherAction;
import com.garnerix.evoleon.project.action.listlauncher.ActionListLauncherActionManager;
import com.garnerix.evoleon.project.action.programlauncher.ProgramLauncherAction;
import com.garnerix.evoleon.project.action.programlauncher.ProgramLauncherActionManager;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.actionshortcut.ActionShortcutParameterInterpretor;
import com.garnerix.evoleon.project.parameter.actionshortcut.ActionShortcutParameterManager;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectDirectoryManager;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ProjectResourceViewRules;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.intraneonserver.IntraneonServer;
import com.garnerix.evoleon.project.server.intraneonserver.IntraneonServerManager;
import com.garnerix.evoleon.project.server.intraneonserver.IntraneonServerSettingsPanel;
import com.garnerix.evoleon.project.services.ServiceServeurPanel;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.evoleon.project.services.ServiceSourcesProvider;
import com.garnerix.utilities.display.MenuAction;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The edition controller of the active project: tree selection, resource jobs (attach, create,
 * copy and paste, rename, delete, detach), action jobs (program launcher, actions list, shortcut),
 * server jobs (create, edit, cut and paste), the service servers dialog (rename, remove, a refused
 * name, apply and cancel) and the project properties.
 */
public class EvoleonProjectEditionControllerTest
{
    /**
     * Project file written by the last openProjectWithDocs call, read by the renaming test to find
     * the file's folder and to check that the old file is gone.
     */
    private File projectFile;
    /**
     * The docs folder beside the project file, created before the project is opened.
     */
    private File docs;
    /**
     * Context, dialog and job of the service servers dialog, set only by openServiceServers and
     * null in tests that do not call it.
     */
    private EvoleonProjectEditionContext sourcesContext;
    private Dialog sourcesDialog;
    private Thread sourcesJob;

    /**
     * Runs after every test, so open projects and their dialogs do not leak into the next test's
     * active project.
     */
    @After
    public void closeProjects() throws Exception
    {
        ProjectTestSupport.closeAll();
    }

    /**
     * A project whose folder holds docs/a.txt ("alpha") and docs/b.txt ("beta").
     */
    private EvoleonProjectEditionContext openProjectWithDocs(String name) throws Exception
    {
        // The project goes in a subfolder named after it, e.g. name "Ressources" gives
        // <temp>/Ressources/Ressources.<extension>, and docs then sits at <temp>/Ressources/docs.
        projectFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("edition"), name);
        docs = new File(projectFile.getParentFile(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes("UTF-8"));
        Files.write(new File(docs, "b.txt").toPath(), "beta".getBytes("UTF-8"));
        // Both files exist before the project is opened; tests that add files later call
        // refreshRecursively on the docs resource.
        return ProjectTestSupport.open(projectFile);
    }

    /**
     * Looks a file or folder up in the project's repository by its physical identifier.
     */
    private static ProjectPhysicalResource resource(EvoleonProject project, File file) throws Exception
    {
        // The identifier is "Native:" plus the canonical path, e.g.
        // "Native:/tmp/x/Ressources/docs"; the canonical form matches the canonical paths that
        // newDirectory and writeBlankProject return.
        return project.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + file.getCanonicalPath());
    }

    /**
     * Adds the docs folder to the project on the event thread, as "Attacher une ressource" does.
     */
    private void attachDocs(final EvoleonProjectEditionContext context, final boolean attachEvenIfVisible) throws Exception
    {
        // Resolved on the test thread before the job starts, so the job only performs the attach.
        final ProjectPhysicalResource docsResource = resource(context.getProject(), docs);
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                // The tests that later open or detach a file pass true; the others pass false.
                context.getController().addResourceToSelectedProject(docsResource, attachEvenIfVisible);
            }
        }));
    }

    /**
     * The containers are the tree path from the top project resource down to the target's parent,
     * e.g. (copyResource, link, copiesResource) for a file in copies inside the linked docs
     * folder.
     */
    private static void select(final EvoleonProjectEditionController controller, final ProjectResource target, final ProjectResource... containers) throws Exception
    {
        // invokeAndWait makes the selection final before the next action reads it.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // With no container, null is passed rather than an empty array.
                controller.getProjectView().setSelection(target, containers.length == 0 ? null : containers);
            }
        });
    }

    /**
     * Joins the job before returning, so it fits actions whose own run waits on no dialog; notices
     * shown after the action ends are answered by the caller afterwards.
     */
    private static void perform(final com.garnerix.utilities.action.ActivableAction action) throws Exception
    {
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                action.performAction();
            }
        }));
    }

    /**
     * Returns the first registered action manager that is an instance of the type, or fails the
     * test when none is.
     */
    private static ProjectActionManager actionManager(EvoleonProjectController projectController, Class type)
    {
        for (int i = 0; i < projectController.getProjectActionManagerCount(); i++)
        {
            if (type.isInstance(projectController.getProjectActionManagerByIndex(i)))
            {
                return projectController.getProjectActionManagerByIndex(i);
            }
        }
        throw new AssertionError("Aucun gestionnaire " + type.getName());
    }

    /**
     * Presses a palette entry as the user does; any work the entry starts may outlive the join, so
     * callers poll for its effect.
     */
    private static void pressPaletteItem(final ActionPaletteItem item) throws Exception
    {
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                item.selectedInPalette();
            }
        }));
    }

    /**
     * Opens a.txt of the attached docs folder in its editor.
     */
    private ProjectFileResource openA(EvoleonProject project) throws Exception
    {
        // Needs docs attached first; the cast holds because a.txt is a plain file.
        ProjectFileResource a = (ProjectFileResource)resource(project, new File(docs, "a.txt"));
        ProjectTestSupport.openResource(TextFileManager.class, a);
        return a;
    }

    /**
     * Polls every 50 ms until TIMEOUT; the file must exist and hold exactly the content, read as
     * UTF-8, or the test fails.
     */
    private static void waitForContent(File file, String content) throws Exception
    {
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            // isFile comes first so a missing file is waited for instead of failing the read.
            if (file.isFile() && content.equals(ProjectTestSupport.read(file)))
            {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(file + " ne contient pas \"" + content + "\"");
    }

    /**
     * Disposes each showing dialog whose title ends with the text; since every string ends with
     * "", passing "" disposes all showing dialogs.
     */
    private static void closeDialogs(final String title) throws Exception
    {
        // Windows are listed and disposed on the event thread, where Swing expects it.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                for (Window window : Window.getWindows())
                {
                    if (window instanceof Dialog && window.isShowing() && ((Dialog)window).getTitle().endsWith(title))
                    {
                        window.dispose();
                    }
                }
            }
        });
    }

    /**
     * Each step runs through the controller or a manager and is checked on the disk and in the
     * project's resource list.
     */
    @Test
    public void resourcesAreAttachedCreatedCopiedRenamedDeletedAndDetachedThroughTheEditionController() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        final EvoleonProjectEditionContext context = openProjectWithDocs("Ressources");
        final EvoleonProjectEditionController controller = context.getController();
        EvoleonProject project = context.getProject();

        // Attach: the chosen folder becomes a link of the project, selected in the tree
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                controller.getResourceAttachAction().performAction();
            }
        });
        // The attach job blocks on its file chooser, so the folder is chosen from the test thread
        // before the job is joined.
        ProjectTestSupport.chooseFile("Attacher une ressource", docs);
        EvoleonLETestWindows.join(job);
        // Exactly one top resource: the link to docs.
        assertEquals(1, project.getProjectResourceCount());
        ProjectLinkResource link = (ProjectLinkResource)project.getProjectResourceByIndex(0);
        // The link is identified by the folder's name, not its full path.
        assertEquals("docs", link.getResourceIdentifier());
        ProjectDirectoryResource docsResource = (ProjectDirectoryResource)link.getPhysicalResource();
        assertSame(docsResource, context.getSelectedResource().getPhysicalResource());
        assertTrue(context.getResourcesNodeIsSelected());

        // Create a directory in the selected folder
        final ProjectDirectoryManager directoryManager = (ProjectDirectoryManager)projectController.getProjectResourceManagerByClass(ProjectDirectoryManager.class);
        // After the attach this is the docs folder, so the new directory lands in docs.
        final ProjectDirectoryResource parent = context.getSelectedResourceDirectory();
        job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                directoryManager.createNewResource(parent);
            }
        });
        // The name typed is the folder name, giving docs/copies.
        ProjectTestSupport.answerText("Nouveau répertoire", "copies", "OK");
        EvoleonLETestWindows.join(job);
        File copies = new File(docs, "copies");
        assertTrue(copies.isDirectory());
        // Looked up now that the folder exists on the disk.
        ProjectDirectoryResource copiesResource = (ProjectDirectoryResource)resource(project, copies);
        // The new folder is visible through the link, so no second link is added
        assertEquals(1, project.getProjectResourceCount());

        // Copy a.txt, paste it in the new folder
        ProjectPhysicalResource a = resource(project, new File(docs, "a.txt"));
        // The file is selected through the link, the path by which the tree shows it.
        select(controller, a, link);
        perform(controller.getCopyAction());
        select(controller, copiesResource, link);
        // Pasting into the selected folder puts a file with the same name there.
        perform(controller.getPasteAction());
        File copy = new File(copies, "a.txt");
        assertEquals("alpha", ProjectTestSupport.read(copy));
        // The source keeps its content: a copy, not a move.
        assertEquals("alpha", ProjectTestSupport.read(new File(docs, "a.txt")));

        // Rename (the manager keeps the extension)
        final ProjectPhysicalResource copyResource = resource(project, copy);
        // The manager is chosen for the resource, here the one that handles a .txt file.
        final ProjectResourceManager copyManager = projectController.getProjectResourceManagerForResource(copyResource);
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                // The name is given without extension, so "renomme" becomes renomme.txt.
                copyManager.tryToRenameResource(copyResource, "renomme");
            }
        }));
        assertTrue(new File(copies, "renomme.txt").isFile());
        assertFalse(copy.exists());

        // Delete asks first, then removes the file from the disk
        select(controller, copyResource, link, copiesResource);
        // Run as a job because the delete waits on its confirmation dialog.
        job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                controller.getResourceDeleteAction().performAction();
            }
        });
        // "Oui" confirms; only then is the file removed from the disk.
        ProjectTestSupport.answer("Suppression d'une ressource", "Oui");
        EvoleonLETestWindows.join(job);
        assertFalse(new File(copies, "renomme.txt").exists());

        // Detach removes the link only
        select(controller, link);
        // Detach asks nothing, so it can be joined at once.
        perform(controller.getResourceDetachAction());
        assertEquals(0, project.getProjectResourceCount());
        // The folder's files stay on the disk.
        assertTrue(new File(docs, "a.txt").isFile());
        // The project model changed but was not saved, so the file is flagged modified.
        assertTrue(context.getProjectFile().getModified());
    }

    /**
     * The alert is shown after the detach job ends, so it is answered once perform returns.
     */
    @Test
    public void detachingAFolderClosesTheEditorOfAFileOpenInItAfterANotice() throws Exception
    {
        EvoleonProjectEditionContext context = openProjectWithDocs("Detachement");
        EvoleonProjectEditionController controller = context.getController();
        EvoleonProject project = context.getProject();
        // true here, as in the other tests that detach or open a file.
        attachDocs(context, true);
        ProjectFileResource a = openA(project);
        assertTrue(a.isOpened());

        // The repository worker tells the user, then closes the editor
        select(controller, project.getProjectResourceByIndex(0));
        perform(controller.getResourceDetachAction());
        ProjectTestSupport.answer("Alerte", "OK");
        // The editor closes after the alert is answered, so its state is polled up to TIMEOUT.
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (a.isOpened() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertFalse(a.isOpened());
    }

    /**
     * Uses /bin/cp, so the test needs a system with that program.
     */
    @Test
    public void programLauncherActionsListAndShortcutRunTheProgramOnTheProjectResources() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        EvoleonProjectEditionContext context = openProjectWithDocs("Actions");
        EvoleonProjectEditionController controller = context.getController();
        EvoleonProject project = context.getProject();
        // c.txt is written after the attach; the refresh that follows makes the project see it.
        attachDocs(context, false);
        Files.write(new File(docs, "c.txt").toPath(), "gamma".getBytes("UTF-8"));
        ((ProjectDirectoryResource)resource(project, docs)).refreshRecursively();

        // Program launcher: cp /docs/a.txt /docs/b.txt, added and selected in the tree
        ProgramLauncherAction copyAction = (ProgramLauncherAction)actionManager(projectController, ProgramLauncherActionManager.class).buildNewProjectAction("copie");
        copyAction.setProgramToLaunchPath("/bin/cp");
        // Paths are relative to the project folder; cp copies the first over the second, so b.txt
        // becomes "alpha".
        copyAction.setResourcesList(new ArrayList(Arrays.asList("/docs/a.txt", "/docs/b.txt")));
        // Adding through the controller also selects the new action in the tree, which the palette
        // entry below relies on.
        controller.addActionToSelectedProject(copyAction);
        assertSame(copyAction, context.getSelectedAction());
        assertTrue(context.getActionsNodeIsSelected());

        // The palette's "Exécuter une action" runs the selected action
        pressPaletteItem(projectController.getProjectGUIFactory().getProjectTab().getExecuteActionPaletteItem());
        waitForContent(new File(docs, "b.txt"), "alpha");
        // The progress dialog of the launch stays open after the copy; it is disposed so it does
        // not pile up.
        closeDialogs("Progression du lancement de programme. ");

        // Actions list launcher runs the listed action
        ProgramLauncherAction copyC = (ProgramLauncherAction)copyAction.clone();
        copyC.setName("copieC");
        // c.txt over a.txt: a.txt becomes "gamma".
        copyC.setResourcesList(new ArrayList(Arrays.asList("/docs/c.txt", "/docs/a.txt")));
        project.addProjectAction(copyC);
        ActionListLauncherAction list = (ActionListLauncherAction)actionManager(projectController, ActionListLauncherActionManager.class).buildNewProjectAction("liste");
        // The list names its actions, so copieC must be in the project before the list runs.
        list.setActionsList(new ArrayList(Arrays.asList("copieC")));
        project.addProjectAction(list);
        list.executeAction(projectController, false, false);
        waitForContent(new File(docs, "a.txt"), "gamma");
        // "" disposes every showing dialog the list left open.
        closeDialogs("");

        // The ActionShortcuts parameter joins F9 to the action "copie"
        Files.write(new File(docs, "b.txt").toPath(), "beta".getBytes("UTF-8"));
        ProjectParameter shortcuts = ActionShortcutParameterManager.getManagerFromController(projectController).createSupportedProjectParameter();
        project.addProjectParameter(shortcuts);
        // Binds F9 to the action named "copie", which copies a.txt over b.txt.
        new ActionShortcutParameterInterpretor(shortcuts, project).setActionNameForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "copie");
        // F10 has no binding, so nothing runs and false comes back.
        assertFalse(controller.executeActionByKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0)));
        assertTrue(controller.executeActionByKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0)));
        // a.txt holds "gamma" since the list ran, so F9 turns b.txt from "beta" into "gamma".
        waitForContent(new File(docs, "b.txt"), "gamma");
        closeDialogs("Progression du lancement de programme. ");
    }

    @Test
    public void anAwaitedProgramWritingMuchOutputEndsItsAction() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        EvoleonProjectEditionContext context = openProjectWithDocs("Sortie");
        // 20000 lines of 18 characters plus a line separator make about 380,000 bytes.
        Files.write(new File(docs, "a.txt").toPath(), Collections.nCopies(20000, "une ligne de texte"));
        attachDocs(context, false);

        // cat writes the whole file to its output, far more than a pipe holds
        final ProgramLauncherAction cat = (ProgramLauncherAction)actionManager(projectController, ProgramLauncherActionManager.class).buildNewProjectAction("lecture");
        cat.setProgramToLaunchPath("/bin/cat");
        cat.setResourcesList(new ArrayList(Arrays.asList("/docs/a.txt")));
        // The action waits for the program to end before its progress dialog closes.
        cat.setWaitExecutionCkeckBoxSelected(true);
        // The job is not joined: the progress dialog closing is the sign that the action ended.
        ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                cat.executeAction(projectController, false, true);
            }
        });
        Dialog progress = EvoleonLETestWindows.waitForDialog("Progression du lancement de programme. ");
        ProjectTestSupport.waitUntilClosed(progress);
        // Fails if the dialog was still showing when waitUntilClosed gave up at TIMEOUT.
        assertFalse(progress.isShowing());
    }

    @Test
    public void serversAreCreatedEditedAndCutAndPastedBetweenProjects() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        EvoleonProjectEditionContext first = openProjectWithDocs("Serveurs");
        final EvoleonProjectEditionController controller = first.getController();
        // The manager at index 0 is cast, so the test depends on the Intraneon manager coming
        // first.
        IntraneonServerManager manager = (IntraneonServerManager)projectController.getProjectServerManagerByIndex(0);

        // Adding through the controller selects the server, which the edit palette entry needs.
        controller.addServerToSelectedProject(manager.buildNewProjectServer("intranet", "Serveur de test"));
        final IntraneonServer server = (IntraneonServer)first.getProject().getProjectServerByName("intranet");
        assertSame(server, first.getSelectedServer());

        // Edit: the settings dialog writes the URL and the name
        // The palette's "Editer un server" opens the settings of the selected server
        final ActionPaletteItem editItem = projectController.getProjectGUIFactory().getProjectTab().getEditServerPaletteItem();
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                editItem.selectedInPalette();
            }
        });
        // The title is matched exactly as the program spells it.
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Propiétés du serveur Intraneon");
        final IntraneonServerSettingsPanel panel = EvoleonLETestWindows.find(dialog, IntraneonServerSettingsPanel.class);
        // Fields are set on the event thread before Valider reads them.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                panel.getURLTextField().setText("http://localhost:1/intraneon");
                panel.getNameTextField().setText("intranet2");
            }
        });
        // Valider closes the dialog, which lets the edit job end.
        ProjectTestSupport.click(dialog, "Valider");
        EvoleonLETestWindows.join(job);
        assertEquals("http://localhost:1/intraneon", server.getUrl());
        assertEquals("intranet2", server.getServerName());

        // Cut in this project, paste in another one
        perform(controller.getCutAction());
        // Opening a second project makes it the active one.
        File otherFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("autre"), "Autre");
        EvoleonProjectEditionContext second = ProjectTestSupport.open(otherFile);
        // Pasted through the first project's controller, yet the server lands in the second, now
        // active, project.
        perform(controller.getPasteAction());
        assertNull(first.getProject().getProjectServerByName("intranet2"));
        ProjectServer pasted = second.getProject().getProjectServerByName("intranet2");
        assertNotNull(pasted);
        // A distinct object: the paste adds a copy, which keeps the edited URL.
        assertTrue(pasted != server);
        assertEquals("http://localhost:1/intraneon", ((IntraneonServer)pasted).getUrl());
    }

    /**
     * A project holding the service source "annuaire", whose "Serveurs de services..." is opened
     * from the menu of its Serveurs node; the job ends when the dialog closes.
     */
    private ServiceServeurPanel openServiceServers(String projectName) throws Exception
    {
        // The project and its docs folder come from openProjectWithDocs like in the other tests.
        sourcesContext = openProjectWithDocs(projectName);
        // The project tree follows the new source on the event thread, as in the program
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Added on the event thread because the tree updates itself in response.
                sourcesContext.getProject().addProjectServiceSource(new ServiceSource("annuaire", "Annuaire", "http://localhost:1"));
            }
        });
        ProjectView view = sourcesContext.getController().getProjectView();
        MenuAction entry = null;
        // Finds the entry by its label among the menu actions of the tree node that wraps the
        // project's servers.
        for (MenuAction menuAction : ((ProjectViewRules.ProjectServersWrapper)view.getProjectViewRules()
                .getWrapperTreeNode(sourcesContext.getProject().getServerCollectionView())).getMenuActions(view))
        {
            if ("Serveurs de services...".equals(menuAction.getLabel()))
            {
                entry = menuAction;
            }
        }
        assertNotNull("Aucune entrée \"Serveurs de services...\"", entry);

        final MenuAction serversEntry = entry;
        // The dialog is modal, so the action runs as a job that ends only when the dialog closes.
        sourcesJob = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                serversEntry.getAction().performAction();
            }
        });
        sourcesDialog = EvoleonLETestWindows.waitForDialog("Edition des serveurs liés au projet");
        // The panel takes a fresh copy of the sources when it is shown, on the event thread, from
        // an event that the showing thread posts under the tree lock: no edit may come before it
        synchronized (sourcesDialog.getTreeLock())
        {
        }
        // Events are handled in order, so once this empty task has run the panel's copy of the
        // sources is taken.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
        // The panel gives the fields, list and buttons the tests edit.
        return EvoleonLETestWindows.find(sourcesDialog, ServiceServeurPanel.class);
    }

    /**
     * Types the text over the content of the field, as the user does.
     */
    private static void type(final JTextField field, final String text) throws Exception
    {
        // setText alone fires no key events, so each key listener of the field is then handed a
        // key release, as if a key were typed.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                field.setText(text);
                for (KeyListener listener : field.getKeyListeners())
                {
                    // The key and character carry no meaning; only the release counts.
                    listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
                }
            }
        });
    }

    @Test
    public void theServersNodeMenuOpensTheServiceServersDialogOfTheActiveProject() throws Exception
    {
        ServiceServeurPanel panel = openServiceServers("Sources");
        JList servers = panel.getServersJList();
        // The list starts with the one source added in openServiceServers.
        assertEquals(1, servers.getModel().getSize());
        assertEquals("annuaire", ((ServiceSource)servers.getModel().getElementAt(0)).getName());

        // A server renamed, then removed with "-", leaves the list and the project
        type(panel.getNameServerJTextEdit(), "annuaire2");
        // "-" removes the selected server from the panel's copy only.
        ProjectTestSupport.click(sourcesDialog, "-");
        // Valider writes the copy to the project and closes the dialog.
        ProjectTestSupport.click(sourcesDialog, "Valider");
        EvoleonLETestWindows.join(sourcesJob);
        assertEquals(0, servers.getModel().getSize());
        // The project no longer holds any service source.
        assertEquals(0, sourcesContext.getProject().getServiceSourcesProvider().getServiceSources().size());
    }

    @Test
    public void aServerWhoseNameIsClearedIsRefusedAndKept() throws Exception
    {
        ServiceServeurPanel panel = openServiceServers("SourceSansNom");
        ServiceSource source = sourcesContext.getProject().getServiceSourcesProvider().getServiceSourceByName("annuaire");

        // Clearing the name leaves the server without one.
        type(panel.getNameServerJTextEdit(), "");
        ProjectTestSupport.click(sourcesDialog, "Valider");
        // The refused name brings an error that must be acknowledged.
        ProjectTestSupport.answer("Erreur lors du paramétrage des serveurs", "OK");
        // After the refusal the dialog stays open.
        assertTrue(sourcesDialog.isShowing());
        assertEquals(1, panel.getServersJList().getModel().getSize());
        // The project keeps the same source object under its old name.
        assertSame(source, sourcesContext.getProject().getServiceSourcesProvider().getServiceSourceByName("annuaire"));
        ProjectTestSupport.click(sourcesDialog, "Annuler");
        // Annuler asks for confirmation before it drops the edit.
        ProjectTestSupport.answer("Annulation de l'édition", "Oui");
        EvoleonLETestWindows.join(sourcesJob);
    }

    @Test
    public void anAppliedRenameFilesTheServerUnderItsNewNameAndAnnulerDropsTheLaterEdit() throws Exception
    {
        ServiceServeurPanel panel = openServiceServers("SourceRenommee");

        type(panel.getNameServerJTextEdit(), "repertoire");
        // Appliquer writes the rename to the project and leaves the dialog open.
        ProjectTestSupport.click(sourcesDialog, "Appliquer");
        type(panel.getNameServerJTextEdit(), "autre");
        type(panel.getUrlServerJTextEdit(), "http://localhost:2");
        // Annuler drops only the edits made after the last Appliquer.
        ProjectTestSupport.click(sourcesDialog, "Annuler");
        ProjectTestSupport.answer("Annulation de l'édition", "Oui");
        EvoleonLETestWindows.join(sourcesJob);

        ServiceSourcesProvider provider = sourcesContext.getProject().getServiceSourcesProvider();
        assertEquals(1, provider.getServiceSources().size());
        assertNull(provider.getServiceSourceByName("annuaire"));
        ServiceSource applied = provider.getServiceSourceByName("repertoire");
        assertEquals("repertoire", applied.getName());
        // The URL is the one added at setup; the later edit to localhost:2 was dropped.
        assertEquals("http://localhost:1", applied.getUrl());
    }

    @Test
    public void anAppliedRenameUnlinksTheCardsOfTheServerAndAnnulerKeepsThoseOfADeletedOne() throws Exception
    {
        ServiceServeurPanel panel = openServiceServers("SourceLiee");
        EvoleonProject project = sourcesContext.getProject();
        // Looked up before the attach; the folder exists since openProjectWithDocs.
        final ProjectDirectoryResource docsResource = (ProjectDirectoryResource)resource(project, docs);
        attachDocs(sourcesContext, true);
        final ProjectResourceManager manager = ProjectTestSupport.projectController().getProjectResourceManagerByClass(CardFileManager.class);
        // Run as a job because creating a card waits on its name dialog.
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                manager.createNewResource(docsResource);
            }
        });
        // "Personne" gives docs/Personne.card.
        ProjectTestSupport.answerText("Nouvelle fiche", "Personne", "OK");
        EvoleonLETestWindows.join(job);
        Card card = ((CardProjectFile)resource(project, new File(docs, "Personne.card"))).getCard();
        // The card is bound by name to the source "annuaire".
        card.setIsConnected(true);
        card.setSourceName("annuaire");

        // The card bound to "annuaire" is unlinked when the rename is applied
        type(panel.getNameServerJTextEdit(), "repertoire");
        // press is used here because the card is checked right after, with no wait.
        EvoleonLETestWindows.press(sourcesDialog, "Appliquer");
        // Applying the rename unlinks every card bound to the old name.
        assertFalse(card.getIsConnected());
        assertNull(card.getSourceName());

        // A server deleted then cancelled leaves its cards linked
        card.setIsConnected(true);
        // Bound again, this time to the server's new name.
        card.setSourceName("repertoire");
        // The server is deleted in the panel only.
        EvoleonLETestWindows.press(sourcesDialog, "-");
        ProjectTestSupport.click(sourcesDialog, "Annuler");
        ProjectTestSupport.answer("Annulation de l'édition", "Oui");
        EvoleonLETestWindows.join(sourcesJob);
        // Cancelling the delete leaves the card bound to "repertoire".
        assertTrue(card.getIsConnected());
        assertEquals("repertoire", card.getSourceName());
    }

    @Test
    public void renamingTheProjectFromItsPropertiesAsksAndRenamesTheProjectFile() throws Exception
    {
        final EvoleonProjectEditionContext context = openProjectWithDocs("Proprietes");
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                // Run as a job because the rename waits on its confirmation.
                context.getController().askAndRenameProjectFile("Renomme");
            }
        });
        ProjectTestSupport.answer("Renommage du fichier de projet", "Oui");
        EvoleonLETestWindows.join(job);
        // The new file keeps the folder and takes the new name with the project extension.
        File renamed = new File(projectFile.getParentFile(), "Renomme.evoleonproject");
        assertTrue(renamed.isFile());
        assertFalse(projectFile.exists());
        // The open context now points at the renamed file.
        assertEquals(renamed.getPath(), context.getProjectFile().getPath());
    }

    @Test
    public void aFilteredResourceTreeShowsAFileAddedToAFolderItHasAlreadyShown() throws Exception
    {
        EvoleonProjectEditionContext context = openProjectWithDocs("Filtre");
        attachDocs(context, false);
        final ProjectResource link = context.getProject().getProjectResourceByIndex(0);
        final ProjectDirectoryResource docsResource = (ProjectDirectoryResource)resource(context.getProject(), docs);
        // The filter keeps only resources handled by the text file manager.
        ArrayList managers = new ArrayList(Arrays.asList(ProjectTestSupport.projectController().getProjectResourceManagerByClass(TextFileManager.class)));
        // A tree model of its own, built apart from the controller's project view.
        final ProjectResourceViewRules rules = new ProjectResourceViewRules(ProjectTestSupport.projectController(), false, new DefaultProjectResourceCollectionFilter(managers), false);
        rules.setRoot(context.getProject());
        // An array because the Runnables cannot assign a local variable.
        final int[] counts = new int[2];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // The tree shows a.txt and b.txt of the linked folder: 2.
                counts[0] = rules.getChildCount(link);
            }
        });
        Files.write(new File(docs, "c.txt").toPath(), "gamma".getBytes("UTF-8"));
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // The refresh makes the repository see c.txt, and the filtered tree must then show
                // it though it already showed this folder.
                docsResource.refreshRecursively();
                counts[1] = rules.getChildCount(link);
            }
        });
        assertEquals(2, counts[0]);
        // a.txt, b.txt and c.txt: 3.
        assertEquals(3, counts[1]);
    }

    @Test
    public void anOpenFileGoneFromTheDiskIsSavedInANewFolderTypedInTheChosenName() throws Exception
    {
        EvoleonProjectEditionContext context = openProjectWithDocs("Disparition");
        EvoleonProject project = context.getProject();
        // true, as in the other test that detaches a folder with an open file.
        attachDocs(context, true);
        openA(project);
        // The file leaves the disk and the project sees it gone, then its folder is detached
        new File(docs, "a.txt").delete();
        // The lookup after the delete is how the project comes to see the file gone.
        resource(project, new File(docs, "a.txt"));
        select(context.getController(), project.getProjectResourceByIndex(0));
        perform(context.getController().getResourceDetachAction());
        // "Oui" asks to keep the editor's text, which brings a save dialog.
        ProjectTestSupport.answer("Alerte", "Oui");
        // The chosen path lies in a folder that does not exist yet.
        ProjectTestSupport.chooseFile("Enregistrer", new File(docs, "sauvegarde/a.txt"));
        // The editor still held "alpha", which is saved in the new folder.
        waitForContent(new File(docs, "sauvegarde/a.txt"), "alpha");
    }
}
