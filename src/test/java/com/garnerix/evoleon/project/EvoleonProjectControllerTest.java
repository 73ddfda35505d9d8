/*
 * Tests the project lifecycle through the Projet menu and EvoleonProjectController: creating a
 * blank project or one from a template archive, closing with the save question, saving, opening
 * several projects and switching between them, and failed opens. Menu actions run on a thread
 * returned by ProjectTestSupport.select or ProjectTestSupport.run. The test then answers each
 * dialog by its title and button, in the order the action shows them, and joins the thread before
 * asserting. Results are checked both on disk and through the edition context collection, whose
 * active context drives the project tab. closeProjects runs after every test, so projects opened
 * by one test are closed before the next.
 */
package com.garnerix.evoleon.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.environment.RecentProjectInterpretor;
import com.garnerix.evoleon.environment.TemplatePathConfigurationInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContextCollection;
import com.garnerix.utilities.display.TreeView;

import java.awt.Dialog;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Project lifecycle through the Projet menu and the project controller: new (blank), open (disk,
 * command line, recent list), save, close with the save question, switch of the active project.
 */
public class EvoleonProjectControllerTest
{
    @After
    public void closeProjects() throws Exception
    {
        ProjectTestSupport.closeAll();
    }

    @Test
    public void newBlankProjectIsWrittenUnderItsOwnFolderOpenedAndShownInTheProjectTree() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        final File base = ProjectTestSupport.newDirectory("nouveau");
        // The nanoTime suffix gives a project name, and so a folder, that no earlier run has used.
        final String name = "Nouveau" + System.nanoTime();

        Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Créer..."));
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouveau projet");
        final NewProjectPanel panel = EvoleonLETestWindows.find(dialog, NewProjectPanel.class);
        // The location names the descriptor inside a folder named after the project:
        // base/name/name.evoleonproject.
        final File expected = new File(new File(base, name), name + ".evoleonproject");
        // Swing fields are filled on the event thread, and invokeAndWait finishes before OK is
        // clicked.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                panel.getProjectNameField().setText(name);
                panel.getProjectLocationField().setText(expected.getPath());
            }
        });
        ProjectTestSupport.click(dialog, "OK");
        // The folder base/name does not exist yet, so the creation asks first, and "Oui" lets it
        // create the folder.
        ProjectTestSupport.answer("Répertoire inexistant", "Oui");
        ProjectTestSupport.answer("Projet créé", "OK");
        EvoleonLETestWindows.join(job);

        assertTrue(expected.isFile());
        // The descriptor written to disk carries the typed name as its projectName attribute.
        assertTrue(ProjectTestSupport.read(expected).contains("projectName=\"" + name + "\""));
        EvoleonProjectEditionContext context = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext();
        assertEquals(name, context.getProject().getName());
        // The edition controller shows the active project in the project tab
        assertSame(context.getProject(), projectController.getProjectGUIFactory().getProjectTab().getEvoleonProject());
        assertSame(context.getProject(), projectController.getProjectGUIFactory().getProjectTab().getProjectView().getRoot());
    }

    @Test
    public void newProjectFromATemplateArchiveUnpacksItUnderTheChosenName() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        // A template folder holding one project archive: its descriptor and one file
        File templates = ProjectTestSupport.newDirectory("modeles");
        // The blank descriptor is written in another folder, and only its bytes are copied into
        // the archive.
        File descriptor = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("modele"), "Modele");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(templates, "Modele.ezp")));
        zip.putNextEntry(new ZipEntry("docs/lisezmoi.txt"));
        zip.write("modèle".getBytes("UTF-8"));
        zip.closeEntry();
        // The descriptor entry uses the same ".ezp-inf" backslash name that the export writes, so
        // the template reads as an exported project.
        zip.putNextEntry(new ZipEntry(".ezp-inf\\Modele.evoleonproject"));
        zip.write(Files.readAllBytes(descriptor.toPath()));
        zip.closeEntry();
        zip.close();

        // The template tab shows the first configured template folder
        UserConfigurationInterpretor user = ProjectTestSupport.controller().createUserConfigurationInterpretor();
        // The configured template folders are kept so the finally block can restore them after the
        // test.
        TemplatePathConfigurationInterpretor[] configured = user.getTemplatesPathsConfigurationList();
        for (TemplatePathConfigurationInterpretor path : configured)
        {
            user.removeTemplatePathConfiguration(path);
        }
        TemplatePathConfigurationInterpretor ours = new TemplatePathConfigurationInterpretor(templates.getPath());
        // With every other template path removed, this folder is the first and only one, so the
        // template tab shows it.
        user.addTemplatePathConfiguration(ours);
        try
        {
            final File base = ProjectTestSupport.newDirectory("depuis-modele");
            final String name = "DepuisModele";
            Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Créer..."));
            Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouveau projet");
            final NewProjectPanel panel = EvoleonLETestWindows.find(dialog, NewProjectPanel.class);
            final TreeView templateTree = EvoleonLETestWindows.find(panel.getTreePanel(), TreeView.class);
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    panel.getProjectNameField().setText(name);
                    panel.getProjectLocationField().setText(new File(new File(base, name), name + ".evoleonproject").getPath());
                    // Choosing the template type and selecting row 0 picks Modele.ezp, the only
                    // archive in the folder.
                    panel.getTemplateTypeButton().doClick();
                    templateTree.setSelectionRow(0);
                }
            });
            ProjectTestSupport.click(dialog, "OK");
            ProjectTestSupport.answer("Répertoire inexistant", "Oui");
            ProjectTestSupport.answer("Projet créé", "OK");
            EvoleonLETestWindows.join(job);

            File created = new File(new File(base, name), name + ".evoleonproject");
            assertTrue(created.isFile());
            // The archive's file is unpacked into the new project's folder with its content
            // unchanged.
            assertEquals("modèle", ProjectTestSupport.read(new File(new File(base, name), "docs/lisezmoi.txt")));
            EvoleonProjectEditionContext context = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext();
            assertEquals(name, context.getProject().getName());
            // Canonical paths are compared, so different spellings of the same file still match.
            assertEquals(created.getCanonicalPath(), new File(context.getProjectFile().getPath()).getCanonicalPath());
        }
        finally
        {
            user.removeTemplatePathConfiguration(ours);
            for (TemplatePathConfigurationInterpretor path : configured)
            {
                user.addTemplatePathConfiguration(path);
            }
        }
    }

    @Test
    public void closeAsksToSaveAModifiedProjectAndCancelKeepsItOpen() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        File file = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("fermer"), "Fermer");
        EvoleonProjectEditionContext context = ProjectTestSupport.open(file);
        // Adding an action is a change that sets the project file's modified flag, checked on the
        // next line. Without it, closing would not ask to save.
        ProjectAction action = projectController.getProjectActionManagerByIndex(0).buildNewProjectAction("fermeture");
        context.getController().addActionToSelectedProject(action);
        assertTrue(context.getProjectFile().getModified());

        // Annuler: the project stays open and unsaved
        Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Fermer"));
        // "Annuler" at the "Attention" question stops the close.
        ProjectTestSupport.answer("Attention", "Annuler");
        EvoleonLETestWindows.join(job);
        assertSame(context, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext());
        // After cancelling, the project is still active and nothing was written, so the file lacks
        // the action's name.
        assertFalse(ProjectTestSupport.read(file).contains(action.getName()));

        // Enregistrer et fermer: saved, then closed
        job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Fermer"));
        // "Enregistrer et fermer" writes the file first and then closes the project.
        ProjectTestSupport.answer("Attention", "Enregistrer et fermer");
        EvoleonLETestWindows.join(job);
        // A closed project has no context left under its path.
        assertNull(projectController.getProjectEditionContextCollection().getProjectEditionContextByPath(file.getPath()));
        assertTrue(ProjectTestSupport.read(file).contains("actionName=\"" + action.getName() + "\""));

        // Reopened, the project has the saved action
        context = ProjectTestSupport.open(file);
        assertNotNull(context.getProject().getProjectActionByName(action.getName()));
    }

    @Test
    public void saveProjectAloneWritesTheFileAndClearsTheModifiedFlag() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        File file = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("enregistrer"), "Enregistrer");
        EvoleonProjectEditionContext context = ProjectTestSupport.open(file);
        // Changing the description marks the project modified. The save has to clear this flag.
        context.getProject().setDescription("Description enregistree");
        assertTrue(context.getProjectFile().getModified());

        // The menu item saves only the current project and reports the save in a dialog, which is
        // answered before joining.
        Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Enregistrer projet courant seul"));
        ProjectTestSupport.answer("Opération effectuée", "OK");
        EvoleonLETestWindows.join(job);

        assertFalse(context.getProjectFile().getModified());
        // The description reaches the file as its description attribute.
        assertTrue(ProjectTestSupport.read(file).contains("description=\"Description enregistree\""));
    }

    @Test
    public void openingTwoProjectsAndSwitchingShowsEachInTheTreeAndUpdatesTheRecentList() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        File first = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("premier"), "Premier");
        File second = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("second"), "Second");
        EvoleonProjectEditionContextCollection collection = projectController.getProjectEditionContextCollection();

        // Command-line start: the project opens and becomes active
        assertTrue(projectController.openCommandLineProjectAtStartup(first.getPath()));
        EvoleonProjectEditionContext firstContext = collection.getActiveProjectEditionContext();
        assertEquals("Premier", firstContext.getProject().getName());

        EvoleonProjectEditionContext secondContext = ProjectTestSupport.open(second);
        assertEquals(2, collection.getProjectEditionContextCount());
        ProjectTab tab = projectController.getProjectGUIFactory().getProjectTab();
        // Opening a second project makes it active, and the tab shows it.
        assertSame(secondContext.getProject(), tab.getEvoleonProject());

        // Switch back, as the title-bar combo does
        collection.setActiveProjectEditionContext(firstContext);
        assertSame(firstContext.getProject(), tab.getEvoleonProject());
        assertSame(firstContext.getProject(), tab.getProjectView().getRoot());

        // At exit both are recorded as opened, the active one last and marked active
        projectController.updateConfigurationAfterEvoleonClose();
        UserConfigurationInterpretor user = ProjectTestSupport.controller().createUserConfigurationInterpretor();
        assertEquals(first.getPath(), user.getMostRecentProject().getPath());
        assertTrue(user.getMostRecentProject().getActive());
        RecentProjectInterpretor other = user.getRecentProjectByPath(second.getPath());
        // The other project is recorded as opened but not active.
        assertTrue(other.getOpened());
        assertFalse(other.getActive());
        projectController.resetRecentProjectsOpenedFlag();
        // A new interpretor re-reads the configuration, so the check sees the reset flag as
        // stored.
        assertFalse(ProjectTestSupport.controller().createUserConfigurationInterpretor().getRecentProjectByPath(second.getPath()).getOpened());
    }

    @Test
    public void openingAMissingProjectReportsItAndOpensNothing() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        final File missing = new File(ProjectTestSupport.newDirectory("absent"), "Absent.evoleonproject");
        // The flag starts as true, so the assertion proves that tryToOpenProject returned false
        // and did not just leave a default.
        final boolean[] opened = new boolean[] { true };
        // The open runs on its own thread because the alert stays up until the test answers it.
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                opened[0] = projectController.tryToOpenProject(missing.getPath());
            }
        });
        ProjectTestSupport.answer("Alerte", "OK");
        EvoleonLETestWindows.join(job);
        assertFalse(opened[0]);
        // A failed open leaves no active project.
        assertNull(projectController.getProjectEditionContextCollection().getActiveProjectEditionContext());
    }

    @Test
    public void openingADamagedProjectReportsItAndTakesDownTheWaitWindow() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        final File damaged = new File(ProjectTestSupport.newDirectory("abime"), "Abime.evoleonproject");
        // The content is an unclosed start tag, so the descriptor cannot be parsed.
        Files.write(damaged.toPath(), "<evoleonProject projectName=\"Abime\"".getBytes("UTF-8"));
        final boolean[] opened = new boolean[] { true };
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                opened[0] = projectController.tryToOpenProject(damaged.getPath());
            }
        });
        ProjectTestSupport.answer("Alerte", "OK");
        EvoleonLETestWindows.join(job);
        assertFalse(opened[0]);
        // The main window is usable again: no wait glass pane over it
        assertFalse(SwingUtilities.getRootPane(ProjectTestSupport.controller().getMainPanel()).getGlassPane().isVisible());

        // A valid project still opens afterwards, so the failure left the controller usable.
        File valid = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("valide"), "Valide");
        assertEquals("Valide", ProjectTestSupport.open(valid).getProject().getName());
    }
}
