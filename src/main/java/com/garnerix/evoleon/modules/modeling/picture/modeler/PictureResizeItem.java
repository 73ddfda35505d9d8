package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.modeler.edition.MovableHandler;
import com.garnerix.evoleon.common.modeler.edition.ResizableHandler;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This class represents a picture item "in the act of being resized".
 * It is a minimum picture item that represents the original content
 * to be transformed after drop
 */
public class PictureResizeItem extends PictureItem implements
	MovableHandler,
	ResizableHandler {

	private int newWidth;
	private int newHeight;

	/**
	 * Constructor
	 * @param model The item model
	 * @param newWidth The width of picture after drop
	 * @param newHeight The height of picture after drop
	 */
	public PictureResizeItem(
			PictureFileContent model,
			int newWidth,
			int newHeight) {
		// Placed at the origin at the picture's current size. newWidth and newHeight take effect
		// only in applySelection.
		super(model, 0, 0,
				model.getPicture().getWidth(),
				model.getPicture().getHeight());
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}

	public void setBounds(Rectangle bounds) {
	}

	public void renderMovingAspect(Graphics g, MoveRule moveRule) {
		// Don't touch
	}

	public void renderResizingAspect(Graphics g, ResizeRule resizeRule) {
		// Don't touch
	}

	/**
	 * Never equal to any handler.
	 */
	public boolean equals(SelectableHandler targetHandler) {
		return false;
	}

	public void render(Graphics g) {
		// Draw nothing
	}

	/**
	 * The whole current picture is affected, since resizing replaces every pixel.
	 */
	public Rectangle getAreaAffectedBySelectionApplication() {
		ImageHolder imageHolder = model.getPicture();
		return new Rectangle(0, 0, imageHolder.getWidth(), imageHolder.getHeight());
	}

	public boolean getSelectionApplicationIsOverlay() {
		// No
		return false;
	}

	public ImageHolder applySelection(ImageHolder rawImageToModify) {
		// TYPE_INT_RGB has no alpha channel, so transparency is not kept. BufferedImage rejects a
		// width or height of zero or below.
		BufferedImage destImage = new BufferedImage(
				this.newWidth, this.newHeight,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D destGraphics = (Graphics2D)destImage.getGraphics();
		DisplayHelper.setExtraHighQuality(destGraphics);
		// Stretches the full source onto the full destination. 800x600 into 400x300 halves each
		// axis.
		destGraphics.drawImage(
			rawImageToModify.getImage(),
			0, 0, this.newWidth, this.newHeight,
			0, 0, rawImageToModify.getWidth(), rawImageToModify.getHeight(),
			/* No really needed as image has
			 * already been completely loaded
			 * before entering here */
			new NullImageObserver());
		destGraphics.dispose();
		return new ImageHolder(
			destImage, this.newWidth, this.newHeight);
	}

}
