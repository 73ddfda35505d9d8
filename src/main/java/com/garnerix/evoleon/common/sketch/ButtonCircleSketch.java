/*
 * Builds a button shape from two stacked ovals: an outer oval laid out to fill this element, and
 * an inner oval whose size follows the outer one minus twice the border in each direction and
 * which is centered in the parent. The outer color shows only as a ring around the inner oval.
 */
package com.garnerix.evoleon.common.sketch;

import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.OvalSketch;
import com.garnerix.utilities.display.sketch.ParentCenterLayoutRule;
import com.garnerix.utilities.display.sketch.ParentFillLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeSizeLayoutRule;

import java.awt.Color;

public class ButtonCircleSketch extends CompoundSketchElement
{
	private OvalSketch externalCircle;
	private OvalSketch internalCircle;
	
	public ButtonCircleSketch(double externalWidth, double externalHeight, double externalSize, double borderSize, Color externalColor, Color internalColor, boolean antialiasing)
	{
		super(externalWidth, externalHeight);
		
		externalCircle = new OvalSketch(0d, 0d, externalSize, externalSize, externalColor, false, antialiasing);
		addSubElement(externalCircle);
		addLayoutRule(new ParentFillLayoutRule(externalCircle, ParentFillLayoutRule.BOTH));
		
		internalCircle = new OvalSketch(0d, 0d, 1d, 1d, internalColor, false, antialiasing);
		addSubElement(internalCircle);
		// The inner oval starts at 1 by 1 and takes its size from this rule. For example, with
		// borderSize 3 and an outer oval of 40 by 40, the offsets are -6 and -6, giving 34 by 34,
		// which leaves a 3-unit ring once the oval is centered.
		addLayoutRule(new RelativeSizeLayoutRule(internalCircle, externalCircle, -2d * borderSize, -2d *borderSize));
		addLayoutRule(new ParentCenterLayoutRule(internalCircle));
		
	}
	
	public OvalSketch getExternalCircle()
	{
		return externalCircle;
	}

	public OvalSketch getInternalCircle()
	{
		return internalCircle;
	}
	
	
}
