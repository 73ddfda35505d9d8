/*
 * Supplies OffscreenGraphics with its drawing image at the requested size.
 */
package com.garnerix.utilities.display;

import java.awt.image.BufferedImage;

public interface OffscreenImageProvider {
	public BufferedImage createOffscreenImage(int width, int height);
}
