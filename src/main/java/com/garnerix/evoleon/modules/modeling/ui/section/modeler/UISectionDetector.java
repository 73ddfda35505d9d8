/*
 * Finds the UI component under a point in the section shown by the modeler. The search starts at
 * the section's top component and goes down the sub-component tree. It returns the deepest
 * component containing the point, wrapped in a UIComponentHandler inside a SelectableList.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.utilities.selection.SelectableList;

public class UISectionDetector extends GraphicalModelDetector {

	private static UISectionDetector uniqueInstance = null;

	/**
	 * One shared instance is created on the first call and returned by every later call.
	 */
	public static UISectionDetector getUniqueUISectionDetector() {
		if (uniqueInstance == null) {
			uniqueInstance = new UISectionDetector();
		}

		return uniqueInstance;
	}

	public UISectionModelController getUISectionModelController() {
		return (UISectionModelController)getModelController();
	}

	public SelectableList detect(int x, int y, int width, int height) {
		return null;
	}

	public SelectableList detect(int x, int y) {
		// With no section model or instance loaded, nothing can be found and null is returned.
		if (getUISectionModelController().getUISectionModel() == null || getUISectionModelController().getUISectionInstance() == null
			) {
			return null;
		} 

		UIComponentInstance detected = findComponent(getUISectionModelController().getUISectionInstance().getTopComponent(),x, y);

		if (detected == null) {
			return null;
		} else {
			return new SelectableList(
					new UIComponentHandler(detected,getUISectionModelController().getUISectionInstance(),getUISectionModelController())
			);
		}
	}

	private UIComponentInstance findComponent(UIComponentInstance component, int x, int y) {

		UIComponentModel component_model = component.getUIComponentModel();
		int component_x = component_model.getX(component);
		int component_y = component_model.getY(component);
		int component_w = component_model.getWidth(component);
		int component_h = component_model.getHeight(component);
		
		// Bounds are half-open: a component at x 10 with width 100 contains x 10 to 109, but not
		// 110.
		if (x < component_x || x >= component_x + component_w || y < component_y || y >= component_y + component_h) {
			return null;
		}

		UIComponentInstance searched = null;

		// Sub-components use coordinates relative to their parent
		for (int i=0;i < component.getSubComponentCount();i++) {

			// Sub-components are tried in index order and the first one that contains the point
			// wins. For a parent at (10,10), the point (15,20) is passed down as (5,10).
			if ((searched = findComponent(component.getSubComponentByIndex(i),x-component_x,y-component_y)) != null) {
				return searched;
			}
		}

		// No sub-component contains the point, so this component is the deepest match.
		return component;
	}


}
