/*
 * Draws a menu item as one of two icons loaded as system resources, switching to the active icon
 * while the pointer is over the item. enter and exit flip the mouse-over flag and ask the managed
 * item for a redraw, so setManagedItem must have run first.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.Dimension;
import java.awt.Graphics;

public class EvoleonMenuItemIconManager extends EvoleonMenuItemManager
{
	protected boolean		mouseOver;
	protected ImageHolder	activeIcon;
	protected ImageHolder	inactiveIcon;


	public EvoleonMenuItemIconManager(String activeIconName, String inactiveIconName)
	{
		this.inactiveIcon = new ImageLoader.SystemResource().load(inactiveIconName);
		this.activeIcon = new ImageLoader.SystemResource().load(activeIconName);
		mouseOver = false;
	}


	/**
	 * The icon is drawn unscaled at x,y, and the panel size is ignored.
	 */
	public void drawItem(Graphics g, int x, int y, int panelWidth, int panelHeight)
	{
		if (mouseOver == true)
			g.drawImage(activeIcon.getImage(), x, y, new NullImageObserver());
		else
			g.drawImage(inactiveIcon.getImage(), x, y, new NullImageObserver());
	}


	public Dimension getMinimumSize()
	{
		// Takes the larger of both icons in each direction so the reserved size does not change
		// when the icon swaps.
		return new Dimension(
			Math.max(inactiveIcon.getWidth(), activeIcon.getWidth()),
			Math.max(inactiveIcon.getHeight(), activeIcon.getHeight())
		);
	}


	public void enter()
	{
		mouseOver = true;
		getManaged().askForRendererRedraw();
	}


	public void exit()
	{
		mouseOver = false;
		getManaged().askForRendererRedraw();
	}


	public char getAcceleratorKey()
	{
		return (char)0;
	}
}
