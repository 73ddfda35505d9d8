package com.garnerix.utilities.display.image;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Holds an image with its known size. Can be put as is into the clipboard.
 */
public class ImageHolder implements Transferable
{
    private Image image;
    private int width;
    private int height;
    
    public ImageHolder(Image image, int width, int height)
    {
        this.image = image;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Shares the image of the given holder.
     */
    public ImageHolder(ImageHolder imageHolder)
    {
        this(imageHolder.getImage(), imageHolder.getWidth(), imageHolder.getHeight());
    }
    
    /**
     * Returns the very image given at construction.
     */
    public Image getImage()
    {
        return image;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }
    
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return DataFlavor.imageFlavor.equals(flavor);
    }
    
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(flavor))
        {
            throw new UnsupportedFlavorException(flavor);
        }
        return getImage();
    }
}
