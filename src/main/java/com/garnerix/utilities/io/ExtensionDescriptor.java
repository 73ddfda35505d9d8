package com.garnerix.utilities.io;

/**
 * Cette interface est utilisée pour présenter un format de fichier.
 */
public interface ExtensionDescriptor
{
  /**
   * Retourne un descripteur d'extension de fichier.
   * 
   * @return le descripteur d'extension.
   */
  String getPredefinedStandardFileExtension();

  /**
   * Retourne la description associée à l'extension de fichier.
   * 
   * @return la description associée à l'extension de fichier.
   */
  String getPredefinedStandardFileExtensionDescription();
}
