/*
 * Turns pointer positions and drags into selectable items for the picture modeler, through one
 * lazily created shared instance. Point detection searches only the items already selected: it
 * returns the first modeler item under the point, or a crop item wherever the point is, and null
 * when nothing matches. Rectangle detection always yields a new plain selection area over the
 * dragged rectangle, clipped to the picture's left, top, right and bottom edges.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Graphics;

/**
 * Classe de detection du modeleur d'images.
 */
public class PictureModelControllerDetector extends GraphicalModelDetector {
	/**
	 * Created on the first call to getUniquePictureModelerDetector and returned by every later
	 * call.
	 */
	private static PictureModelControllerDetector uniqueInstance = null;

	public static PictureModelControllerDetector getUniquePictureModelerDetector() {
		if (uniqueInstance == null) {
			uniqueInstance = new PictureModelControllerDetector();
		}
		return uniqueInstance;
	}

	public PictureModelController getPictureModelController() {
		return (PictureModelController) this.getModelController();
	}

	@Override
	public SelectableList detect(int modelX, int modelY) {

		if (this.getPictureModelController() != null) {
			SelectableListReader selection = this.getPictureModelController().getSelection();
			for (int selectableIndex = 0; selectableIndex < selection.getSelectableCount(); selectableIndex++) {
				SelectableHandler currentItem = selection.getSelectableByIndex(selectableIndex);
				if (currentItem instanceof GraphicalModelerItem
						&& ((GraphicalModelerItem) currentItem).isPointOver(
								modelX, modelY)) {
					return new SelectableList(currentItem);
				} else if (currentItem instanceof PictureCropItem) {
					return new SelectableList(currentItem);
				}
			}
		}

		return null;
	}

	@Override
	public SelectableList detect(int modelX1, int modelY1, int modelX2,
			int modelY2) {
		SelectableList result = new SelectableList();

		PictureFileContent content = this.getPictureModelController()
				.getPictureFileContent();

		// Clipping example: a drag from (-20, 10) to (500, 80) on a 400x300 picture gives x 0, y
		// 10, width 400 - 0 = 400 and height 80 - 10 = 70; the content must already hold a
		// picture.
		PictureSelectionItem item = new PictureSelectionItem(content, Math
				.max(0, modelX1), Math.max(0, modelY1), Math.min(content
				.getPicture().getWidth(), modelX2)
				- Math.max(0, modelX1), Math.min(content.getPicture()
				.getHeight(), modelY2)
				- Math.max(0, modelY1));
		result.addSelectable(item);

		return result;
	}

	@Override
	public void drawManagerDisplay(Graphics graphic) {
	}
}
