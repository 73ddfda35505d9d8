/*
 * Deletes selected steps and transitions, and widens the selection so that transitions touching a
 * selected step are deleted with it. addImplicitsCommandTargets appends each unselected transition
 * whose origin or destination step is selected, writing into the given selection object itself.
 * createSelectableCommand then maps each StepItem to a StepRemoveCommand and each TransitionItem
 * to a TransitionRemoveCommand, returning null for anything else. Unlike the move factory, one
 * selected endpoint is enough, and a single-target selection is expanded too.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioItem;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.StepItem;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.util.ArrayList;

public class RemoveCommandFactory extends ScenarioImplicitSelectionMultipleCommandFactory {
	
	public RemoveCommandFactory(CommandTargetProvider selection, ScenarioModelController controller) throws CommandException {
		super(selection, controller);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}


	@Override
	protected SelectionMultipleCommandFactory.CommandCreationContext createCreationContext(CompoundCommandTarget selection) {
		// No per-selection context is built; createSelectableCommand ignores its context argument.
		return null;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target, SelectionMultipleCommandFactory.CommandCreationContext context) throws CommandException {
		
		if(target instanceof StepItem){
			
			StepItem stepItem = (StepItem)target;
			
			return new StepRemoveCommand((ScenarioModelController) controller, stepItem);
			
		} else if(target instanceof TransitionItem){
			
			TransitionItem transitionItem = (TransitionItem)target;
			return new TransitionRemoveCommand((ScenarioModelController) controller, transitionItem);
			
		} else {
			return null;
		}
	}
	
	@Override
	protected CompoundCommandTarget addImplicitsCommandTargets(CompoundCommandTarget selection) {
		
		// newSelection is the same object as selection, so the caller's compound target is
		// modified in place and also returned.
		CompoundCommandTarget newSelection = selection;
		
		// Transitions to add are collected here and appended only after the scan, so the selection
		// is not modified while it is being read.
		ArrayList implicits = new ArrayList();
		
		ScenarioModelController scenarioController = (ScenarioModelController)this.controller;
		Scenario scenario = scenarioController.getScenario();
		ScenarioItem scenarioItem = scenarioController.getScenarioItem();
		
		for(int i = 0; i < scenario.getTransitionsCount(); i++){
			
			// Si le lien n'a pas été déjà sélectionné, on regarde si on peut
			// ajouter un ou plusieurs implicites
			
			Transition transition = scenario.getTransitionByIndex(i);
			
			TransitionItem transitionItem = scenarioItem.getTransitionItemByTransition(transition);
			
			// Transitions that are already selected are skipped, so none is added twice.
			if(!selection.containsCommandTarget(transitionItem)){
				
				// Si l'étape d'origine du lien a été sélectionnée
				boolean originSelected = false;
				// Si l'étape de destination du lien a été sélectionnée
				boolean destinationSelected = false;
				
				// Either endpoint suffices, so the scan stops at the first selected step that
				// matches the origin or the destination. For example, selecting only step A adds
				// transition A→B.
				for(int j = 0; j < selection.getCommandTargetCount(); j++){
					
					Object object = selection.getCommandTargetByIndex(j);
					
					if(object instanceof StepItem){
						
						Step step = ((StepItem)object).getStep();
						
						if(step == transition.getOriginStep()){
							originSelected = true;
							break;
						} else if(step == transition.getDestinationStep()){
							destinationSelected = true;
							break;
						}
						
					}
				}
				
				// Si l'un ou l'autre, on ajoute le lien à la liste
				// des implictes
				if(originSelected || destinationSelected){
					implicits.add(transitionItem);
				}
				
				
			}
			
		}
		
		// Ensuite, on ajoute les implicites à la selection
		for(int i = 0; i < implicits.size(); i++){
			newSelection.addCommandTarget(implicits.get(i));
		}
		
		return newSelection;
	}
	
}
