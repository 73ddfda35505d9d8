/*
 * Turns image sources (resource names, URLs, byte arrays, streams and AWT images) into ImageHolder
 * objects whose pixels are fully loaded. Each subclass provides the load variant for its kind of
 * source, and the URL-based ones map a name to a URL fetched through the AWT toolkit. Every path
 * ends in makeImageHolder, which blocks until imageUpdate, called back with this loader as
 * observer, sets the complete or error flag. A missing or unreadable source gives null.
 */
package com.garnerix.utilities.display.image;

import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

public abstract class ImageLoader implements ImageObserver
{
    /**
     * Written by the toolkit's loading thread and read by the waiting thread, hence volatile.
     */
    private volatile boolean complete;
    private volatile boolean error;
    
    /**
     * Loads the image named by a source name (resource path, URL...). Supported by the URL based
     * loaders.
     */
    public ImageHolder load(String sourceName)
    {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Loads the image read from a stream. Supported by the stream loader.
     */
    public ImageHolder load(InputStream imageStream)
    {
        throw new UnsupportedOperationException();
    }
    
    public static class SystemResource extends AbstractUrlResource
    {
        public URL convertSourceNameToURL(String sourceName)
        {
            // Resolves through the current thread's context class loader; a missing resource
            // yields a null URL and so a null holder.
            return Thread.currentThread().getContextClassLoader().getResource(sourceName);
        }
    }
    
    public static class ClassLoaderResource extends AbstractUrlResource
    {
        private ClassLoader classLoader;
        
        public ClassLoaderResource(ClassLoader classLoader)
        {
            this.classLoader = classLoader;
        }
        
        public ClassLoaderResource(Object ownerObject)
        {
            this(ownerObject.getClass().getClassLoader());
        }
        
        public URL convertSourceNameToURL(String sourceName)
        {
            return classLoader.getResource(sourceName);
        }
    }
    
    public static class URLResource extends AbstractUrlResource
    {
        public URL convertSourceNameToURL(String sourceName)
        {
            try
            {
                // A malformed URL goes to ThrowableHelper.rethrowAsRuntimeException instead of
                // yielding null.
                return new URL(sourceName);
            }
            catch (MalformedURLException e)
            {
                ThrowableHelper.rethrowAsRuntimeException(e);
                return null;
            }
        }
    }
    
    public static class File extends AbstractUrlResource
    {
        public File(String path)
        {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        
        public URL convertSourceNameToURL(String sourceName)
        {
            try
            {
                return new URL("file:///" + sourceName);
            }
            catch (MalformedURLException e)
            {
                return null;
            }
        }
    }
    
    public static abstract class AbstractUrlResource extends ImageLoader
    {
        public ImageHolder load(String sourceName)
        {
            return loadFromURL(convertSourceNameToURL(sourceName));
        }
        
        protected abstract URL convertSourceNameToURL(String sourceName);
        
        protected ImageHolder loadFromURL(URL sourceUrl)
        {
            if(sourceUrl != null)
            {
                // Toolkit.getImage only starts an asynchronous load, so the holder must wait for
                // the pixels before the size can be read.
                Image image = Toolkit.getDefaultToolkit().getImage(sourceUrl);
                return makeImageHolder(image);
            }
            return null;
        }
    }
    
    public static class ByteArrayResource extends ImageLoader
    {
        /**
         * An overload taking bytes, not an override, so the inherited load methods still throw
         * UnsupportedOperationException.
         */
        public ImageHolder load(byte[] imageData)
        {
            if(imageData != null)
            {
                BufferedImage image;
                try
                {
                    // Unrecognised data makes ImageIO.read return null, and read errors are also
                    // turned into null, so both end as a null holder.
                    image = ImageIO.read(new ByteArrayInputStream(imageData));
                }
                catch (IOException exception)
                {
                    image = null;
                }
                return makeImageHolder(image);
            }
            return null;
        }
    }
    
    public static class StreamResource extends ImageLoader
    {
        public ImageHolder load(InputStream imageStream)
        {
            if(imageStream != null)
            {
                BufferedImage image;
                try
                {
                    // ImageIO.read leaves the stream open, so closing it stays with the caller;
                    // unreadable data gives a null holder.
                    image = ImageIO.read(imageStream);
                }
                catch (IOException exception)
                {
                    image = null;
                }
                return makeImageHolder(image);
            }
            return null;
        }
    }
    
    public static class ImageResource extends ImageLoader
    {
        public ImageHolder load(Image aSwingImage)
        {
            if(aSwingImage != null)
            {
                return makeImageHolder(aSwingImage);
            }
            return null;
        }
    }

    protected ImageHolder makeImageHolder(Image image)
    {
        if (image != null)
        {
            // The size is read only after a successful forced load, when getWidth and getHeight
            // with this observer return real values rather than -1.
            if(forceImageDataLoad(image))
            {
                return new ImageHolder(image, image.getWidth(this), image.getHeight(this));
            }
            else
            {
                return null;
            }
        }
        return null;
    }

    /**
     * Synchronized because the flags belong to the loader, and two overlapping loads would reset
     * each other's flags. prepareImage with -1, -1 loads the image at its own size and returns
     * true if it is already prepared. Otherwise the loop polls every 30 ms.
     */
    private synchronized boolean forceImageDataLoad(Image image)
    {
        error = false;
        complete = false;
        // imageUpdate may set complete from the loading thread before prepareImage returns
        // false: that must not be overwritten
        if (Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, this)) complete = true;
        boolean interrupted = false;
        // TODO : utiliser le vrai système wait/notify
        while (!complete && !error)
        {
            try
            {
                Thread.sleep(30);
            }
            catch (InterruptedException exception)
            {
                // The load goes on, and the interruption is handed back to the thread once it ends
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
        return !error;
    }

    public boolean imageUpdate(Image assignedImage, int infoflags, int startX, int startY, int width, int height)
    {
        // ERROR and ABORT both count as failure. The return value asks for further updates only
        // while neither flag is set.
        if ((infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
        {
            error = true;
        }
        if ((infoflags & ImageObserver.ALLBITS) != 0)
        {
            complete = true;
        }
        return !complete && !error;
    }
}
