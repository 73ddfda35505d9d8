/*
 * Abstract base for the scenario's multi-target factories. It fixes the order in which targets are
 * visited: transitions first, then steps. Subclasses supply the implicit targets and the
 * per-target commands.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.ImplicitSelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

public abstract class ScenarioImplicitSelectionMultipleCommandFactory extends ImplicitSelectionMultipleCommandFactory {
	
	public ScenarioImplicitSelectionMultipleCommandFactory(CommandTargetProvider selection, ScenarioModelController controller) throws CommandException {
		super(selection, controller);
	}
	
	/**
	 * Reordonne les cibles que l'on va visiter lors de la création des sous-commandes.<br>
	 * Dans le cas du scénario, les transitions sont placées en premier,
	 * puis les étapes.
	 * 
	 */
	@Override
	protected CompoundCommandTarget orderCommandTargets(CompoundCommandTarget selection) {
		// A new compound is built, so the input selection is left unchanged. Targets that are
		// neither TransitionItem nor StepItem are dropped from the result.
		CompoundCommandTarget newOrder = new CompoundCommandTarget();
		for(int i = 0; i < selection.getCommandTargetCount(); i++){
			Object object = selection.getCommandTargetByIndex(i);
			if(object instanceof TransitionItem){
				newOrder.addCommandTarget(object);
			}
		}
		// Each pass keeps its group in the original order; e.g. [S1, T1, S2, T2] becomes [T1, T2,
		// S1, S2].
		for(int i = 0; i < selection.getCommandTargetCount(); i++){
			Object object = selection.getCommandTargetByIndex(i);
			if(object instanceof StepItem){
				newOrder.addCommandTarget(object);
			}
		}
		return newOrder;
	}

	
}
