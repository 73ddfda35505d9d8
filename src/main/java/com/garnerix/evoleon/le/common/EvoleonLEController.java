/*
 * Supplies the sub-controllers of the LE edition through protected factory overrides of
 * EvoleonController, each constructed with this controller as its argument. Only the environment
 * controller is LE-specific, and it is the one that designates the LE modeling module.
 * loadWelcomeScreen shows the welcome screen through the help controller.
 */
package com.garnerix.evoleon.le.common;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.environment.EvoleonEnvironmentController;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.help.EvoleonHelpController;
import com.garnerix.evoleon.le.environment.EvoleonLEEnvironmentController;
import com.garnerix.evoleon.project.EvoleonProjectController;

public class EvoleonLEController extends EvoleonController
{

    public EvoleonLEController(Evoleon pEvoleon)
    {
        super(pEvoleon);
    }

    protected EvoleonFileController createFileController()
    {
        return new EvoleonFileController(this);
    }

    protected EvoleonEditionController createEditionController()
    {
        return new EvoleonEditionController(this);
    }

    protected EvoleonProjectController createProjectController()
    {
        return new EvoleonProjectController(this);
    }

    protected EvoleonEnvironmentController createEnvironmentController()
    {
        // The one LE-specific choice here; that controller adds LEModelingModule to the module
        // load list and supplies the LE environment name.
        return new EvoleonLEEnvironmentController(this);
    }

    protected EvoleonHelpController createHelpController()
    {
        return new EvoleonHelpController(this);
    }
    
    protected void loadWelcomeScreen()
    {
        getHelpController().displayWelcomeScreen();
    }
}
