package com.garnerix.evoleon.common.modeler;

import java.awt.Color;
import java.awt.Graphics2D;

public class WhiteModelerBackground extends ModelerBackground {

	public WhiteModelerBackground(GraphicalModelController aController) {
		super(aController);
	}

	/**
	 * Fills the whole modeler with white, with the zoom disabled.
	 */
	@Override
	protected void drawModelerBackground(Graphics2D aG) {
		// We want to fill the complete background, so we disable zoom
		// while the background is drawn and enable it again afterwards.
		getController().getModeler().deactivateZoomOnGraphics(aG);

		aG.setColor(Color.white);

		// clear the old one
		aG.fillRect(0, 0, getController().getModeler().getWidth(), 
				getController().getModeler().getHeight());

		// Zoom must be turned back on so later drawing on the same graphics is scaled.
		getController().getModeler().activateZoomOnGraphics(aG);
	}
}
