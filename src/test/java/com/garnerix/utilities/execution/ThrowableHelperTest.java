package com.garnerix.utilities.execution;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The stack trace text that error dialogs and logs show.
 */
public class ThrowableHelperTest
{
    private static void fail() throws Exception
    {
        throw new Exception("échec", new IllegalStateException("cause"));
    }

    @Test
    public void theTextStartsAtTheLineThatThrewForTheErrorAndItsCause()
    {
        try
        {
            fail();
        }
        catch (Exception e)
        {
            String text = ThrowableHelper.getStackTraceString(e);
            assertTrue(text, text.startsWith("java.lang.Exception: échec\n\tat " + getClass().getName() + ".fail("));
            assertTrue(text, text.contains("Caused by : java.lang.IllegalStateException: cause\n\tat " + getClass().getName() + ".fail("));
        }
    }
}
