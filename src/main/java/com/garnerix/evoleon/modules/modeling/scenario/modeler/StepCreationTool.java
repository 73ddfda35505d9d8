/*
 * Palette tool that creates steps of one fixed StepType. The type chosen at construction selects
 * the tooltip and is passed to the scenario controller each time the inherited creation flow asks
 * for an item, either with an explicit size or at a point only.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelCreationTool;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Outil de création d'étape
 */
public class StepCreationTool extends GraphicalModelCreationTool {

    /**
     * Fixed for the tool's lifetime, and compared by identity against the StepType constants in
     * getToolTipText.
     */
    private StepType stepType;

    /**
     * Constructeur par défaut
     * @param controller
     * @param path
     * @param stepType
     */
    public StepCreationTool(GraphicalModelController controller, String path, StepType stepType) {
        // Loads the icon through ImageLoader.SystemResource from the given path, then delegates to
        // the image-based constructor.
        this(controller, new ImageLoader.SystemResource().load(path), stepType);
    }

    /**
     * Constructeur par défaut
     * @param controller
     * @param imageHolder
     * @param stepType
     */
    public StepCreationTool(GraphicalModelController controller, ImageHolder imageHolder, StepType stepType) {
        // The controller given to super must be a ScenarioModelController, since both
        // createModelerItem methods cast getModelController() to it.
        super(controller, imageHolder);

        this.stepType = stepType;
    }

    /**
     * Each call reads the localized string again, in the default locale.
     */
    public String getToolTipText() {
        // Comparison uses ==, so only the listed StepType constants match; any other value, null
        // included, falls through to the undefined-step tooltip.
        if(stepType == StepType.AUTOMATED_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_AUTOMATED_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.INTERACTIVE_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_INTERACTIVE_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.EXTERNAL_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_EXTERNAL_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.SUB_SCENARIO_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_SUB_SCENARIO_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.INITIAL_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_INITIAL_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.FINAL_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_FINAL_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else if(stepType == StepType.EVENT_TYPE) {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_EVENT_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
        else {
            return ModelingModuleLocalization.getUniqueInstance().SCENARIO_UNDEFINED_STEP_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
        }
    }

    /**
     * Création de l'item effectif dans le modèle
     * @param x
     * @param y
     * @param width
     * @param height
     */
    protected void createModelerItem(int x, int y, int width, int height) {
        ((ScenarioModelController)getModelController()).createNewStep(stepType, x, y, width, height);
    }

    /**
     * Création de l'item effectif dans le modèle
     * @param x
     * @param y
     */
    protected void createModelerItem(int x, int y) {
        ((ScenarioModelController)getModelController()).createNewStep(stepType, x, y);
    }
}
