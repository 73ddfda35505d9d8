package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.environment.RecentProjectInterpretor;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

/**
 * Collection of project edition context.
 * 
 */
public class EvoleonProjectEditionContextCollection extends
        DefaultMutableImplementation {

    /**
     * Mutation event used when the list of current project edition context is
     * modified. This may happen when a new project edition starts, or when an
     * existing edition stops.
     */
    public class ContextListChanged implements MutationDescriptor {
    }

    /**
     * Mutation event used when the current active edition context changes.
     */
    public class ActiveContextChanged implements MutationDescriptor {
    }

    /** The list containing edition contexts to handle an intricated edition. */
    private ArrayList contextList;

    /** The current active edition context. */
    private EvoleonProjectEditionContext activeContext;

    /** The associated project controller for edition creation. */
    private EvoleonProjectController projectController;

    /** The associated project edition controller for edition creation. */
    private EvoleonProjectEditionController projectEditionController;

    /** The checker for physical integrity of resources for edited projects. */
    private ResourceIntegrityChecker resourceIntegrityChecker;

    /**
     * The mutation listener used on managed edition context for resend mutation
     * events to the upper controller.
     */
    private MutationListener contextMutationListener;

    /**
     * Create a new edition context collection.
     * 
     * @param projectController
     *            the associated project controller (for creation).
     * @param projectEditionController
     *            the associated project edition controller (for creation).
     */
    public EvoleonProjectEditionContextCollection(
            EvoleonProjectController projectController,
            EvoleonProjectEditionController projectEditionController) {
        // Contexts are kept in opening order. Index 0 is the fallback when the active context
        // stops.
        this.contextList = new ArrayList();
        this.projectController = projectController;
        this.projectEditionController = projectEditionController;

        // Create the resource integrity checker
        this.resourceIntegrityChecker = new ResourceIntegrityChecker(this);

        // Mutation listener creation
        this.contextMutationListener = new MutationListener() {
            // This listener is shared by all managed contexts. Any context mutation, including
            // those forwarded from its project file, is re-fired by the collection.
            public void hasMutated(Mutable mutable,
                    MutationDescriptor mutationDescriptor) {
                fireMutationOccured(mutationDescriptor);
            }
        };
    }

    /**
     * Get the project controller that can be used to create new edition
     * contexts.
     * 
     * @return the project controller.
     */
    public EvoleonProjectController getProjectController() {
        return projectController;
    }

    /**
     * Get the edition controller that can be used to create new edition
     * contexts.
     * 
     * @return the edition controller.
     */
    public EvoleonProjectEditionController getProjectEditionController() {
        return projectEditionController;
    }

    /**
     * Get the resource integrity checker for associated edited projects.
     * 
     * @return the resource integrity checker.
     */
    public ResourceIntegrityChecker getResourceIntegrityChecker() {
        return resourceIntegrityChecker;
    }

    /**
     * Set an edition context as active.
     * 
     * @param activeContext
     *            the edition context to set as active.
     */
    public void setActiveProjectEditionContext(
            EvoleonProjectEditionContext activeContext) {
        // Setting the current context again does nothing and fires no event. The old context is
        // deactivated before the new one is activated, because deactivation clears the
        // controller's active context; reversing the order would leave it null.
        if (activeContext != this.activeContext) {
            if (this.activeContext != null) {
                this.activeContext.deactivateEdition();
            }
            this.activeContext = activeContext;
            if (this.activeContext != null) {
                this.activeContext.activateEdition();
            }
            fireMutationOccured(new ActiveContextChanged());
        }
    }

    /**
     * Get the active edition context.
     * 
     * @return the active edition context.
     */
    public EvoleonProjectEditionContext getActiveProjectEditionContext() {
        return activeContext;
    }

    /**
     * Start an edition in the collection for the given project file. If the
     * project file is already edited (a context exists for this file), nothing
     * happens.
     * 
     * @param projectFile
     *            the edited project file.
     * 
     * @return the new edition context, or <b>null</b> if none was created.
     */
    public EvoleonProjectEditionContext startProjectEditionIfNeeded(
            EvoleonProjectFile projectFile) {
        // Duplicates are detected by file object identity, not by path, so two different file
        // objects for the same path each get a context.
        if (projectFile != null
                && getProjectEditionContextByFile(projectFile) == null) {
            EvoleonProjectEditionContext editionContext = new EvoleonProjectEditionContext(
                    projectFile, this, projectEditionController);
            contextList.add(editionContext);
            // The listener is attached before the events below, so the collection relays
            // everything from then on.
            editionContext.addMutationListener(contextMutationListener);
            resourceIntegrityChecker.registerProject(projectFile);
            // Listeners see the list change before the ActiveContextChanged fired by the
            // activation below.
            fireMutationOccured(new ContextListChanged());

            setActiveProjectEditionContext(editionContext);

            return editionContext;
        }
        return null;
    }

    /**
     * Stop an edition in the collection for the given project file.
     * 
     * @param projectFile
     *            the edited project file.
     */
    public void stopProjectEdition(EvoleonProjectFile projectFile) {
        if (projectFile != null) {
            EvoleonProjectEditionContext editionContext = getProjectEditionContextByFile(projectFile);
            if (editionContext != null) {
                stopProjectEdition(editionContext);
            }
        }
    }

    /**
     * Stop the active edition.
     */
    public void stopActiveProjectEdition() {
        if (activeContext != null) {
            stopProjectEdition(activeContext);
        }
    }

    /**
     * Stop an edition context.
     * 
     * @param editionContext
     */
    public void stopProjectEdition(EvoleonProjectEditionContext editionContext) {
        // Each pass closes the document of the first editor through the global edition controller,
        // which must remove that editor from this context; otherwise the loop never ends.
        while (editionContext.getEditorCount() != 0) {
            EditorContext editorContext = editionContext.getEditorByIndex(0);
            getProjectController().getEvoleonController()
                    .getEditionController()
                    .removeEditorContextsByEditableDocument(
                            editorContext.getEditedDocument());
        }
        // The context leaves the list before a new active one is picked, so index 0 cannot be the
        // stopping context. With no context left, the active context becomes null.
        contextList.remove(editionContext);
        if (activeContext == editionContext) {
            setActiveProjectEditionContext(getProjectEditionContextByIndex(0));
        }
        fireMutationOccured(new ContextListChanged());
        // The project file is unregistered from the integrity checker before it is closed.
        resourceIntegrityChecker.unregisterProject(editionContext
                .getProjectFile());
        editionContext.getProjectFile().close();

        // Refresh user recent projects files
        RecentProjectInterpretor recentProject = getProjectController()
                .getEvoleonController().createUserConfigurationInterpretor()
                .getRecentProjectByPath(editionContext.getProjectFile()
                        .getPath());
        // Only a project already present in the user's recent list is marked as no longer opened.
        // The configuration is saved either way.
        if (recentProject != null) {
            recentProject.setOpened(false);
        }
        getProjectController().getEvoleonController().saveUserConfiguration();

        // The start screen appears only once the last edition has been stopped.
        if (contextList.size() == 0) {
            getProjectController().getEvoleonController().getHelpController()
                    .displayProjectStartScreen();
        }

    }

    /**
     * Get the number of edition context in the collection.
     * 
     * @return the number of edition context.
     */
    public int getProjectEditionContextCount() {
        return contextList.size();
    }

    /**
     * Get an edition context by index.
     * 
     * @param index
     * @return the edition context found at the given index, <b>null</b> if none
     *         at this index.
     */
    public EvoleonProjectEditionContext getProjectEditionContextByIndex(
            int index) {
        // Only an index at or past the end gives null. The fallback in stopProjectEdition relies
        // on this when the list is empty.
        if (index < contextList.size()) {
            return (EvoleonProjectEditionContext) contextList.get(index);
        }
        return null;
    }

    /**
     * Get an edition context by the project file physicalPath. If none found it
     * will return <b>null</b> .
     * 
     * @param physicalPath
     *            the physicalPath of the file.
     * @return the edition context if found, else <b>null</b> .
     */
    public EvoleonProjectEditionContext getProjectEditionContextByPath(
            String physicalPath) {

        for (int i = 0; i < getProjectEditionContextCount(); i++) {
            EvoleonProjectEditionContext context = getProjectEditionContextByIndex(i);
            // Paths are compared exactly, case included.
            if (context.getProjectFile().getPath().equals(physicalPath)) {
                return context;
            }
        }
        return null;
    }

    /**
     * Get an edition context by the project. If none found it will return
     * <b>null</b> .
     * 
     * @param project
     *            the project to find.
     * @return the edition context if found, else <b>null</b> .
     */
    public EvoleonProjectEditionContext getProjectEditionContextByProject(
            EvoleonProject project) {
        for (int i = 0; i < getProjectEditionContextCount(); i++) {
            EvoleonProjectEditionContext context = getProjectEditionContextByIndex(i);
            // Projects are matched by object identity.
            if (context.getProject() == project) {
                return context;
            }
        }
        return null;
    }

    /**
     * Get an edition context by the project file. If none found it will return
     * <b>null</b> .
     * 
     * @param projectFile
     *            the project file to find.
     * @return the edition context if found, else <b>null</b> .
     */
    public EvoleonProjectEditionContext getProjectEditionContextByFile(
            EvoleonProjectFile projectFile) {
        for (int i = 0; i < getProjectEditionContextCount(); i++) {
            EvoleonProjectEditionContext context = getProjectEditionContextByIndex(i);
            if (context.getProjectFile() == projectFile) {
                return context;
            }
        }
        return null;
    }

    /**
     * Get the edition context related to an opened resource.
     * 
     * @param physicalResource
     *            the resource.
     * @return the edition context found, else <b>null</b> .
     */
    public EvoleonProjectEditionContext getProjectEditionContextByOpenedResource(
            ProjectPhysicalResource physicalResource) {
        EvoleonProjectEditionContext projectEditionContext = null;
        EditorContext editorContext = null;
        for (int i = 0; i < getProjectEditionContextCount(); i++) {
            projectEditionContext = getProjectEditionContextByIndex(i);
            for (int j = 0; j < projectEditionContext.getEditorCount(); j++) {
                editorContext = projectEditionContext.getEditorByIndex(j);
                // Documents are matched by identity. The first context, in list order, with an
                // editor on that resource wins.
                if (editorContext.getEditedDocument() == physicalResource) {
                    return projectEditionContext;
                }
            }
        }
        return null;
    }

    public EvoleonProjectEditionContext getProjectEditionContextByOpenedResourceName(
            String physicalIdentifier) {
        EvoleonProjectEditionContext projectEditionContext = null;
        EditorContext editorContext = null;

        for (int i = 0; i < getProjectEditionContextCount(); i++) {
            projectEditionContext = getProjectEditionContextByIndex(i);
            for (int j = 0; j < projectEditionContext.getEditorCount(); j++) {
                editorContext = projectEditionContext.getEditorByIndex(j);
                // Only physical resources are compared, by identifier ignoring case. The first
                // match across contexts in list order wins.
                if (editorContext.getEditedDocument() instanceof ProjectPhysicalResource
                        && ((ProjectPhysicalResource) editorContext
                                .getEditedDocument()).getPhysicalIdentifier()
                                .equalsIgnoreCase(physicalIdentifier)) {
                    return projectEditionContext;
                }
            }
        }
        return null;
    }

    /**
     * Get the index for a given project edition context.
     * 
     * @param editionContext
     *            the edtion context to search.
     * @return the index of the edition context in the collection, -1 if not
     *         found.
     */
    public int getIndexForProjectEditionContext(
            EvoleonProjectEditionContext editionContext) {
        return contextList.indexOf(editionContext);
    }

    /**
     * Get the index for the active project edition context.
     * 
     * @return the index of the active edition context in the collection, -1 if
     *         not found.
     */
    public int getIndexForActiveProjectEditionContext() {
        return contextList.indexOf(activeContext);
    }

    public void activateFileAndRelatedProject(ProjectFileResource file) {
        String physicalIdentifier = file.getPhysicalIdentifier();
        // The context is found through its open editors, so the file must be open in an editor of
        // some context.
        EvoleonProjectEditionContext projectEditionContext = getProjectEditionContextByOpenedResourceName(physicalIdentifier);
        setActiveProjectEditionContext(projectEditionContext);
        EditorContext activeEditorContext = projectEditionContext
                .getActiveEditor();
        // The matching editor is activated only when the active editor is not already on this same
        // file object. The first editor whose identifier matches, ignoring case, is used.
        if (activeEditorContext == null
                || activeEditorContext.getEditedDocument() != file) {
            for (int i = 0; i < projectEditionContext.getEditorCount(); i++) {
                EditorContext editorContext = projectEditionContext
                        .getEditorByIndex(i);
                if (editorContext.getEditedDocument() instanceof ProjectPhysicalResource
                        && ((ProjectPhysicalResource) editorContext
                                .getEditedDocument()).getPhysicalIdentifier()
                                .equalsIgnoreCase(physicalIdentifier)) {
                    editorContext.activate();
                    break;
                }
            }
        }
    }

}
