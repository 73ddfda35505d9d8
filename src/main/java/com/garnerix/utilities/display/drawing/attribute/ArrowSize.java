/*
 * Arrow sizes, each a scale factor from 0.5 to 1.0 paired with a display label. Three shared
 * instances cover the offered choices, and getValues lets any instance list them.
 */
package com.garnerix.utilities.display.drawing.attribute;

public class ArrowSize
{
    private static final double MINIMAL_SIZE = 0.5;
    private static final double MEDIUM_SIZE = 0.75;
    private static final double MAXIMAL_SIZE = 1.0;

    private static final String SMALL_SIZE_HUMAN_READABLE_NAME = "petite";
    private static final String MEDIUM_SIZE_HUMAN_READABLE_NAME = "moyenne";
    private static final String HUGE_SIZE_HUMAN_READABLE_NAME = "grande";

    public static final ArrowSize SMALL_ARROW_SIZE = new ArrowSize(MINIMAL_SIZE, SMALL_SIZE_HUMAN_READABLE_NAME);
    public static final ArrowSize MEDIUM_ARROW_SIZE = new ArrowSize(MEDIUM_SIZE, MEDIUM_SIZE_HUMAN_READABLE_NAME);
    public static final ArrowSize HUGE_ARROW_SIZE = new ArrowSize(MAXIMAL_SIZE, HUGE_SIZE_HUMAN_READABLE_NAME);

    private double size = MINIMAL_SIZE;
    private String sizeName = SMALL_SIZE_HUMAN_READABLE_NAME;

    public ArrowSize()
    {
        size = MINIMAL_SIZE;
        sizeName = SMALL_SIZE_HUMAN_READABLE_NAME;
    }

    /**
     * An out-of-range size falls back to the small size and label, and the given name is dropped;
     * for example, 1.2 yields 0.5. NaN also falls back, because every comparison with NaN is
     * false.
     */
    public ArrowSize(final double size, final String sizeName)
    {
        if (!(size >= MINIMAL_SIZE && size <= MAXIMAL_SIZE))
        {
            this.size = MINIMAL_SIZE;
            this.sizeName = SMALL_SIZE_HUMAN_READABLE_NAME;
            return;
        }
        this.size = size;
        this.sizeName = sizeName;
    }

    public String toString()
    {
        return sizeName;
    }

    public double getSize()
    {
        return size;
    }

    public static ArrowSize[] getAvailablesLineSizes()
    {
        // A new array is built on each call, in small, medium, huge order.
        return new ArrowSize[] { SMALL_ARROW_SIZE, MEDIUM_ARROW_SIZE, HUGE_ARROW_SIZE };
    }

    public Object[] getValues()
    {
        return getAvailablesLineSizes();
    }
}
