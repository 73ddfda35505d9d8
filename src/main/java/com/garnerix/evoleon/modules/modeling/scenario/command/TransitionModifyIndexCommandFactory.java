/*
 * Makes an index-change command for the single selected target, moving it to the index given at
 * construction. createSelectableCommand casts the target to TransitionItem with no type check, so
 * a non-null target of another type throws ClassCastException. isRepeatable returns false.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class TransitionModifyIndexCommandFactory
	extends SelectionSingleCommandFactory {

	private int newIndex;

	public TransitionModifyIndexCommandFactory(
		CommandTargetProvider targetProvider,
		ScenarioModelController controller,
		int newIndex)
		throws CommandException {
		super(targetProvider, controller);
		this.newIndex = newIndex;
	}


	protected SelectableCommand createSelectableCommand(Object target)
		throws CommandException {

		// Every command this factory makes uses the same newIndex.
		return new TransitionModifyIndexCommand(
			(ScenarioModelController)controller,
			(TransitionItem)target,
			newIndex);
	}

	public boolean isRepeatable() {
		return false;
	}

}
