/*
 * Layout step run against a container, in a current-size or preferred-size form.
 */
package com.garnerix.utilities.display.sketch;

public interface SketchLayoutRule
{
    public void doLayout(CompoundSketchElement parent);

    public void doPreferredLayout(CompoundSketchElement parent);
}
