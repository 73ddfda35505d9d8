package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Undoable command that moves a component under a parent at a given position. It keeps two orders
 * in step: the z-order among the parent's children in the instance, and the index of the
 * component's setup in the section constructor.
 */
public class UIComponentModifyParentAndOrderCommand extends SelectableCommand {
    /**
     * est-ce la première fois ?
     */
    private boolean firstTime;

    /**
     * le contrôleur
     */
    private UISectionModelController controller;

    /**
     * le symbol de l'ancien parent
     */
    private VariableSymbol oldParentSymbol;

    /**
     * le composant qui était le précédent parent
     */
    private UIComponentInstance oldParentComponent;

    /**
     * le symbol du nouveau parent
     */
    private VariableSymbol newParentSymbol;

    /**
     * le composant qui est le futur parent
     */
    private UIComponentInstance newParentComponent;

    /**
     * le composant d'interface concerné
     */
    private UIComponentInstance component;

    /**
     * le symbole du composant d'interface
     */
    private VariableSymbol componentSymbol;

    /**
     * le constructeur du ui
     */
    private UISectionConstructor uISectionContructor;

    /**
     * le zOrder de la position du composant
     */
    private int newZOrder;

    /**
     * le zOrder de la position précédente du composant
     */
    private int oldZOrder;

    /**
     * l'index du composant dans la liste des setups du constructeur du ui
     */
    private int newSetupOrder;

    /**
     * l'index précédant du composant du ui dans la liste des composants dans le constructeur du ui
     */
    private int oldSetupOrder;

    /**
     * 
     * @param controller le contrôleur
     * @param component le composant d'interface concerné l'instance
     * @param componentSymbol le symbole du composant d'interface, ie avec son nom...
     * @param newParentSymbol le nouveau parent du composant
     * @param zOrder l'ordre d'affichage final du composant parmi les enfants du parent. Ceci
     * peut être -1 s'il faut simplement l'ajouter à la fin de la liste
     */
    protected UIComponentModifyParentAndOrderCommand(UISectionModelController controller, UIComponentInstance component, VariableSymbol componentSymbol, VariableSymbol newParentSymbol, int zOrder) {

        this.controller = controller;
        // The first call to getDoSelection returns the controller's current selection instead of
        // the moved component.
        this.firstTime = true;
        UISectionInstance uiSectionInstance = this.controller.getUISectionInstance();
        this.uISectionContructor = this.controller.getUISectionModel().getUISectionConstructor();

        // on récupère le composant
        this.component = component;
        this.componentSymbol = componentSymbol;
        UIComponentSetup uiComponentSetup = uISectionContructor.getUIComponentSetupBySymbol(this.componentSymbol);

        // on récupère l'ancien parent
        this.oldParentComponent = this.component.getParent();
        // The old parent's symbol is found by reverse lookup, so the current parent must be the
        // value of a variable of the section instance.
        this.oldParentSymbol = uiSectionInstance.getVariableByValue(this.oldParentComponent).getVariableSymbol();
        // Both old indices are read before anything moves, so undo can put the component back in
        // its exact original slots.
        this.oldSetupOrder = this.uISectionContructor.getIndexForUIComponentSetup(uiComponentSetup);
        this.oldZOrder = this.oldParentComponent.getIndexForSubComponent(this.component);
        this.newParentComponent = (UIComponentInstance) uiSectionInstance.getVariableBySymbol(newParentSymbol).getValue();

        // on récupère le nouveau parent
        this.newParentSymbol = newParentSymbol;

        // on déduit le z-Order selon l'ordre d'affichage des composants d'interface
        // si un ordre d'affichage est proposé, on décale l'enfant si nécessaire...
        if (zOrder == -1) {
            // si on est dans le même parent, ça restera identique...
            // sinon, le nouveau z-order sera en fin de liste
            if (oldParentComponent == newParentComponent) {
                // With -1 and an unchanged parent, both positions stay the same, and do becomes a
                // remove-and-reinsert at the same place.
                this.newZOrder = oldZOrder;
                this.newSetupOrder = oldSetupOrder;
            }
            else {
                // With -1 and another parent, the component is appended. For example, a parent
                // with 3 children gives a new z-order of 3.
                this.newZOrder = this.newParentComponent.getSubComponentCount();
                this.newSetupOrder = convertNewZOrderIntoNewSetupOrder(newZOrder);
            }
        }
        else {
            // on m'impose un zOrder : c'est au nouveau parent qu'il revient de placer
            // le nouveau composant ; dans le cas où on reste dans le même parent et que
            // le nouveau zOrder est apposé à la suite de l'ancien, ceci l'empêche d'être
            // calculé correctement car le fait de retirer le compo a fait baisser d'un cran
            // ses enfants plus tardifs. Il faut donc prémunir.
            this.newZOrder = zOrder;
            // The requested index counts the component in its old slot. For children A,B,C,D,
            // moving A (0) to 3 removes A first, leaving B,C,D, so the insertion index becomes 2
            // and the result is B,C,A,D.
            if (oldParentComponent == newParentComponent && oldZOrder >= 0) {
                if (oldZOrder < newZOrder) {
                    // on avance ; on retire un cran et c'est fini
                    this.newZOrder--;
                }
                // sinon on recule et les autres composants se sont déjà adaptés
            }
            // calcul du nouvel ordre dans le constructeur du ui
            this.newSetupOrder = convertNewZOrderIntoNewSetupOrder(newZOrder);
        }
    }

