/*
 * Builds, for one selected UI component handler, a command that moves the component under a given
 * parent symbol and sets its display order among that parent's children. The shorter constructor
 * passes -1 as the order, which the command reads as keeping the current position when the parent
 * is unchanged, or appending at the end of the new parent's children. Any target that is not a
 * UIComponentHandler raises a target exception.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UIComponentModifyParentAndOrderCommandFactory extends SelectionSingleCommandFactory {

    private VariableSymbol newParent;

    /**
     * Display order among the new parent's children, or -1 to let the command pick it.
     */
    private int zOrder;

    public UIComponentModifyParentAndOrderCommandFactory(CommandTargetProvider targetProvider, UISectionModelController controller, VariableSymbol newParent) throws CommandException {

        this(targetProvider, controller, newParent, -1);
    }

    public UIComponentModifyParentAndOrderCommandFactory(CommandTargetProvider targetProvider, UISectionModelController controller, VariableSymbol newParent, int zOrder) throws CommandException {

        super(targetProvider, controller);
        this.newParent = newParent;
        this.zOrder = zOrder;
    }

    public SelectableCommand createSelectableCommand(Object target) throws CommandException {

        SelectableCommand res = null;
        if (target instanceof UIComponentHandler) {
            // The command records the old parent, old order and old setup index when it is
            // constructed, so it has to be created before anything moves.
            res = new UIComponentModifyParentAndOrderCommand((UISectionModelController) this.controller, ((UIComponentHandler) target).getComponent(), ((UIComponentHandler) target).getSymbol(), this.newParent, zOrder);
        }
        else {
            throw createTargetException(target, "UIComponentModifyParentCommandFactory doit s'appliquer à une cible de type UIComponentHandler");
        }
        return res;
    }

    /**
     * ceci n'est pas répétable...
     */
    public boolean isRepeatable() {
        return false;
    }

}
