/*
 * Checks that a card created from a declared prototype card receives the prototype's columns, one
 * typed with the card resource type, and that its values survive a save and reload. createCard
 * drives the creation dialog and either marks the new card as a prototype or picks a prototype
 * name in the panel's combo. The test builds and saves the prototype and records it under
 * "Fournisseur" in the project's card prototype parameter. It then creates "Acme" from that name,
 * fills and saves it, and reloads it from disk.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.type.CardResourceNamedValueType;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;

import java.awt.Dialog;

import org.junit.Test;

/**
 * A prototype card declared in the project's card prototypes gives its columns, one of them typed
 * with a card value type, to a card created from it; the typed value is stored and read back.
 */
public class CardPrototypeTest
{
    /**
     * With prototype true the prototype radio is clicked and prototypeName is ignored; otherwise
     * prototypeName is chosen in the combo. In both cases the description is filled with an empty
     * string.
     */
    private static CardProjectFile createCard(final String name, final boolean prototype, final String prototypeName) throws Exception
    {
        return (CardProjectFile)ModelingTestSupport.create(CardFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouvelle fiche");
                ModelingTestSupport.fill(dialog, name, "");
                final CardCreationPanel panel = EvoleonLETestWindows.find(dialog, CardCreationPanel.class);
                ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
                {
                    public void answer()
                    {
                        // The radio click and the combo selection touch Swing components, so both
                        // run on the event thread.
                        if (prototype)
                        {
                            panel.getPrototypeRadio().doClick();
                        }
                        else
                        {
                            panel.getPrototypeCombo().setSelectedItem(prototypeName);
                        }
                    }
                });
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
    }

    @Test
    public void prototypeCardGivesItsTypedColumnsToANewCardWhichStoresTheirValues() throws Exception
    {
        CardProjectFile prototype = createCard("Fournisseur", true, null);
        assertTrue(prototype.getIsPrototype());
        NamedValueList structure = prototype.getCard().getCardContent();
        structure.addNamedValue(new NamedValue("Raison sociale", ""));
        // The second column is given the type found under CardResourceNamedValueType.NAME, while
        // the first uses the constructor without a type.
        structure.addNamedValue(new NamedValue("Fiche contact", ModelingTestSupport.typeProvider().getTypeByName(CardResourceNamedValueType.NAME), ""));
        prototype.save();

        // Declared as the card prototype "Fournisseur" of the project
        EvoleonProject project = ModelingTestSupport.project();
        ProjectParameter parameter = project.getProjectParameterByName(CardPrototypeParameterManager.PARAMETER_NAME);
        // The lookup returns null when the project has no such parameter yet, so one is created
        // with an empty value and added before the interpretor writes into it.
        if (parameter == null)
        {
            parameter = new ProjectParameter(CardPrototypeParameterManager.PARAMETER_NAME, "");
            project.addProjectParameter(parameter);
        }
        // The prototype name "Fournisseur" is mapped to the prototype file's symbolic identifier,
        // which is what the creation combo choice then resolves.
        new CardPrototypeParameterInterpretor(parameter, project).setPrototypeCardForPrototypeName("Fournisseur", ModelingTestSupport.symbolicIdentifier(prototype));

        CardProjectFile file = createCard("Acme", false, "Fournisseur");
        NamedValueList content = file.getCard().getCardContent();
        assertEquals("Fournisseur", content.getPrototype().getPrototypeName());
        // Column order follows the prototype, so index 0 holds "Raison sociale", the first column
        // added to it.
        assertEquals("Raison sociale", content.getNamedValueByIndex(0).getName());
        NamedValue contact = content.getNamedValueByName("Fiche contact");
        assertEquals(CardResourceNamedValueType.NAME, contact.getType().getName());
        content.getNamedValueByName("Raison sociale").setValue("Acme SA");
        // The typed column takes the prototype's own symbolic identifier as its value, a card
        // reference of the card resource type.
        contact.setValue(ModelingTestSupport.symbolicIdentifier(prototype));
        file.save();

        // Reloading from disk checks that both values and the column type were written, not only
        // held in memory.
        CardProjectFile readBack = new CardProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider(), false, false, false);
        readBack.loadIfNeeded();
        NamedValueList read = readBack.getCard().getCardContent();
        assertEquals("Acme SA", read.getNamedValueByName("Raison sociale").getValue());
        assertEquals(ModelingTestSupport.symbolicIdentifier(prototype), read.getNamedValueByName("Fiche contact").getValue());
        assertEquals(CardResourceNamedValueType.NAME, read.getNamedValueByName("Fiche contact").getType().getName());
    }
}
