/*
 * Arrowhead styles as a closed set of five shared instances, each pairing an integer code with a
 * display label; the private constructor allows no others. The static list and getValues on any
 * instance both return them in code order. equals compares code and label, so a value can be
 * matched against that list.
 */
package com.garnerix.utilities.display.drawing.attribute;

public class ArrowStyle
{
    public static final int NONE_CODE = 0;
    public static final int EMPTY_CODE = 1;
    public static final int FULL_CODE = 2;
    public static final int DOUBLE_EMPTY_CODE = 3;
    public static final int DOUBLE_FULL_CODE = 4;

    private static final String NONE_HUMAN_READABLE_NAME = "aucune";
    private static final String EMPTY_HUMAN_READABLE_NAME = "simple";
    private static final String FULL_HUMAN_READABLE_NAME = "pleine";
    private static final String DOUBLE_EMPTY_HUMAN_READABLE_NAME = "double simple";
    private static final String DOUBLE_FULL_HUMAN_READABLE_NAME = "double pleine";

    public static final ArrowStyle STYLE_NONE = new ArrowStyle(NONE_CODE, NONE_HUMAN_READABLE_NAME);

    public static final ArrowStyle STYLE_EMPTY = new ArrowStyle(EMPTY_CODE, EMPTY_HUMAN_READABLE_NAME);
    public static final ArrowStyle STYLE_FULL = new ArrowStyle(FULL_CODE, FULL_HUMAN_READABLE_NAME);
    public static final ArrowStyle STYLE_DOUBLE_EMPTY = new ArrowStyle(DOUBLE_EMPTY_CODE, DOUBLE_EMPTY_HUMAN_READABLE_NAME);
    public static final ArrowStyle STYLE_DOUBLE_FULL = new ArrowStyle(DOUBLE_FULL_CODE, DOUBLE_FULL_HUMAN_READABLE_NAME);

    public static ArrowStyle[] getAvailablesArrowStyles()
    {
        // A fresh array on each call, so callers may reorder or overwrite its slots without
        // affecting the shared constants.
        return new ArrowStyle[] {

        STYLE_NONE,

        STYLE_EMPTY,

        STYLE_FULL,

        STYLE_DOUBLE_EMPTY,

        STYLE_DOUBLE_FULL

        };

    }

    private String humanReadableName;
    private int technicalCode;

    private ArrowStyle(int technicalCode, String humanReadableName)
    {
        this.technicalCode = technicalCode;
        this.humanReadableName = humanReadableName;
    }

    public String getHumanReadableName()
    {
        return humanReadableName;
    }

    public int getTechnicalCode()
    {
        return technicalCode;
    }

    /**
     * Text built from a style shows its label, not its code.
     */
    public String toString()
    {
        return getHumanReadableName();
    }

    public Object[] getValues()
    {
        return getAvailablesArrowStyles();
    }

    /**
     * Two styles match only when both the code and the label agree. The label test first accepts
     * the same reference, which covers two nulls, and then falls back to String.equals.
     */
    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        else if(object instanceof ArrowStyle)
        {
            ArrowStyle otherObject = (ArrowStyle)object;
            if(technicalCode != otherObject.technicalCode)
            {
                return false;
            }
            if(humanReadableName != otherObject.humanReadableName && (humanReadableName == null || !humanReadableName.equals(otherObject.humanReadableName)))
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
