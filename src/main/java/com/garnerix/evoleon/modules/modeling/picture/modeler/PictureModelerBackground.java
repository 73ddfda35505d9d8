/*
 * Paints the modeler work area behind the picture: it fills the visible area with the modeler
 * background color, then draws a border frame and a shadow-colored fill where the image sits. The
 * image position uses the same centring as the controller's model offsets, so the frame lines up
 * with the drawn picture.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.ModelerBackground;
import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fond de la zone de travail du modeleur d'images.
 */
public class PictureModelerBackground extends ModelerBackground {

	public PictureModelerBackground(GraphicalModelController controller) {
		super(controller);
	}

	@Override
	protected void drawModelerBackground(Graphics2D graphic) {
		// Couleur de fond.
		graphic.setColor(UbloGUIDesign.IMAGE_MODELER_BACKGROUND_COLOR);
		graphic.fillRect(0, 0, this.getController().getLogicalVisibleWidth(),
				this.getController().getLogicalVisibleHeight());

		// Dessin d'un rectangle d'image.
		Rectangle imageBounds = this.getController().getModelBounds();
		int imageX = (this.getController().getLogicalVisibleWidth() - imageBounds.width) / 2;
		int imageY = (this.getController().getLogicalVisibleHeight() - imageBounds.height) / 2;

		// Bordure.
		graphic.setColor(UbloGUIDesign.IMAGE_DEFAULT_BORDER_COLOR);
		// The border is one pixel larger on each side, and the shadow fill drawn next covers all
		// of it except a one-pixel frame.
		graphic.fillRect(imageX - 1, imageY - 1, imageBounds.width + 2, imageBounds.height + 2);

		// Ombre.
		graphic.setColor(UbloGUIDesign.IMAGE_SHADOW_COLOR);
		graphic.fillRect(imageX, imageY, imageBounds.width, imageBounds.height);
	}
}
