package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.io.IOException;

/**
 * La classe ExecutionHelper offre des fonctions diverses et variées
 * associées à l'éxecution du code. Elles sont le plus souvent basées
 * sur l'introspection de l'exécution et/ou sur l'accès à des informations
 * dépendantes de la plate-forme
 **/


public class ExecutionHelper
{
    private ExecutionHelper()
    {
    }

    /**
     * Retourne une chaîne représentant la pile d'exécution active à
     * l'endroit où la fonction a été appelée, en omettant les
     * skippinStackFrameCount premiers frames (cas où par exemple
     * l'appel est fait dans une surcharge de méthode dont on ne
     * souhaite pas avoir la trace)
     */

    public static String getCurrentStackTraceString(int skippinStackFrameCount)
    {
        StringBuffer sb = new StringBuffer();

        ThrowableHelper.fillStackTraceString(skippinStackFrameCount, new Throwable(), sb);

        return(sb.toString());
    }

    /**
     * Retourne une stack trace element représentant le frame
     * en cours d'exécution
     */

    public static StackTraceElement getCurrentStackTraceElement(int skippinStackFrameCount)
    {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StackTraceElement result = null;

        if (skippinStackFrameCount + 1 < stackTraceElements.length)
        {
            result = stackTraceElements[skippinStackFrameCount + 1];
        }

        return(result);
    }

    /**
     * Retourne une description textuelle du frame
     * en cours d'exécution sous forme d'une chaîne de caractères
     */

    public static String getCurrentStackTraceElementDescription(int skippinStackFrameCount)
    {
        // Adds 1 to skip this method's own frame. From Log.prepareAndPrintLog, 2 becomes index 4:
        // this method, prepareAndPrintLog and log are skipped, leaving the caller of log.
        StackTraceElement ste = getCurrentStackTraceElement(skippinStackFrameCount + 1);

        ParameteredText pt;

        if (ste != null)
        {
            pt = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_STACK_TRACE_ELEMENT_DESCRIPTION.getDefaultLocaleString());

            pt.setParameterValue("lineNumber", "" + ste.getLineNumber());
            pt.setParameterValue("className", "" + ste.getClassName());
            pt.setParameterValue("methodName", "" + ste.getMethodName());

            return pt.buildParameteredString();
        }

        else
        {
            pt = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_STACK_TRACE_UNKNOWN_POSITION.getDefaultLocaleString());

            return pt.buildParameteredString();
        }
    }

    /**
     * Ouvre une fenêtre d'exploration du système de stockage de fichiers
     */

    public static void explorePath(String path)
    {
        if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS))
        {
            try
            {
                Runtime.getRuntime().exec("explorer \"" + path + "\"");
            }

            catch(IOException ioE)
            {
                ThrowableHelper.rethrowAsRuntimeException(ioE);
            }
        }
    }

    public static boolean isTerminated(Process process)
    {
        try
        {
            // exitValue throws IllegalThreadStateException while the process is still running.
            process.exitValue();
        }

        catch (IllegalThreadStateException e)
        {
            return false;
        }

        return true;
    }
}
