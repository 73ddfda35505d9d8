/*
 * Tree combo-box info entry for picking a scenario file of the active project. createCombo fills
 * the inherited rules, path and validator fields, then lets the superclass build the combo from
 * them. These fields give a project-rooted tree restricted to scenario resources, plus two extra
 * edition nodes: an unknown-sub-scenario label and a default scenario name. getValueToDisplay
 * falls back to the stored name, or the empty label, when no resource path was resolved.
 */
package com.garnerix.evoleon.modules.modeling.modeler.edition.info;

import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.common.lnf.EvoleonTreeComboBox;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectResourceViewRules;

import java.util.ArrayList;
import java.util.List;

public class ScenarioComboBoxInfoEntry extends TreeComboBoxInfoEntry {

    /**
     * Name of the scenario to preselect; it may be null.
     */
    private String scenario;

    private EvoleonProjectController controller;

    /**
     * Localized label used as a selectable node. The validator compares it by reference, so this
     * exact String instance must be both the node added to the rules and the one checked.
     */
    private String emptySelectionNode;

    /**
     * Localized default scenario name, added as a second edition node and accepted by the
     * validator by reference.
     */
    private String newSelectionNode;

    /***************************************************************************
     * Constructeur de la classe.
     * 
     * @param title Le titre de l'info-entrée
     * @param description La description de l'info-entrée
     * @param scenario Le scenario par défaut à sélectionner
     * @param controller Le controlleur
     **************************************************************************/
    public ScenarioComboBoxInfoEntry(String title, String description, String scenario,
                                     EvoleonProjectController controller) {
        // Rules, path and validator are passed as null because they depend on the active project;
        // createCombo sets them.
        super(title, description, null, null, null, null, false);

        this.scenario = scenario;
        this.controller = controller;

        // Both labels are read once, in the default locale, when the entry is built.
        emptySelectionNode = ModelingModuleLocalization.getUniqueInstance()
                    .SCENARIO_UNKNOWN_SUB_SCENARIO_STEP_LABEL.getDefaultLocaleString();

        newSelectionNode = ModelingModuleLocalization.getUniqueInstance().SCENARIO_DEFAULT_NAME
                    .getDefaultLocaleString();
    }

    @Override
    protected EvoleonTreeComboBox createCombo() {
        // Création du filter
        ArrayList resourceManagerList = new ArrayList();
        // The filter is given only the scenario file manager, which limits the tree to that
        // manager's resources.
        resourceManagerList.add(controller.getProjectResourceManagerByClass(ScenarioFileManager.class));

        // The root is the project of whichever edition context is active when the combo is
        // created, not when the entry was constructed.
        EvoleonProject currentProject = controller.getProjectEditionContextCollection()
                    .getActiveProjectEditionContext().getProject();

        rules = new ProjectResourceViewRules(controller, false,
                                                         new DefaultProjectResourceCollectionFilter(
                                                                                                    resourceManagerList),
                                                         true);
        ((ProjectResourceViewRules)rules).setRoot(currentProject);

        ((ProjectResourceViewRules)rules).addEditionNode(emptySelectionNode);
        ((ProjectResourceViewRules)rules).addEditionNode(newSelectionNode);

        // Resolves the stored scenario name to a resource path used as the initial selection.
        // getValueToDisplay handles the case where this leaves path null.
        path = currentProject.getProjectResourcePath(
                                                     ScenarioFileManager.getResourceByName(controller,
                                                                                           scenario), true);

        // Accepts scenario files, links whose physical resource is a scenario file, and the two
        // edition nodes matched by reference. Every other candidate is refused.
        validator = new EvoleonTreeComboBox.SelectionValidator() {
            @Override
            public boolean checkSelectionCandidateValidity(Object o) {
                return (o instanceof ProjectLinkResource &&
                            ((ProjectLinkResource)o).getPhysicalResource() instanceof ScenarioProjectFile) ||
                            o instanceof ScenarioProjectFile || o == emptySelectionNode ||
                            o == newSelectionNode;
            }
        };

        // Must come last, after rules, path and validator are assigned, since the superclass
        // builds the combo from those fields.
        return super.createCombo();
    }

    /***************************************************************************
     * Méthode permettant de récupérer la valeur à présenter dans l'info entry.
     * 
     * @return la valeur à présenter dans l'info entry
     **************************************************************************/
    @Override
    protected String getValueToDisplay() {
        // With no resolved path, the stored name is shown as is, or the empty label when the name
        // is null. For example, "S1" matching no resource still displays "S1".
        if (path == null) {
            if (scenario == null) {
                return emptySelectionNode;
            } else {
                return scenario;
            }
        }
        return super.getValueToDisplay();
    }
}
