package com.garnerix.evoleon.le;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.Splash;
import com.garnerix.evoleon.environment.EvoleonEnvironmentController;
import com.garnerix.evoleon.le.common.EvoleonLEController;
import com.garnerix.evoleon.le.environment.EvoleonLEEnvironmentController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.Application;

/**
 * Test tool: starts the real EvoleonLE with its real controllers; the one change is an
 * environment controller whose checkSerialActivation does nothing. The program itself keeps
 * its licence check. Only one Application may exist per JVM, so tests share one start.
 */
public class EvoleonLETestLauncher extends EvoleonLE
{
    public EvoleonLETestLauncher(String[] args) throws Exception
    {
        super(args);
    }

    protected EvoleonController createEvoleonController()
    {
        return new EvoleonLEController(this)
        {
            protected EvoleonEnvironmentController createEnvironmentController()
            {
                return new EvoleonLEEnvironmentController(this)
                {
                    public void checkSerialActivation(Splash pSplash)
                    {
                    }
                };
            }
        };
    }

    /**
     * Starts the program once in this JVM (later calls return the running one) and gives its
     * central controller.
     */
    public static synchronized EvoleonController start(String... args) throws Exception
    {
        if (Application.getUniqueApplication() == null)
        {
            UbloGUIDesign.createLookAndFeel();
            new EvoleonLETestLauncher(args);
        }
        return ((Evoleon)Application.getUniqueApplication()).getEvoleonController();
    }

    public static void main(String[] argv)
    {
        try
        {
            start(argv);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
