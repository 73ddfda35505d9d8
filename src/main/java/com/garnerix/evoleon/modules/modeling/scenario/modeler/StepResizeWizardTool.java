/*
 * Palette entry that, when selected, runs the step resize wizard command once on the current
 * selection and then returns the palette to entry 0. The icon is loaded lazily into a static field
 * shared by all instances.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepResizeWizardCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * L'outil pour lancer l'assistant de redimensionnement des étapes
 */
public class StepResizeWizardTool extends DefaultMutableImplementation implements PaletteItem {

    private static ImageHolder stepResizeWizardToolIcon;

    private ScenarioModelController controller;

    public static ImageHolder getStepResizeWizardToolIcon() {
        if(stepResizeWizardToolIcon == null) {
            // Loaded on the first call only; later calls and all instances reuse the cached
            // holder.
            stepResizeWizardToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/modeler/stepResizeWizard.gif");
        }

        return stepResizeWizardToolIcon;
    }

    public StepResizeWizardTool(ScenarioModelController controller) {
        this.controller = controller;
    }

    public ImageHolder getIcon() {
        return StepResizeWizardTool.getStepResizeWizardToolIcon();
    }

    public String getToolTipText() {
        // Fixed tooltip text; unlike the other palette tools here, it is not read from
        // localization.
        return "Optimisation de la taille d'étape";
    }

    public void selectedInPalette() {
        try {
            // The command targets whatever is selected at the moment this item is picked.
            controller.executeNewCommand(new StepResizeWizardCommandFactory(new SelectionTargetProvider(controller), controller));
        } catch (CommandException e) {
            // The palette is reset before rethrowing, so this item is also left if the command
            // fails.
            controller.activatePaletteSelection(0);
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        // On success the palette returns to entry 0, so this item never stays selected.
        controller.activatePaletteSelection(0);
    }

    public void deselectedInPalette() {
    }

    public void makeSelectionPersistent() {
    }

    public boolean getPersistentSelection() {
        return false;
    }

    public boolean getSelectable() {
        return true;
    }

    public boolean getChecked() {
        return false;
    }
}
