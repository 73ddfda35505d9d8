/*
 * Represents one formatted-text file in a project and converts it to and from its stored form. On
 * save it writes the properties as XML inside a leading HTML comment, followed by a newline and
 * the HTML body. On load it splits that header off again, and a file without the header becomes
 * body text as a whole. Content is swapped through setFormattedTextFileContent, which moves the
 * mutation listener so edits to the current content mark the file modified.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextProperties;
import com.garnerix.evoleon.modules.modeling.formattedtext.format.FormattedTextPropertiesFormat;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLString;

import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormattedTextProjectFile extends ProjectFileResource implements MutationListener {


	//-------
	// Attributes
	//-------

  public final static String FILE_EXTENSION = "ftext.html";
  /**
   * Null until loadImplementation or setFormattedTextFileContent fills it; callers reading it
   * expect one of them to have run first.
   */
  private FormattedTextFileContent formattedTextFileContent;
  private NamedValueListPrototypeProvider prototypeProvider;

	//-------
	// Constructors
	//-------

  public FormattedTextProjectFile(ProjectDirectoryResource parentDirectory,
                                  String resourceName,
                                  EvoleonFileController evoleonFileController,
                                  NamedValueListPrototypeProvider prototypeProvider) {
    super(parentDirectory, resourceName, evoleonFileController);

    this.prototypeProvider = prototypeProvider;

  }

	//------
	// Methods
	//------

  public String getPredefinedStandardFileExtension() {
    return FILE_EXTENSION;
  }

  public String getPredefinedStandardFileExtensionDescription() {
    return ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_FILES.getDefaultLocaleString();
}

  public FormattedTextFileContent getFormattedTextFileContent() {
    return formattedTextFileContent;
  }

  public void setFormattedTextFileContent(FormattedTextFileContent formattedTextFileContent) {
    // Detaching from the old content first keeps replaced content from still marking this file
    // modified; null is allowed on either side.
    if (getFormattedTextFileContent() != null) {
      getFormattedTextFileContent().removeMutationListener(this);
    }
    this.formattedTextFileContent = formattedTextFileContent;
    if (getFormattedTextFileContent() != null) {
      getFormattedTextFileContent().addMutationListener(this);
    }
  }

  public void hasMutated(Mutable mutable , MutationDescriptor mutationDescriptor) {
    setModified(true);
  }

  protected void loadImplementation() throws Exception {

    FormattedTextFileContent formattedTextFileContent;

    // new String(bytes) decodes with the platform default charset, the same charset getBytes()
    // uses in saveImplementation.
    String fileAsString = new String(FileHelper.readBytesAndCloseInputStream(
        getCategorySupport().buildResourceAccessForFileResource(this).buildInputStream()));

    // Lazy, dot-all and case-insensitive: it matches from the first "<!--" that has a properties
    // tag after it, so startIndex lands on that comment opener.
    Pattern pattern = Pattern.compile("<\\!--.*?<FormattedTextProperties", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    Matcher matcher = pattern.matcher(fileAsString);

    int startIndex = -1;

    if (matcher.find()) {
      startIndex = matcher.start();
    }

    // The closing marker must be exactly the end tag, a newline and "-->"; without it the whole
    // file is treated as body text.
    int endIndex = fileAsString.indexOf("</FormattedTextProperties>\n-->");

    // Check to avoid parsing error
    if (startIndex == -1 || endIndex == -1) {
      formattedTextFileContent =
          new FormattedTextFileContent(fileAsString, prototypeProvider);
    }
    else {
      // endIndex now points just past "-->"; the body starts after the newline that follows it.
      endIndex = endIndex + "</FormattedTextProperties>\n-->".length();

      XMLString xmlString = new XMLString();
      // Skipping 4 chars drops "<!--", and stopping 3 before endIndex drops "-->", leaving the XML
      // with its trailing newline.
      xmlString.setString(fileAsString.substring(startIndex + 4, endIndex - 3));

      FormattedTextProperties formattedTextProperties =
        (FormattedTextProperties)
          new FormattedTextPropertiesFormat(prototypeProvider,
              RefListNamedValueTypeProjectExtension.getProjectTypeProvider(getResourceRepository().getEvoleonProject())).
            convertStreamIntoObject(xmlString);

      formattedTextFileContent =
                new FormattedTextFileContent(fileAsString.substring(
                    fileAsString.startsWith("\n", endIndex) ? endIndex + 1 : endIndex), formattedTextProperties);
    }

    setFormattedTextFileContent(formattedTextFileContent);
  }

  protected void saveImplementation() throws Exception {
    XMLString xmlString = new XMLString();

    // Update modification date before saving
    getFormattedTextFileContent().getProperties().
        setModificationDate(DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));

    new FormattedTextPropertiesFormat(prototypeProvider,
        RefListNamedValueTypeProjectExtension.getProjectTypeProvider(getResourceRepository().getEvoleonProject())).
        convertObjectIntoStream(getFormattedTextFileContent().getProperties(), xmlString);

    // The header layout loadImplementation expects is "<!--", the XML, "-->", a newline, then the
    // body; load only finds the header if the XML ends with "</FormattedTextProperties>" and a
    // newline.
    String text = "<!--" + xmlString.getString() + "-->" + "\n" +
                  getFormattedTextFileContent().getText();

    OutputStream outputStream = getCategorySupport().buildResourceAccessForFileResource(this).buildOutputStream();
    // The stream is closed in finally, so it is released even if the write throws.
    try {
      outputStream.write(text.getBytes());
    }
    finally {
      outputStream.close();
    }
  }

	//-------
	// Other methods
	//-------

  public String getShortDocumentDescriptor() {
    // Uses the text title from the properties, so content must be set or loaded first.
    return getFormattedTextFileContent().getProperties().getName();
  }
}
