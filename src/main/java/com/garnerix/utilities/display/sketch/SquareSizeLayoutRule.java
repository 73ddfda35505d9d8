/*
 * Makes a resizeable element square by copying one side onto the other, choosing the side by one
 * of the two constants.
 */
package com.garnerix.utilities.display.sketch;

public class SquareSizeLayoutRule implements SketchLayoutRule
{
    public static final int WIDTH_EQUALS_HEIGHT = 1;
    public static final int HEIGHT_EQUALS_WIDTH = 2;
    private SketchElement target;
    private int squareType;

    public SquareSizeLayoutRule(SketchElement target, int squareType)
    {
        this.target = target;
        this.squareType = squareType;
    }

    @Override
    public void doLayout(CompoundSketchElement parent)
    {
        if (target instanceof ResizeableSketchElementInterface)
        {
            // Any squareType other than the two constants leaves the size unchanged.
            if (squareType == HEIGHT_EQUALS_WIDTH)
                ((ResizeableSketchElementInterface)target).setHeight(target.getWidth());
            else if (squareType == WIDTH_EQUALS_HEIGHT)
                ((ResizeableSketchElementInterface)target).setWidth(target.getHeight());
        }
    }

    @Override
    public void doPreferredLayout(CompoundSketchElement parent)
    {
        // The size is reset to preferred first, so the square comes from preferred values. For
        // example, preferred 30 by 12 with HEIGHT_EQUALS_WIDTH gives 30 by 30.
        if (target instanceof ResizeableSketchElementInterface)
        {
            ((ResizeableSketchElementInterface)target).setWidth(target.getPreferredWidth());
            ((ResizeableSketchElementInterface)target).setHeight(target.getPreferredHeight());
        }
        doLayout(parent);
    }
}
