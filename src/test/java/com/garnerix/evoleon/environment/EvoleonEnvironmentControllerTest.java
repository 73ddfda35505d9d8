/*
 * Drives the environment menu's preferences, examples and about leaves and the auto-save task
 * against a running program started by the test launcher. Each menu test selects a leaf on a job
 * thread, waits for the dialog or file chooser that the selection opens, acts on it on the event
 * dispatch thread, and then joins the job. Only after that join does it check what the action left
 * behind, such as the saved user configuration or the number of open projects. The auto-save test
 * builds its own configuration file, marks it modified, and polls until a newly created task has
 * written it.
 */
package com.garnerix.evoleon.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.file.ConfigurationFile;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.ModulesListPanel;

import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs of the "Evoleon" menu: Préférences, Exemples, A propos; and the auto-save task.
 */
public class EvoleonEnvironmentControllerTest
{
    /**
     * Positions of the leaves inside the environment menu item; indexes 1 and 3 are not selected
     * by any test here.
     */
    private static final int PREFERENCES_LEAF = 0;
    private static final int EXAMPLES_LEAF = 2;
    private static final int ABOUT_LEAF = 4;

    /**
     * Looks the leaf up by index and casts it, so an index that points at another kind of menu
     * item fails with a ClassCastException. The selection runs on the thread returned by startJob,
     * which leaves the test thread free to find and close the dialog the leaf opens; callers join
     * that thread once the dialog is closed.
     */
    private static Thread selectLeaf(EvoleonController controller, int index)
    {
        final EvoleonMenuLeaf leaf = (EvoleonMenuLeaf)controller.getEnvironmentController().getEnvironmentMenuItem().getMenuItemByIndex(index);
        return EvoleonLETestWindows.startJob(new Runnable()
        {
            public void run()
            {
                leaf.select();
            }
        });
    }

