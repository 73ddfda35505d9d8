/*
 * Describes an image output format by name, optionally bound to a specific ImageIO writer and
 * reader. getSupportedCompressionTypes asks that writer, or the first registered writer for the
 * name, for its compression types. Each type becomes an ImageWriteCompressionType that keeps the
 * writer, and getCompressionType looks one up by name. Equality uses the name alone, so a bare
 * named format can be matched against a list of writer-bound ones.
 */
package com.garnerix.utilities.display.image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

public class ImageFormat
{
    public static final String DEFAULT_FORMAT_NAME = "jpeg";

    private String formatName;
    private ImageWriter predefinedWriter;
    private ImageReader predefinedReader;

    public ImageFormat()
    {
        this(null, null, null);
    }

    public ImageFormat(String formatName)
    {
        this(formatName, null, null);
    }

    public ImageFormat(String formatName, ImageWriter writer)
    {
        this(formatName, writer, null);
    }

    public ImageFormat(String formatName, ImageReader reader)
    {
        this(formatName, null, reader);
    }

    public ImageFormat(String formatName, ImageWriter writer, ImageReader reader)
    {
        setFormatName(formatName);
        setPredefinedWriter(writer);
        setPredefinedReader(reader);
    }

    public void setFormatName(String formatName)
    {
        this.formatName = formatName;
    }

    public String getFormatName()
    {
        return formatName;
    }

    public void setPredefinedWriter(ImageWriter predefinedWriter)
    {
        this.predefinedWriter = predefinedWriter;
    }

    public ImageWriter getPredefinedWriter()
    {
        return predefinedWriter;
    }

    public void setPredefinedReader(ImageReader predefinedReader)
    {
        this.predefinedReader = predefinedReader;
    }

    public ImageReader getPredefinedReader()
    {
        return predefinedReader;
    }

    public String toString()
    {
        // With a writer, the result is the upper-cased name, a dash, and the writer provider's
        // description in the default locale; without a writer, it is the plain name.
        if (predefinedWriter != null)
        {
            return getFormatName().toUpperCase() + " - "
                    + predefinedWriter.getOriginatingProvider().getDescription(Locale.getDefault());
        }
        else
        {
            return getFormatName();
        }
    }

    public boolean equals(Object object)
    {
        // Only the name counts, and two null names are equal; the writer and reader play no part.
        if (object instanceof ImageFormat)
        {
            ImageFormat imageFormat = (ImageFormat)object;
            return ((formatName == null && imageFormat.formatName == null) || (formatName != null && formatName.equals(imageFormat.formatName)));
        }
        else
        {
            return false;
        }
    }

    public ImageWriteCompressionType[] getSupportedCompressionTypes()
    {
        ImageWriter writer = null;
        if (predefinedWriter != null)
        {
            writer = predefinedWriter;
        }
        else
        {
            // With no predefined writer, the first writer ImageIO registers for the name is used;
            // Iterator.next throws if none exists.
            writer = ImageIO.getImageWritersByFormatName(formatName).next();
        }

        ImageWriteParam imageWriteParam = writer.getDefaultWriteParam();
        try
        {
            // Compression types can only be queried in explicit mode. A writer that cannot
            // compress throws here, and the catch then returns the single default entry.
            imageWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            String[] tabName = imageWriteParam.getCompressionTypes();
            if (tabName != null && tabName.length > 0)
            {
                List list = new ArrayList();
                for (int i = 0; i < tabName.length; i++)
                {
                    // The type must be set first, because getLocalizedCompressionTypeName reports
                    // the name of the currently set type.
                    imageWriteParam.setCompressionType(tabName[i]);
                    list.add(new ImageWriteCompressionType(tabName[i], imageWriteParam.getLocalizedCompressionTypeName(), writer));
                }
                return (ImageWriteCompressionType[])list.toArray(new ImageWriteCompressionType[0]);
            }
            else
            {
                return createDefaultWriteCompressionTypeList(writer);
            }
        }
        catch (Exception e)
        {
            return createDefaultWriteCompressionTypeList(writer);
        }
    }

    /**
     * Returns the supported type whose name equals the given one, with an empty name counting as
     * null. If none matches, for example for an unknown name, it returns a detached instance with
     * no description or writer.
     */
    public ImageWriteCompressionType getCompressionType(String compressionTypeName)
    {
        ImageWriteCompressionType compressionType = new ImageWriteCompressionType(compressionTypeName);
        ImageWriteCompressionType[] list = getSupportedCompressionTypes();
        ImageWriteCompressionType type = null;
        for (int i = 0; list != null && i < list.length; i++)
        {
            type = list[i];
            if (type.equals(compressionType))
            {
                return type;
            }
        }
        return compressionType;
    }

    private ImageWriteCompressionType[] createDefaultWriteCompressionTypeList(ImageWriter writer)
    {
        // The fallback has a null type name, so it matches a lookup by a null or empty name.
        return new ImageWriteCompressionType[] { new ImageWriteCompressionType(null, "Sans compression", writer) };
    }
}
