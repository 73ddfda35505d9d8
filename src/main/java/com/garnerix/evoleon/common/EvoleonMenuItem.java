/*
 * Base of the menu tree: each item holds an optional parent submenu and a manager that draws it
 * and tracks mouse-over state. The constructor binds item and manager to each other, so the
 * manager must be non-null. An item with a parent takes its size from the parent, so siblings
 * share one size; otherwise it uses the manager's minimum size. draw, enter and exit delegate to
 * the manager, while redraw and resize requests climb to the parent.
 */
package com.garnerix.evoleon.common;

import java.awt.Dimension;
import java.awt.Graphics;

/**	A menu item is the generic class for menu objects.
* 	It only contains a reference to its parent.
*/

public abstract class EvoleonMenuItem
{
	protected EvoleonSubMenu			parent = null;
	protected EvoleonMenuItemManager	manager;


	public EvoleonMenuItem(EvoleonMenuItemManager manager)
	{
		this.manager = manager;
		this.manager.setManagedItem(this);
	}


	public boolean isActive()
	{
	  return true;
	}


	void setParent(EvoleonSubMenu parent)
	{
	  this.parent = parent;
	}


	public EvoleonSubMenu getParent()
	{
	  return parent;
	}


	public EvoleonMenuItemManager getManager()
	{
	  return manager;
	}


	/**
	*	@return the most specific item found under the point coordinate, or null if no item was found
	*
	*/
	public EvoleonMenuItem findItemUnder(int x, int y)
	{
	  // x and y are relative to the item's top-left corner, and the range is half-open, so x equal
	  // to the width misses.
	  Dimension	dimension = getActualItemSize();

	  if (
	    x < dimension.width &&
	    y < dimension.height &&
	    x >= 0 &&
	    y >= 0
	  )
	    return this;
	  else
	    return null;
	}


	public Dimension getActualItemSize()
	{
	  if (getParent() != null)
	      return getParent().getActualSubItemsSize();
	    else
	      return getManager().getMinimumSize();
	}


	public void enter()
	{
		getManager().enter();
	}


	public void exit()
	{
		getManager().exit();
	}


	public abstract void select();


	public void askForRendererRedraw()
	{
		if (getParent() != null)
			getParent().askForRendererRedraw();
	}


	public void askForRendererResize()
	{
		if (getParent() != null)
			getParent().askForRendererResize();
	}


	public void draw(Graphics g, int x, int y)
	{
		Dimension	dimension = getActualItemSize();

		getManager().drawItem(g, x, y, dimension.width, dimension.height);
	}


	public String toString()
	{
		return getClass().getName();
	}


	public char getAcceleratorKey()
	{
		if (manager == null)
			return (char)0;
		else
			return manager.getAcceleratorKey();
	}
}