    @Test
    public void preferencesOkSavesTheUserTabToUserCfg() throws Exception
    {
        EvoleonController controller = EvoleonLETestLauncher.start();
        // The folder name contains a space, so the saved value must keep it intact through the
        // write and the read.
        final String projectsPath = new File(System.getProperty("java.io.tmpdir"), "projets evoleon").getPath();

        Thread job = selectLeaf(controller, PREFERENCES_LEAF);
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Préférences d'environnement");
        EnvironmentPreferencesTabbedPane tabbedPane = EvoleonLETestWindows.find(dialog, EnvironmentPreferencesTabbedPane.class);
        // User, global and modules tabs; the global tab needs Windows administrators
        assertEquals(3, tabbedPane.getTabCount());
        assertFalse(tabbedPane.isEnabledAt(1));
        assertTrue(tabbedPane.getComponentAt(2) instanceof ModulesListPanel);

        // Reads the private text field by reflection; renaming that field in the panel makes this
        // line throw NoSuchFieldException.
        Field field = EnvironmentPreferencesPanel.class.getDeclaredField("defaultProjectsPathField");
        field.setAccessible(true);
        final JTextField defaultProjectsPathField = (JTextField)field.get(tabbedPane.environmentPanel);
        // The text is set on the event dispatch thread, and invokeAndWait makes sure it is in the
        // field before Ok is pressed.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                defaultProjectsPathField.setText(projectsPath);
            }
        });
        EvoleonLETestWindows.press(dialog, "Ok");
        // Joining the job waits for the Ok handling to finish, so the user file is read only after
        // it has been written.
        EvoleonLETestWindows.join(job);

        // Checks both the file on disk and a fresh interpretor from the controller, so the new
        // path must be persisted and also visible to the running program.
        UserConfigurationInterpretor saved = new UserConfigurationInterpretor(EvoleonLETestWindows.readConfiguration(EvoleonLETestWindows.getUserConfigurationFile()));
        assertEquals(projectsPath, saved.getDefaultProjectsPath());
        assertEquals(projectsPath, controller.createUserConfigurationInterpretor().getDefaultProjectsPath());
    }

    @Test
    public void examplesOpenAnExampleProjectFromTheExamplesFolder() throws Exception
    {
        EvoleonController controller = EvoleonLETestLauncher.start();
        File examples = new File(controller.createEvoleonConfigurationInterpretor().getExamplesPath());
        final File example = new File(examples, "Premier projet/Premier projet.evoleonproject");
        // Fails early when the examples folder lacks the sample project, before any dialog is
        // opened.
        assertTrue(example.isFile());
        // Count of open projects before the action; a successful open raises it by exactly one.
        int openedProjects = controller.getProjectController().getProjectEditionContextCollection().getProjectEditionContextCount();

        Thread job = selectLeaf(controller, EXAMPLES_LEAF);
        final JFileChooser chooser = EvoleonLETestWindows.waitForFileChooser("Ouvrir un projet");
        // Both sides are made canonical, so a relative or linked examples path still compares
        // equal to the chooser's folder.
        assertEquals(examples.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        // Selecting and approving on the event dispatch thread closes the chooser as if the user
        // had confirmed the file.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                chooser.setSelectedFile(example);
                chooser.approveSelection();
            }
        });
        EvoleonLETestWindows.join(job);

        // The project may finish opening after the job has returned, so the count is polled every
        // 50 ms until it changes or the timeout passes; the assertion after the loop reports the
        // count if it never changes.
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (controller.getProjectController().getProjectEditionContextCollection().getProjectEditionContextCount() == openedProjects && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertEquals(openedProjects + 1, controller.getProjectController().getProjectEditionContextCollection().getProjectEditionContextCount());
    }

    @Test
    public void aboutShowsTheNameVersionsAndModules() throws Exception
    {
        EvoleonController controller = EvoleonLETestLauncher.start();

        Thread job = selectLeaf(controller, ABOUT_LEAF);
        Dialog dialog = EvoleonLETestWindows.waitForDialog("A propos");
        JEditorPane pane = EvoleonLETestWindows.find(dialog, JEditorPane.class);
        // Reads the document's plain text rather than its markup, so the checks below match the
        // displayed words.
        String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        assertTrue(text, text.contains("Garnerix Evoleon 5.5"));
        assertTrue(text, text.contains("version 5.5.0"));
        // The first module known to the module manager must be listed by its human-readable name
        // after the word "Module".
        assertTrue(text, text.contains("Module " + controller.getEnvironmentController().getModuleManager().getModuleByIndex(0).getHumanReadableName()));
        EvoleonLETestWindows.press(dialog, "OK");
        EvoleonLETestWindows.join(job);
    }

    @Test
    public void autoSaveTaskSavesModifiedFilesAfterItsDelay() throws Exception
    {
        EvoleonController controller = EvoleonLETestLauncher.start();
        File target = File.createTempFile("autosave", ".cfg");
        target.deleteOnExit();

        ConfigurationFile file = new ConfigurationFile(controller.getFileController());
        file.setPath(target.getPath());
        Configuration configuration = new Configuration();
        // The preference name gives the written file a known string to look for in the check at
        // the end.
        configuration.setPreferenceValue("auto save delay", "1");
        file.setConfiguration(configuration);
        file.open();
        // Marking the file modified is what makes it something the task has to save.
        file.setModified(true);

        // The task is an inner class, so it is created on the controller's environment controller
        // as its outer instance.
        EvoleonEnvironmentController.AutoSaveTask task = controller.getEnvironmentController().new AutoSaveTask(EvoleonThrowableFactory.createDefaultThrowableManager(), "test autoSaveTask");
        try
        {
            Thread.sleep(200);
            task.setAutoSaveDelay(300);
            long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
            // Polls until the task clears the modified flag or the timeout passes.
            while (file.getModified() && System.currentTimeMillis() < end)
            {
                Thread.sleep(50);
            }
            assertFalse(file.getModified());
            // The written text must hold the preference, which shows the file was really saved and
            // not just flagged as clean.
            assertTrue(new String(Files.readAllBytes(target.toPath()), "UTF-8").contains("auto save delay"));
        }
        finally
        {
            // Runs even when an assertion fails, resetting the task's delay to -1 and closing the
            // file.
            task.setAutoSaveDelay(-1);
            file.close();
        }
    }
}
