/*
 * Makes a transition-creation command between a fixed origin step and destination step, with no
 * selected target needed. The steps and the prototype provider are stored at construction and
 * handed to every command this factory makes. The inherited controller is cast to
 * ScenarioModelController.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class TransitionCreationCommandFactory
	extends SelectionSingleWithoutTargetCommandFactory {

	private Step origin, destination;
	private NamedValueListPrototypeProvider prototypeProvider;



	public TransitionCreationCommandFactory(
		CommandTargetProvider targetProvider,
		ScenarioModelController controller,
		Step origin,
		Step destination,
		NamedValueListPrototypeProvider prototypeProvider)
		throws CommandException {
		super(targetProvider, controller);
		this.origin = origin;
		this.destination = destination;
		this.prototypeProvider = prototypeProvider;
	}

	/**
	 * The target argument is ignored. Each call builds a new command and a new Transition.
	 */
	protected SelectableCommand createSelectableCommand(Object target)
		throws CommandException {
		return new TransitionCreationCommand(
			(ScenarioModelController)controller,
			origin,
			destination,
			prototypeProvider);
	}

	/**
	 * Returns false, so this factory reports itself as not repeatable, unlike the color and string
	 * factories, which return true.
	 */
	public boolean isRepeatable() {
		return false;
	}

}
