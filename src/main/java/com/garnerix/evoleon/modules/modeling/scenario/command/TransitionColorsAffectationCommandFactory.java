/*
 * Builds one color-change command per selected transition, with the same color and command type
 * for the whole selection. The multiple-selection base class receives the target provider and
 * controller. createSelectableCommand is called with each target and turns each TransitionItem
 * into a TransitionColorsAffectationCommand on its Transition.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Color;

public class TransitionColorsAffectationCommandFactory
	extends SelectionMultipleCommandFactory {

	private Color newColor;
	private int commandType;

	public TransitionColorsAffectationCommandFactory(
		CommandTargetProvider targetProvider,
		ScenarioModelController controller,
		Color newColor,
		int commandType)
		throws CommandException {
		super(targetProvider, controller);
		this.newColor = newColor;
		this.commandType = commandType;
	}


	/**
	 * No creation context is built here. The null returned is what createSelectableCommand
	 * receives as its context, and that method never reads it.
	 */
	protected CommandCreationContext createCreationContext(CompoundCommandTarget compoundCommandTarget) {
		return null;
	}

	public boolean isRepeatable() {
		return true;
	}

	protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context)
		throws CommandException {
		// A target that is not a TransitionItem yields null instead of a command.
		if (!(target instanceof TransitionItem))
			return null;
		Transition transition = ((TransitionItem)target).getTransition();
		return new TransitionColorsAffectationCommand(
			(ScenarioModelController)controller,
			transition,
			newColor,
			commandType);
	}

}
