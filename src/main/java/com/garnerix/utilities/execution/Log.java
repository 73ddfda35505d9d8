/*
 * Formats each message with the caller's position and the current date and time through a
 * localized template, then hands the text to a subclass that writes it to standard error, shows it
 * in an AWT frame, or writes it to a file.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;
import com.garnerix.utilities.text.TextHelper;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

public abstract class Log
{
    public static class Console extends  Log
    {
        protected void doLogOutput(String output)
        {
            // Holding the System.err monitor keeps this entry's println and flush together with
            // respect to other threads that lock the same stream.
            synchronized(System.err)
            {
                System.err.println(output);
                System.err.flush();
            }
        }
    }

    public static class Window extends Log
    {
        private Frame frame;
        private Label label;
        private Button button;

        /**
         * The frame is built once and reused: each log replaces the label text and shows it again,
         * and OK only disposes it until the next entry.
         */
        public Window()
        {
            frame = new Frame();

            frame.setLayout(new GridLayout(2, 1));
            frame.add(label = new Label());

            Panel buttonPanel = new Panel();
            buttonPanel.add(button = new Button(new ParameteredText(UtilitiesLocalization.getUniqueInstance().DISPLAY_OK_STRING.getDefaultLocaleString()).buildParameteredString()));
            frame.add(buttonPanel);

            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    frame.dispose();
                }
            });
        }

        protected void doLogOutput(String output)
        {
            label.setText(output);
            frame.pack();
            frame.setVisible(true);
        }
    }

    public static class File extends Log
    {
        protected String fileName;
        protected LogFileExceptionHandler exceptionHandler;

        public File(String fileName)
        {
            this(fileName, null);
        }

        public File(String fileName, LogFileExceptionHandler exceptionHandler)
        {
            this.fileName = fileName;
            this.exceptionHandler = exceptionHandler;
        }

        /**
         * Any failure to write goes to the exception handler, or is printed to standard error when
         * none was given; it never reaches the caller of log.
         */
        protected void doLogOutput(String output)
        {
            try
            {
                FileWriter writer = new FileWriter(new java.io.File(fileName));

                try
                {
                    writer.write(output + "\n");
                    writer.flush();
                }

                finally
                {
                    writer.close();
                }
            }

            catch(Exception someEx)
            {
                if (exceptionHandler != null)
                {
                    exceptionHandler.treatException(someEx);
                }

                else
                {
                    someEx.printStackTrace();
                }
            }
        }
    }

    protected Log()
    {
    }

    protected abstract void doLogOutput(String output);

    private void prepareAndPrintLog(String output)
    {
        ParameteredText pt = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_LOG_HAPENNING.getDefaultLocaleString());

        // A skip of 2 points at the caller of log: the description method adds one and
        // getCurrentStackTraceElement indexes skip plus one, so with getCurrentStackTraceElement,
        // the description method, prepareAndPrintLog and log at 0 to 3, index 4 is the caller.
        // Another call layer between log and here would shift it.
        pt.setParameterValue("where", ExecutionHelper.getCurrentStackTraceElementDescription(2));
        pt.setParameterValue("when", DateFormat.getDateTimeInstance().format(new Date()));
        pt.setParameterValue("message", output);

        doLogOutput(pt.buildParameteredString());
    }

    public void log(Object logData)
    {
        prepareAndPrintLog(TextHelper.convertToString(logData));
    }

    public void log(Throwable thrown)
    {
        prepareAndPrintLog(TextHelper.convertToString(thrown));
    }
}
