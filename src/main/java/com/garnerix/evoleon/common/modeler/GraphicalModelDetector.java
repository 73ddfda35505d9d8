/*
 * Tracks the mouse over the modeler and turns each position into a detection result that it pushes
 * to the model controller, either for a single point or for a rectangle dragged from the press
 * point. Every mouse handler updates the shared position fields, runs the matching detect, and
 * then asks the controller to redraw. Box mode must be switched on with setBoxDetection before a
 * drag, because a release always switches it off again. When the pointer leaves, detection is set
 * to null. drawManagerDisplay paints the current drag rectangle.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.utilities.selection.SelectableList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract class GraphicalModelDetector extends GraphicalModelManager
{
	/**
	 * Last known pointer position in modeler coordinates, reused by forceDetection.
	 */
	private int mouseX = 0;
	private int mouseY = 0;
	/**
	 * Anchor of the current press, which is the fixed corner of a box drag.
	 */
	private int mousePressedX = 0;
	private int mousePressedY = 0;
	/**
	 * Set false only by mouseExited; while false, both callDetection variants publish null instead
	 * of detecting.
	 */
	private boolean mousePresent = true;
	private boolean boxDetection = false;
	
	
	public GraphicalModelDetector()
	{
		super();
	}
	/**
	 * Clears any detection left on the controller when this detector is attached or detached.
	 */
	public void addedToController()
	{
		getModelController().setDetection(null);
	}
	public void removedFromController()
	{
		getModelController().setDetection(null);
	}
	
	public abstract SelectableList detect(int x, int y);
	public abstract SelectableList detect(int x1, int y1, int x2, int y2);
	
	/**
	 * Normalises the two corners so drawRect gets a positive size: press (40,10) and mouse (20,30)
	 * draw at (20,10) with size 20x20, in half-transparent black.
	 */
	public void drawManagerDisplay(Graphics g)
	{
		if(boxDetection)
		{
			g.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
			g.drawRect(Math.min(mousePressedX, mouseX), Math.min(mousePressedY, mouseY), Math.abs(mousePressedX - mouseX), Math.abs(mousePressedY - mouseY));
		}
	}
	
	/**
	 * Repeats point detection at the last known position without needing a new mouse event.
	 */
	public void forceDetection()
	{
		this.callDetection(mouseX, mouseY);
	}
	
	private void callDetection(int x, int y)
	{
		if(mousePresent == true)
		{
			getModelController().setDetection(this.detect(x, y));
		}
		else
		{
			getModelController().setDetection(null);
		}
	}
	private void callDetection(int x1, int y1, int x2, int y2)
	{
		if(mousePresent == true)
		{
			getModelController().setDetection(this.detect(x1, y1, x2, y2));
		}
		else
		{
			getModelController().setDetection(null);
		}
	}
	
	public void setBoxDetection(boolean b)
	{
		boxDetection = b;
	}
	
	private void treatMoveEvent(MouseEvent e, boolean mouseP)
	{
		mousePresent = mouseP;
		mouseX = e.getX();
		mouseY = e.getY();
		this.callDetection(mouseX, mouseY);
		getModelController().askForModelerRedraw();
	}
	private void treatDragEvent(MouseEvent e)
	{
		mousePresent = true;
		mouseX = e.getX();
		mouseY = e.getY();
		// Passes the top-left corner first and the bottom-right corner second, so detect always
		// gets x1<=x2 and y1<=y2; with press (40,10) and mouse (20,30) it calls
		// detect(20,10,40,30).
		this.callDetection(Math.min(mouseX, mousePressedX), Math.min(mouseY, mousePressedY), Math.max(mouseX, mousePressedX), Math.max(mouseY, mousePressedY));
		getModelController().askForModelerRedraw();
	}
	
	public void mousePressed(MouseEvent e)
	{
		mousePressedX = e.getX();
		mousePressedY = e.getY();
		treatMoveEvent(e, true);
	}
	public void mouseDragged(MouseEvent e)
	{
		if(boxDetection)
		{
			treatDragEvent(e);
		}
		else
		{
			treatMoveEvent(e, true);
		}
	}
	public void mouseReleased(MouseEvent e)
	{
		// Box mode lasts for one drag only and must be re-enabled before the next one.
		boxDetection = false;
		treatMoveEvent(e, true);
	}
	public void mouseMoved(MouseEvent e)
	{
		treatMoveEvent(e, true);
	}
	public void mouseEntered(MouseEvent e)
	{
		treatMoveEvent(e, true);
	}
	public void mouseExited(MouseEvent e)
	{
		treatMoveEvent(e, false);
	}
}
