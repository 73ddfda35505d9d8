/*
 * Line dash styles, where the style text is both the identity and the label. There are three
 * shared instances, and a public no-arg constructor makes another full style. equals compares the
 * text, so a no-arg instance equals LINE_STYLE_FULL.
 */
package com.garnerix.utilities.display.drawing.attribute;

public class LineStyle
{
    public static final String FULL_STYLE = "plein";
    public static final String LONG_DASH_STYLE = "pointillés longs";
    public static final String SMALL_DASH_STYLE = "pointillés courts";

    public static final LineStyle LINE_STYLE_FULL = new LineStyle(FULL_STYLE);
    public static final LineStyle LINE_STYLE_LONG_DASH = new LineStyle(LONG_DASH_STYLE);
    public static final LineStyle LINE_STYLE_SMALL_DASH = new LineStyle(SMALL_DASH_STYLE);

    private String style;

    public LineStyle()
    {
        style = FULL_STYLE;
    }

    private LineStyle(String style)
    {
        this.style = style;
    }

    public String toString()
    {
        return style;
    }

    public String getStyle()
    {
        return style;
    }

    public static LineStyle[] getAvailablesLineStyles()
    {
        // The order is full, short dash, long dash, which differs from the order in which the
        // constants are declared.
        return new LineStyle[] { LINE_STYLE_FULL, LINE_STYLE_SMALL_DASH, LINE_STYLE_LONG_DASH };
    }

    public Object[] getValues()
    {
        return getAvailablesLineStyles();
    }
    
    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        else if(object instanceof LineStyle)
        {
            LineStyle otherObject = (LineStyle)object;
            // The same reference, including two nulls, counts as equal before String.equals is
            // tried.
            if(style != otherObject.style && (style == null || !style.equals(otherObject.style)))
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
