/*
 * Builds the project start help pane from the projectStart_fr.html template in the configured
 * dynamic help directory, filling in the version, the colour parameters and the logo resource URL.
 * Any failure while reading or filling the template gives an error page instead, so a pane is
 * always returned.
 */
package com.garnerix.evoleon.help;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ExceptionHelper;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Rectangle;

/**
 * This is the factory to create the Project start pane.
 */
public class ProjectStartPaneFactory
{

    private EvoleonHelpController helpController;

    /**
     * Creates the factory for an EvoleonHelpController instance.
     */
    public ProjectStartPaneFactory(EvoleonHelpController helpController)
    {
        this.helpController = helpController;
    }

    /**
     * Creates the Project start help pane.
     * 
     * @return a HelpPane with the good default content.
     */
    public HelpPane createProjectStartPane()
    {
        String paneContent;
        try
        {
            String rawWelcomeContent = new String(FileHelper.readBytesFromFile(FileHelper.getAbsolutePathForRelativePath(this.helpController.getEvoleonController().createEvoleonConfigurationInterpretor().getDynamicHelpPath(), "projectStart_fr.html")));
            ParameteredText welcomeContent = new ParameteredText(rawWelcomeContent, true);
            welcomeContent.setParameterValue("Version", this.helpController.getEvoleonController().getEvoleonCommercialVersion());
            UbloGUIDesign.applyColorsToHTML(welcomeContent);
            welcomeContent.setParameterValue("logo", FileHelper.getResource("com/garnerix/evoleon/help/evoleonHelpLogo.gif").toExternalForm());
            paneContent = welcomeContent.buildParameteredString();
        } catch (Exception e)
        {
            // Catches every exception, including a missing template file, and shows its stack
            // trace inside the pane.
            paneContent = "<HTML><BODY>Page d'accueil des projets introuvable<BR>" + ExceptionHelper.getExceptionStackTrace(e) + "</BODY></HTML>";
        }

        final HelpPane returnValue = new HelpPane(paneContent);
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
