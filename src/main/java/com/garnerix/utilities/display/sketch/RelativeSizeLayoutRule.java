/*
 * Sizes one element from another element's size plus fixed offsets. The normal layout reads the
 * reference's current width and height, while the preferred layout reads its preferred ones. A
 * target that is not resizeable is left unchanged by both, and position is never touched.
 */
package com.garnerix.utilities.display.sketch;

public class RelativeSizeLayoutRule implements SketchLayoutRule
{
    private SketchElement target;
    private SketchElement reference;
    private double deltaWidth;
    private double deltaHeight;

    public RelativeSizeLayoutRule(SketchElement target, SketchElement reference, double deltaWidth, double deltaHeight)
    {
        super();
        this.target = target;
        this.reference = reference;
        this.deltaWidth = deltaWidth;
        this.deltaHeight = deltaHeight;
    }

    @Override
    public void doLayout(CompoundSketchElement parent)
    {
        // For example, a reference of 80 by 20 with deltas 10 and -4 gives the target 90 by 16.
        if (target instanceof ResizeableSketchElementInterface)
        {
            ((ResizeableSketchElementInterface)target).setWidth(reference.getWidth() + deltaWidth);
            ((ResizeableSketchElementInterface)target).setHeight(reference.getHeight() + deltaHeight);
        }
    }

    @Override
    public void doPreferredLayout(CompoundSketchElement parent)
    {
        if (target instanceof ResizeableSketchElementInterface)
        {
            ((ResizeableSketchElementInterface)target).setWidth(reference.getPreferredWidth() + deltaWidth);
            ((ResizeableSketchElementInterface)target).setHeight(reference.getPreferredHeight() + deltaHeight);
        }
    }
}
