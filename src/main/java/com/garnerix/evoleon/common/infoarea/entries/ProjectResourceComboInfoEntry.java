/*
 * Offers a tree combo box for picking a file resource of the active project, keyed by a symbolic
 * identifier. The constructor only stores the identifier and the controller. createCombo builds
 * the view rules on the active project and adds a placeholder node meaning no resource. It then
 * resolves the identifier to a displayable path, installs a selection validator and hands over to
 * the parent's createCombo. getValueToDisplay falls back to the placeholder or to the raw
 * identifier when no path was resolved.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.lnf.EvoleonTreeComboBox;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceViewRules;

public class ProjectResourceComboInfoEntry extends TreeComboBoxInfoEntry {

    /**
     * Symbolic identifier of the chosen resource, taken from the constructor's path argument;
     * createCombo uses it as a lookup key, not as a filesystem path.
     */
    private String resourceName;
    private EvoleonProjectController controller;

    private String emptySelectionNode;

    public ProjectResourceComboInfoEntry(String id, String displayedName, String path, EvoleonProjectController controller) {
	super(id, displayedName, null, null, null, null, false);
	resourceName = path;
	this.controller = controller;

	// This exact String instance is both the placeholder tree node and what the validator compares
	// by reference, so replacing it with an equal copy would stop the placeholder from being
	// selectable.
	emptySelectionNode = "(Ressource non d\u00e9finie)";

    }

    protected EvoleonTreeComboBox createCombo() {
	EvoleonProject project = controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
	rules = new ProjectResourceViewRules(controller, false, null, true);
	rules.setRoot(project);
	((ProjectResourceViewRules) rules).addEditionNode(emptySelectionNode);

	ProjectResource projectResource = project.getProjectResourceBySymbolicIdentifier(resourceName);
	if (projectResource != null) {
	    // The path is resolved here rather than in the constructor, so it follows whichever
	    // project is active when the combo is built; an unknown identifier leaves it null.
	    path = project.getProjectResourcePath(projectResource.getPhysicalResource(), true);
	}
	else
	    path = null;
	validator = new EvoleonTreeComboBox.SelectionValidator() {
	    public boolean checkSelectionCandidateValidity(Object candidateNode) {
		// Leaf nodes can only be selected
		return (candidateNode instanceof ProjectLinkResource && ((ProjectLinkResource) candidateNode).getPhysicalResource() instanceof ProjectFileResource) || (candidateNode instanceof ProjectFileResource)
		        || candidateNode == emptySelectionNode;
	    }
	};

	return super.createCombo();
    }

    protected String getValueToDisplay() {
	String value;
	if (path == null) {
	    if (resourceName == null) {
		value = emptySelectionNode;
	    }
	    else {
		value = resourceName;
	    }

	}
	else
	    value = super.getValueToDisplay();
	return value;
    }

}
