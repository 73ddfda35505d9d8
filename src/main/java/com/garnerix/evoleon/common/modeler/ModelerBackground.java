/*
 * Base for background painters that draw with the help of their graphical model controller.
 */
package com.garnerix.evoleon.common.modeler;

import java.awt.Graphics2D;

public abstract class ModelerBackground
{
	private GraphicalModelController controller;
	
	
	public ModelerBackground(GraphicalModelController controller)
	{
		this.controller = controller;
	}
	
	public GraphicalModelController getController()
	{
		return controller;
	}
	
	protected abstract void drawModelerBackground(Graphics2D g);
}
