package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubMenu;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test tool for the project part: the running program, its Projet and Ressources menus, the
 * program's dialogs (title "<program name> - <title>") and projects written by the program's own
 * code.
 */
public final class ProjectTestSupport
{
    private ProjectTestSupport()
    {
    }

    public static EvoleonController controller() throws Exception
    {
        return EvoleonLETestLauncher.start();
    }

    public static EvoleonProjectController projectController() throws Exception
    {
        return controller().getProjectController();
    }

    public static File newDirectory(String prefix) throws Exception
    {
        return Files.createTempDirectory(prefix).toFile().getCanonicalFile();
    }

    /**
     * Writes a blank project file as "Projet > Créer..." does for a blank project.
     */
    public static File writeBlankProject(File directory, String name) throws Exception
    {
        EvoleonProjectController projectController = projectController();
        File file = new File(new File(directory, name), name + "." + EvoleonProjectFile.FILE_EXTENSION);
        file.getParentFile().mkdirs();
        EvoleonProjectFile projectFile = new EvoleonProjectFile(controller().getFileController());
        projectFile.setPath(file.getPath());
        projectFile.setEvoleonProject(projectController.createProject(name));
        projectFile.save();
        return file.getCanonicalFile();
    }

    /**
     * Opens the project (as the open dialog does) and gives its edition context, now active.
     */
    public static EvoleonProjectEditionContext open(File projectFile) throws Exception
    {
        final EvoleonProjectController projectController = projectController();
        final String path = projectFile.getPath();
        // On the event thread, where the open dialog's action runs
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                projectController.openProject(path);
            }
        });
        EvoleonProjectEditionContext context = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext();
        if (context == null || !new File(context.getProjectFile().getPath()).getCanonicalFile().equals(projectFile.getCanonicalFile()))
        {
            throw new AssertionError("Le projet " + projectFile + " n'est pas le projet actif");
        }
        return context;
    }

    /**
     * Closes every open project without saving it (modified resource files are saved).
     */
    public static void closeAll() throws Exception
    {
        EvoleonProjectController projectController = projectController();
        while (projectController.getProjectEditionContextCollection().getActiveProjectEditionContext() != null)
        {
            EvoleonProjectEditionContext context = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext();
            Thread job = select(leaf(projectController.getProjectMenuItem(), "Fermer"));
            long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
            while (job.isAlive() && System.currentTimeMillis() < end)
            {
                // Modified files come all checked, and then only saving them closes the project
                String[][] answers = new String[][] { { "Fichiers modifiés", "Enregister et fermer" }, { "Attention", "Fermer" } };
                for (String[] answer : answers)
                {
                    Dialog dialog = EvoleonLETestWindows.findDialog(answer[0]);
                    if (dialog != null)
                    {
                        click(dialog, answer[1]);
                        waitUntilClosed(dialog);
                    }
                }
                Thread.sleep(20);
            }
            EvoleonLETestWindows.join(job);
            if (projectController.getProjectEditionContextCollection().getActiveProjectEditionContext() == context)
            {
                throw new AssertionError("Le projet n'a pas été fermé");
            }
        }
    }

    public static EvoleonMenuLeaf leaf(EvoleonMenuItem menu, String text)
    {
        EvoleonSubMenu subMenu = (EvoleonSubMenu)menu;
        for (int i = 0; i < subMenu.getMenuItemCount(); i++)
        {
            EvoleonMenuItem item = subMenu.getMenuItemByIndex(i);
            if (item instanceof EvoleonMenuLeaf && item.getManager().toString().endsWith("[" + text + "]"))
            {
                return (EvoleonMenuLeaf)item;
            }
        }
        throw new AssertionError("Aucune entrée de menu \"" + text + "\"");
    }

    /**
     * Selects the menu leaf as a job (see run), so that its dialogs can be answered.
     */
    public static Thread select(final EvoleonMenuLeaf leaf)
    {
        return run(new Runnable()
        {
            public void run()
            {
                leaf.select();
            }
        });
    }

    /**
     * Runs the job on the event thread, as the program runs its actions, from a new thread that
     * the test joins while it answers the job's dialogs.
     */
    public static Thread run(final Runnable job)
    {
        return EvoleonLETestWindows.startJob(new Runnable()
        {
            public void run()
            {
                try
                {
                    SwingUtilities.invokeAndWait(job);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Opens the resource in its editor through the manager of the given class, as "Editer" does,
     * and waits until the job ends.
     */
    public static void openResource(Class managerClass, final ProjectResource resource) throws Exception
    {
        final ProjectResourceManager manager = projectController().getProjectResourceManagerByClass(managerClass);
        EvoleonLETestWindows.join(run(new Runnable()
        {
            public void run()
            {
                manager.openResource(resource);
            }
        }));
    }

    /**
     * Presses the button labelled with the given text, later on the event thread, so that a
     * dialog the button opens does not block the test.
     */
    public static void click(Container container, String text)
    {
        for (final AbstractButton button : EvoleonLETestWindows.findAll(container, AbstractButton.class))
        {
            if (text.equals(button.getText()))
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        button.doClick();
                    }
                });
                return;
            }
        }
        throw new AssertionError("Aucun bouton \"" + text + "\"");
    }

    /**
     * Waits for the dialog and presses one of its buttons.
     */
    public static void answer(String title, String button) throws Exception
    {
        Dialog dialog = EvoleonLETestWindows.waitForDialog(title);
        click(dialog, button);
        waitUntilClosed(dialog);
    }

    public static void waitUntilClosed(Window window) throws InterruptedException
    {
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (window.isShowing() && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
    }

    /**
     * Types the text in the first text field of the dialog and presses the button.
     */
    public static void answerText(String title, final String text, String button) throws Exception
    {
        Dialog dialog = EvoleonLETestWindows.waitForDialog(title);
        final JTextField field = EvoleonLETestWindows.find(dialog, JTextField.class);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                field.setText(text);
            }
        });
        click(dialog, button);
        waitUntilClosed(dialog);
    }

    /**
     * Chooses the file in the file chooser shown by the dialog, as a click on its approve button.
     */
    public static void chooseFile(String title, final File file) throws Exception
    {
        Dialog dialog = EvoleonLETestWindows.waitForDialog(title);
        final JFileChooser chooser = EvoleonLETestWindows.find(dialog, JFileChooser.class);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        waitUntilClosed(dialog);
    }

    public static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
