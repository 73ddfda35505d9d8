/*
 * Gives Java access to processor, disk-space, volume serial and shortcut functions of a native
 * library. Each public method calls loadLibrary and then the matching private native method. The
 * native methods can only be linked once the library is loaded, so that order is required. On a
 * platform PlatformHelper does not place in the Windows family, or when the library cannot be
 * found, LoadLibraryException is thrown and no native code runs.
 */
package com.garnerix.utilities.platform;

import com.garnerix.utilities.execution.LoadLibraryException;
import com.garnerix.utilities.io.FileSystemFullException;

import java.io.IOException;

/**
 * Access to the Windows native library. Every method throws LoadLibraryException when the
 * library cannot be loaded, always on platforms other than Windows.
 */

public class WindowsNative
{
    /**
     * Name of the native library (WindowsNative.dll).
     */
    public static final String LIBRARY_NAME = "WindowsNative";

    /**
     * Set only after a successful load; it stays false after a failure, so the next call tries
     * again.
     */
    private static boolean loaded = false;

    private WindowsNative()
    {
    }

    /**
     * Loads the library once; throws if it cannot be loaded.
     */
    private static synchronized void loadLibrary() throws LoadLibraryException
    {
        // The flag is read under the class lock, so two threads can't both load the library, and a
        // thread never sees a half-finished load.
        if (!loaded)
        {
            // The platform check comes first, so other systems fail at once without a
            // System.loadLibrary attempt.
            if (!PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS))
            {
                throw new LoadLibraryException(LIBRARY_NAME);
            }
            try
            {
                // System.loadLibrary maps the name to the platform's file name (WindowsNative.dll
                // on Windows) and searches java.library.path for it.
                System.loadLibrary(LIBRARY_NAME);
            }
            catch (UnsatisfiedLinkError e)
            {
                // The link error becomes the checked LoadLibraryException, which carries only the
                // library name; the error itself is dropped.
                throw new LoadLibraryException(LIBRARY_NAME);
            }
            loaded = true;
        }
    }

    public static String getProcessorLevel() throws LoadLibraryException
    {
        loadLibrary();
        return nativeGetProcessorLevel();
    }

    public static String getProcessorRevision() throws LoadLibraryException
    {
        loadLibrary();
        return nativeGetProcessorRevision();
    }

    public static float getTotalDiskSpace(String root) throws LoadLibraryException
    {
        loadLibrary();
        return nativeGetTotalDiskSpace(root);
    }

    public static float getAvailableDiskSpace(String root) throws LoadLibraryException
    {
        loadLibrary();
        return nativeGetAvailableDiskSpace(root);
    }

    public static String getVolumeSerialNumber(String root) throws LoadLibraryException
    {
        loadLibrary();
        return nativeGetVolumeSerialNumber(root);
    }

    public static void createShortcut(String path, String target, String arguments, String workingDirectory, String icon, int iconIndex, String description)
        throws IOException, FileSystemFullException, LoadLibraryException
    {
        // IOException and FileSystemFullException raised by the native code pass through to the
        // caller unchanged.
        loadLibrary();
        nativeCreateShortcut(path, target, arguments, workingDirectory, icon, iconIndex, description);
    }

    private static native String nativeGetProcessorLevel();

    private static native String nativeGetProcessorRevision();

    private static native float nativeGetTotalDiskSpace(String root);

    private static native float nativeGetAvailableDiskSpace(String root);

    private static native String nativeGetVolumeSerialNumber(String root);

    private static native void nativeCreateShortcut(String path, String target, String arguments, String workingDirectory, String icon, int iconIndex, String description)
        throws IOException, FileSystemFullException;
}
