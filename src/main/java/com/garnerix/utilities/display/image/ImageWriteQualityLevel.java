package com.garnerix.utilities.display.image;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * This class encapsulates an image output quality level together with a
 * description of the latter and a reference to a compression type. The quality
 * level is a number between 0 and 1. The higher it is, the higher is the output
 * image quality. The description may be null.
 */
public class ImageWriteQualityLevel {
  /** Predefined quality values. Maximum & minimum are always defined. */
  public static final float[] PREDEFINED_QUALITY_VALUES = new float[] {1.0f,
      0.95f, 0.90f, 0.85f, 0.80f, 0.75f, 0.70f, 0.65f, 0.60f, 0.55f, 0.50f,
      0.45f, 0.40f, 0.35f, 0.30f, 0.25f, 0.20f, 0.15f, 0.10f, 0.05f, 0.00f};

  /** Default quality level. */
  public static final float DEFAULT_QUALITY_LEVEL = 1.0f;

  /** The quality level associated to this object, between 0 and 1. */
  private float qualityLevel;

  /**
   * A string describing the quality level associated with this object, such as
   * "Best quality", "Lossless compression"...
   */
  private String qualityDescription;

  /** The compression type supported */
  private ImageWriteCompressionType supportedCompressionType;

  
  /**
   * Creates a new image quality level object with the specified quality level
   * and null quality description and compression type.
   * 
   * @param qualityLevel Image quality level (between 0 and 1)
   */
  public ImageWriteQualityLevel(float qualityLevel) {
    // Description and compression type stay null, so calling writeImage on an object built this
    // way throws UnsupportedOperationException.
    this(qualityLevel, null, null);
  }

  
  /**
   * Creates a new image quality level object with the specified quality level,
   * description and compression type.
   * 
   * @param qualityLevel Image quality level (between 0 and 1)
   * @param qualityDescription A label describing the quality level associated
   *          with this object
   * @param supportedCompressionType The compression type used to write images
   */
  public ImageWriteQualityLevel(float qualityLevel,
      String qualityDescription, 
      ImageWriteCompressionType supportedCompressionType) {
    setQualityLevel(qualityLevel);
    setQualityDescription(qualityDescription);
    this.supportedCompressionType = supportedCompressionType;
  }

  /**
   * Sets the quality level, which must be between 0 and 1.
   * 
   * @param qualityLevel A float specifying a quality level between 0 and 1
   */
  public void setQualityLevel(float qualityLevel) {
    // Stored as given, with no range check. A value outside 0 to 1 makes setCompressionQuality in
    // writeImage throw, and the catch block there absorbs that exception.
    this.qualityLevel = qualityLevel;
  }

  /**
   * Returns the quality level of the object.
   * 
   * @return The quality value
   */
  public float getQualityLevel() {
    return qualityLevel;
  }

  /**
   * Sets the quality description of this object. Quality descriptions are
   * displayed whenever this object needs to be rendered as a string. The
   * description can be null.
   * 
   * @param qualityDescription A string giving a name or label for the quality
   *          level of this object
   */
  public void setQualityDescription(String qualityDescription) {
    this.qualityDescription = qualityDescription;
  }

  /**
   * Returns the quality string description
   * 
   * @return The string description
   */
  public String getQualityDescription() {
    return qualityDescription;
  }

  /**
   * Returns a string describing the quality level. If no quality description is
   * specified, a percentage quality level is returned, such as "95%". If a
   * quality description is defined, it is concatenated to the percentage
   * description, such as "95% - Lossless compression".
   * 
   * @return A string representing this quality level
   */
  public String toString() {
    // The cast truncates toward zero, so a level of 0.955 is shown as "95%".
    if (this.qualityDescription != null)
      return (int) (qualityLevel * 100) + "% - " + this.qualityDescription;
    else
      return (int) (qualityLevel * 100) + "%";
  }

  /**
   * This method compares two quality level objects. The comparison is made
   * solely on the quality level.
   * 
   * @return true if <I>obj</I> is a quality level object with the same quality
   *         level as this one, false otherwise.
   */
  public boolean equals(Object obj) {
    // Only the level is compared; the description and compression type are ignored. Float == means
    // NaN never equals itself, while 0.0 equals -0.0.
    if (obj instanceof ImageWriteQualityLevel)
      return this.qualityLevel == ((ImageWriteQualityLevel) obj).qualityLevel;
    else
      return false;
  }

  /**
   * Returns a hash code based solely on the quality level, consistent with
   * equals.
   * 
   * @return The hash code of this quality level object
   */
  public int hashCode() {
    return qualityLevel == 0.0f ? 0 : Float.floatToIntBits(qualityLevel);
  }

  
  /**
   * Writes an image to an output stream, using the writer of the stored
   * compression type and the stored quality.
   * @param im The image to write
   * @param os The output stream on which to write the image
   * @throws IOException There was an error writing the file
   */
  public void writeImage(RenderedImage im, OutputStream os) throws IOException {
    if(supportedCompressionType == null)
      throw new UnsupportedOperationException("Le type de compression du niveau de qualité n'est pas défini");
    ImageWriter writer = this.supportedCompressionType.getSupportedImageWriter();
    if(writer == null)
      throw new UnsupportedOperationException("L'écrivain d'image du type de compression n'est pas défini");
    // Clears any output or settings left on the writer by an earlier use before its default
    // parameters are read.
    writer.reset();
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    try {
      // Explicit mode must come first, because setCompressionType and setCompressionQuality throw
      // IllegalStateException in any other mode. If one step throws, the later steps are skipped
      // and the writer's defaults stay in effect for them.
      iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      iwp.setCompressionType(this.supportedCompressionType.getCompressionType());
      iwp.setCompressionQuality(this.getQualityLevel());
    }catch (Exception e) {
      //Si l'écrivain ne supporte pas la compression, faire comme si de rien n'était.
    }
    
    // Buffers the encoded bytes in memory. Closing it flushes them to os but leaves os open for
    // the caller.
    MemoryCacheImageOutputStream imos = new MemoryCacheImageOutputStream(os);
    try {
      writer.setOutput(imos);
      // No stream metadata, thumbnails or image metadata are written.
      writer.write(null, new IIOImage(im, null, null), iwp);
    } finally {
      imos.close();
    }
    // Releases the closed stream so the writer holds no output between calls.
    writer.reset();
  }
}
