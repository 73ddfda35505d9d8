/*
 * Maps the current command target of a wrapped provider to the underlying scenario model object:
 * the controller's scenario when nothing is targeted, or the scenario, step or transition behind a
 * selected item.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioNamedValueListOwnerProvider implements CommandTargetProvider {

    private CommandTargetProvider originalProvider;
    private ScenarioModelController controller;

    /**
     * Constructeur par défaut
     *
     * @param originalProvider provider de selection d'origine
     * @param controller       doit être non nul
     */
    public ScenarioNamedValueListOwnerProvider(CommandTargetProvider originalProvider, ScenarioModelController controller) {
        this.originalProvider = originalProvider;
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     */
    public Object getCurrentCommandTarget() {
        Object commandTarget = originalProvider.getCurrentCommandTarget();

        // A null target from the wrapped provider means the whole scenario, which is why
        // controller must be non-null.
        if (commandTarget == null) {
            commandTarget = controller.getScenario();
        } else if (commandTarget instanceof ScenarioItem) {
            commandTarget = ((ScenarioItem) commandTarget).getScenario();
        } else if (commandTarget instanceof StepItem) {
            commandTarget = ((StepItem) commandTarget).getStep();
        } else if (commandTarget instanceof TransitionItem) {
            commandTarget = ((TransitionItem) commandTarget).getTransition();
        } else {
            // Any other kind of target maps to null rather than being passed through unchanged.
            commandTarget = null;
        }

        return commandTarget;
    }
}
