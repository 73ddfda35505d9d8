/*
 * Makes a string-change command for each target, with one new string and field id shared by all of
 * them. A target that is not a TransitionItem gets null instead of a command. isRepeatable returns
 * true, unlike the creation and index factories.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class TransitionModifyStringCommandFactory
	extends SelectionSingleCommandFactory {

	private String newString;
	private int stringID;

	public TransitionModifyStringCommandFactory(
		CommandTargetProvider targetProvider,
		ScenarioModelController controller,
		String newString,
		int stringID)
		throws CommandException {
		super(targetProvider, controller);
		this.newString = newString;
		this.stringID = stringID;
	}


	protected SelectableCommand createSelectableCommand(Object target)
		throws CommandException {
		if (!(target instanceof TransitionItem))
			return null;
		// stringID is passed on unchanged. The command compares it with LABEL_STRING_ID,
		// DESCRIPTION_STRING_ID and COMMENT_STRING_ID.
		return new TransitionModifyStringCommand(
			(ScenarioModelController)controller,
			(TransitionItem)target,
			newString,
			stringID);
	}

	public boolean isRepeatable() {
		return true;
	}


}
