/*
 * Measures and draws a UI section instance for the modeler. The bounds come from the top
 * component's model, and drawing lays the section out first.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;

import java.awt.Graphics;
import java.awt.Rectangle;

public class UISectionModelRenderer {

	public Rectangle getBounds(UISectionInstance sectionInstance) {
		UIComponentInstance instance = sectionInstance.getTopComponent();
		UIComponentModel model = instance.getUIComponentModel();
		int x = model.getX(instance);
		int y = model.getY(instance);
		int w = model.getWidth(instance);
		int h = model.getHeight(instance);
		
		return new Rectangle(x,y,w,h);
	}

	public void draw(UISectionInstance sectionInstance, Graphics g) {
		// Layout runs before each draw so positions and sizes match the current model.
		sectionInstance.layout();
		
		sectionInstance.draw(g);
	}
}
