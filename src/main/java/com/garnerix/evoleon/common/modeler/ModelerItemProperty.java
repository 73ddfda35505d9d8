/*
 * Base for a property of an item that can show itself as an info entry.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.infoarea.InfoEntry;

public abstract class ModelerItemProperty
{
	private Object item = null;
	
	
	public ModelerItemProperty(Object item)
	{
		this.item = item;
	}
	
	protected Object getItem()
	{
		return item;
	}
	public abstract InfoEntry createInfoEntry();
}
