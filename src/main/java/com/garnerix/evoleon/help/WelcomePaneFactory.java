/*
 * Builds the welcome help pane from the welcome_fr.html template in the configured dynamic help
 * directory, filling in the version, the current tip, the colour parameters, the logo and four
 * link targets. The link targets are pseudo-URLs that lead nowhere on the web; a hyperlink
 * listener on the pane matches clicks against them and calls the help controller to open help,
 * open the tutorial, open the example project or show the next tip. If the template cannot be read
 * or filled, an error page with the stack trace is shown instead.
 */
package com.garnerix.evoleon.help;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ExceptionHelper;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Rectangle;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WelcomePaneFactory
{

    private EvoleonHelpController helpController;

    /**
     * Creates the factory for an EvoleonHelpController instance.
     */
    public WelcomePaneFactory(EvoleonHelpController helpController)
    {
        this.helpController = helpController;
    }

    /**
     * Creates the welcome help pane.
     * 
     * @return a HelpPane with the good default content.
     */
    public HelpPane createWelcomePane()
    {
        String paneContent;
        try
        {
            String rawWelcomeContent = new String(FileHelper.readBytesFromFile(FileHelper.getAbsolutePathForRelativePath(this.helpController.getEvoleonController().createEvoleonConfigurationInterpretor().getDynamicHelpPath(), "welcome_fr.html")));
            ParameteredText welcomeContent = new ParameteredText(rawWelcomeContent, true);
            welcomeContent.setParameterValue("Version", this.helpController.getEvoleonController().getEvoleonCommercialVersion());
            // These values are markers, not web addresses: the listener below compares clicked
            // URLs against the same four strings, so a change here must be made there too.
            welcomeContent.setParameterValue("helpLink", "http://help");
            welcomeContent.setParameterValue("tutorialLink", "http://tutorial");
            welcomeContent.setParameterValue("examplesLink", "http://examples");
            welcomeContent.setParameterValue("nextTipLink", "http://nextTip");
            // The tip comes from the controller at build time, so the page shows whichever tip is
            // current when the pane is created.
            welcomeContent.setParameterValue("tip", this.helpController.getCurrentTipOfTheDay());
            UbloGUIDesign.applyColorsToHTML(welcomeContent);
            welcomeContent.setParameterValue("logo", FileHelper.getResource("com/garnerix/evoleon/help/evoleonHelpLogo.gif").toExternalForm());
            paneContent = welcomeContent.buildParameteredString();
        } catch (Exception e)
        {
            paneContent = "<HTML><BODY>Page d'accueil principale introuvable<BR><BR>" + ExceptionHelper.getExceptionStackTrace(e) + "</BODY></HTML>";
        }

        final HelpPane returnValue = new HelpPane(paneContent);
        returnValue.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                {
                    URL targetUrl = e.getURL();
                    // A link whose target does not form a URL gives null and is ignored; any other
                    // URL not matching a marker does nothing either.
                    if (targetUrl == null) return;
                    if (targetUrl.toString().equals("http://help"))
                    {
                        helpController.openHelpWindow();
                    } else if (targetUrl.toString().equals("http://tutorial"))
                    {
                        helpController.openTutorialWindow();
                    } else if (targetUrl.toString().equals("http://examples"))
                    {
                        // A wait cursor is shown while the example project opens, since that call
                        // runs on this thread and may take a while.
                        ApplicationWaitTaskManager internalWaitTaskManager = new WaitCursorManager();
                        internalWaitTaskManager.notifyOfTaskStart();
                        helpController.openExampleProject();
                        internalWaitTaskManager.notifyOfTaskEnd();
                    } else if (targetUrl.toString().equals("http://nextTip"))
                    {
                        ApplicationWaitTaskManager internalWaitTaskManager = new WaitCursorManager();
                        internalWaitTaskManager.notifyOfTaskStart();
                        // The index is advanced before the welcome screen is shown again, and
                        // createWelcomePane reads the current tip when it builds the page.
                        helpController.incrementTipOfTheDayIndex();
                        helpController.displayWelcomeScreen();
                        internalWaitTaskManager.notifyOfTaskEnd();
                    }
                }
            }
        });
        // Brings the new pane back to its top-left corner so the page opens at its start.
        new SwingInvoker(1)
        {
            public void doAction()
            {
                returnValue.scrollRectToVisible(new Rectangle(0, 0));
            }
        };
        return returnValue;
    }

}
