package com.garnerix.evoleon.common;

import java.awt.Dimension;
import java.awt.Graphics;

/**     The manager is associated to an EvoleonMenuItem and is in charge of rendering it.
 *      A manager do not know its parent, only the EvoleonMenuItem it is contained.
 *	@see EvoleonMenuItem
 */

public abstract class EvoleonMenuItemManager
{
	/**
	 * Set by the EvoleonMenuItem constructor. Drawing, enter and exit in subclasses read it, so
	 * they need it set first.
	 */
	protected EvoleonMenuItem	managed;

	public void setManagedItem(EvoleonMenuItem item)
	{
	  this.managed = item;
	}


	public EvoleonMenuItem getManaged()
	{
	  return managed;
	}


	public abstract void drawItem(Graphics g, int x, int y, int panelWidth, int panelHeight);

	public abstract Dimension getMinimumSize();

	public abstract void enter();

	public abstract void exit();


	/**
	 * (char)0 means no accelerator key.
	 */
	public abstract char getAcceleratorKey();
}
