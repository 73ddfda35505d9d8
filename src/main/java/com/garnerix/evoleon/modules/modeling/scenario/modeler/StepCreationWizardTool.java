/*
 * Palette entry that does not act as a lasting tool: selecting it shows an information dialog
 * about the step creation wizard and then hands the palette selection back to entry 0. The icon is
 * loaded lazily into a static field shared by all instances, and the tooltip comes from
 * localization on each call.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * Outil pour l'assistant de création d'étape
 */
public class StepCreationWizardTool extends DefaultMutableImplementation implements PaletteItem {

    private static ImageHolder stepCreationWizardIcon;

    private ScenarioModelController controller;
    private String name;

    public static ImageHolder getStepCreationWizardIcon() {
        // The first call loads and caches the icon; later calls reuse the cached holder.
        if(stepCreationWizardIcon == null) {
            stepCreationWizardIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/modeler/stepCreationWizard.gif");
        }
        return stepCreationWizardIcon;
    }

    public StepCreationWizardTool(ScenarioModelController controller) {
        this.controller = controller;
        this.name = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_CREATION_WIZARD_TOOL_TOOLTIP.getDefaultLocaleString();
    }

    /**
     * Empty because this item never keeps a selection, which matches getPersistentSelection always
     * returning false.
     */
    public void makeSelectionPersistent() {
    }

    public boolean getPersistentSelection() {
        return false;
    }

    public void addedToController() {
    }

    public void removedFromController() {
    }

    public String getToolTipText() {
        return ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_CREATION_WIZARD_TOOL_TOOLTIP.getDefaultLocaleString();
    }

    public void deselectedInPalette() {
    }

    public ImageHolder getIcon() {
        return getStepCreationWizardIcon();
    }

    public boolean getSelectable() {
        return true;
    }

    public void selectedInPalette() {
        EvoleonDialogHelper.showInformationDialog("Assistant de Création",
                "Cet assistant vous permettra de créer une suite d'étapes facilement",
                "Jean D");
        // Switches the palette back to entry 0 right after the dialog call, so this item does not
        // stay selected.
        controller.activatePaletteSelection(0);
    }

    public boolean getChecked() {
        return false;
    }
}
