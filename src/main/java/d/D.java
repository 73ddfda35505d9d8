/*
 * Writes diagnostic messages to standard error. The debug overloads turn a value into text and
 * pass it through echoDebug to echo, which prints an optional header with the thread, the time and
 * a caller stack element, then the message and a blank line. printCurrentStackTrace captures the
 * current stack in an exception and prints it the same way, and waitSeconds prints a notice and
 * then sleeps. The Swing and property listers build one text block and print it through echoDebug,
 * and Profiler reports the time since it was built. The static flags loggingActivated and position
 * are shared by all threads; the overloads with a boolean echo argument ignore loggingActivated.
 */
package d;

import com.garnerix.utilities.execution.ExecutionHelper;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.TextHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Debug helpers that write to the standard error stream.
 */
public class D {

    private D() {
    }
    private static boolean debugActivated = true;
    /**
     * When false, echo(String, int) and printCurrentStackTrace(String) print nothing, and so
     * neither does any debug, wait or list helper.
     */
    private static boolean loggingActivated = true;
    /**
     * Public and mutable; when false, echo leaves out the two header lines and prints only the
     * message and the blank line.
     */
    public static boolean position = true;

    private static String getThreadInfos() {
        return "Thread " + Thread.currentThread().hashCode() + " " + Thread.currentThread().toString() + ". ";
    }

    private static String getTimeInfos() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    private static void echoWait(String message) {
        // A null message becomes the text <Wait>, so waitSeconds(double) still leaves a visible
        // marker.
        echo(message == null ? "<Wait>" : message, 3);
    }

    private static void echoDebug(String message) {
        // The public debug methods reach echo through this one extra call, the same route the wait
        // helpers take, so all of them pass depth 3.
        echo(message, 3);
    }

    private static void echoProfiler(String message) {
        // Profiler output passes through echoElapsedTime in place of debug, so the depth is 3.
        echo(message, 3);
    }

    /**
     * The class lock and the System.err lock together keep one message's header, body and blank
     * line in one block, even when other code also locks System.err. A null message prints as an
     * empty line.
     */
    private static synchronized void echo(String message, int depth) {
        if (loggingActivated) {
            synchronized (System.err) {
                if (position) {
                    System.err.println("*** Debug -> " + getThreadInfos() + " (" + getTimeInfos() + ")");
                    System.err.println("\tat " + ExecutionHelper.getCurrentStackTraceElement(depth));
                }
                if (message != null) {
                    System.err.println(message);
                } else {
                    System.err.println();
                }
                System.err.println();
                System.err.flush();
            }
        }
    }

    /**
     * The same as echo(String, int), but the echo argument replaces the loggingActivated check, so
     * output appears even while logging is off.
     */
    private static synchronized void echo(String message, int depth, boolean echo) {
        if (echo) {
            synchronized (System.err) {
                if (position) {
                    System.err.println("*** Debug -> " + getThreadInfos() + " (" + getTimeInfos() + ")");
                    System.err.println("\tat " + ExecutionHelper.getCurrentStackTraceElement(depth));
                }
                if (message != null) {
                    System.err.println(message);
                } else {
                    System.err.println();
                }
                System.err.println();
                System.err.flush();
            }
        }
    }

    public static void debug() {
        echoDebug(null);
    }

