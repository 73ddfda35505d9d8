/*
 * Builds a button shape from two stacked rounded rectangles. The outer one is laid out to fill
 * this element. The inner one tracks the outer size reduced by twice the border on each axis and
 * is centered in the parent, so the outer color forms a frame.
 */
package com.garnerix.evoleon.common.sketch;

import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.ParentCenterLayoutRule;
import com.garnerix.utilities.display.sketch.ParentFillLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeSizeLayoutRule;
import com.garnerix.utilities.display.sketch.RoundRectangleSketch;

import java.awt.Color;

public class ButtonRectangleSketch extends CompoundSketchElement
{
	private RoundRectangleSketch externalRectangle;
	private RoundRectangleSketch internalRectangle;
	
	public ButtonRectangleSketch(double externalWidth, double externalHeight, double externalSize, double borderSize, Color externalColor, Color internalColor, boolean antialiasing)
	{
		super(externalWidth, externalHeight);
		
		externalRectangle = new RoundRectangleSketch(0d, 0d, externalSize, externalSize, externalColor, false, antialiasing);
		addSubElement(externalRectangle);
		addLayoutRule(new ParentFillLayoutRule(externalRectangle, ParentFillLayoutRule.BOTH));
		
		internalRectangle = new RoundRectangleSketch(0d, 0d, 1d, 1d, internalColor, false, antialiasing);
		addSubElement(internalRectangle);
		// Each axis loses borderSize on both sides. For example, an outer shape of 120 by 30 with
		// borderSize 2 gives an inner shape of 116 by 26, and centering leaves 2 units of outer
		// color on every edge.
		addLayoutRule(new RelativeSizeLayoutRule(internalRectangle, externalRectangle, -2d * borderSize, -2d *borderSize));
		addLayoutRule(new ParentCenterLayoutRule(internalRectangle));
		
	}
	
	public RoundRectangleSketch getExternalCircle()
	{
		return externalRectangle;
	}

	public RoundRectangleSketch getInternalCircle()
	{
		return internalRectangle;
	}
	
	
}
