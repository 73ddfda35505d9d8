/*
 * Builds removal commands for the items selected in the user story modeler, one command per
 * selected object as handed in by the multiple-selection superclass. createSelectableCommand
 * dispatches on the runtime type of each object. Scenario reference items get a
 * ScenarioReferenceRemoveCommand and document reference items get a
 * DocumentReferenceRemoveCommand, each given the controller cast to UserStoryModelController. No
 * creation context is built.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

public class UserStoryRemoveCommandFactory extends SelectionMultipleCommandFactory {

    public UserStoryRemoveCommandFactory(CommandTargetProvider _targetProvider, UserStoryModelController _controller) throws CommandException {
        super(_targetProvider, _controller);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object objectToRemove, CommandCreationContext context) throws CommandException {
        // The instanceof checks decide which remove command applies, and the same object is then
        // cast to the matching item type for its constructor.
        if (objectToRemove instanceof ScenarioReferenceItem) {
            return new ScenarioReferenceRemoveCommand((UserStoryModelController) controller, (ScenarioReferenceItem) objectToRemove);
        } else if (objectToRemove instanceof DocumentReferenceItem) {
            return new DocumentReferenceRemoveCommand((UserStoryModelController) controller, (DocumentReferenceItem) objectToRemove);
        }

        // Any other selected object yields null instead of a command.
        return null;
    }

    @Override
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target) {
        // No shared context is needed, since neither branch of createSelectableCommand reads the
        // context it receives.
        return null;
    }
}
