/*
 * Tests installing a .evoleonmodule package from the Preferences "Modules" tab, uninstalling it,
 * and reading an installation file directly. writeModule builds zip packages from name/content
 * pairs, and writeEssaiModule gives the standard Essai package. assertEssaiInstalled and
 * uninstallEssai check the module against the configuration interpreter, the text of evoleon.cfg
 * and the installed files. Modal work runs on job threads while the test thread answers the
 * dialogs; uninstalling needs the ExitTrap because the program quits with 0 to restart.
 */
package com.garnerix.evoleon.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.utilities.io.FileHelper;

import java.awt.Dialog;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Installing a .evoleonmodule and uninstalling it (Preferences, "Modules" tab).
 */
public class EvoleonModuleManagerTest
{
    private static final String MODULE_NAME = "Essai";

    /**
     * The "module name" value is what createModuleConfigurationInterpretor reports as the module
     * name, and the value="Essai" text that the evoleon.cfg checks look for.
     */
    private static final String MODULE_CONFIGURATION =
        "<?xml version='1.0' encoding='utf-8'?>\n\n"
        + "<!DOCTYPE Configuration PUBLIC \"-//Garnerix//DTD Evoleon Configuration 3.0//EN\" \"Configuration-3.0.dtd\">\n\n"
        + "<Configuration>\n"
        + "  <Preference name=\"module\" value=\"\">\n"
        + "    <Preference name=\"module name\" value=\"" + MODULE_NAME + "\"/>\n"
        + "    <Preference name=\"class name\" value=\"com.garnerix.essai.EssaiModule\"/>\n"
        + "  </Preference>\n"
        + "</Configuration>\n";

