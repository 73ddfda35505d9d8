/*
 * Root container placed at the origin; each render call sizes it to the given area and then draws
 * the whole tree onto the given graphics.
 */
package com.garnerix.utilities.display.sketch;

import java.awt.Graphics2D;

public class Sketch extends CompoundSketchElement
{
    public Sketch()
    {
        super(0, 0);
    }

    public void renderSketch(Graphics2D g2D, double width, double height)
    {
        this.setSize(width, height);
        this.render(new SketchRenderingContext(g2D));
    }
}
