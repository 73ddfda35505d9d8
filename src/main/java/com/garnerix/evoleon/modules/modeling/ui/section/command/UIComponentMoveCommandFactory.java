/*
 * Creates one move command for each selected UI component handler, and all of them share the same
 * MoveRule, so a multi-selection moves together. No creation context is used. Any other kind of
 * target raises a target exception. Each command reads its component's position when it is built,
 * which is why the same rule can be applied again from wherever the components now are.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.geometry.MoveRule;

public class UIComponentMoveCommandFactory extends SelectionMultipleCommandFactory {

    private MoveRule moveRule;

    /**
     * le constructeur
     * @param targetProvider le fournisseur d'information de base
     * @param controller le contrôleur
     * @param moveRule le déplacement à effectuer
     * @throws CommandException si la création échoue
     */
    public UIComponentMoveCommandFactory(CommandTargetProvider targetProvider, UISectionModelController controller, MoveRule moveRule) throws CommandException {

        super(targetProvider, controller);
        this.moveRule = moveRule;
    }

    @Override
    public boolean isRepeatable() {
        // Marked repeatable; because each new command starts from the component's current
        // coordinates, repeating the rule moves the components further.
        return true;
    }

    @Override
    protected CommandCreationContext createCreationContext(CompoundCommandTarget target) {
        // No shared context is needed, since each command depends only on its own handler and the
        // rule.
        return null;
    }

    @Override
    protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context) throws CommandException {

        SelectableCommand res = null;
        if (target instanceof UIComponentHandler) {
            UIComponentHandler componentHandler = (UIComponentHandler) target;
            // The handler's symbol is what the command later uses to find the component setup that
            // holds the X and Y affectations.
            res = new UIComponentMoveCommand((UISectionModelController) this.controller, moveRule, componentHandler.getComponent(), componentHandler.getSymbol());
        }
        else {
            throw createTargetException(target, "UIComponentMoveCommandFactory doit s'appliquer à une cible de type UIComponentHandler");
        }
        return res;
    }
}
