/*
 * Editor context for one formatted-text file that ties a formatted-text model controller to the
 * edited project file. It binds the file to the controller when the modeler is activated and
 * deactivates the controller when the modeler is left. It also supplies the menu label used as the
 * text prefix and reports the editor as searchable.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.ModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;

import javax.swing.Icon;

public class FormattedTextEditorContext extends ModelerEditorContext {
  private FormattedTextFileContent editedContent;

  public FormattedTextEditorContext(FormattedTextModelController formattedTextModelController,
                                    EvoleonEditionController evoleonEditionController,
                                    FormattedTextProjectFile formattedTextFile,
                                    Icon icon) {
    super(formattedTextModelController, evoleonEditionController, formattedTextFile, icon);
  }

  protected void activateModeler() {
    // The file must be handed to the controller before activateController is called, so the
    // controller starts on this context's document.
    FormattedTextModelController formattedTextModelController = (FormattedTextModelController) getModelController();
    formattedTextModelController.setFormattedTextProjectFile((FormattedTextProjectFile) getEditedDocument());
    formattedTextModelController.activateController();
  }

  protected void deactivateModeler() {
    getModelController().deactivateController();
  }

  protected String getTextPrefix() {
    return ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_MENU_ITEM_LABEL.getDefaultLocaleString();
  }

  protected boolean hasSearchableEditor() {
    return true;
  }
}