    /**
     * calcule le nouvel index dans le constructeur du ui d'après le zOrder final
     * @param finalZOrder le zOrder final
     * @return l'index correspondant au zOrder final dans le constructeur du ui
     */
    private int convertNewZOrderIntoNewSetupOrder(int finalZOrder) {

        // Z-order 0 maps to index 0 of the whole constructor list, not to the slot of the parent's
        // first child setup.
        if (finalZOrder == 0) {
            return 0;
        }
        // Counts, in constructor order, the setups whose parent is the new parent symbol (compared
        // by identity). For setups [child of P, X, child of P, Y] and finalZOrder 1, it returns
        // index 2.
        int zOrder = -1;
        for (int index = 0; index < uISectionContructor.getUIComponentSetupCount(); index++) {
            if (uISectionContructor.getUIComponentSetupByIndex(index).getParent() == this.newParentSymbol) {
                zOrder++;
            }
            if (zOrder == finalZOrder) {
                // The setup is removed before being reinserted, so under another parent an index
                // after its old slot moves down by one.
                if (this.oldParentComponent != this.newParentComponent && this.oldSetupOrder < index) {
                    return index - 1;
                }
                return index;
            }
        }
        // If fewer matching children are found, the setup goes to the last index.
        return uISectionContructor.getUIComponentSetupCount() - 1;
    }

    /**
     * change le parent et l'ordre d'affichage...
     * @param newParent le nouveau parent
     * @param newParentSymbol le symbole du nouveau parent
     * @param zOrder l'ordre d'affichage du composant parmi les enfants de son parent
     * @param setupIndex l'index du nouveau paramétrage dans le ui constructor
     */
    private void changeParentAndOrder(UIComponentInstance newParent, VariableSymbol newParentSymbol, int zOrder, int setupIndex) {

        try {
            UIComponentSetup uiComponentSetup = uISectionContructor.getUIComponentSetupBySymbol(this.componentSymbol);
            // The setup is removed and then reinserted, so setupIndex applies to the list without
            // it. The old index, read while the setup was in place, therefore restores it to its
            // original slot on undo.
            uISectionContructor.removeUIComponentSetup(uiComponentSetup);
            uISectionContructor.addUIComponentSetup(uiComponentSetup, setupIndex);
            uiComponentSetup.setParent(newParentSymbol);
            // Detaches the component from its parent at call time, not the stored old parent, so
            // this one method serves both do and undo.
            this.component.getParent().removeSubComponent(this.component);
            newParent.addSubComponent(this.component, zOrder);
        }
        catch (CoxmoException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }

    /**
     * exécute la commande
     */
    public void doAction() {

        changeParentAndOrder(this.newParentComponent, this.newParentSymbol, this.newZOrder, this.newSetupOrder);
    }

    /**
     * calcul la nouvelle sélection à effectuer. Le first time, il s'agit de la sélection de base
     * dans le contrôleur
     */
    public SelectableList getDoSelection() {

        SelectableList res = null;
        if (firstTime) {
            firstTime = false;
            res = new SelectableList();
            res.addList(this.controller.getSelection());
        }
        else {
            res = new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
        }
        return res;
    }

    /**
     * annule la commande
     */
    public void undoAction() {

        changeParentAndOrder(this.oldParentComponent, this.oldParentSymbol, this.oldZOrder, this.oldSetupOrder);
    }

    /**
     * retourne la nouvelle sélection lors de l'annulation
     */
    public SelectableList getUndoSelection() {

        return new SelectableList(new UIComponentHandler(this.component, this.controller.getUISectionInstance(), controller));
    }

    public boolean tryToMergeWith(Command command) {

        // Never merged: each reparenting is its own undo step.
        return false;
    }

}
