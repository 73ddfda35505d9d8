/*
 * Lets a card's prototype be changed as an editable modeler property. The card's current prototype
 * name is shown in a combo box that the user cannot type into. Its choices come from a
 * PrototypeValuesProvider built from the prototype provider and interpretor. When the entry
 * changes, the chosen value is turned back into a prototype, or null, and handed to a command
 * factory that applies it through the card's controller.
 */
package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.modeler.ModelerItemEditableProperty;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.command.ModifyPrototypeCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterInterpretor;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fournit la possibilité de changer le prototype sur lequel a été ou doit être basée la fiche.
 */
public class CardItemPrototype extends ModelerItemEditableProperty {
    /**
     * Supplies the combo box choices and resolves a chosen name back into a prototype.
     */
    private NamedValueListPrototypeProvider prototypeProvider;
    private CardPrototypeParameterInterpretor prototypeInterpretor;

    public CardItemPrototype(final Card card,
            final CardModelController controller,
            final NamedValueListPrototypeProvider prototypeProvider,
            final CardPrototypeParameterInterpretor prototypeInterpretor) {
        super(card, controller);

        this.prototypeProvider = prototypeProvider;
        this.prototypeInterpretor = prototypeInterpretor;
    }

    public Card getCard() {
        // The cast holds because the constructor passes the Card to the superclass as its item.
        return (Card) getItem();
    }

    @Override
    protected InfoEntry createInfoEntryWithoutListener() {
        String initValue = null;

        // A card may have no prototype; initValue then stays null and the combo box opens with no
        // selection.
        if (null != this.getCard().getCardContent().getPrototype()) {
            initValue = this.getCard().getCardContent().getPrototype().getPrototypeName();
        }

        return new ComboBoxInfoEntry("Prototype",
                "Désigne le prototype sur lequel est basé le contenu de cette fiche. Le prototype choisi décidera "
                        + "de l'existence de certains noms de valeurs dans la fiche.",
                initValue, null, new PrototypeValuesProvider(this.prototypeProvider, this.prototypeInterpretor),
                false/* non éditable par l'utilisateur */);
    }

    @Override
    protected CommandFactory buildCommandFactoryForEntry(final InfoEntry entry,
            final CommandTargetProvider commandTargetProvider) throws CommandException {
        // The cast relies on the entry being the ComboBoxInfoEntry built in
        // createInfoEntryWithoutListener.
        Object o = ((ComboBoxInfoEntry) entry).getValue();

        // Both the sentinel entry and a null value end up as null, so the command is built with no
        // prototype. Any other value, such as the name "X", becomes a NamedValueListPrototype
        // named "X" backed by prototypeProvider.
        if (o instanceof PrototypeValuesProvider.NullPrototypeEntry) {
            // cas ou aucun type n'est sélectionné
            o = null;
        } else if (null != o) {
            // sinon il s'agit d'une chaine indiquant le nom du prototype choisi
            // on construit le prototype à partir de son nom
            o = new NamedValueListPrototype(o.toString(), this.prototypeProvider);
        }

        return new ModifyPrototypeCommandFactory(commandTargetProvider, (CardModelController) getController(),
                (NamedValueListPrototype) o);
    }
}
