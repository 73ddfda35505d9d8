/*
 * Carries the input for creating a formatted-text resource: besides the inherited creation data it
 * fixes the standard extension and its localized description, and holds the title that the manager
 * sets from the chosen name and later copies into new blank content.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

public class FormattedTextCreationParameters extends ProjectResourceCreationParameters {

  public FormattedTextCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) {
    super(evoleonController, templateResource);
  }

  /**
   * Only read when no template is given; content copied from a template keeps the template's own
   * title.
   */
  private String formattedTextName = null;

  @Override
  public String getPredefinedStandardFileExtension() {
    return FormattedTextProjectFile.FILE_EXTENSION;
  }

  @Override
  public String getPredefinedStandardFileExtensionDescription() {
    return ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_FILES.getDefaultLocaleString();
  }
  
  public void setFormattedTextName(String formattedTextName) {
    this.formattedTextName = formattedTextName;
  }

  public String getFormattedTextName() {
    return formattedTextName;
  }
}
