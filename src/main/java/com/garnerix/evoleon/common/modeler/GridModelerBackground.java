/*
 * Paints the modeler background as a flat colour with grid dots spaced by the controller's grid
 * size.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Graphics2D;

public class GridModelerBackground extends ModelerBackground
{
	
	
	public GridModelerBackground(GraphicalModelController modelerController)
	{
		super(modelerController);
	}
	
	protected void drawModelerBackground(Graphics2D g)
	{
		// The fill uses raw screen pixels, so zoom is switched off here and switched back on at
		// the end, and the grid points are converted to screen coordinates by hand.
		getController().getModeler().deactivateZoomOnGraphics(g);
		g.setColor(UbloGUIDesign.MODELER_BACKGROUND_COLOR);
		g.fillRect(0, 0, getController().getModeler().getWidth(), getController().getModeler().getHeight());
		// The +1 includes the last edge: a visible width of 100 with a grid of 10 gives columns 0
		// to 100, which is 11 columns.
		int maxX = getController().getLogicalVisibleWidth() + 1;
		int maxY = getController().getLogicalVisibleHeight() + 1;
		int gridSize = getController().getGridSize();
		// A grid size of 0 means no grid
		if(gridSize != 0 && getController().getPhysicalSize(gridSize) >= 5)
		{
			g.setColor(UbloGUIDesign.MODELER_POINT_COLOR);
			for(int i = 0; i < maxX; i += gridSize)
			{
				for(int j = 0; j < maxY; j = j + gridSize)
				{
					g.fillRect((int)getController().getModelerZoom().convertXToScreen(i), (int)getController().getModelerZoom().convertYToScreen(j), 1, 1);
				}
			}
		}
		getController().getModeler().activateZoomOnGraphics(g);
	}
}
