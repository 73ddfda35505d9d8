package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;

/**
 * Just link something to an icon...
 */
public interface IconOwner {
	
	/**
	 * Image linked to the implementing object.
	 */
	public ImageHolder getIcon();

}
