/*
 * Whether a shape is drawn as an outline, a filled surface or both, held as an integer code with a
 * display label. Three shared instances name the choices, and the public constructor allows
 * others.
 */
package com.garnerix.utilities.display.drawing.attribute;

public class ShapeDrawingInstruction
{
    private static final int SHAPE_OUTLINE = 0;
    private static final int SHAPE_SURFACE = 1;
    private static final int SHAPE_OUTLINE_AND_SURFACE = 2;

    public static final ShapeDrawingInstruction DRAW_OUTLINE = new ShapeDrawingInstruction(SHAPE_OUTLINE, "Contour");
    public static final ShapeDrawingInstruction DRAW_SURFACE = new ShapeDrawingInstruction(SHAPE_SURFACE, "Remplissage");
    public static final ShapeDrawingInstruction DRAW_OUTLINE_AND_SURFACE = new ShapeDrawingInstruction(SHAPE_OUTLINE_AND_SURFACE,
    "Contour & Remplissage");

    /**
     * The code is private with no getter, so outside this class instances are told apart only
     * through equals and the label.
     */
    private int instruction;
    private String humanReadableName;

    public ShapeDrawingInstruction(int technicalCode, String humanReadableName)
    {
        instruction = technicalCode;
        this.humanReadableName = humanReadableName;
    }

    /**
     * Equal only when the codes and the labels both match; the label test calls equals on this
     * instance's label.
     */
    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        else if (object instanceof ShapeDrawingInstruction)
        {
            ShapeDrawingInstruction otherObject = (ShapeDrawingInstruction)object;
            if(instruction != otherObject.instruction)
            {
                return false;
            }
            if(!humanReadableName.equals(otherObject.humanReadableName))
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

    public String getHumanReadableName()
    {
        return humanReadableName;
    }
}
