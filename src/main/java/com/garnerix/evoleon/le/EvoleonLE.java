/*
 * Defines the LE edition's application entry point. main installs the look and feel and constructs
 * EvoleonLE inside a ThrowableThrower, whose startup manager is labelled with a full name built
 * from the static naming and version getters. The instance methods answer the Evoleon base class
 * by delegating to those same static getters, so the constants at the top are the single source
 * for name, variant, version and commercial version. The two protected factory overrides choose
 * the activation key generator and the central controller subclass, EvoleonLEController.
 * isOneInstance takes launch arguments and opens any project or project archive files they name in
 * the running application.
 */
package com.garnerix.evoleon.le;

import com.garnerix.activator.key.KeyGenerator;
import com.garnerix.activator.server.key.evoleon.le.EvoleonLE5_5;
import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.le.common.EvoleonLEController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ApplicationUniquenessException;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.Version;
import com.garnerix.utilities.execution.VersionText;
import com.garnerix.utilities.execution.VersionVerifierException;

import java.io.IOException;

import javax.swing.SwingUtilities;

public class EvoleonLE extends Evoleon
{
    /**
     * Empty, so getVersionOwnerName returns the bare application name; a non-empty value would be
     * appended after a space.
     */
    private static final String VARIANT = "";
    private static final String MAJOR_VERSION = "5";
    private static final String MAJOR_SUB_VERSION = "5";
    private static final String MINOR_VERSION = "0";
    private static final String BUILD_NUMBER = "97";
    private static final String COMMERCIAL_VERSION = "5.5";

    public static Version getEvoleonLEVersion()
    {
        // Built from the three dotted parts and the build number, giving parts 5, 5, 0 with build
        // 97; the commercial version below is separate text and is not derived from these parts.
        return new VersionText(new String[] {MAJOR_VERSION, MAJOR_SUB_VERSION, MINOR_VERSION}, new String[] {BUILD_NUMBER});
    }
    
    public static String getEvoleonLEName()
    {
        return Evoleon.getEvoleonName();
    }
    
    public static String getEvoleonLEVariantName()
    {
        return VARIANT;
    }
    
    public static String getEvoleonLECommercialVersion()
    {
        return COMMERCIAL_VERSION;
    }

    public static String getEvoleonLEVariantDescription()
    {
        // Fetched from the localization singleton, so the first call creates it and its resource
        // bundle manager.
        return EvoleonLELocalization.getUniqueInstance().KHM_EDITION.getDefaultLocaleString();
    }

    public EvoleonLE(String[] args) throws ApplicationUniquenessException, VersionVerifierException, IOException
    {
        super(args, true);
    }
    
    public Version getVersionOwnerVersion()
    {
        return getEvoleonLEVersion();
    }

    public String getVersionOwnerName()
    {
        // Example: with VARIANT set to "" the test fails and the name is returned alone; with a
        // variant such as "Pro" the result would be the name, a space, then "Pro".
        if (getEvoleonLEVariantName()!=null && !getEvoleonLEVariantName().equals(""))
        {
            return getEvoleonLEName() + " " + getEvoleonLEVariantName();
        } else {
            return getEvoleonLEName();
        }
    }

    
    public String getVariantDescription()
    {
        return getEvoleonLEVariantDescription();
    }

    public String getVariantName()
    {
        return getEvoleonLEVariantName();
    }

    public String getCommercialVersion()
    {
        return getEvoleonLECommercialVersion();
    }
    
    protected KeyGenerator createActivationKeyGenerator()
    {
        return new EvoleonLE5_5();
    }
    
    public Application.BuildStatus getBuildStatus()
    {
        // Read from the public static field at each call, so whatever value that field holds at
        // that moment is reported.
        return EvoleonLEBuildStatusProvider.buildStatus;
    }

    protected EvoleonController createEvoleonController()
    {
        return new EvoleonLEController(this);
    }

    public static void main(final String[] argv)
    {
        // doThrowingTask may throw any Exception and is run through executeUsingManager with the
        // startup throwable manager built below. The manager's argument is evaluated before the
        // task runs, so the localization singleton is loaded before the look and feel is created.
        new ThrowableThrower()
        {
            public void doThrowingTask () throws Exception
            {
                // Set before the application object exists so that Swing components created by the
                // constructor use this look and feel.
                UbloGUIDesign.createLookAndFeel ();
                new EvoleonLE(argv);
            }
        }.executeUsingManager (EvoleonThrowableFactory.createStartupThrowableManager(getEvoleonFullName(getEvoleonLEName(), getEvoleonLEVariantName(), getEvoleonLEVersion(), getEvoleonLECommercialVersion(),getEvoleonLEVariantDescription())));
    }

    protected String getMinimumJavaVersion ()
    {
        return "1.5";
    }
    
    /**
     * Returns true at once without waiting for the scheduled work. The argument scan runs on a new
     * thread started from the Swing event thread, not on the event thread itself.
     */
    public static boolean isOneInstance(final String[] pArguments)
    {
        SwingUtilities.invokeLater(new Runnable()
                {

                    public void run()
                    {
                        new Thread()
                        {
                            public void run()
                            {
                                // Only the file-name suffix is checked: arguments ending in
                                // evoleonproject open a project, those ending in ezp open a
                                // project archive, and all others are ignored. Each match fetches
                                // the unique application again and brings its main window to the
                                // front.
                                for (String lArgument : pArguments)
                                {
                                    if (lArgument.endsWith("evoleonproject"))
                                    {
                                        final Evoleon lEvoleon = (Evoleon)getUniqueApplication();
                                        lEvoleon.getEvoleonController().getProjectController().tryToOpenProject(lArgument);
                                        lEvoleon.getMainWindow().toFront();
                                    } else if (lArgument.endsWith("ezp"))
                                    {
                                        final Evoleon lEvoleon = (Evoleon)getUniqueApplication();
                                        lEvoleon.getEvoleonController().getProjectController().tryToOpenProjectArchive(lArgument);
                                        lEvoleon.getMainWindow().toFront();
                                    }
                                }
                            }
                        }.start();
                    }
                    
                });
        return true;
    }
    
}
