/*
 * Manages formatted-text resources within a project: it asks for a name, creates new files from a
 * template or from blank content, adds the title to resource tooltips, and searches, locates,
 * selects and replaces within a file's properties and body. Creation runs in two steps,
 * buildProjectResourceCreationParameters then buildNewProjectResource, and the second casts the
 * parameters back to FormattedTextCreationParameters. Search writes location keys that
 * locateInResource later passes to the file content, and select and replace act on the object it
 * returns. Icons are loaded lazily into static holders shared by all instances.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListHelper;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import d.D;

import java.util.HashMap;

public class FormattedTextFileManager extends ProjectResourceManager {

  /**
   * Exact class that supportsProjectResource compares against; set once in the constructor.
   */
  private Class supportedFileClass;
  private static ImageHolder resourceWrapperIcon;
  private static ImageHolder newIconResource;

  /**
   * Called inside the super constructor call, so it has to be static and cannot use instance
   * fields.
   */
  private static ImageHolder getResourceWrapperIcon() {
    if( resourceWrapperIcon == null ) {
      resourceWrapperIcon =
          new ImageLoader.SystemResource().
              load("com/garnerix/evoleon/modules/modeling/formattedtext/project/formattedTextProjectFile.gif");
  }
    return resourceWrapperIcon;
  }

  /**
   * Same lazy scheme as the wrapper icon, but loads the separate creation icon.
   */
  public static ImageHolder getNewResourceIcon() {
    if( newIconResource == null ) {
      newIconResource =
          new ImageLoader.SystemResource().
              load("com/garnerix/evoleon/modules/modeling/formattedtext/formattedTextCreationIcon.gif");
    }
    return newIconResource;
  }

  public FormattedTextFileManager(EvoleonController evoleonController, ModelingModule module) {
    super(evoleonController, getResourceWrapperIcon(),
          ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_TOOLTIP_PREFIX.getDefaultLocaleString(), module);
    supportedFileClass = FormattedTextProjectFile.class;
  }

  @Override
  protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters creationParameters,
                                                          boolean isImplied) throws Exception {

    // The cast holds only for parameters built by buildProjectResourceCreationParameters; any
    // other parameter type throws ClassCastException.
    FormattedTextCreationParameters textCreationParameters = (FormattedTextCreationParameters) creationParameters;
    FormattedTextProjectFile formattedTextProjectFile;

    // The target project's prototype provider is used for the new file and for its content,
    // whether cloned or blank.
    NamedValueListPrototypeProvider prototypeProvider =
                  NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(creationParameters.getEvoleonProject());

    formattedTextProjectFile =
        new FormattedTextProjectFile(textCreationParameters.getParentDirectory(),
                                textCreationParameters.getActualResourceName(),
                                textCreationParameters.getEvoleonController().getFileController(),
                                prototypeProvider);

    FormattedTextFileContent projectFileContent = null; 

    // Only a template that is itself a formatted-text file is copied; any other template, or none,
    // leads to blank content.
    if( creationParameters.getTemplateResource() != null &&
        creationParameters.getTemplateResource() instanceof FormattedTextProjectFile ) {

      FormattedTextProjectFile templateResource =
                (FormattedTextProjectFile)creationParameters.getTemplateResource();

      // The template's content has to be in memory before cloneForContext reads it.
      templateResource.loadIfNeededRethrowingFailure();

      projectFileContent = (FormattedTextFileContent)templateResource.getFormattedTextFileContent().cloneForContext(prototypeProvider);
    }
    else {
      projectFileContent =
        new FormattedTextFileContent(NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(creationParameters.getEvoleonProject()));
      // Blank content gets the title chosen in the dialog, and the operating-system user name from
      // the user.name property as author.
      projectFileContent.getProperties().setName(textCreationParameters.getFormattedTextName());
      projectFileContent.getProperties().setAuthor(System.getProperty("user.name"));
    }

    // Setting the content also registers the file as a mutation listener, so later edits mark it
    // modified.
    formattedTextProjectFile.setFormattedTextFileContent( projectFileContent );

    return formattedTextProjectFile;

  }


  @Override
  protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController,
                                                          ProjectPhysicalResource templateResource) throws Exception {

    FormattedTextCreationParameters creationParameters;

    String defaultResourceName;

    creationParameters = new FormattedTextCreationParameters(evoleonController, templateResource);

    // With a template, the suggested name is the template's file name without its extension: for
    // "notes.ftext.html" (16 chars), removing "ftext.html" (10) and the dot keeps substring(0, 5),
    // "notes". This assumes the identifier ends with the extension.
    if( templateResource != null ) {
      defaultResourceName = templateResource.getResourceIdentifier();
      defaultResourceName = defaultResourceName.substring(0, defaultResourceName.length() -
                                                             creationParameters.getPredefinedStandardFileExtension().length() -1);
    }
    else {
      defaultResourceName =
          EvoleonDialogHelper.showInputTextDialog("Nouveau texte mis en forme",
                                               "Veuillez indiquer le nom du texte mis en forme. " +
                                               "Le nom du fichier correspondant sera aussi basée sur ce nom.",
                                               "Nom du texte mis en forme: ",
                                               "Nouveau texte mis en forme");
      // Cancelled input (null) or whitespace-only input returns null instead of parameters.
      if (defaultResourceName == null || defaultResourceName.trim().equals("")) {
        return null;
      }
    }

    // The same text serves as the file name and as the text title; only the blank-content path
    // later reads the title.
    creationParameters.setActualResourceName(defaultResourceName);
    creationParameters.setFormattedTextName(defaultResourceName);

    return creationParameters;
  }

  /**
   * Each project gets its own identifier bound to that project's prototype provider.
   */
  public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject) {
    return new FormattedTextFileIdentifier( getEvoleonController().getFileController(),
            NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject));
  }

  public String[][] getToolTipTextTableCells(ProjectResource projectResource) {
    // Rows are two-cell label and value pairs; the copy puts the inherited rows first and leaves
    // the last row free, e.g. three inherited rows give a four-row table.
    String[][] superCells = super.getToolTipTextTableCells(projectResource);
    // Add one row for the title
    String[][] cells = new String[superCells.length + 1][2];
    System.arraycopy(superCells, 0, cells, 0, superCells.length);

    FormattedTextProjectFile formattedTextProjectFile = (FormattedTextProjectFile) projectResource;

    try {
      formattedTextProjectFile.loadIfNeeded();
    }
    catch (Exception e ) {
      // If loading fails, only the inherited rows are returned.
      return superCells;
    }

    // Fills the row left free at the end.
    cells[cells.length-1][0] = "Titre : ";
    cells[cells.length-1][1] = formattedTextProjectFile.getFormattedTextFileContent().getProperties().getName();

    return cells;
  }

  public String getNewResourceIconLabel() {
    return ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_MENU_ITEM_LABEL.getDefaultLocaleString();
  }

  public String getNewResourceIconTooltipText() {
    return "Créer un texte mis en forme";
  }

  public ImageHolder getNewResourceIconImage() {
    return getNewResourceIcon();
  }

  /**
   * Fixed French display name, the same as the editor factory's name.
   */
  public String getName() {
    return "Texte mis en forme";
  }

  /**
   * Exact class match, as in the editor factory, so subclasses are not handled.
   */
  public boolean supportsProjectResource(ProjectResource projectResource) {
    return supportedFileClass == projectResource.getClass();
  }

  public String getPredefinedStandardFileExtension() {
    return FormattedTextProjectFile.FILE_EXTENSION;
  }

  public SearchResult searchInResource(ProjectResource projectResource, String identifier, String searchText) {
    // Stays null unless a field matches; each searchAndMakeResult call receives the current
    // result, and its return replaces it.
    ResourceResult result = null;

    if (supportsProjectResource(projectResource)) {
      FormattedTextProjectFile formattedTextProjectFile = (FormattedTextProjectFile)projectResource;

      try {

        // Content must be loaded before its properties and text can be read; any exception during
        // loading or searching makes the method return null.
        formattedTextProjectFile.loadIfNeeded();

        FormattedTextFileContent formattedTextFileContent =
                formattedTextProjectFile.getFormattedTextFileContent();
        NamedValueList otherCustomProperties = formattedTextFileContent.getProperties().getOtherCustomProperties();

        // Each location key starts with "FormattedText:<identifier>;" followed by the field it came
        // from.
        result = searchAndMakeResult(result, projectResource, identifier,
                                formattedTextFileContent.getProperties().getName(), searchText,
                                "Nom", "FormattedText:" + identifier + ";" + "Name:");

        result = searchAndMakeResult(result, projectResource, identifier,
                                formattedTextFileContent.getProperties().getAuthor(), searchText,
                                "Auteur", "FormattedText:" + identifier + ";" + "Author:");

        result = searchAndMakeResult(result, projectResource, identifier,
                                formattedTextFileContent.getProperties().getVersion(), searchText,
                                "Version", "FormattedText:" + identifier + ";" + "Version:");

        // Searches the body text; it passes the file object, which is the same resource cast to
        // its concrete type.
        result = searchAndMakeResult(result, formattedTextProjectFile, identifier,
                                formattedTextFileContent.getText(), searchText,
                                "Texte", "FormattedText:" + identifier + ";" + "Content:");


        // Check also for all the "other" properties of the file
        NamedValue[] matchingProperties =
            NamedValueListHelper.getNamedValuesNameMatching(otherCustomProperties, identifier, false);
        // Name matches use column 0 of the other-properties table; the label shows a 1-based row
        // and column while the key keeps 0-based ones, e.g. index 4 gives "ligne 5, colonne 1" and
        // the key "...OtherCustomProperties:0-4".
        for (int i = 0; i < matchingProperties.length; i++) {
          result = searchAndMakeResult(result, projectResource, identifier,
                                    matchingProperties[i].getName(), searchText,
                                    "Autres..." + ", ligne " +
                                    (otherCustomProperties.getIndexOfNamedValue(matchingProperties[i]) + 1) + ", colonne 1",
                                    "FormattedText:" + identifier + ";" + "OtherCustomProperties:" +
                                      0 + "-" + otherCustomProperties.getIndexOfNamedValue(matchingProperties[i]));
        }

        matchingProperties =
            NamedValueListHelper.getNamedValuesValueMatching(otherCustomProperties, identifier, false);
        // Value matches use column 2 in the key and "colonne 3" in the label; a property matching
        // by both name and value is passed to searchAndMakeResult once in each loop.
        for (int i = 0; i < matchingProperties.length; i++) {
          result = searchAndMakeResult(result, projectResource, identifier,
                                    matchingProperties[i].getValue(), searchText,
                                    "Autres..." + ", ligne " +
                                    (otherCustomProperties.getIndexOfNamedValue(matchingProperties[i]) + 1) + ", colonne 3",
                                    "FormattedText:" + identifier + ";" + "OtherCustomProperties:" +
                                      2 + "-" + otherCustomProperties.getIndexOfNamedValue(matchingProperties[i]));
        }
      }
      catch (Exception e) {
        // Logs the failure and returns null rather than a partial result.
        D.debug(e);
        return null;
      }
    }

    return result;
  }


  @Override
  public Object locateInResource(ProjectResource projectResource,
                                               HashMap<String, String> locationParameters)
      throws ReplaceException {

    // Reads the content without loading it, so the file is expected to be loaded already, as
    // search leaves it; unsupported resources give null.
    if (supportsProjectResource(projectResource)) {
      return ((FormattedTextProjectFile)projectResource).
                 getFormattedTextFileContent().locate(locationParameters);
    }

    return null;
  }

  public void selectInResource(ProjectResource projectResource,
                               HashMap<String, String> locationParameters,
                               EditorContext editorContext)
      throws ReplaceException {
    // The located object must implement Selectable and the editor context must be a
    // FormattedTextEditorContext, otherwise the casts throw ClassCastException.
    Selectable locatedObject = (Selectable)locateInResource(projectResource, locationParameters);
    locatedObject.select((FormattedTextEditorContext)editorContext);
  }

  public void replaceInResource(ProjectResource projectResource,
                                        HashMap<String, String> locationParameters,
                                        EditorContext editorContext,
                                        String newValue) throws ReplaceException {

    // Same lookup as selection; the located object must implement Replaceable and receives the
    // location parameters and the new value.
    Replaceable locatedObject = (Replaceable)locateInResource(projectResource, locationParameters);
    locatedObject.replace(editorContext, locationParameters, newValue);
  }


}
