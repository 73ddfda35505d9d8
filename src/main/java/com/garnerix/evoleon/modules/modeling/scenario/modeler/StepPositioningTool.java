/*
 * Scenario variant of the positioning tool. Its commands position the selected steps through
 * StepPositioningCommandFactory, targeting the controller's current selection and reusing the
 * inherited positioning context prototype.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory;
import com.garnerix.evoleon.modules.modeling.modeler.tool.PositioningTool;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepPositioningCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.image.ImageHolder;

public class StepPositioningTool extends PositioningTool {


    public StepPositioningTool(ScenarioModelController controller, String iconPath, String toolTip, PositionCommandFactory.PositioningContext positionContext) {
        super(controller, iconPath, toolTip, positionContext);
    }

    public StepPositioningTool(ScenarioModelController controller, ImageHolder icone, String toolTip, PositionCommandFactory.PositioningContext positionContext) {
        super(controller, icone, toolTip, positionContext);
    }

    protected CommandFactory createCommandFactory() throws CommandException {
        // A new SelectionTargetProvider is built for each command. The cast holds because both
        // constructors accept only a ScenarioModelController.
        return new StepPositioningCommandFactory(new SelectionTargetProvider(controller),
                (ScenarioModelController)controller,
                contextPrototype);
    }
}
