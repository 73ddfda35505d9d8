package com.garnerix.utilities.io;

/**
 * Keeps the extension and the description exactly as given, with no null check or normalisation.
 * Subclasses can change them through the protected fields.
 */
public class DefaultExtensionDescriptor implements ExtensionDescriptor
{
  protected String extension;
  protected String description;

  /**
   * Construit une instance ExtensionDescriptor.
   * 
   * @param extension le descripteur d'extension associé au descripteur d'extension
   * @param description la description associée au descripteur d'extension
   */
  public DefaultExtensionDescriptor(String extension, String description)
  {
    this.extension = extension;
    this.description = description;
  }

  /**
   * @see com.garnerix.utilities.io.ExtensionDescriptor#getPredefinedStandardFileExtension()
   */
  @Override
  public String getPredefinedStandardFileExtension()
  {
    return extension;
  }

  /**
   * @see com.garnerix.utilities.io.ExtensionDescriptor#getPredefinedStandardFileExtensionDescription()
   */
  @Override
  public String getPredefinedStandardFileExtensionDescription()
  {
    return description;
  }
}
