/*
 * Top-level composite item of a graphical model: it is never hit by the pointer, draws no
 * detection or selection aspect, and takes as its bounds the union of its graphical sub-elements.
 */
package com.garnerix.evoleon.common.modeler;

import java.awt.Graphics;

public abstract class GraphicalRootModelerItem extends GraphicalCompositeModelerItem
{
	
	
	public GraphicalRootModelerItem()
	{
		super();
	}
	
	public boolean isPointOver(int x, int y)
	{
		return false;
	}
	public void renderDetectionAspect(Graphics g)
	{
	}
	public void renderSelectionAspect(Graphics g)
	{
	}
	public void computeCompositeSize()
	{
		int minX = 0;
		int maxX = 0;
		int minY = 0;
		int maxY = 0;
		ModelerItem elem = null;
		GraphicalModelerItem gElem = null;
		// The first graphical child seeds the bounds, so the result does not depend on starting
		// values of 0.
		boolean first = true;
		for(int i = 0; i < getSubElementCount(); i++)
		{
			elem = getSubElementByIndex(i);
			if(elem instanceof GraphicalModelerItem)
			{
				gElem = (GraphicalModelerItem)elem;
				if(first)
				{
					minX = gElem.getX();
					maxX = minX + gElem.getWidth();
					minY = gElem.getY();
					maxY = minY + gElem.getHeight();
					first = false;
				}
				else
				{
					minX = Math.min(minX, gElem.getX());
					maxX = Math.max(maxX, gElem.getX() + gElem.getWidth());
					minY = Math.min(minY, gElem.getY());
					maxY = Math.max(maxY, gElem.getY() + gElem.getHeight());
				}
			}
		}
		// Sets the inherited bounds fields. Children at x 10 with width 20 and at x 50 with width
		// 5 give x=10 and width 46. With no graphical child, the item is 1x1 at (0,0).
		x = minX;
		y = minY;
		width = maxX - minX + 1;
		height = maxY - minY + 1;
	}
}
