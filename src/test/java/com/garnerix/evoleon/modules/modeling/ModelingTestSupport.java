package com.garnerix.evoleon.modules.modeling;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.display.TreeView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * Test tool for the modeling module: the running program with one blank project, whose directory
 * is linked in the project as the user does, and resources created through the file managers and
 * their creation dialogs.
 */
public final class ModelingTestSupport
{
    public static final String PROJECT_NAME = "Modelisation";

    private static ProjectDirectoryResource directory;

    private static File directoryFile;

    private ModelingTestSupport()
    {
    }

    public static EvoleonController controller() throws Exception
    {
        return ProjectTestSupport.controller();
    }

    /**
     * The directory of the modeling test project, opened (again if another test closed it) and
     * active.
     */
    public static synchronized ProjectDirectoryResource directory() throws Exception
    {
        EvoleonProjectEditionContext active = ProjectTestSupport.projectController().getProjectEditionContextCollection().getActiveProjectEditionContext();
        if (directory == null || active == null || active.getProject() != directory.getResourceRepository().getEvoleonProject())
        {
            File projectFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("modelisation"), PROJECT_NAME);
            EvoleonProjectEditionContext context = ProjectTestSupport.open(projectFile);
            directoryFile = projectFile.getParentFile();
            final ProjectDirectoryResource added = (ProjectDirectoryResource)context.getProject().getResourceRepository().getPhysicalResourceByPhysicalIdentifier(
                "Native:" + projectFile.getParentFile().getPath().replace('\\', '/'));
            onEventThread(new Answer()
            {
                public void answer() throws Exception
                {
                    ProjectTestSupport.projectController().getProjectEditionContextCollection().getProjectEditionController().addResourceToSelectedProject(added, true);
                }
            });
            directory = added;
        }
        return directory;
    }

    public static EvoleonProject project() throws Exception
    {
        return directory().getResourceRepository().getEvoleonProject();
    }

    public static NamedValueListPrototypeProvider prototypeProvider() throws Exception
    {
        return NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project());
    }

    public static EvoleonProjectNamedValueTypeProvider typeProvider() throws Exception
    {
        return RefListNamedValueTypeProjectExtension.getProjectTypeProvider(project());
    }

    /**
     * The symbolic identifier of the test directory in the project, as actions store it.
     */
    public static String directorySymbolicIdentifier() throws Exception
    {
        EvoleonProject project = project();
        for (int i = 0; i < project.getProjectResourceCount(); i++)
        {
            if (project.getProjectResourceByIndex(i).getPhysicalResource() == directory())
            {
                return "/" + project.getProjectResourceByIndex(i).getResourceIdentifier();
            }
        }
        throw new AssertionError("Répertoire absent du projet");
    }

    /**
     * The symbolic identifier of a resource of the test directory, as actions store it.
     */
    public static String symbolicIdentifier(ProjectPhysicalResource resource) throws Exception
    {
        return directorySymbolicIdentifier() + "/" + resource.getResourceIdentifier();
    }

    /**
     * The test directory on disk.
     */
    public static File directoryFile() throws Exception
    {
        directory();
        return directoryFile;
    }

    /**
     * The file of a resource of the test directory.
     */
    public static File file(ProjectPhysicalResource resource) throws Exception
    {
        directory();
        return new File(directoryFile, resource.getResourceIdentifier());
    }

    public interface Answer
    {
        void answer() throws Exception;
    }

    /**
     * Creates a resource in the test directory as "Créer une ressource..." does, the creation
     * dialogs being answered by the given answer on the test thread.
     */
    public static ProjectPhysicalResource create(Class managerClass, Answer answer) throws Exception
    {
        final ProjectDirectoryResource parent = directory();
        final ProjectResourceManager manager = ProjectTestSupport.projectController().getProjectResourceManagerByClass(managerClass);
        final ProjectPhysicalResource[] created = new ProjectPhysicalResource[1];
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                created[0] = manager.createNewResource(parent);
            }
        });
        answer.answer();
        EvoleonLETestWindows.join(job);
        assertNotNull("Aucune ressource créée", created[0]);
        return created[0];
    }

    /**
     * Creates a resource whose creation dialog only asks for a name.
     */
    public static ProjectPhysicalResource createNamed(Class managerClass, final String dialogTitle, final String name) throws Exception
    {
        return create(managerClass, new Answer()
        {
            public void answer() throws Exception
            {
                ProjectTestSupport.answerText(dialogTitle, name, "OK");
            }
        });
    }

    /**
     * Creates a scenario through the "Nouveau scénario" dialog.
     */
    public static ScenarioProjectFile createScenario(final String name, final String description) throws Exception
    {
        return (ScenarioProjectFile)create(ScenarioFileManager.class, new Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouveau scénario");
                fill(dialog, name, description);
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
    }

    /**
     * Waits for a showing frame of the program whose title ends with the given one.
     */
    public static Frame waitForFrame(String title) throws InterruptedException
    {
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof Frame && window.isShowing() && ((Frame)window).getTitle() != null && ((Frame)window).getTitle().endsWith(title))
                {
                    return (Frame)window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Aucune fenêtre \"" + title + "\" affichée");
    }

    /**
     * Waits until the file exists.
     */
    public static File waitForFile(File file) throws InterruptedException
    {
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (!file.isFile() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        if (!file.isFile())
        {
            throw new AssertionError("Fichier absent : " + file + showingWindows());
        }
        return file;
    }

    /**
     * Closes the showing dialog of the program with the given title (a progress dialog left open
     * at the end of an action), so that it is left to no later test.
     */
    public static void dispose(String title) throws Exception
    {
        final Dialog dialog = EvoleonLETestWindows.waitForDialog(title);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                dialog.dispose();
            }
        });
    }

    /**
     * The titles and texts of the showing dialogs, for failure messages.
     */
    public static String showingWindows()
    {
        StringBuilder text = new StringBuilder();
        for (Window window : Window.getWindows())
        {
            if (window instanceof Dialog && window.isShowing())
            {
                text.append("\n[").append(((Dialog)window).getTitle()).append("]");
                for (JTextComponent component : EvoleonLETestWindows.findAll(window, JTextComponent.class))
                {
                    text.append(" ").append(component.getText());
                }
                for (javax.swing.JLabel label : EvoleonLETestWindows.findAll(window, javax.swing.JLabel.class))
                {
                    text.append(" ").append(label.getText());
                }
            }
        }
        return text.toString();
    }

    /**
     * Fills the text components of a dialog, in their order in the dialog.
     */
    public static void fill(Dialog dialog, final String... texts) throws Exception
    {
        final java.util.List<JTextComponent> fields = EvoleonLETestWindows.findAll(dialog, JTextComponent.class);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < texts.length; i++)
                {
                    fields.get(i).setText(texts[i]);
                }
            }
        });
    }

    /**
     * Chooses a node in the tree combo of an entry of the info area, as the user does: in the
     * "Propriétés" tab, a click on the entry pops its tree up, then a click on the path's last node.
     */
    public static void choose(final InfoEntry entry, final Object[] path) throws Exception
    {
        onEventThread(new Answer()
        {
            public void answer() throws Exception
            {
                controller().getEditionController().activateInfoTab();
                for (Component component : EvoleonLETestWindows.findAll((Container)entry.getUserInterface(), Component.class))
                {
                    for (MouseListener listener : component.getMouseListeners())
                    {
                        listener.mousePressed(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                    }
                }
            }
        });
        MenuElement[] shown = new MenuElement[0];
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (!(shown.length > 0 && shown[0] instanceof JPopupMenu) && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
            shown = MenuSelectionManager.defaultManager().getSelectedPath();
        }
        assertTrue("Aucun arbre affiché", shown.length > 0 && shown[0] instanceof JPopupMenu);
        final TreeView tree = EvoleonLETestWindows.find((JPopupMenu)shown[0], TreeView.class);
        onEventThread(new Answer()
        {
            public void answer()
            {
                TreePath node = new TreePath(path);
                tree.makeVisible(node);
                tree.setSelectionRow(tree.getRowForPath(node));
                MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
                for (MouseListener listener : tree.getMouseListeners())
                {
                    listener.mouseClicked(click);
                }
            }
        });
    }

    /**
     * Runs the job on the event thread and waits for it.
     */
    public static void onEventThread(final Answer job) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            job.answer();
            return;
        }
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    job.answer();
                }
                catch (Exception e)
                {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
        {
            throw failure[0];
        }
    }
}
