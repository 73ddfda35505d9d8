/*
 * Builds paste commands for the user story modeler, each bound to the single source story given to
 * this factory. The superclass keeps the target provider and controller. Each creation casts that
 * controller to UserStoryModelController, so the factory must be built with a controller of that
 * type.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UserStoryClipBoardPasteCommandFactory extends SelectionSingleWithoutTargetCommandFactory {

    private UserStory source;

    public UserStoryClipBoardPasteCommandFactory(CommandTargetProvider _targetProvider, UserStoryModelController _controller, UserStory source) throws CommandException {
        super(_targetProvider, _controller);
        this.source = source;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object o) throws CommandException {
        // The element argument is ignored, so every command made here pastes the same source into
        // the controller's current story.
        return new UserStoryClipBoardPasteCommand((UserStoryModelController)controller, source);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }
}
