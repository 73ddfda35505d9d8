/*
 * Sends both standard output and standard error into a new temporary log file and returns its path
 * and stream, for use with Application.setLogFileInformation.
 */
package com.garnerix.utilities.execution;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class LogOutputRedirector
{
    public static class Redirection
    {
        public String redirectionFilePath;
        public PrintStream redirectionFileStream;
    }

    private LogOutputRedirector()
    {
    }

    public static Redirection activateRedirection() throws IOException
    {
        // Requires a constructed Application, since the name comes from getUniqueApplication; the
        // Log suffix keeps the temp file prefix at least three characters.
        File logFile = File.createTempFile(Application.getUniqueApplication().getVersionOwnerName() + "Log", ".log");
        PrintStream printStream = new PrintStream(new FileOutputStream(logFile));

        System.setErr(printStream);
        System.setOut(printStream);

        Redirection redirection = new Redirection();
        redirection.redirectionFilePath = logFile.getAbsolutePath();
        redirection.redirectionFileStream = printStream;

        return redirection;
    }
}
