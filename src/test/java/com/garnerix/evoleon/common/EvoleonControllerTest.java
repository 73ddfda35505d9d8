/*
 * Starts the program through EvoleonLETestLauncher and checks quitting and command-line handling.
 * quitIfPossible and the module installation run as jobs off the test thread while an ExitTrap
 * catches the exit status, which must be 0; the trap is always uninstalled in a finally block.
 * After quitting, the user configuration file is read back to find the frame bounds; the last test
 * only checks how arguments are sorted by suffix.
 */
package com.garnerix.evoleon.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.le.common.EvoleonLEController;
import com.garnerix.evoleon.modules.EvoleonModuleManagerTest;

import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Quit with the frame bounds saved, and the command-line arguments (module installed, then quit).
 */
public class EvoleonControllerTest
{
    @Test
    public void quitSavesTheFrameBoundsInUserCfgAndExitsWithZero() throws Exception
    {
        final EvoleonController controller = EvoleonLETestLauncher.start();
        final Rectangle bounds = new Rectangle(30, 40, 700, 500);
        // Frame changes go through the event dispatch thread, and invokeAndWait makes sure they
        // are done before quitting begins.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Leaving the maximized state first means the bounds set next are the ones saved,
                // with the maximized flag false.
                controller.getMainFrame().setExtendedState(Frame.NORMAL);
                controller.getMainFrame().setBounds(bounds);
            }
        });

        EvoleonLETestWindows.ExitTrap exitTrap = EvoleonLETestWindows.ExitTrap.install();
        try
        {
            EvoleonLETestWindows.startJob(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        controller.quitIfPossible();
                    }
                    catch (Exception e)
                    {
                        // Runnable.run cannot throw checked exceptions, so a failure of
                        // quitIfPossible is wrapped.
                        throw new RuntimeException(e);
                    }
                }
            });
            // Blocks until the program exits and checks the status it exited with is 0.
            assertEquals(0, exitTrap.waitForExit());
        }
        finally
        {
            exitTrap.uninstall();
        }

        UserConfigurationInterpretor saved = new UserConfigurationInterpretor(EvoleonLETestWindows.readConfiguration(EvoleonLETestWindows.getUserConfigurationFile()));
        assertFalse(saved.getMaximized());
        assertEquals(bounds, saved.getFrameBounds());
    }

    @Test
    public void installFromTheCommandLineThenQuit() throws Exception
    {
        final EvoleonController controller = EvoleonLETestLauncher.start();
        final String module = EvoleonModuleManagerTest.writeEssaiModule().getPath();

        // The treatment is given a splash with one progression step pushed; it is closed in the
        // finally block whatever the outcome.
        final Splash splash = new Splash(controller.getMainFrame(), "Version 5.5", "", "");
        splash.pushProgression();
        EvoleonLETestWindows.ExitTrap exitTrap = EvoleonLETestWindows.ExitTrap.install();
        try
        {
            EvoleonLETestWindows.startJob(new Runnable()
            {
                public void run()
                {
                    // CommandLineTreatment is an inner class, so it is created on the controller;
                    // "-noConfirmationMI" lets the module install without asking.
                    controller.new CommandLineTreatment(new String[] {module, "-noConfirmationMI"}, splash).installModulesIfNeeded();
                }
            });
            assertEquals(0, exitTrap.waitForExit());
        }
        finally
        {
            exitTrap.uninstall();
            splash.closeSplash();
        }
        EvoleonModuleManagerTest.assertEssaiInstalled(controller);

        // Uninstalling keeps the module from staying installed for later tests.
        EvoleonModuleManagerTest.uninstallEssai(controller);
    }

    @Test
    public void commandLineArgumentsAreClassifiedBySuffix() throws Exception
    {
        EvoleonController controller = new EvoleonLEController(null);
        // "demo.EvoleonProject" lands in no list, so suffix matching is case-sensitive, and
        // "notes.txt" is ignored.
        EvoleonController.CommandLineTreatment treatment = controller.new CommandLineTreatment(new String[] {
            "/projets/demo.evoleonproject", "archive.ezp", "essai.evoleonmodule", "notes.txt", "demo.EvoleonProject"}, null);

        assertEquals(Arrays.asList("/projets/demo.evoleonproject"), treatment.projectFiles);
        assertEquals(Arrays.asList("archive.ezp"), treatment.projectArchiveFiles);
        assertEquals(Arrays.asList("essai.evoleonmodule"), treatment.moduleFiles);
        assertFalse(treatment.noConfirmation);
        assertTrue(controller.new CommandLineTreatment(new String[] {"-noConfirmationMI"}, null).noConfirmation);
    }
}