    public static void debug(long toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(int toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(float toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(double toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(boolean toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(char toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(byte toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(Object toBeDebuged) {
        echoDebug(TextHelper.convertToString(toBeDebuged));
    }

    public static void debug(Throwable throwable) {
        echoDebug(TextHelper.convertToString(throwable));
    }

    public static synchronized void printCurrentStackTrace(String message) {
        if (loggingActivated) {
            try {
                // toString returns only the message, without the exception class name
                RuntimeException exp = new RuntimeException(message) {
                    @Override
                    public String toString() {
                        return getLocalizedMessage();
                    }
                };
                exp.fillInStackTrace(); // set the stack trace.
                StackTraceElement[] stackTrace = exp.getStackTrace();
                // The first frame, which is this method, is dropped so the printed trace starts at
                // the caller. An empty trace makes the length -1 and throws
                // NegativeArraySizeException, which the catch below reports.
                StackTraceElement[] newStackTrace = new StackTraceElement[stackTrace.length - 1];
                System.arraycopy(stackTrace, 1, newStackTrace, 0, newStackTrace.length);
                exp.setStackTrace(newStackTrace);

                // Depth 2 is passed because echo is called here directly, with no echoDebug step
                // in between.
                echo("---------------Trace-----------------" + "\n" + ThrowableHelper.getStackTraceString(exp), 2);
            } catch (Throwable t) {
                // The fallback goes through debug, so it still depends on loggingActivated.
                D.debug("Failed to print stack trace with message " + message);
            }
        }
    }

    /**
     * The echo argument decides output on its own. Only the fallback message in the catch still
     * depends on loggingActivated.
     */
    public static synchronized void printCurrentStackTrace(String message, boolean echo) {
        if (echo) {
            try {
                // toString returns only the message, without the exception class name
                RuntimeException exp = new RuntimeException(message) {
                    @Override
                    public String toString() {
                        return getLocalizedMessage();
                    }
                };
                exp.fillInStackTrace(); // set the stack trace.
                StackTraceElement[] stackTrace = exp.getStackTrace();
                StackTraceElement[] newStackTrace = new StackTraceElement[stackTrace.length - 1];
                System.arraycopy(stackTrace, 1, newStackTrace, 0, newStackTrace.length);
                exp.setStackTrace(newStackTrace);

                echo("---------------Trace-----------------" + "\n" + ThrowableHelper.getStackTraceString(exp), 2, true);
            } catch (Throwable t) {
                D.debug("Failed to print stack trace with message " + message);
            }
        }
    }

    public static void waitSeconds(String message, double seconds) {
        echoWait(message);
        waitImplementation(seconds);
    }

    public static void waitSeconds(double seconds) {
        echoWait(null);
        waitImplementation(seconds);
    }

    private static void waitImplementation(double seconds) {
        try {
            // Seconds become whole milliseconds by truncation: 1.5 gives 1500 ms and 0.0004 gives
            // 0 ms. A negative value makes Thread.sleep throw IllegalArgumentException. An
            // interrupt only ends the wait early.
            Thread.sleep((int) (seconds * 1000));
        } catch (InterruptedException ex) {
            // ignore
        }
    }

    public static void debugSwingActions(JComponent component) {
        ActionMap actions = component.getActionMap();
        // allKeys includes the keys inherited from parent maps, so inherited bindings are listed
        // too.
        Object[] actionMapKeys = actions.allKeys();
        String message = "";
        for (int i = 0; i < actionMapKeys.length; i++) {
            message += actionMapKeys[i] + " " + actions.get(actionMapKeys[i]) + "\n";
        }
        // The no-argument getInputMap returns the focused-condition map, so bindings for other
        // focus conditions are not listed.
        InputMap input = component.getInputMap();
        KeyStroke[] keys = input.allKeys();
        for (int i = 0; i < keys.length; i++) {
            message += keys[i] + " " + input.get(keys[i]) + "\n";
        }
        D.echoDebug(message);
    }

    public static void listLNFKeys() {
        // An ArrayList keeps duplicates, so a key found in both the look-and-feel defaults and the
        // UIManager defaults is listed twice.
        ArrayList keys = new ArrayList(UIManager.getLookAndFeelDefaults().keySet());
        keys.addAll(UIManager.getDefaults().keySet());
        Object[] array = keys.toArray();
        for (int i = 0; i < array.length; i++) {
            // Converting every key to a String first gives Arrays.sort mutually comparable
            // elements, since keys of mixed types cannot be compared to one another.
            array[i] = array[i].toString();
        }
        Arrays.sort(array);
        String message = "";
        for (int i = 0; i < array.length; i++) {
            message += array[i] + "\n";
        }
        D.echoDebug(message);
    }

    public static void listSystemProperties() {
        Properties properties = System.getProperties();
        Enumeration enu = properties.keys();
        String message = "";
        // Entries come out in the order of the Properties hashtable, unsorted, unlike the list
        // from listLNFKeys.
        while (enu.hasMoreElements()) {
            Object key = enu.nextElement();
            message += key.toString() + " : " + properties.getProperty(key.toString()) + "\n";
        }
        D.echoDebug(message);
    }

    public static void setActivated(boolean activated) {
        D.debugActivated = activated;
    }

    public static boolean isActivated() {
        return debugActivated;
    }

    public static void setLoggingActivated(boolean activated) {
        D.loggingActivated = activated;
    }

    public static boolean isLoggingActivated() {
        return D.loggingActivated;
    }

    /**
     * Each instance records its own start time at construction and can report it any number of
     * times, since the start time is never reset.
     */
    public static class Profiler {

        private long creationTimeMillis;

        public Profiler() {
            creationTimeMillis = System.currentTimeMillis();
        }

        public void echoElapsedTime() {
            long currentTimeTimeMillis = System.currentTimeMillis();
            // Milliseconds are divided by 1000.0 to give fractional seconds, so 1250 ms prints as
            // 1.25 seconds.
            echoProfiler("Time elapsed since creation : " + (currentTimeTimeMillis - creationTimeMillis) / 1000.0 + " seconds");
        }
    }
}
