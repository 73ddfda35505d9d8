/*
 * Produces a step-creation command for a fixed step type, position, size and prototype provider,
 * independent of any selected target. The parameters are stored when the factory is built, and
 * each call to createSelectableCommand builds a new StepCreationCommand, and with it a new Step,
 * from those stored values.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class StepCreationCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
    // Propriétés
    private StepType stepType;
    /**
     * A width and height of -1 are passed through so that StepCreationCommand computes the size
     * from the view.
     */
    private int x, y, width, height;
    private NamedValueListPrototypeProvider prototypeProvider;
    
    public StepCreationCommandFactory(CommandTargetProvider commandTarget, ScenarioModelController controller,
            StepType stepType, int x, int y, int width, int height, NamedValueListPrototypeProvider prototypeProvider) 
        throws CommandException
    {
        super(commandTarget, controller);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.stepType = stepType;
        this.prototypeProvider = prototypeProvider;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object target) throws CommandException
    {
        // The target argument is not used; the position comes only from the values captured in the
        // constructor.
        return new StepCreationCommand((ScenarioModelController) this.controller, this.stepType,
                this.x, this.y, this.width, this.height,
                this.prototypeProvider);
    }
    
    @Override
    public boolean isRepeatable()
    {
        // Not repeatable, because a repeat would create another step at exactly the same
        // coordinates.
        return false;
    }
}
