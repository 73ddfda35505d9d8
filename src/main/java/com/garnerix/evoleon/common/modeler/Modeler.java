package com.garnerix.evoleon.common.modeler;

import java.awt.Component;

/**
 * A modeler view, made of a main editor component and optional header and corner components,
 * driven by a model controller.
 */
public interface Modeler
{
	public void setModelController(ModelController controller);
	
	public Component getMainEditorComponent();
	public Component getColumnHeaderComponent();
	public Component getRowHeaderComponent();
	public Component getCornerComponent();
	
}
