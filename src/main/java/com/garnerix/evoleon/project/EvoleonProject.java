/*
 * Holds the in-memory model of a project: name, description, attached resources, actions, servers,
 * parameters, extensions, named value lists and service sources. Changes to the name, the
 * description and the resource, parameter, action and server lists call fireMutationOccured. The
 * project also listens to each attached resource, action and server and to its named value lists,
 * and re-fires their changes, so one listener on the project hears changes below it. Extensions
 * are registered as such listeners and also receive selected and deselected calls in insertion
 * order. The three collection views read through to the live lists.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionCollection;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepository;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.evoleon.project.resource.nativefs.NativeFileSystemResourceSupport;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.ProjectServerCollection;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.evoleon.project.services.ServiceSourcesProvider;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.CompositionMutationDescriptor;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;
import java.util.List;

public class EvoleonProject extends DefaultMutableImplementation implements MutationListener, ProjectResourceCollection, ProjectActionCollection,
    ProjectServerCollection, NamedValueListOwner
{
  protected String projectName;
  protected String description;

  // projects resources
  protected List resourceList;
  /**
   * Null until setProjectPhysicalResourceIdentifier is called;
   * getProjectParentPhysicalResourceIdentifier needs it to be set.
   */
  private String projectPhysicalResourceIdentifier;
  /**
   * The views wrap this instance and read the live lists, so they never hold a snapshot and offer
   * no add or remove.
   */
  protected ResourceCollection resourceCollectionView;

  protected ArrayList<ProjectAction> actionList;
  protected ActionCollection actionCollectionView;

  protected ArrayList<ProjectServer> serverList;
  protected ServerCollection serverCollectionView;

  /**
   * Parameters are kept without the project registering as their listener, unlike resources,
   * actions and servers.
   */
  protected ArrayList<ProjectParameter> parameterList;

  /**
   * Holds the custom properties as the list named null.
   */
  protected DefaultNamedValueListOwner namedValueLists;

  /**
   * Raw list whose elements are read back as EvoleonProjectExtension.
   */
  private List extensionList;

  protected ProjectPhysicalResourceRepository resourceRepository;

  // service sources (only one per project)
  protected ServiceSourcesProvider serviceSourcesProvider;

  /**
   * All collections start empty and the physical identifier starts null; the controller is only
   * passed on to the resource repository.
   */
  public EvoleonProject(final String a_sProjectName, final EvoleonProjectController a_rEvoleonProjectController)
  {
    // initialize parameters
    projectName = a_sProjectName;
    description = "";
    // The single null entry is the one list name this owner starts with, and getCustomProperties
    // reads that null-named list.
    namedValueLists = new DefaultNamedValueListOwner(new String[]
    { null });
    // Changes inside any named value list are re-fired as a project mutation without passing on
    // their descriptor.
    namedValueLists.addMutationListener(new MutationListener()
    {
      @Override
      public void hasMutated(final Mutable a_rMutable, final MutationDescriptor a_rMutationDescriptor)
      {
        EvoleonProject.this.fireMutationOccured();
      }
    });
    // initialize resources
    resourceList = new ArrayList();
    resourceCollectionView = new ResourceCollection();
    // actions
    actionList = new ArrayList<ProjectAction>();
    actionCollectionView = new ActionCollection();
    // servers
    serverList = new ArrayList<ProjectServer>();
    serverCollectionView = new ServerCollection();
    // initialize parameters
    parameterList = new ArrayList<ProjectParameter>();
    // Must run after namedValueLists is created, because setCustomProperties stores into it.
    setCustomProperties(new NamedValueList());

    // initialisation des extensions
    extensionList = new ArrayList();

    projectPhysicalResourceIdentifier = null;

    // The repository receives this project and the controller; native file system support is the
    // one resource category added here.
    resourceRepository = new ProjectPhysicalResourceRepository(this, a_rEvoleonProjectController);
    resourceRepository.addResourceCategorySupport(new NativeFileSystemResourceSupport());
    // default service source provider
    this.serviceSourcesProvider = new ServiceSourcesProvider();
  }

  public ProjectPhysicalResourceRepository getResourceRepository()
  {
    return this.resourceRepository;
  }

  public String getProjectPhysicalResourceIdentifier()
  {
    return this.projectPhysicalResourceIdentifier;
  }

  public String getProjectParentPhysicalResourceIdentifier()
  {
    String l_sParent = getProjectPhysicalResourceIdentifier();
    // Only identifiers starting with Native are cut at their last slash, so Native/a/b gives
    // Native/a, while others come back unchanged. A null identifier fails at startsWith. A Native
    // identifier without any slash fails in substring, because lastIndexOf returns -1.
    if (l_sParent.startsWith("Native"))
    {
      l_sParent = getProjectPhysicalResourceIdentifier().substring(0, l_sParent.lastIndexOf("/"));
    }

    return l_sParent;
  }

  public void setProjectPhysicalResourceIdentifier(final String a_sProjectPhysicalResourceIdentifier)
  {
    this.projectPhysicalResourceIdentifier = a_sProjectPhysicalResourceIdentifier;
  }

  @Override
  public void hasMutated(final Mutable a_rMutable, final MutationDescriptor a_rMutationDescriptor)
  {
    // Child events are passed on with the child's own descriptor rather than as a plain project
    // event.
    fireMutationOccured(a_rMutationDescriptor);
  }

  // evenements de base

  public void selected()
  {
    // Extensions are notified in the order they were added.
    for (int l_iIndex = 0; l_iIndex < this.extensionList.size(); l_iIndex++)
    {
      getExtensionByIndex(l_iIndex).selected();
    }
  }

  public void deselected()
  {
    for (int l_iIndex = 0; l_iIndex < this.extensionList.size(); l_iIndex++)
    {
      getExtensionByIndex(l_iIndex).deselected();
    }
  }

  // resources de projet

  public void addProjectResource(final ProjectResource a_rResource)
  {
    // Inserting at the current count appends at the end of the list.
    addProjectResourceAtIndex(a_rResource, getProjectResourceCount());
  }

  public void addProjectResourceAtIndex(final ProjectResource a_rResource, final int a_iIndex)
  {
    try
    {
      // Resources already attached, judged by equals, are ignored: no listener, no event and no
      // refresh.
      if (!this.resourceList.contains(a_rResource))
      {
        // The index must lie between 0 and the count inclusive; outside that range ArrayList
        // throws and the exception reaches the catch.
        this.resourceList.add(a_iIndex, a_rResource);
        a_rResource.addMutationListener(this);
        // The ADD event fires before any directory refresh, so listeners hear of the new resource
        // before its directory is re-listed.
        fireMutationOccured(new CompositionMutationDescriptor(this, a_rResource, null, CompositionMutationDescriptor.ADD));

        // force physical dir listing
        if (a_rResource.getPhysicalResource() instanceof ProjectDirectoryResource)
        {
          ((ProjectDirectoryResource) a_rResource.getPhysicalResource()).refreshRecursively();
        }
      }
    }
    catch (final Exception l_xException)
    {
      // Any exception from the steps above, including from the recursive refresh, is handed to
      // ThrowableHelper to surface unchecked.
      ThrowableHelper.rethrowAsRuntimeException(l_xException);
    }
  }

  @Override
  public ProjectResource getProjectResourceByIndex(final int a_iIndex)
  {
    // Elements sit in a raw list and are cast back here; an index outside 0 to count-1 throws
    // IndexOutOfBoundsException.
    return (ProjectResource) this.resourceList.get(a_iIndex);
  }

  public ProjectResource getProjectResourceBySymbolicIdentifier(final String a_sRelativeIdentifier)
  {
    ProjectResource l_xResult = null;

    // A null or empty identifier gives null without scanning.
    if (a_sRelativeIdentifier != null && !a_sRelativeIdentifier.isEmpty())
    {
      // The loop stops at the first hit and checks top-level entries in list order.
      for (int i = 0; l_xResult == null && i < getProjectResourceCount(); i++)
      {
        // Every top-level resource scanned must be a ProjectLinkResource; any other type fails
        // this cast.
        final ProjectLinkResource l_xProjectResource = (ProjectLinkResource) getProjectResourceByIndex(i);

        if (l_xProjectResource.getSymbolicIdentifier().equals(a_sRelativeIdentifier))
        {
          /* if the symbolic identifer is the same, directly return l_xProjectResource */
          l_xResult = l_xProjectResource;
        }
        else
        {
          /* if project object is a project directory, try to retrieve sub-resources */
          if (l_xProjectResource.getPhysicalResource() instanceof ProjectDirectoryResource)
          {
            // The first slash-delimited segment is stripped before the directory lookup, so
            // /docs/specs/a.userstory becomes specs/a.userstory. The same stripped identifier is
            // tried in each attached directory in turn until one returns a non-null resource.
            l_xResult = ((ProjectDirectoryResource) l_xProjectResource.getPhysicalResource()).getProjectResourceByRelativeIdentifier(a_sRelativeIdentifier.replaceFirst(
                "\\/+\\w+\\/+", ""));
          }
        }
      }
    }
    return l_xResult;
  }

  @Override
  public int getIndexForProjectResource(final ProjectResource a_rResource)
  {
    // Returns -1 when the resource is not attached.
    return this.resourceList.indexOf(a_rResource);
  }

  public boolean resourceIsAttachedToProject(final ProjectResource a_pResource)
  {
    return this.resourceList.contains(a_pResource);
  }

  public boolean resourceIsVisibleFromProject(final ProjectPhysicalResource a_pResource)
  {
    // A resource that does not exist is never visible. The recursion repeats this check for each
    // ancestor, so an ancestor that does not exist also hides it.
    if (!a_pResource.getExisting())
    {
      return false;
    }
    else
    {
      int l_iIndex = 0;
      boolean l_bReturnValue = false;

      while (!l_bReturnValue && l_iIndex < getProjectResourceCount())
      {
        // Each attached resource's physical resource is compared with the argument by reference.
        l_bReturnValue = getProjectResourceByIndex(l_iIndex).getPhysicalResource() == a_pResource;
        l_iIndex++;
      }

      if (!l_bReturnValue && a_pResource.getParent() != null)
      {
        // Otherwise visibility is inherited from parents: a file F inside an attached directory D
        // is found on the recursive call for D.
        l_bReturnValue = resourceIsVisibleFromProject(a_pResource.getParent());
      }

      return l_bReturnValue;
    }
  }

  /**
   * Builds the chain from an attached resource down to the argument. Starting at the argument,
   * each physical resource not attached at top level is inserted at the front, and its parent is
   * tried next. The first attached one is replaced by its ProjectResource, and the chain is
   * returned. For F in S in D, with D attached as link L, the chain goes [F], [S, F], then [L, S,
   * F], or [project, L, S, F] when prepending. Null comes back for null input or when the root is
   * passed without a match.
   */
  public Object[] getProjectResourcePath(final ProjectPhysicalResource a_rPhysicalResource, final boolean a_bPrependProjectObject)
  {
    if (a_rPhysicalResource == null)
    {
      return null;
    }

    int l_iIndex;
    ProjectPhysicalResource l_rPhysicalResource = a_rPhysicalResource;

    final ArrayList l_xPathObjects = new ArrayList();

    while (l_rPhysicalResource != null)
    {
      for (l_iIndex = 0; l_iIndex < getProjectResourceCount(); l_iIndex++)
      {
        final ProjectResource l_rProjectResource = getProjectResourceByIndex(l_iIndex);

        if (l_rProjectResource.getPhysicalResource() == l_rPhysicalResource)
        {
          l_xPathObjects.add(0, l_rProjectResource);

          if (a_bPrependProjectObject)
          {
            l_xPathObjects.add(0, this);
          }

          return l_xPathObjects.toArray(new Object[0]);
        }
      }
      l_xPathObjects.add(0, l_rPhysicalResource);
      l_rPhysicalResource = l_rPhysicalResource.getParent();
    }
    return null;
  }

  /**
   * Finds the top-level entry that holds the argument. That is the argument itself if attached, an
   * entry whose physical resource is the argument by reference, or the chain reported by a
   * directory entry.
   */
  public ProjectResource[] containsProjectResource(final ProjectResource a_pResource)
  {
    if (this.resourceList.contains(a_pResource))
    {
      return new ProjectResource[]
      { a_pResource };
    }
    else
    {
      for (int l_iIndex = 0; l_iIndex < getProjectResourceCount(); l_iIndex++)
      {
        final ProjectResource l_pResourceTemp = getProjectResourceByIndex(l_iIndex);
        final ProjectPhysicalResource l_pResource = l_pResourceTemp.getPhysicalResource();

        if (l_pResource == a_pResource)
        {
          return new ProjectResource[]
          { l_pResourceTemp };
        }
        else if (l_pResource instanceof ProjectDirectoryResource)
        {
          final ProjectDirectoryResource[] l_xLowerLevelContainers = ((ProjectDirectoryResource) l_pResource).containsProjectResource(a_pResource);

          if (l_xLowerLevelContainers != null)
          {
            final ProjectResource l_xContainers[] = new ProjectResource[l_xLowerLevelContainers.length];
            // The directory's result is copied into a ProjectResource array and its first slot is
            // overwritten with the top-level entry, keeping the directory's length and the rest of
            // its entries.
            System.arraycopy(l_xLowerLevelContainers, 0, l_xContainers, 0, l_xLowerLevelContainers.length);

            l_xContainers[0] = l_pResourceTemp;
            return l_xContainers;
          }
        }
      }
      // Null when neither a top-level entry nor a directory holds the resource.
      return null;
    }
  }

  public void removeProjectResource(final ProjectResource a_rResource)
  {
    try
    {
      // The listener removal and the REMOVE event happen even when the resource was not attached.
      this.resourceList.remove(a_rResource);
      a_rResource.removeMutationListener(this);
      fireMutationOccured(new CompositionMutationDescriptor(this, a_rResource, null, CompositionMutationDescriptor.REMOVE));
    }
    catch (final Exception l_xException)
    {
      ThrowableHelper.rethrowAsRuntimeException(l_xException);
    }
  }

  @Override
  public int getProjectResourceCount()
  {
    return this.resourceList.size();
  }

  /**
   * Read-only facade whose calls each delegate to the enclosing project: it gives indexed access
   * but no add or remove.
   */
  public class ResourceCollection implements ProjectResourceCollection
  {
    @Override
    public int getIndexForProjectResource(final ProjectResource a_rResource)
    {
      return EvoleonProject.this.getIndexForProjectResource(a_rResource);
    }

    @Override
    public ProjectResource getProjectResourceByIndex(final int a_iIndex)
    {
      return EvoleonProject.this.getProjectResourceByIndex(a_iIndex);
    }

    @Override
    public int getProjectResourceCount()
    {
      return EvoleonProject.this.getProjectResourceCount();
    }
  };

  public ResourceCollection getResourceCollectionView()
  {
    return this.resourceCollectionView;
  }

  // parametres de projet
  public void addProjectParameter(final ProjectParameter a_rParameter)
  {
    // Duplicates, judged by equals, are skipped and fire nothing.
    if (!this.parameterList.contains(a_rParameter))
    {
      this.parameterList.add(a_rParameter);
      fireMutationOccured();
    }
  }

  public ProjectParameter getProjectParameterByIndex(final int a_iIndex)
  {
    return this.parameterList.get(a_iIndex);
  }

  public ProjectParameter getProjectParameterByName(final String a_sParameterName)
  {
    ProjectParameter l_xProjectParameter = null;

    // Returns the first parameter whose name equals the argument, or null; the name of each
    // parameter scanned must be non-null.
    for (int l_iIndex = 0; l_xProjectParameter == null && l_iIndex < this.parameterList.size(); l_iIndex++)
    {
      if (this.parameterList.get(l_iIndex).getName().equals(a_sParameterName))
      {
        l_xProjectParameter = this.parameterList.get(l_iIndex);
      }
    }

    return l_xProjectParameter;
  }

  public int getIndexForProjectParameter(final ProjectParameter a_rParameter)
  {
    return this.parameterList.indexOf(a_rParameter);
  }

  public boolean containsProjectParameter(final ProjectParameter a_pParameter)
  {
    return this.parameterList.contains(a_pParameter);
  }

  public void removeProjectParameter(final ProjectParameter a_rParameter)
  {
    // The event fires whether or not the parameter was present.
    this.parameterList.remove(a_rParameter);
    fireMutationOccured();
  }

  public int getProjectParameterCount()
  {
    return this.parameterList.size();
  }

  public void addProjectServiceSource(final ServiceSource a_rServiceSource)
  {
    // Fires only when the provider reports that it added the source.
    if (getServiceSourcesProvider().addServiceSource(a_rServiceSource))
    {
      fireMutationOccured();
    }
  }

  // actions projet
  public void addProjectAction(final ProjectAction a_rAction)
  {
    // Same rules as for resources: duplicates are skipped, and on add the project listens to the
    // action and fires an event.
    if (!this.actionList.contains(a_rAction))
    {
      this.actionList.add(a_rAction);
      a_rAction.addMutationListener(this);
      fireMutationOccured();
    }
  }

  public void addProjectActionAtIndex(final ProjectAction a_rAction, final int a_iIndex)
  {
    if (!this.actionList.contains(a_rAction))
    {
      // The index must lie between 0 and the count inclusive, or ArrayList throws.
      this.actionList.add(a_iIndex, a_rAction);
      a_rAction.addMutationListener(this);
      fireMutationOccured();
    }
  }

  public ProjectAction getProjectActionByName(final String a_pActionName)
  {
    ProjectAction l_xProjectAction = null;

    // The first action with an equal name wins; null if there is none.
    for (int l_iIndex = 0; l_xProjectAction == null && l_iIndex < this.actionList.size(); l_iIndex++)
    {
      if (this.actionList.get(l_iIndex).getName().equals(a_pActionName))
      {
        l_xProjectAction = this.actionList.get(l_iIndex);
      }
    }

    return l_xProjectAction;
  }

  @Override
  public ProjectAction getProjectActionByIndex(final int a_iIndex)
  {
    return this.actionList.get(a_iIndex);
  }

  @Override
  public int getIndexForProjectAction(final ProjectAction a_rAction)
  {
    return this.actionList.indexOf(a_rAction);
  }

  public boolean containsProjectAction(final ProjectAction a_pAction)
  {
    return this.actionList.contains(a_pAction);
  }

  public void removeProjectAction(final ProjectAction a_rAction)
  {
    // The listener is removed and the event fired even if the action was absent.
    this.actionList.remove(a_rAction);
    a_rAction.removeMutationListener(this);
    fireMutationOccured();
  }

  @Override
  public int getProjectActionCount()
  {
    return this.actionList.size();
  }

  public class ActionCollection implements ProjectActionCollection
  {
    @Override
    public int getIndexForProjectAction(final ProjectAction a_rAction)
    {
      return EvoleonProject.this.getIndexForProjectAction(a_rAction);
    }

    @Override
    public ProjectAction getProjectActionByIndex(final int a_iIndex)
    {
      return EvoleonProject.this.getProjectActionByIndex(a_iIndex);
    }

    @Override
    public int getProjectActionCount()
    {
      return EvoleonProject.this.getProjectActionCount();
    }
  };

  public ActionCollection getActionCollectionView()
  {
    return this.actionCollectionView;
  }

  // serveurs projet
  public void addProjectServer(final ProjectServer a_rServer)
  {
    // Servers follow the action rules, with presence checked through containsProjectServer.
    if (!containsProjectServer(a_rServer))
    {
      this.serverList.add(a_rServer);
      a_rServer.addMutationListener(this);
      fireMutationOccured();
    }
  }

  public void addProjectServerAtIndex(final ProjectServer a_rServer, final int a_iIndex)
  {
    if (!containsProjectServer(a_rServer))
    {
      this.serverList.add(a_iIndex, a_rServer);
      a_rServer.addMutationListener(this);
      fireMutationOccured();
    }
  }

  public boolean containsProjectServer(final ProjectServer a_pServer)
  {
    return this.serverList.contains(a_pServer);
  }

  public void removeProjectServer(final ProjectServer a_rServer)
  {
    this.serverList.remove(a_rServer);
    a_rServer.removeMutationListener(this);
    fireMutationOccured();
  }

  public class ServerCollection implements ProjectServerCollection
  {
    @Override
    public int getIndexForProjectServer(final ProjectServer a_rServer)
    {
      return EvoleonProject.this.getIndexForProjectServer(a_rServer);
    }

    @Override
    public ProjectServer getProjectServerByIndex(final int a_iIndex)
    {
      return EvoleonProject.this.getProjectServerByIndex(a_iIndex);
    }

    @Override
    public int getProjectServerCount()
    {
      return EvoleonProject.this.getProjectServerCount();
    }
  };

  @Override
  public ProjectServer getProjectServerByIndex(final int a_iIndex)
  {
    return this.serverList.get(a_iIndex);
  }

  @Override
  public int getIndexForProjectServer(final ProjectServer a_pServer)
  {
    return this.serverList.indexOf(a_pServer);
  }

  public ProjectServer getProjectServerByName(final String a_sServerName)
  {
    ProjectServer l_xServer = null;

    // Matches on getServerName; the first match wins, and the result is null if there is none.
    for (int l_iIndex = 0; l_xServer == null && l_iIndex < this.serverList.size(); l_iIndex++)
    {
      if (this.serverList.get(l_iIndex).getServerName().equals(a_sServerName))
      {
        l_xServer = this.serverList.get(l_iIndex);
      }
    }

    return l_xServer;
  }

  @Override
  public int getProjectServerCount()
  {
    return this.serverList.size();
  }

  public ServerCollection getServerCollectionView()
  {
    return this.serverCollectionView;
  }

  // extensions de project
  public void addExtension(final EvoleonProjectExtension a_rExtension)
  {
    // No duplicate check is made, so an extension added twice is called twice on selected and
    // deselected. Registering it as a listener of the project means it also hears child changes
    // re-fired by hasMutated. Adding an extension fires no event.
    this.extensionList.add(a_rExtension);
    addMutationListener(a_rExtension);
  }

  public int getExtensionCount()
  {
    return this.extensionList.size();
  }

  public EvoleonProjectExtension getExtensionByIndex(final int a_iIndex)
  {
    return (EvoleonProjectExtension) this.extensionList.get(a_iIndex);
  }

  public String getName()
  {
    return this.projectName;
  }

  public void setName(final String a_sNewName)
  {
    // Fires a plain mutation with no descriptor, as setDescription does.
    this.projectName = a_sNewName;
    fireMutationOccured();
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(final String a_sDescription)
  {
    this.description = a_sDescription;
    fireMutationOccured();
  }

  public NamedValueList getCustomProperties()
  {
    // Reads the list stored under the null name.
    return getNamedValueList(null);
  }

  public void setCustomProperties(NamedValueList a_rPropertyMap)
  {
    // Stores the list under its own name, so getCustomProperties returns it only when that name is
    // null.
    setNamedValueList(a_rPropertyMap, a_rPropertyMap.getName());
  }

  @Override
  public NamedValueList getNamedValueList(final String a_sListName)
  {
    return namedValueLists.getNamedValueList(a_sListName);
  }

  @Override
  public void setNamedValueList(final NamedValueList a_pList, final String a_sListName)
  {
    // Only the null-named list is checked here for prototype conformance and simple multiplicity;
    // this method checks no list stored under another name.
    if (a_sListName == null)
    {
      InvalidListPrototypeException.checkPrototypeConformance(a_pList, null);
      InvalidListMultiplicityException.checkSimple(a_pList);
    }
    namedValueLists.setNamedValueList(a_pList, a_sListName);
  }

  @Override
  public String[] getNamedValueListNames()
  {
    return namedValueLists.getNamedValueListNames();
  }

  public ServiceSourcesProvider getServiceSourcesProvider()
  {
    return this.serviceSourcesProvider;
  }

  public boolean changeServiceSourcesProvider(final ServiceSourcesProvider a_pServiceSourcesProvider)
  {
    boolean l_bResult = true;
    // A null provider is refused and false is returned, keeping the current provider; a successful
    // swap fires no mutation event.
    if (a_pServiceSourcesProvider == null)
    {
      l_bResult = false;
    }
    else
    {
      this.serviceSourcesProvider = a_pServiceSourcesProvider;
    }
    return l_bResult;
  }
}
