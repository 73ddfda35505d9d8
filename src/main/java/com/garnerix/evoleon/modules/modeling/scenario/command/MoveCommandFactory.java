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
import com.garnerix.utilities.math.geometry.MoveRule;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Cette commande est considérée comme implicite : lorsque plusieurs cibles sont déplacées,
 * tout lien dont l'étape d'origine et l'étape de destination sont toutes deux sélectionnées
 * est ajouté aux cibles de la commande.
 * 
 */
public class MoveCommandFactory extends ScenarioImplicitSelectionMultipleCommandFactory {
	
	/**
	 * The same rule is applied to every step's position and to every transition path.
	 */
	private MoveRule moveRule;
	
	public MoveCommandFactory(CommandTargetProvider selection, ScenarioModelController controller, MoveRule moveRule) throws CommandException {
		super(selection, controller);
		
		this.moveRule = moveRule;
		
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	protected SelectionMultipleCommandFactory.CommandCreationContext createCreationContext(CompoundCommandTarget selection) {
		return null;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target, SelectionMultipleCommandFactory.CommandCreationContext context) throws CommandException {
		// A step keeps its width and height. Only its top-left corner goes through moveRule.
		if(target instanceof StepItem){
			
			// On récupère l'étape visée
			Step stepToMove = ((StepItem)target).getStep();
			
			// Le point est recalaculé comme étant le nouveau point du template
			Point newPosition = moveRule.convertVertex( new Point(stepToMove.getX(), stepToMove.getY()) );
			
			return new StepBoundsAffectationCommand((ScenarioModelController)controller, stepToMove, newPosition.x, newPosition.y, stepToMove.getWidth(), stepToMove.getHeight());
			
		} else if(target instanceof TransitionItem){
			
			// On récupère le lien visé
			Transition transitionToMove = ((TransitionItem)target).getTransition();
			return new TransitionPathMoveCommand((ScenarioModelController)controller, transitionToMove, moveRule);
			
		}  else {
			return null;
		}
	}
	
	/**
	 * Adds every unselected transition whose origin and destination steps are both selected, so
	 * that its path is moved by the same rule as its ends.
	 */
	@Override
	protected CompoundCommandTarget addImplicitsCommandTargets(CompoundCommandTarget selection) {
		
		// With fewer than two targets nothing is added, even a transition that starts and ends on
		// the single selected step.
		if(selection.getCommandTargetCount() < 2){
			// Si seul une cible est concernée, pas d'implicite à ajouter
			return selection;
		} else {
			
			// This is the same object as the input, so the implicit targets are added to the given
			// selection and that selection is returned.
			CompoundCommandTarget newSelection = selection;
			
			ArrayList implicits = new ArrayList();
			
			ScenarioModelController scenarioController = (ScenarioModelController)this.controller;
			Scenario scenario = scenarioController.getScenario();
			ScenarioItem scenarioItem = scenarioController.getScenarioItem();
			
			for(int i = 0; i < scenario.getTransitionsCount(); i++){
				
				// Si le lien n'a pas été déjà sélectionné, on regarde si on peut
				// ajouter un ou plusieurs implicites
				
				Transition transition = scenario.getTransitionByIndex(i);
				
				TransitionItem transitionItem = scenarioItem.getTransitionItemByTransition(transition);
				
				// Transitions that are already selected are skipped, so none is added a second
				// time.
				if(!selection.containsCommandTarget(transitionItem)){
					
					// Si l'étape d'origine du lien a été sélectionnée
					boolean originSelected = false;
					for(int j = 0; j < selection.getCommandTargetCount(); j++){
						Object object = selection.getCommandTargetByIndex(j);
						// Steps are matched by identity (==), not by equals.
						if(object instanceof StepItem && ((StepItem)object).getStep() == transition.getOriginStep()){
							originSelected = true;
							break;
						}
					}
					
					// Si l'étape de destination du lien a été sélectionnée
					boolean destinationSelected = false;
					for(int j = 0; j < selection.getCommandTargetCount(); j++){
						Object object = selection.getCommandTargetByIndex(j);
						if(object instanceof StepItem && ((StepItem)object).getStep() == transition.getDestinationStep()){
							destinationSelected = true;
							break;
						}
					}
					
					// Si les deux, on ajoute le lien à la liste
					// des implictes
					if(originSelected && destinationSelected){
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
	
}
