package com.garnerix.utilities.platform;

/**
 * Tells on which platform (operating system family) the program runs.
 */

public class PlatformHelper
{
    /**
     * A platform family. A family may belong to a larger one (Windows 98 belongs to Windows).
     */
    public static class PlatformFamily
    {
        private String name;
        private int id;
        private PlatformFamily parent;

        private PlatformFamily(String name, int id, PlatformFamily parent)
        {
            this.name = name;
            this.id = id;
            this.parent = parent;
        }

        public String getName()
        {
            return name;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Returns true if this family is the given one or one of its members.
         */
        public boolean belongsTo(PlatformFamily family)
        {
            for (PlatformFamily current = this; current != null; current = current.parent)
            {
                if (current == family)
                {
                    return true;
                }
            }
            return false;
        }
    }

    public static final PlatformFamily WINDOWS = new PlatformFamily("Windows", 1, null);
    public static final PlatformFamily LINUX = new PlatformFamily("Linux", 2, null);
    public static final PlatformFamily WIN_95 = new PlatformFamily("Windows 95", 3, WINDOWS);
    public static final PlatformFamily WIN_98 = new PlatformFamily("Windows 98", 4, WINDOWS);
    public static final PlatformFamily WIN_ME = new PlatformFamily("Windows Me", 5, WINDOWS);
    /**
     * Any other platform.
     */
    public static final PlatformFamily OTHER = new PlatformFamily("Other", 0, null);

    private PlatformHelper()
    {
    }

    /**
     * Returns the most specific family of the running platform, from the os.name property.
     */
    public static PlatformFamily getCurrentPlatformFamily()
    {
        String osName = System.getProperty("os.name", "");
        if (osName.equalsIgnoreCase(WIN_95.getName()))
        {
            return WIN_95;
        }
        if (osName.equalsIgnoreCase(WIN_98.getName()))
        {
            return WIN_98;
        }
        if (osName.equalsIgnoreCase(WIN_ME.getName()))
        {
            return WIN_ME;
        }
        if (osName.startsWith(WINDOWS.getName()))
        {
            return WINDOWS;
        }
        if (osName.startsWith(LINUX.getName()))
        {
            return LINUX;
        }
        return OTHER;
    }

    /**
     * Tells if the code runs inside a servlet container; the desktop program never does.
     */
    public static boolean isRunningInServletContainer()
    {
        return false;
    }
}
