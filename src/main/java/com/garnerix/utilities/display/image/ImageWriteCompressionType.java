/*
 * One compression type of an image writer: its ImageIO name (null for none), a display description
 * and the writer it belongs to. getSupportedQualityLevels sets the type on that writer in explicit
 * mode and reads its quality intervals. Each predefined quality value is labelled with the
 * description of the interval containing it, and getQualityLevel matches a value against that
 * list. Identity for equals and hashCode is the type name alone.
 */
package com.garnerix.utilities.display.image;

import d.D;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

public class ImageWriteCompressionType
{
    private String compressionType;
    private String compressionDescription;
    private ImageWriter supportedWriter;

    public ImageWriteCompressionType(String compressionType)
    {
        this(compressionType, null, null);
    }

    public ImageWriteCompressionType(String compressionType, String compressionDescription, ImageWriter supportedWriter)
    {
        setCompressionType(compressionType);
        setCompressionDescription(compressionDescription);
        this.supportedWriter = supportedWriter;
    }

    public void setCompressionType(String compressionType)
    {
        // An empty name becomes null, so "" and null name the same type, including the
        // no-compression default.
        if (compressionType != null && compressionType.equals(""))
        {
            compressionType = null;
        }
        this.compressionType = compressionType;
    }

    public String getCompressionType()
    {
        return compressionType;
    }

    public void setCompressionDescription(String compressionDescription)
    {
        this.compressionDescription = compressionDescription;
    }

    public String getCompressionDescription()
    {
        return compressionDescription;
    }
    
    ImageWriter getSupportedImageWriter()
    {
        return supportedWriter;
    }

    public String toString()
    {
        return compressionDescription;
    }
    
    public boolean equals(Object object)
    {
        if(object instanceof ImageWriteCompressionType)
        {
            ImageWriteCompressionType compression = (ImageWriteCompressionType)object;
            return ((compressionType == null && compression.compressionType == null) || (compressionType != null && compressionType.equals(compression.compressionType)));
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return compressionType == null ? 0 : compressionType.hashCode();
    }

    public ImageWriteQualityLevel[] getSupportedQualityLevels()
    {
        // Without a writer, or if the writer refuses explicit mode or the type, the result is a
        // single 1.0 level with no description.
        if(supportedWriter == null)
        {
            return createDefaultWriteCompressionTypeList();
        }
        else
        {
            ImageWriteParam imageWriteParam = supportedWriter.getDefaultWriteParam();
            try
            {
                imageWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                if (compressionType != null)
                {
                    imageWriteParam.setCompressionType(compressionType);
                }
                List list = new ArrayList();
    
                // Per ImageWriteParam, values holds the interval boundaries, one more than the
                // descriptions.
                float[] values = imageWriteParam.getCompressionQualityValues();
                String[] descriptions = imageWriteParam.getCompressionQualityDescriptions();
                ImageWriteQualityLevel qualityLevel = null;
                for (int i = 0; i < ImageWriteQualityLevel.PREDEFINED_QUALITY_VALUES.length; i++)
                {
                    qualityLevel = new ImageWriteQualityLevel(ImageWriteQualityLevel.PREDEFINED_QUALITY_VALUES[i], null, this);
                    
                    list.add(qualityLevel);
    
                    // Attach the description of the interval the predefined value falls into
                    for (int j = 0; values != null && j < values.length; j++)
                    {
                        // A value on a boundary takes the interval starting there, or, on the last
                        // boundary, the interval ending there. For example, with boundaries 0, 0.5
                        // and 1, the value 1.0 takes descriptions[1].
                        if (values[j] == qualityLevel.getQualityLevel())
                        {
                            qualityLevel.setQualityDescription(descriptions[(j == values.length - 1 ? j - 1 : j)]);
                        }
                        else if(j < values.length - 1 && values[j] < ImageWriteQualityLevel.PREDEFINED_QUALITY_VALUES[i] && values[j + 1] > ImageWriteQualityLevel.PREDEFINED_QUALITY_VALUES[i])
                        {
                            qualityLevel.setQualityDescription(descriptions[j]);
                        }
                    }
                }
                return (ImageWriteQualityLevel[])list.toArray(new ImageWriteQualityLevel[0]);
            }
            catch (Exception e)
            {
                D.debug(e);
                return createDefaultWriteCompressionTypeList();
            }
        }
    }

    /**
     * Returns the listed level that equals a new level of this value, or that new level, which
     * carries only the value, when none does.
     */
    public ImageWriteQualityLevel getQualityLevel(float aQualityLevel)
    {
        ImageWriteQualityLevel qualityLevel = new ImageWriteQualityLevel(aQualityLevel);
        ImageWriteQualityLevel[] list = getSupportedQualityLevels();
        ImageWriteQualityLevel level = null;
        for (int i = 0; list != null && i < list.length; i++)
        {
            level = list[i];
            if (level.equals(qualityLevel))
            {
                return level;
            }
        }
        return qualityLevel;
    }

    private ImageWriteQualityLevel[] createDefaultWriteCompressionTypeList()
    {
        return new ImageWriteQualityLevel[] { new ImageWriteQualityLevel(1.0f, null, this) };
    }
}
