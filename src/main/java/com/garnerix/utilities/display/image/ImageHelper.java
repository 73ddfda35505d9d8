/*
 * Static helpers that list the image formats ImageIO can write and that produce edited copies of
 * images. The listing walks every writer format name except the forbidden ones and keeps one
 * ImageFormat per writer provider. Each edit draws the source into a new ARGB image of the same
 * size and transforms only that copy.
 */
package com.garnerix.utilities.display.image;

import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class ImageHelper
{
    /**
     * Matching is case-sensitive, so both spellings are listed.
     */
    private static final String[] forbiddenFormats = new String[] { "wbmp", "WBMP" };

    private ImageHelper()
    {
    }

    public static ImageFormat[] getWriteSupportedImageFormat()
    {
        String[] formatNames = ImageIO.getWriterFormatNames();
        
        List list = new ArrayList();
        List ownerList = new ArrayList();
        
        for (int i = 0; formatNames != null && i < formatNames.length; i++)
        {
            if(!forbiddenFormat(formatNames[i]))
            {
                // A provider's writer comes back under each of its format names, so the name
                // recorded is the first one met in ImageIO's order.
                Iterator writerIt = ImageIO.getImageWritersByFormatName(formatNames[i]);
                while(writerIt.hasNext())
                {
                    ImageWriter writer = (ImageWriter)writerIt.next();
                    // One format entry per writer provider
                    if(!ownerList.contains(writer.getOriginatingProvider()))
                    {
                        ownerList.add(writer.getOriginatingProvider());
                        list.add(new ImageFormat(formatNames[i], writer));
                    }
                }
            }
        }
        return (ImageFormat[])list.toArray(new ImageFormat[0]);
    }
    
    private static boolean forbiddenFormat(String formatName)
    {
        for(int i = 0; i < forbiddenFormats.length; i++)
        {
            if(forbiddenFormats[i].equals(formatName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The full writer list is rebuilt on each call, and if nothing matches a bare format with no
     * writer is returned. Only the first name per provider is listed, so another alias of an
     * already listed format also gets the bare result.
     */
    public static ImageFormat getWriteImageFormat(String formatName)
    {
        ImageFormat imageFormat = new ImageFormat(formatName);
        ImageFormat[] list = getWriteSupportedImageFormat();
        ImageFormat format = null;
        for (int i = 0; list != null && i < list.length; i++)
        {
            format = list[i];
            if (format.equals(imageFormat))
            {
                return format;
            }
        }
        return imageFormat;
    }

    /**
     * Rotates by angle radians about the centre within the same width and height. Corners that
     * leave the frame are cut off, and areas left uncovered stay transparent. The centre uses
     * integer division, so a width of 101 puts it at 50.
     */
    public static ImageHolder rotateSquareImage(ImageHolder oldImageHolder, double angle)
    {
        int width = oldImageHolder.getWidth();
        int height = oldImageHolder.getHeight();

        ImageHolder newImageHolder = new ImageHolder(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), width, height);

        Graphics2D g2d = (Graphics2D)newImageHolder.getImage().getGraphics();
        g2d.setTransform(AffineTransform.getRotateInstance(angle, width / 2, height / 2));
        g2d.drawImage(oldImageHolder.getImage(), 0, 0, new NullImageObserver());
        return newImageHolder;
    }

    public static ImageHolder makeGrayScaleImage(ImageHolder oldImageHolder)
    {
        int width = oldImageHolder.getWidth();
        int height = oldImageHolder.getHeight();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        ImageHolder newImageHolder = new ImageHolder(image, width, height);

        Graphics2D g2d = (Graphics2D)newImageHolder.getImage().getGraphics();
        g2d.drawImage(oldImageHolder.getImage(), 0, 0, new NullImageObserver());
        ColorConvertOp op = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        op.filter(image, image);
        return newImageHolder;
    }

    public static ImageHolder changeImageBrightness(ImageHolder oldImageHolder, float scaleFactor, float offset)
    {
        int width = oldImageHolder.getWidth();
        int height = oldImageHolder.getHeight();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        ImageHolder newImageHolder = new ImageHolder(image, width, height);

        Graphics2D g2d = (Graphics2D)newImageHolder.getImage().getGraphics();
        g2d.drawImage(oldImageHolder.getImage(), 0, 0, new NullImageObserver());
        // Each colour band becomes value * scaleFactor + offset, clipped to 0..255, while alpha
        // keeps factor 1 and offset 0. For example, factor 1.2 and offset 10 turn 100 into 130.
        RescaleOp op = new RescaleOp(new float[] { scaleFactor, scaleFactor, scaleFactor, 1.0f }, new float[] { offset, offset, offset, 0.0f }, null);
        op.filter(image, image);
        return newImageHolder;
    }
}
