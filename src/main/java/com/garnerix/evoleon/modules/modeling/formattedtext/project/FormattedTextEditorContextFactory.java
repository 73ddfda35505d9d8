/*
 * Creates an editor context for each formatted-text project file opened for editing. For each
 * document it builds a new modeler and model controller, giving the controller the main panel's
 * palette and the module's info area. It then links the modeler back to that controller and wraps
 * both, together with the file and an icon, in a FormattedTextEditorContext. The icon image is
 * loaded once and shared by all factories.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModeler;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

public class FormattedTextEditorContextFactory extends EditorContextFactory {
  private ModelingModule module;
  private EvoleonController evoleonController;
  private static ImageHolder editorIcon;

  /**
   * Lazy loading: the first call reads the gif from the classpath, and later calls reuse the
   * cached holder.
   */
  private static ImageHolder getEditorIcon() {
    if (editorIcon == null) {
      editorIcon =
          new ImageLoader.SystemResource().
              load("com/garnerix/evoleon/modules/modeling/formattedtext/project/formattedTextProjectFile.gif");
    }
    return editorIcon;
  }

  public FormattedTextEditorContextFactory(EvoleonController evoleonController, ModelingModule module) {
    super();
    this.evoleonController = evoleonController;
    this.module = module;
  }

  public EditorContext createEditorContext(EvoleonEditionController evoleonEditionController,
                                           EditableDocument editableDocument) {
    FormattedTextModeler modeler = new FormattedTextModeler();

    FormattedTextModelController modelController =
        new FormattedTextModelController(evoleonController, modeler,
                                      evoleonController.getMainPanel().getPalette(), module.getInfoArea());

    // Completes the two-way link: the controller was built with the modeler, and the modeler now
    // gets the controller, typed as HTMLController.
    modeler.setModelController((HTMLController) modelController);
    
    return new FormattedTextEditorContext(modelController, evoleonEditionController, 
                                        (FormattedTextProjectFile)editableDocument, new ImageIcon(getEditorIcon().getImage()));
  }

  public boolean supportsDocument(EditableDocument document) {
    // Exact class comparison, so subclasses of FormattedTextProjectFile are not accepted.
    return document.getClass() == FormattedTextProjectFile.class;
  }

  public String getName() {
    return "Texte mis en forme";
  }
}