    /**
     * Entries alternate name and content, so four strings give two zip entries; an odd count
     * throws at entries[i + 1]. Contents are written as UTF-8, and the file is deleted when the
     * JVM exits.
     */
    private static File writeModule(String... entries) throws Exception
    {
        File module = File.createTempFile("essai", ".evoleonmodule");
        module.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(module));
        for (int i = 0; i < entries.length; i += 2)
        {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(entries[i + 1].getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return module;
    }

    private static String readEvoleonConfigurationFile() throws Exception
    {
        // The resource URL path is percent-encoded (a space appears as %20), so it is decoded
        // before being used as a file path. Reading the raw text checks what was written to disk,
        // not the in-memory interpreter.
        return new String(FileHelper.readBytesFromFile(URLDecoder.decode(FileHelper.getResource("configuration/evoleon.cfg").getPath(), "UTF-8")), "UTF-8");
    }

    public static File writeEssaiModule() throws Exception
    {
        // Each section prefix (module_files, module_support, module_examples, module_templates)
        // matches one of the four folders checked by getEssaiFiles.
        return writeModule("/module.configuration", MODULE_CONFIGURATION,
                           "/module_files/lib/essai.txt", "fichier",
                           "/module_support/index_fr.html", "<html></html>",
                           "/module_examples/essai.txt", "exemple",
                           "/module_templates/essai.txt", "mod\u00e8le");
    }

    /**
     * The files the Essai module installs: module, support, example and template folders.
     */
    private static File[] getEssaiFiles(EvoleonController controller)
    {
        EvoleonConfigurationInterpretor configuration = controller.createEvoleonConfigurationInterpretor();
        // Each file lies in a subfolder named after the module; uninstallEssai checks that these
        // subfolders are gone.
        return new File[] {
            new File(new File(configuration.getModulesPath(), MODULE_NAME), "lib/essai.txt"),
            new File(new File(configuration.getModulesSupportPath(), MODULE_NAME), "index_fr.html"),
            new File(new File(configuration.getModulesExamplesPath(), MODULE_NAME), "essai.txt"),
            new File(new File(configuration.getModulesDefaultTemplatesPath(), MODULE_NAME), "essai.txt")};
    }

    public static void assertEssaiInstalled(EvoleonController controller) throws Exception
    {
        // Both the interpreter and the file text are checked, so a module recorded in only one of
        // them fails.
        assertNotNull(controller.createEvoleonConfigurationInterpretor().getModuleConfigurationByName(MODULE_NAME));
        assertTrue(readEvoleonConfigurationFile().contains("value=\"" + MODULE_NAME + "\""));
        for (File file : getEssaiFiles(controller))
        {
            assertTrue(file.getPath(), file.isFile());
        }
    }

    /**
     * Uninstalls Essai as the "Modules" tab does once confirmed: folders deleted, files saved,
     * then the program restarts (quits with 0).
     */
    public static void uninstallEssai(final EvoleonController controller) throws Exception
    {
        // The uninstall ends with an exit, and without the trap the test JVM would stop. The trap
        // is installed before the job starts and removed in finally, so later tests run without
        // it.
        EvoleonLETestWindows.ExitTrap exitTrap = EvoleonLETestWindows.ExitTrap.install();
        try
        {
            // The uninstall shows modal dialogs and waits on them, so it runs on its own daemon
            // thread. checkExit then parks that thread for good.
            EvoleonLETestWindows.startJob(new Runnable()
            {
                public void run()
                {
                    controller.getEnvironmentController().getModuleManager().uninstallModule(MODULE_NAME);
                }
            });
            // The dialogs are answered in the order they appear: the folder deletion is confirmed,
            // then the end notice and the save notice are acknowledged.
            EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Suppression des r\u00e9pertoires"), "Oui");
            EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Fin de la d\u00e9sinstallation"), "OK");
            EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Enregistrement"), "OK");
            assertEquals(0, exitTrap.waitForExit());
        }
        finally
        {
            exitTrap.uninstall();
        }
        // The restart runs the configuration's launch path, the start script
        assertTrue(exitTrap.restartCommand, new File(exitTrap.restartCommand).canExecute());
        // Once the exit has been caught, neither the interpreter nor evoleon.cfg still names
        // Essai.
        assertNull(controller.createEvoleonConfigurationInterpretor().getModuleConfigurationByName(MODULE_NAME));
        assertFalse(readEvoleonConfigurationFile().contains("value=\"" + MODULE_NAME + "\""));
        for (File file : getEssaiFiles(controller))
        {
            // The parent folder is checked, not only the file, so the module's whole subfolder
            // must have been removed.
            assertFalse(file.getPath(), file.getParentFile().exists());
        }
    }

    @Test
    public void installFromThePreferencesModulesTabThenUninstall() throws Exception
    {
        final EvoleonController controller = EvoleonLETestLauncher.start();
        final File module = writeEssaiModule();

        // treatEnvironmentPreferences blocks on a modal dialog, so it runs on a job thread. That
        // thread is joined after "Annuler" to be sure the call returned.
        Thread preferences = EvoleonLETestWindows.startJob(new Runnable()
        {
            public void run()
            {
                controller.getEnvironmentController().treatEnvironmentPreferences();
            }
        });
        Dialog dialog = EvoleonLETestWindows.waitForDialog("Pr\u00e9f\u00e9rences d'environnement");
        final ModulesListPanel panel = EvoleonLETestWindows.find(dialog, ModulesListPanel.class);
        EvoleonLETestWindows.press(panel, "Installer...");
        final JFileChooser chooser = EvoleonLETestWindows.waitForFileChooser("Choisissez un fichier d'installation");
        // Selecting and approving happen on the event thread, after waitForFileChooser has waited
        // for the folder listing that would otherwise clear the selection.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                chooser.setSelectedFile(module);
                chooser.approveSelection();
            }
        });
        // Installed; the restart is declined
        EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Fin de l'installation"), "Non");
        // The list may fill after the end dialog closes, so it is polled up to TIMEOUT; if it is
        // still empty, getElementAt(0) fails.
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (panel.getModuleList().getModel().getSize() == 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertEquals(MODULE_NAME, panel.getModuleList().getModel().getElementAt(0));
        assertEssaiInstalled(controller);
        EvoleonLETestWindows.press(dialog, "Annuler");
        EvoleonLETestWindows.join(preferences);

        // Uninstalling here leaves no Essai module for later tests.
        uninstallEssai(controller);
    }

    @Test
    public void installationFileKeepsItsEntriesInsideTheirSection() throws Exception
    {
        // Two entries try to reach outside module_files: one through "..", one through a doubled
        // slash that gives a rooted path. Only "lib/essai.txt" is expected to be listed.
        File module = writeModule("/module.configuration", MODULE_CONFIGURATION,
                                  "/module_files/lib/essai.txt", "fichier",
                                  "/module_files/../evasion.txt", "dehors",
                                  "/module_files//racine.txt", "dehors");
        EvoleonModuleInstallationFile installationFile = new EvoleonModuleInstallationFile(module.getPath());
        assertEquals(MODULE_NAME, installationFile.createModuleConfigurationInterpretor().getModuleName());
        assertArrayEquals(new String[] {"lib/essai.txt"}, installationFile.getModuleEntries());

        File destination = new File(module.getParentFile(), "evasion.txt");
        try
        {
            // Extracting a path with ".." must throw EvoleonModuleException and must not write the
            // destination.
            installationFile.extractModuleEntry("../evasion.txt", destination.getPath());
            fail();
        }
        catch (EvoleonModuleException e)
        {
        }
        assertFalse(destination.exists());

        // Only "*.evoleonmodule" files are read
        File renamed = new File(module.getPath() + ".zip");
        renamed.deleteOnExit();
        // The content is unchanged, so the constructor can reject the renamed file only by its
        // extension.
        assertTrue(module.renameTo(renamed));
        try
        {
            new EvoleonModuleInstallationFile(renamed.getPath());
            fail();
        }
        catch (EvoleonModuleException e)
        {
        }
    }
}
