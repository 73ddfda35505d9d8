/*
 * Finds the modeler item at a point for the user story modeler by asking its controller, and wraps
 * a hit in a one-element selection list. A single instance is created lazily and shared by the
 * navigation tool and the modification tool. Rectangle detection always returns null.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.utilities.selection.SelectableList;

public class UserStoryModelControllerDetector extends GraphicalModelDetector {
	private static UserStoryModelControllerDetector uniqueInstance = null;
	
	public static UserStoryModelControllerDetector getUniqueUserStoryModelDetector() {
		if (uniqueInstance == null) {
			uniqueInstance = new UserStoryModelControllerDetector();
		}
		return uniqueInstance;
	}
	
	public UserStoryModelControllerDetector() {
		super();
	}

	public UserStoryModelController getUserStoryModelController() {
		return (UserStoryModelController) getModelController();
	}

	@Override
	public SelectableList detect(int pointX, int pointY) {
		// Returns null both when no controller is attached and when nothing lies at the point.
		if (getUserStoryModelController() != null) {
			GraphicalModelerItem selection = getUserStoryModelController().findModelerItem(pointX, pointY);
			
			if (selection == null) {
				return null;
			} else {
				return new SelectableList(selection);
			}
		} else {
			return null;
		}
	}

	@Override
	public SelectableList detect(int pointX1, int pointY1, int pointX2,
			int pointY2) {
		// Not implemented
		return null;
	}

}
