/*
 * Line thickness as a whole number from 1 to 14. The available values are new instances on each
 * call, so matching one against the list relies on equals comparing the thickness alone.
 */
package com.garnerix.utilities.display.drawing.attribute;

public class LineThickness
{
    private static final int MINIMAL_THICKNESS = 1;
    private static final int MAXIMAL_THICKNESS = 14;

    private int thickness;

    public LineThickness()
    {
        thickness = MINIMAL_THICKNESS;
    }

    public LineThickness(int aLineThickness)
    {
        // A value outside 1 to 14 becomes 1 rather than being clamped to the nearest end, so 20
        // yields 1, not 14.
        if (aLineThickness < MINIMAL_THICKNESS || aLineThickness > MAXIMAL_THICKNESS)
        {
            thickness = MINIMAL_THICKNESS;
        }
        else
        {
            thickness = aLineThickness;
        }
    }

    public String toString()
    {
        // The plain number as text, for example "6".
        return String.valueOf(thickness);
    }

    public int getThickness()
    {
        return thickness;
    }

    public static LineThickness[] getAvailablesLineThickness()
    {
        // Nine thicknesses: 1, 2, 3, 4, 6, 8, 10, 12 and 14, with the steps widening above 4.
        return new LineThickness[] { new LineThickness(MINIMAL_THICKNESS), new LineThickness(MINIMAL_THICKNESS + 1),

        new LineThickness(MINIMAL_THICKNESS + 2), new LineThickness(MINIMAL_THICKNESS + 3),

        new LineThickness(MINIMAL_THICKNESS + 5), new LineThickness(MINIMAL_THICKNESS + 7),

        new LineThickness(MINIMAL_THICKNESS + 9), new LineThickness(MINIMAL_THICKNESS + 11),

        new LineThickness(MAXIMAL_THICKNESS)

        };

    }

    public Object[] getValues()
    {
        return getAvailablesLineThickness();
    }
    
    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        else if(object instanceof LineThickness)
        {
            LineThickness otherObject = (LineThickness)object;
            if(thickness != otherObject.thickness)
            {
                return false;
            }
            return true;
        }
        else
        {
            return false;
        }
    }
}
