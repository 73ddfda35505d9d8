/*
 * Keeps a UserStory as the content of an XML-backed project file and turns every change to that
 * story into the file's modified flag. Reading and writing go through a UserStoryFormat built from
 * the two providers handed to the constructor. The file registers itself as a mutation listener of
 * whichever story it holds. Both setUserStory and loadImplementation detach from the old story
 * before the content changes and attach to the new one afterwards, so a replaced story stops
 * marking this file as modified.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.format.UserStoryFormat;
import com.garnerix.evoleon.project.resource.NamedXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLFormatConverter;

public class UserStoryProjectFile extends NamedXMLFileResource implements MutationListener
{
  public static final String FILE_EXTENSION = "userstory";
  /**
   * Both providers are only stored here and passed on to each new UserStoryFormat.
   */
  private NamedValueListPrototypeProvider prototypeProvider;
  private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

  public UserStoryProjectFile(
      final ProjectDirectoryResource a_xParent
      , final String a_sSymbolicIdentifier
      , final EvoleonFileController a_xFileController
      , final NamedValueListPrototypeProvider a_xNamedValueListPrototypeProvider
      , final EvoleonProjectNamedValueTypeProvider a_xDataTypeProvider)
  {
    super(a_xParent, a_sSymbolicIdentifier, a_xFileController);
    this.prototypeProvider = a_xNamedValueListPrototypeProvider;
    this.dataTypeProvider = a_xDataTypeProvider;
  }

  @Override
  protected XMLFormatConverter createWrappedFormatConverter()
  {
    // A new converter is built on each call, from the providers given at construction.
    return new UserStoryFormat(this.prototypeProvider, this.dataTypeProvider);
  }

  @Override
  public String getPredefinedStandardFileExtension()
  {
    return FILE_EXTENSION;
  }

  @Override
  public String getPredefinedStandardFileExtensionDescription()
  {
    return ModelingModuleLocalization.getUniqueInstance().USER_STORY_FILES.getDefaultLocaleString();
  }

  public UserStory getUserStory()
  {
    // Returns null while no content is set; the cast fails if the content is of another type.
    return (UserStory) getContent();
  }

  public void setUserStory(final UserStory a_rUserStory)
  {
    // Detaching first keeps the replaced story from marking this file modified once it is no
    // longer the content.
    if (getUserStory() != null)
    {
      getUserStory().removeMutationListener(this);
    }
    setContent(a_rUserStory);
    // Null is accepted and leaves the file with no story and no listener.
    if (getUserStory() != null)
    {
      getUserStory().addMutationListener(this);
    }
  }

  @Override
  public void hasMutated(final Mutable a_rMutable, final MutationDescriptor a_rMutationDescriptor)
  {
    // any change of the user story marks the file as modified
    setModified(true);
  }

  @Override
  protected void loadImplementation() throws Exception
  {
    // The listener is removed before the superclass load replaces the content, then added to the
    // story the load produced. After the load the content must be a non-null UserStory, or the
    // call below throws.
    if (getUserStory() != null)
    {
      getUserStory().removeMutationListener(this);
    }
    super.loadImplementation();
    getUserStory().addMutationListener(this);
  }

  @Override
  protected String getContentNameIfAvailable()
  {
    // Null when nothing has been loaded or set, otherwise the story's name.
    String l_sContentName = null;
    if (getUserStory() != null)
    {
      l_sContentName = getUserStory().getName();
    }
    return l_sContentName;
  }
}
