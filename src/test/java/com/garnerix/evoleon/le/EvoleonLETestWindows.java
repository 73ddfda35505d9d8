package com.garnerix.evoleon.le;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.file.ConfigurationFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Test tool: finds the windows and components the running program shows, presses their buttons
 * and runs a job on its own thread while a modal dialog blocks it.
 */
public final class EvoleonLETestWindows
{
    public static final long TIMEOUT = 20000;

    private EvoleonLETestWindows()
    {
    }

    /**
     * The user configuration file the program reads and writes (non-Windows layout).
     */
    public static File getUserConfigurationFile()
    {
        return new File(System.getProperty("user.home") + "/.garnerix/Garnerix Evoleon 5.5/Configuration/user.cfg");
    }

    /**
     * Runs the job on a new thread, so that the test can answer its dialogs.
     */
    public static Thread startJob(final Runnable job)
    {
        Thread thread = new Thread(job, "test job");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * The program titles its dialogs "<application name> - <title>".
     */
    private static boolean isTitled(Dialog dialog, String title)
    {
        return title.equals(dialog.getTitle()) || (dialog.getTitle() != null && dialog.getTitle().endsWith(" - " + title));
    }

    /**
     * The showing dialog whose title is the given one, or null.
     */
    public static Dialog findDialog(String title)
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof Dialog && window.isShowing() && isTitled((Dialog)window, title))
            {
                return (Dialog)window;
            }
        }
        return null;
    }

    /**
     * Waits for a showing dialog whose title is the given one.
     */
    public static Dialog waitForDialog(String title) throws InterruptedException
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            Dialog dialog = findDialog(title);
            if (dialog != null)
            {
                return dialog;
            }
            Thread.sleep(50);
        }
        StringBuilder shown = new StringBuilder();
        for (Window window : Window.getWindows())
        {
            if (window instanceof Dialog && window.isShowing())
            {
                shown.append(" \"").append(((Dialog)window).getTitle()).append("\"");
            }
        }
        throw new AssertionError("Aucun dialogue \"" + title + "\" affiché ; dialogues affichés :" + shown);
    }

    /**
     * Waits for the file chooser the program shows in a dialog titled as given.
     */
    public static JFileChooser waitForFileChooser(String title) throws InterruptedException
    {
        JFileChooser chooser = find(waitForDialog(title), JFileChooser.class);
        // The chooser lists its folder on a thread of its own, and the end of that listing clears
        // a file selected before it: wait until the listing is done
        long end = System.currentTimeMillis() + TIMEOUT;
        while (isFileListingRunning() && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                }
            });
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new AssertionError(e);
        }
        return chooser;
    }

    private static boolean isFileListingRunning()
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.isAlive() && "Basic L&F File Loading Thread".equals(thread.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Every component of the given type under the container, in depth-first order.
     */
    public static <T> List<T> findAll(Container container, Class<T> type)
    {
        List<T> result = new ArrayList<T>();
        collect(container, type, result);
        return result;
    }

    private static <T> void collect(Container container, Class<T> type, List<T> result)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component))
            {
                result.add(type.cast(component));
            }
            if (component instanceof Container)
            {
                collect((Container)component, type, result);
            }
        }
    }

    public static <T> T find(Container container, Class<T> type)
    {
        List<T> all = findAll(container, type);
        if (all.isEmpty())
        {
            throw new AssertionError("Aucun composant " + type.getName());
        }
        return all.get(0);
    }

    /**
     * Presses the button labelled with the given text, on the event thread.
     */
    public static void press(Container container, String text) throws Exception
    {
        for (final AbstractButton button : findAll(container, AbstractButton.class))
        {
            if (text.equals(button.getText()))
            {
                SwingUtilities.invokeAndWait(new Runnable()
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
     * Reads a configuration file the program wrote, through the program's own format.
     */
    public static Configuration readConfiguration(File file) throws Exception
    {
        ConfigurationFile configurationFile = new ConfigurationFile(null);
        configurationFile.setPath(file.getPath());
        configurationFile.loadIfNeeded();
        return configurationFile.getConfiguration();
    }

    /**
     * Catches the program's exits while installed: the exiting thread records its status and
     * then stays parked, so the test JVM lives on.
     */
    @SuppressWarnings("removal")
    public static final class ExitTrap extends SecurityManager
    {
        private Integer status;
        public String restartCommand;

        private ExitTrap()
        {
        }

        public static ExitTrap install()
        {
            ExitTrap trap = new ExitTrap();
            System.setSecurityManager(trap);
            return trap;
        }

        @Override
        public void checkPermission(Permission permission)
        {
        }

        @Override
        public void checkPermission(Permission permission, Object context)
        {
        }

        @Override
        public void checkExit(int exitStatus)
        {
            synchronized (this)
            {
                status = exitStatus;
                notifyAll();
            }
            while (true)
            {
                try
                {
                    Thread.sleep(Long.MAX_VALUE);
                }
                catch (InterruptedException e)
                {
                }
            }
        }

        /**
         * The program's restart is recorded, not run: it would start a second program beside the tests.
         */
        @Override
        public void checkExec(String command)
        {
            restartCommand = command;
            throw new SecurityException(command);
        }

        public synchronized int waitForExit() throws InterruptedException
        {
            long end = System.currentTimeMillis() + TIMEOUT;
            while (status == null && System.currentTimeMillis() < end)
            {
                wait(100);
            }
            if (status == null)
            {
                throw new AssertionError("Le programme n'a pas quitté");
            }
            return status;
        }

        public void uninstall()
        {
            System.setSecurityManager(null);
        }
    }

    public static void join(Thread thread) throws InterruptedException
    {
        thread.join(TIMEOUT);
        if (thread.isAlive())
        {
            throw new AssertionError("La tâche ne s'est pas terminée");
        }
    }
}
