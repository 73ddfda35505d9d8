/*
 * Top-level frame with a double-buffered root pane and a ComponentTreeEventManager bound to it,
 * which will not stay smaller than 600x400 because it resizes itself back after each resize event.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.ComponentTreeEventManager;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class EvoleonMainFrame extends EvoleonFrame
{
	static	public final		int	MINIMUM_WIDTH = 600;
	static	public final		int	MINIMUM_HEIGHT = 400;
	protected							ComponentTreeEventManager componentTreeEventManager;


  public EvoleonMainFrame(String title)
	{
	  super(title);
		getRootPane().setDoubleBuffered(true);
		componentTreeEventManager = new ComponentTreeEventManager(this);

		addComponentListener(new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					EvoleonMainFrame	frame = EvoleonMainFrame.this;
					Dimension					size = frame.getSize();

					// Only the dimension that is too small is raised: a drag to 500x450 is
					// corrected to 600x450, and the resize event this triggers passes the check
					// without looping.
					if (
						(size.getWidth() < MINIMUM_WIDTH) ||
						(size.getHeight() < MINIMUM_HEIGHT)
					)
						frame.setSize((int)Math.max(size.getWidth(), MINIMUM_WIDTH), (int)Math.max(size.getHeight(), MINIMUM_HEIGHT));
				}
			}
		);
	}
}
