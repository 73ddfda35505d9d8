package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.utilities.collection.History;
import com.garnerix.utilities.display.IllustratedLabel;
import com.garnerix.utilities.display.TreeViewStateBackup;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Edition Context for an EvoleonProject.
 */
public class EvoleonProjectEditionContext extends
        DefaultMutableImplementation implements IllustratedLabel {
    /**
     * The icon used to display project objects.
     */
    private static Icon projectIcon = null;

    /**
     * Get the icon used to display project objects.
     * 
     * @return the icon.
     */
    private static Icon getProjectIcon() {
        // The icon is loaded on first request and then shared by every edition context.
        if (projectIcon == null) {
            projectIcon = new ImageIcon(new ImageLoader.SystemResource().load(
                    "com/garnerix/evoleon/project/project.gif").getImage());
        }
        return projectIcon;
    }

    /** Edited project file. */
    private EvoleonProjectFile projectFile;

    /** Relation to the model framework */
    private EvoleonProjectEditionController controller;

    /** Collection to wich we relate */
    private EvoleonProjectEditionContextCollection editionContextCollection;

    /** Selected resource in project view */
    private ProjectResource selectedResource;

    /** Specifies if the resource node is selected in project view */
    private boolean resourcesNodeIsSelected;

    /** Selected action in project view */
    private ProjectAction selectedAction;

    /** Specifies if the actions node is selected in project view */
    private boolean actionsNodeIsSelected;

    /** Selected server in project view */
    private ProjectServer selectedServer;

    /** Specifies if the servers node is selected in project view */
    private boolean serversNodeIsSelected;

    /** Storage of the tree view state */
    private TreeViewStateBackup treeState;

    /** History of editor activation */
    private History editorHistory;

    /** list of editors associated to this project edition context */
    private ArrayList editorList;

    /** Editor context currently active */
    private EditorContext activeEditor;

    private TreeViewStateBackup resourceTreeStateBackup;

    private TreeViewStateBackup resourceCreationTreeStateBackup;

    /**
     * The default constructor.
     * 
     * @param projectFile
     *            the edited project file.
     * @param editionContextCollection
     *            relation to the edition context collection.
     * @param controller
     *            relation to the model framework.
     */
    public EvoleonProjectEditionContext(
            EvoleonProjectFile projectFile,
            EvoleonProjectEditionContextCollection editionContextCollection,
            EvoleonProjectEditionController controller) {
        this.projectFile = projectFile;
        // Mutations of the project file are re-fired as mutations of this context, so listeners of
        // the context, such as the collection, also hear about file changes.
        projectFile.addMutationListener(new MutationListener() {
            public void hasMutated(Mutable mutable,
                    MutationDescriptor mutationDescriptor) {
                fireMutationOccured(mutationDescriptor);
            }
        });
        this.controller = controller;
        this.editionContextCollection = editionContextCollection;

        // Initialisation des informations sur les actions
        selectedAction = null;
        actionsNodeIsSelected = false;

        // Initialisation des données sur la ressource sélectionnée
        selectedResource = null;
        resourcesNodeIsSelected = false;

        // Initialisation de l'état de l'arbre
        treeState = null;

        // Each context keeps its own editor list and activation history. The active editor is
        // always null or a member of editorList.
        editorHistory = new History();
        editorList = new ArrayList();

        setActiveEditor(null);

        resourceTreeStateBackup = new TreeViewStateBackup();
        resourceCreationTreeStateBackup = new TreeViewStateBackup();
    }

    /**
     * Get the edited project file.
     * 
     * @return the edited project file.
     */
    public EvoleonProjectFile getProjectFile() {
        return projectFile;
    }

    /**
     * Get the edited project in the edition context.
     * 
     * @return the edited project.
     */
    public EvoleonProject getProject() {
        return projectFile.getEvoleonProject();
    }

    /**
     * Get the edition controller.
     * 
     * @return the controller.
     */
    public EvoleonProjectEditionController getController() {
        return controller;
    }

    /**
     * Remove an editor from the collection associated to this project edition
     * context.
     * 
     * @param editorContext
     *            the editor context to remove.
     */
    public void removeEditor(EditorContext editorContext) {
        // Null and editors not in this context are ignored. After removal, every occurrence leaves
        // the history and the history's current entry becomes active. Failing that, the first
        // remaining editor becomes active, and with no editors left the active editor becomes
        // null.
        if (editorContext != null && containsEditor(editorContext)) {
            editorList.remove(editorContext);
            editorHistory.removeAllOccurences(editorContext);
            Object object = editorHistory.getCurrentObject();
            if (object != null) {
                setActiveEditor((EditorContext) object);
            } else {
                if (editorList.size() > 0) {
                    // This goes through activateEditor so the fallback editor is also recorded in
                    // the history.
                    activateEditor((EditorContext) editorList.get(0));
                } else {
                    setActiveEditor(null);
                }
            }
        }
    }

    /**
     * Add an editor context to the collection.
     * 
     * @param editorContext
     *            the editor context to add.
     */
    public void addEditor(EditorContext editorContext) {
        // A newly added editor is always made active and pushed onto the history.
        editorList.add(editorContext);
        activateEditor(editorContext);
    }

    /**
     * Sets the editor to active in the collection.
     * 
     * @param editorContext
     *            the editor context to active.
     */
    public void activateEditor(EditorContext editorContext) {
        // Null and the already active editor are ignored, so re-activating the current editor adds
        // no duplicate history entry.
        if ((activeEditor != editorContext) && (editorContext != null)) {
            editorHistory.add(editorContext);
            setActiveEditor(editorContext);
        }
    }

    public int getEditorCount() {
        return editorList.size();
    }

    public EditorContext getEditorByIndex(int index) {
        return (EditorContext) editorList.get(index);
    }

    /**
     * Checks if an editor is in this context.
     * 
     * @param editorContext
     *            the editor to check presence.
     * @return <b>True</b> if the editor is present, else <b>False</b> .
     */
    public boolean containsEditor(EditorContext editorContext) {
        return editorList.contains(editorContext);
    }

    public EditorContext[] getCurrentEditors() {
        // Returns a new array; changing it does not change the editor list.
        return (EditorContext[]) editorList.toArray(new EditorContext[0]);
    }

    public boolean hasNextEditorInHistory() {
        return editorHistory.hasNextObject();
    }

    public boolean hasPreviousEditorInHistory() {
        return editorHistory.hasPreviousObject();
    }

    public void moveToNextEditorInHistory() {
        // The history entry is applied through setActiveEditor, so an entry no longer in
        // editorList leaves the active editor unchanged.
        setActiveEditor((EditorContext) editorHistory.getNextObject());
    }

    public void moveToPreviousEditorInHistory() {
        setActiveEditor((EditorContext) editorHistory.getPreviousObject());
    }

    private void setActiveEditor(EditorContext editorContext) {
        if (editorContext != activeEditor) {
            // Only null or an editor of this context may become active; any other value is
            // silently ignored.
            if ((editorContext == null) || (containsEditor(editorContext))) {
                activeEditor = editorContext;
            }
        }
    }

    public EditorContext getActiveEditor() {
        return activeEditor;
    }

    /**
     * Get the resource associated to the selected node in the project view.
     * 
     * @return the associated resource, or <b>null</b> if none.
     */
    public ProjectResource getSelectedResource() {
        return selectedResource;
    }

    /**
     * Get the containing folder of the selected resource in the project view.
     * 
     * @return the containing folder, or <b>null</b> if none.
     */
    public ProjectDirectoryResource getSelectedResourceDirectory() {
        // A selected directory is its own folder; any other physical resource gives its parent.
        // With nothing selected the result is null.
        ProjectPhysicalResource result = null;
        if (getSelectedResource() != null) {
            result = getSelectedResource().getPhysicalResource();
            if (!(result instanceof ProjectDirectoryResource)) {
                result = result.getParent();
            }
        }
        return (ProjectDirectoryResource) result;
    }

    /**
     * Set the selected resource in the project view.
     * 
     * @param selectedResource
     *            the new selected resource.
     */
    public void setSelectedResource(ProjectResource selectedResource) {
        // Selecting a resource also marks the resources node as selected, but passing null leaves
        // the flag as it was. Clear it with setResourcesNodeIsSelected.
        if (selectedResource != null) {
            resourcesNodeIsSelected = true;
        }
        this.selectedResource = selectedResource;
    }

    /**
     * Set (or unset) the selection of the resource node in the project view.
     * 
     * @param value
     *            true if teh resource node is selected, false if not.
     */
    public void setResourcesNodeIsSelected(boolean value) {
        resourcesNodeIsSelected = value;
    }

    /**
     * Checks if the resource node is selected in the project view.
     * 
     * @return <b>True</b> if the resource node is selected, else <b>False</b> .
     */
    public boolean getResourcesNodeIsSelected() {
        return resourcesNodeIsSelected;
    }

    /**
     * Get the server associated to the selected node in the project view.
     * 
     * @return the associated server, or <b>null</b> if none.
     */
    public ProjectServer getSelectedServer() {
        return selectedServer;
    }

    /**
     * Set the selected server in the project view.
     * 
     * @param selectedServer
     *            the new selected server.
     */
    public void setSelectedServer(ProjectServer selectedServer) {
        // Same rule as for resources: a non-null server sets the servers flag, and null does not
        // clear it.
        if (selectedServer != null) {
            serversNodeIsSelected = true;
        }
        this.selectedServer = selectedServer;
    }

    /**
     * Set (or unset) the selection of the servers node in the project view.
     * 
     * @param value
     *            true if the servers node is selected, false if not.
     */
    public void setServersNodeIsSelected(boolean value) {
        serversNodeIsSelected = value;
    }

    /**
     * Checks if the servers node is selected in the project view.
     * 
     * @return <b>True</b> if the servers node is selected, else <b>False</b> .
     */
    public boolean getServersNodeIsSelected() {
        return serversNodeIsSelected;
    }

    /**
     * Get the action associated to the selected node in the project view.
     * 
     * @return the associated action, or <b>null</b> if none.
     */
    public ProjectAction getSelectedAction() {
        return selectedAction;
    }

    /**
     * Set the selected action in the project view.
     * 
     * @param selectedAction
     *            the new selected action.
     */
    public void setSelectedAction(ProjectAction selectedAction) {
        // Same rule as for resources: a non-null action sets the actions flag, and null does not
        // clear it.
        if (selectedAction != null) {
            actionsNodeIsSelected = true;
        }
        this.selectedAction = selectedAction;
    }

    /**
     * Set (or unset) the selection of the action node in the project view.
     * 
     * @param value
     *            true if teh action node is selected, false if not.
     */
    public void setActionsNodeIsSelected(boolean value) {
        actionsNodeIsSelected = value;
    }

    /**
     * Checks if the action node is selected in the project view.
     * 
     * @return <b>True</b> if the action node is selected, else <b>False</b> .
     */
    public boolean getActionsNodeIsSelected() {
        return actionsNodeIsSelected;
    }

    /**
     * Activate this edition context.
     */
    public void activateEdition() {
        // Called by the collection when this context becomes active. The controller is told first,
        // then the project.
        getController().setActiveEditionContext(this);
        getProject().selected();
    }

    /**
     * Deactivate this edition context.
     */
    public void deactivateEdition() {
        // This clears the controller's active context rather than restoring a previous one, so the
        // collection must deactivate the old context before activating the new one.
        getController().setActiveEditionContext(null);
        getProject().deselected();
    }

    /**
     * Checks if the physical files associated with the editors in this edition
     * context are in sync.
     * 
     * @return <b>False</b> if one or more of the files have being modified
     *         elsewhere, else <b>True</b> .
     */
    public boolean checkPhysicalIntegrityOfEditors() {
        // The collection's shared checker does the work. The collection registers this context's
        // project file when the edition starts.
        return editionContextCollection.getResourceIntegrityChecker()
                .checkPhysicalIntegrityOfEditorsInProject(this);
    }

    /**
     * Save the project tree state (expansion state).
     * 
     * @param projectView
     *            the associate dview in the main window.
     */
    public void saveProjectTreeState(ProjectView projectView) {
        // The backup is created on the first save only.
        if (treeState == null) {
            treeState = new TreeViewStateBackup();
        }
        treeState.saveTreeViewState(projectView);
    }

    /**
     * Restore the tree state (expansion state).
     * 
     * @param projectView
     *            the associate dview in the main window.
     */
    public void restoreProjectTreeState(ProjectView projectView) {
        // Before any save there is no backup, so nothing is restored.
        if (treeState != null) {
            treeState.restoreTreeViewState(projectView);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String projectName = getProject().getName();
        if (getProjectFile().getModified()) {
            // Unsaved changes are flagged by a leading star, e.g. project "Demo" shows as "*
            // Demo".
            projectName = "* " + projectName;
        }
        return projectName;
    }

    /**
     * Get an icon to represent th eobject in a Graphical User Interface.
     * 
     * @return the icon to represent the object.
     */
    public Icon getIcon() {
        return getProjectIcon();
    }

    public TreeViewStateBackup getResourceCreationTreeStateBackup() {
        return resourceCreationTreeStateBackup;
    }

    public TreeViewStateBackup getResourceTreeStateBackup() {
        return resourceTreeStateBackup;
    }
}
