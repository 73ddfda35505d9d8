/*
 * Recognizes formatted-text files among unknown project resources by their name suffix and builds
 * FormattedTextProjectFile instances for them, passing on the prototype provider it was given. The
 * type name from getSupportedTypeName links a positive identification to the later creation step.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectUnknownResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

public class FormattedTextFileIdentifier extends ProjectFileResourceIdentifier {

  private NamedValueListPrototypeProvider prototypeProvider;

  public FormattedTextFileIdentifier(EvoleonFileController evoleonFileController,
                                     NamedValueListPrototypeProvider prototypeProvider) {
    super(evoleonFileController);
    this.prototypeProvider = prototypeProvider;
  }

  public String identifyType(ProjectUnknownResource unknownResource) throws Exception {
    // Case-insensitive suffix test, so "Notes.FTEXT.HTML" matches ".ftext.html"; a null return
    // means the resource is not of this type.
    if (unknownResource.getResourceIdentifier().toLowerCase().endsWith("." + FormattedTextProjectFile.FILE_EXTENSION)) {
      return getSupportedTypeName();
    }
    else {
      return null;
    }
  }

  protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parentDirectory,
                                                                     String resourceName,
                                                                     EvoleonFileController evoleonFileController,
                                                                     String typeName) {
    // Any other type name yields null, so only resources identified by this class are built here.
    if (typeName.equals(getSupportedTypeName())) {
      return new FormattedTextProjectFile(parentDirectory, resourceName, evoleonFileController, prototypeProvider);
    }

    return null;
  }

  /**
   * Returned by identifyType and compared in the creation step, so both stay in step.
   */
  public String getSupportedTypeName() {

    return "Formatted text";
  }

}
