package com.garnerix.evoleon.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.help.HelpPane;
import com.garnerix.evoleon.le.modules.modeling.LEModelingModule;

import java.io.File;

import org.junit.Test;

/**
 * Start of the program behind the licence check: splash, configuration read, user.cfg made on the
 * first run, controllers, modules, menus, welcome screen with the tip of the day, main window.
 */
public class EvoleonLEStartTest
{
    @Test
    public void startShowsTheMainWindowWithModulesMenusWelcomeScreenAndUserConfiguration() throws Exception
    {
        EvoleonController controller = EvoleonLETestLauncher.start();

        assertTrue(controller.getMainFrame().isShowing());
        assertTrue(controller.getMainFrame().getTitle(), controller.getMainFrame().getTitle().startsWith("Garnerix Evoleon 5.5"));

        // The root path of evoleon.cfg leads to the installation the program reads
        EvoleonConfigurationInterpretor evoleonConfiguration = controller.createEvoleonConfigurationInterpretor();
        assertTrue(new File(evoleonConfiguration.getStandardLibrariesPath()).isDirectory());
        assertTrue(new File(evoleonConfiguration.getIndexPath(), "index_fr.html").isFile());

        // The mandatory LE modeling module is loaded and initialized
        assertTrue(controller.getEnvironmentController().getModuleManager().getModuleByIndex(0) instanceof LEModelingModule);

        // Menu "Evoleon": Préférences, Aide, Exemples, Licences, A propos, Quitter
        assertEquals(6, controller.getEnvironmentController().getEnvironmentMenuItem().getMenuItemCount());

        // user.cfg is written at start, with the default templates path and the tip index
        File userConfigurationFile = EvoleonLETestWindows.getUserConfigurationFile();
        assertTrue(userConfigurationFile.isFile());
        UserConfigurationInterpretor userConfiguration = new UserConfigurationInterpretor(EvoleonLETestWindows.readConfiguration(userConfigurationFile));
        assertTrue(userConfiguration.getTemplatesPathsConfigurationList().length > 0);
        assertTrue(userConfiguration.getTipOfTheDayIndex() >= 0);

        // The welcome screen (shown at start; other tests may have replaced it since) shows the
        // tip of the day, not the error page
        controller.getHelpController().displayWelcomeScreen();
        String welcomeText = waitForWelcomeText(controller);
        assertTrue(welcomeText, welcomeText.contains("Astuce du jour"));
        assertFalse(welcomeText, welcomeText.contains("introuvable"));
        assertTrue(welcomeText, welcomeText.contains(controller.getHelpController().getCurrentTipOfTheDay()));
    }

    private String waitForWelcomeText(EvoleonController controller) throws Exception
    {
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            for (HelpPane pane : EvoleonLETestWindows.findAll(controller.getMainFrame(), HelpPane.class))
            {
                String text = pane.getDocument().getText(0, pane.getDocument().getLength());
                if (text.contains("Bienvenue") || text.contains("introuvable"))
                {
                    return text;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Aucun écran d'accueil");
    }
}
