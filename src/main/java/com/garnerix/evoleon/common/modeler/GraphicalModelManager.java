/*
 * Base for helpers attached to a graphical model controller: it stores that controller, and
 * subclasses draw an overlay and react to being attached or detached.
 */
package com.garnerix.evoleon.common.modeler;

import java.awt.Graphics;

public abstract class GraphicalModelManager
{
	private GraphicalModelController controller;
	
	
	public GraphicalModelManager()
	{
		super();
	}
	
	public void setModelController(GraphicalModelController controller)
	{
		this.controller = controller;
	}
	/**
	 * Returns null until setModelController has been called.
	 */
	public GraphicalModelController getModelController()
	{
		return controller;
	}
	
	public abstract void drawManagerDisplay(Graphics g);
	
	public abstract void addedToController();
	public abstract void removedFromController();
}
