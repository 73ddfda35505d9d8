/*
 * Swing component that shows a graphical model, delegates its painting and its mouse and key
 * handling to a GraphicalModelController, and scrolls inside a JViewport. Pressing the mouse takes
 * keyboard focus, so key events reach the controller's key listener. Painting runs through a
 * ThrowableThrower so that failures during drawing go to the application's throwable manager. The
 * Scrollable methods scroll by tenths of the visible area and stretch the component when the
 * viewport is larger than its preferred size.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.utilities.display.ComponentTreeEventManager;
import com.garnerix.utilities.display.ComponentTreeEventUser;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.ZoomComponent;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class GraphicalModeler extends ZoomComponent implements ComponentTreeEventUser, Modeler, Scrollable
{
	private GraphicalModelController controller = null;
	private ComponentTreeEventManager treeEventManager = null;
	
	
	public GraphicalModeler()
	{
		super();
		// A null layout and a small preferred size; the preferred size is what the viewport
		// tracking methods compare against.
		setLayout(null);
		setPreferredSize(new Dimension(10, 10));
		addMouseListener(new MouseAdapter()
									{
										public void mousePressed(MouseEvent e)
										{
											GraphicalModeler.this.requestFocus();
										}
									});
	}
	public Component getMainEditorComponent()
	{
		return this;
	}
	public Component getColumnHeaderComponent()
	{
		return null;
	}
	public Component getRowHeaderComponent()
	{
		return null;
	}
	public Component getCornerComponent()
	{
		return null;
	}
    public void setComponentTreeEventManager(ComponentTreeEventManager manager)
    {
        this.treeEventManager = manager;
    }
	
	/**
	 * Removes the old controller's listeners before registering the new one, so events never reach
	 * two controllers. Only a GraphicalModelController is registered and stored, and null clears
	 * the controller.
	 */
	public void setModelController(ModelController c)
	{
		if(this.controller != c)
		{
			if(this.controller != null)
			{
				removeMouseListener(this.controller);
				removeMouseMotionListener(this.controller);
				removeKeyListener(this.controller);
			}
			if(c != null)
			{
				if(c instanceof GraphicalModelController)
				{
					this.controller = (GraphicalModelController)c;
					addMouseListener(this.controller);
					addMouseMotionListener(this.controller);
					addKeyListener(this.controller);
				}
			}
			else
			{
				this.controller = null;
			}
		}
	}
	
	public void draw(final Graphics2D g)
	{
		if(controller != null)
		{
			new ThrowableThrower()
					{
						public void doThrowingTask() throws Exception
						{
							try
							{
								controller.draw(g);
							}
							catch(OutOfMemoryError ome)
							{
								// After an OutOfMemoryError the last command is undone, and the
								// error dialog is shown later through SwingInvoker rather than
								// inside painting.
								controller.performUndoAction();
								new SwingInvoker(1)
										{
											public void doAction()
											{
												DialogHelper.showErrorBox("Erreur mémoire", "Une action graphique a déclenché une erreur mémoire.\nLa dernière action effectuée a été annulée afin de préserver l'intégrité du document.\nSi cette erreur se produit régulièrement sans raison apparente, veuillez contacter le service client de Lumina Logiciels.\n");
											}
										};
							}
							catch(NegativeArraySizeException nase)
							{
								// Undoes the last command, then rethrows so the throwable manager
								// still handles this exception.
								controller.performUndoAction();
								throw nase;
							}
						}
					}.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
		}
		else
		{
			// With no controller attached, the whole component is painted plain white.
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
	
	// Implémentation de Scrollable
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}
	/**
	 * One page minus one unit, so some content stays in view: a visible height of 400 gives a unit
	 * of 40 and a block of 360.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		int logicalDirection = 0;
		return (orientation == SwingConstants.HORIZONTAL ? visibleRect.width : visibleRect.height) - getScrollableUnitIncrement(visibleRect, orientation, direction);
	}
	public boolean getScrollableTracksViewportHeight()
	{
		if(getParent() instanceof JViewport)
		{
			// Stretches to the viewport height only when the viewport is taller than the preferred
			// size; otherwise the component keeps its size and scrolls.
			return ((((JViewport) getParent()).getHeight() > getPreferredScrollableViewportSize().height));
		}
		else
		{
			return false;
		}
	}
	public boolean getScrollableTracksViewportWidth()
	{
		if(getParent() instanceof JViewport)
		{
			return ((((JViewport) getParent()).getWidth() > getPreferredScrollableViewportSize().width));
		}
		else
		{
			return false;
		}
	}
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// One tenth of the visible extent; integer division gives 0 when that extent is under 10
		// pixels.
		return (orientation == SwingConstants.HORIZONTAL ? visibleRect.width / 10 : visibleRect.height / 10);
	}
	
}
