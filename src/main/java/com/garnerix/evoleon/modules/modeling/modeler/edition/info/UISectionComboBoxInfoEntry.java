/*
 * Tree combo-box info entry for picking a UI section file of the active project. createCombo sets
 * the inherited rules, path and validator fields, then delegates to the superclass, which builds
 * the combo from them. These fields give a project-rooted tree limited to UI section resources,
 * plus one extra edition node for an unknown interaction step. getValueToDisplay shows the stored
 * section name, or that label, when no resource path was resolved.
 */
package com.garnerix.evoleon.modules.modeling.modeler.edition.info;

import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.common.lnf.EvoleonTreeComboBox;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectResourceViewRules;

import java.util.ArrayList;
import java.util.List;

public class UISectionComboBoxInfoEntry extends TreeComboBoxInfoEntry {

    /**
     * Name of the section to preselect; it may be null.
     */
    private String section;

    private EvoleonProjectController controller;

    /**
     * Localized label added as the single extra node. The validator matches it by reference, so
     * the same String instance must serve both uses.
     */
    private String emptySelectionNode;

    /***************************************************************************
     * Constructeur de la classe.
     * 
     * @param title Le titre de l'info-entrée
     * @param description La description de l'info-entrée
     * @param section La section par défaut à sélectionner
     * @param controller Le controlleur
     **************************************************************************/
    public UISectionComboBoxInfoEntry(String title, String description, String section,
                                      EvoleonProjectController controller) {
        // Rules, path and validator start as null and are filled only in createCombo, once the
        // active project is known.
        super(title, description, null, null, null, null, false);

        this.section = section;
        this.controller = controller;

        // The label is read once, in the default locale, at construction time.
        emptySelectionNode = ModelingModuleLocalization.getUniqueInstance()
                    .SCENARIO_UNKNOWN_INTERACTION_STEP_LABEL.getDefaultLocaleString();
    }

    @Override
    protected EvoleonTreeComboBox createCombo() {
        // Création du filter
        ArrayList resourceManagerList = new ArrayList();
        // Only the UI section file manager is put in the filter list, so the tree lists that
        // manager's resources.
        resourceManagerList.add(controller.getProjectResourceManagerByClass(UISectionFileManager.class));

        // The root project comes from the edition context active when the combo is created.
        EvoleonProject currentProject = controller.getProjectEditionContextCollection()
                    .getActiveProjectEditionContext().getProject();

        rules = new ProjectResourceViewRules(controller, false,
                                                         new DefaultProjectResourceCollectionFilter(
                                                                                                    resourceManagerList),
                                                         true);
        ((ProjectResourceViewRules)rules).setRoot(currentProject);

        ((ProjectResourceViewRules)rules).addEditionNode(emptySelectionNode);

        // Looks up the stored section name and turns it into the resource path used as the initial
        // selection. getValueToDisplay covers a null result.
        path = currentProject.getProjectResourcePath(
                                                     UISectionFileManager.getResourceByName(controller,
                                                                                            section), true);

        // Accepts UI section files, links whose physical resource is a UI section file, and the
        // empty-selection node by reference. Any other node cannot be selected.
        validator = new EvoleonTreeComboBox.SelectionValidator() {
            @Override
            public boolean checkSelectionCandidateValidity(Object o) {
                return (o instanceof ProjectLinkResource &&
                            ((ProjectLinkResource)o).getPhysicalResource() instanceof UISectionProjectFile) ||
                            o instanceof UISectionProjectFile || o == emptySelectionNode;
            }
        };

        // Called after the three inherited fields are set, because the superclass builds the combo
        // from them.
        return super.createCombo();
    }

    /***************************************************************************
     * Méthode permettant de récupérer la valeur à présenter dans l'info entry.
     * 
     * @return la valeur à présenter dans l'info entry
     **************************************************************************/
    @Override
    protected String getValueToDisplay() {
        // Without a resolved path, the stored name is displayed directly, for example "Login" with
        // no matching resource. A null name shows the empty label.
        if (path == null) {
            if (section == null) {
                return emptySelectionNode;
            } else {
                return section;
            }
        }
        return super.getValueToDisplay();
    }
}
