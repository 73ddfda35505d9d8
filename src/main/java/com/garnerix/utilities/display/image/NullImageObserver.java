package com.garnerix.utilities.display.image;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Image observer ignoring every update, for images already loaded.
 */
public class NullImageObserver implements ImageObserver
{
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        return false;
    }
}
