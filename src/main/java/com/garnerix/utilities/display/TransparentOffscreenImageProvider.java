/*
 * Creates ARGB offscreen images, raising any width or height below 1 to 1, so 0 x 40 yields 1 x
 * 40.
 */
package com.garnerix.utilities.display;

import java.awt.image.BufferedImage;

public class TransparentOffscreenImageProvider implements OffscreenImageProvider {
	public BufferedImage createOffscreenImage(int width, int height) {
		return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
	}
}
