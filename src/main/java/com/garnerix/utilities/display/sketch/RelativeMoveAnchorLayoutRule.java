/*
 * Moves or stretches one sketch element's edges so they meet a chosen point on another element's
 * box. Each pass reads the related element's absolute bounds and picks a point from them through
 * the related orientation. It then handles the horizontal and vertical axes separately. A negative
 * sign moves the target's near edge to the point; when the target is resizeable, its far edge
 * stays where it was. A positive sign stretches a resizeable target's far edge to the point
 * without moving it. The preferred layout runs the same steps.
 */
package com.garnerix.utilities.display.sketch;

import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.Sign;

import java.awt.Point;
import java.awt.Rectangle;

public class RelativeMoveAnchorLayoutRule implements SketchLayoutRule
{
    private SketchElement target;
    private SketchElement related;
    private Orientation orientation;
    private Orientation relatedOrientation;

    public RelativeMoveAnchorLayoutRule(SketchElement target, SketchElement related, Orientation orientation, Orientation relatedOrientation)
    {
        this.target = target;
        this.related = related;
        this.orientation = orientation;
        this.relatedOrientation = relatedOrientation;
    }

    @Override
    public void doLayout(CompoundSketchElement parent)
    {
        // Absolute coordinates are cast to int to build the Rectangle, so fractional positions are
        // truncated before the point is taken.
        Point p = relatedOrientation.getBoxPoint(new Rectangle((int)related.getAbsoluteX(), (int)related.getAbsoluteY(), (int)related.getWidth(), (int)related.getHeight()));
        // A sign that is neither negative nor positive leaves that axis untouched.
        if (orientation.getHorizontalOrientation() == Sign.NEGATIVE)
        {
            double old = target.getX();
            // The point is absolute, so the parent's absolute X is subtracted to make it relative
            // to the parent. For example, target x 20 and width 40, point 150 and parent at 100
            // give now 50 and width 40 + 20 - 50 = 10, so the right edge stays at 60.
            double now = (p.x - parent.getAbsoluteX());
            if (target instanceof ResizeableSketchElementInterface)
                ((ResizeableSketchElementInterface)target).setWidth(target.getWidth() + old - now);
            target.setX(now);
        }
        else if (orientation.getHorizontalOrientation() == Sign.POSITIVE)
        {
            // The width runs from the target's absolute left to the point, e.g. target at absolute
            // 100 and point at 130 give width 30.
            if (target instanceof ResizeableSketchElementInterface)
                ((ResizeableSketchElementInterface)target).setWidth(p.x - target.getAbsoluteX());
        }
        if (orientation.getVerticalOrientation() == Sign.NEGATIVE)
        {
            double old = target.getY();
            double now = (p.y - parent.getAbsoluteY());
            if (target instanceof ResizeableSketchElementInterface)
                ((ResizeableSketchElementInterface)target).setHeight(target.getHeight() + old - now);
            target.setY(now);
        }
        else if (orientation.getVerticalOrientation() == Sign.POSITIVE)
        {
            if (target instanceof ResizeableSketchElementInterface)
                ((ResizeableSketchElementInterface)target).setHeight(p.y - target.getAbsoluteY());
        }
    }

    @Override
    public void doPreferredLayout(CompoundSketchElement parent)
    {
        // Nothing in this rule reads preferred sizes, so the preferred pass is the same geometry.
        doLayout(parent);
    }
}
