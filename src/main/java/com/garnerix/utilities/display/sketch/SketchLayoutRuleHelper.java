/*
 * Static factory methods that build layout rules, each passing its arguments straight to that
 * rule's constructor. The class holds no state.
 */
package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.math.geometry.Orientation;

public class SketchLayoutRuleHelper
{
    /**
     * expansionFactor is handed over unchanged; its meaning is up to ParentFillLayoutRule.
     */
    public static ParentFillLayoutRule createParentFillLayoutRule(SketchElement target, int expansionFactor)
    {
        return new ParentFillLayoutRule(target, expansionFactor);
    }

    public static ParentAnchorLayoutRule createParentAnchorLayoutRule(SketchElement target, Orientation orientation)
    {
        return new ParentAnchorLayoutRule(target, orientation);
    }

    public static ParentCenterLayoutRule createParentCenterLayoutRule(SketchElement target)
    {
        return new ParentCenterLayoutRule(target);
    }

    public static RelativeSizeLayoutRule createRelativeSizeLayoutRule(SketchElement target, SketchElement reference, double deltaWidth,
            double deltaHeight)
    {
        return new RelativeSizeLayoutRule(target, reference, deltaWidth, deltaHeight);
    }

    public static AbsoluteSizeLayoutRule createAbsoluteSizeLayoutRule(SketchElement target, double width, double height)
    {
        return new AbsoluteSizeLayoutRule(target, width, height);
    }

    /**
     * Private, so the class cannot be instantiated and is used only through its static methods.
     */
    private SketchLayoutRuleHelper()
    {
        super();
    }
}
