/*
 * Creates a card through the "Nouvelle fiche" dialog with the reference list option, fills two
 * rows and saves. It then registers a custom type "Devise" in the reference list parameter with
 * that card as its source and refreshes the type provider. The checks read the type's combo lines
 * and its display values.
 */
package com.garnerix.evoleon.modules.modeling.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.card.project.CardCreationPanel;
import com.garnerix.evoleon.modules.modeling.card.project.CardFileManager;
import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboLine;

import java.awt.Dialog;

import org.junit.Test;

/**
 * A reference list type whose source is a "Liste déroulante" card: its combo offers the card's
 * rows (Libellé shown, Identifiant stored) and shows a stored value by its label.
 */
public class RefListNamedValueTypeTest
{
    @Test
    public void referenceListTypeOffersTheRowsOfItsDropDownCardAndShowsStoredValuesByLabel() throws Exception
    {
        final CardProjectFile card = (CardProjectFile)ModelingTestSupport.create(CardFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouvelle fiche");
                ModelingTestSupport.fill(dialog, "Monnaies", "");
                final CardCreationPanel panel = EvoleonLETestWindows.find(dialog, CardCreationPanel.class);
                ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
                {
                    public void answer()
                    {
                        // The radio button is clicked on the event thread, inside the answer that
                        // drives the creation dialog.
                        panel.getRefListRadio().doClick();
                    }
                });
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
        // Rows filled as the card editor stores typed cells
        NamedValueList content = card.getCard().getCardContent();
        // Row 0 is filled without being added first, while row 1 is added before it is filled.
        content.addNamedValueInRow(new NamedValue("Identifiant", "EUR"), 0);
        content.addNamedValueInRow(new NamedValue("Libellé", "Euro"), 0);
        content.addNamedValueRowAtIndex(1);
        content.addNamedValueInRow(new NamedValue("Identifiant", "CHF"), 1);
        content.addNamedValueInRow(new NamedValue("Libellé", "Franc suisse"), 1);
        // Only row 1 gets a "Description", which comes back as that row's combo line info.
        content.addNamedValueInRow(new NamedValue("Description", "Suisse"), 1);
        card.save();

        // The type "Devise" of the project parameter "ReferenceList", its source being this card
        EvoleonProject project = ModelingTestSupport.project();
        ProjectParameter parameter = project.getProjectParameterByName(RefListNamedValueTypeParameterManager.PARAMETER_NAME);
        // The parameter is created empty and added when the project has none yet.
        if (parameter == null)
        {
            parameter = new ProjectParameter(RefListNamedValueTypeParameterManager.PARAMETER_NAME, "");
            project.addProjectParameter(parameter);
        }
        RefListNamedValueTypeParameterInterpretor interpretor = new RefListNamedValueTypeParameterInterpretor(parameter, project);
        interpretor.addCustomTypeName("Devise");
        // The card is linked by its symbolic identifier, and the call must report success.
        assertTrue(interpretor.setCardForCustomTypeName("Devise", ModelingTestSupport.symbolicIdentifier(card)));
        // The provider is refreshed before "Devise" is looked up in it.
        interpretor.updateProvider();

        RefListNamedValueType type = (RefListNamedValueType)ModelingTestSupport.typeProvider().getTypeByName("Devise");
        assertEquals(ModelingTestSupport.symbolicIdentifier(card), type.getProjectPath());
        NamedValueTypeComboLine[] lines = type.getComboLines();
        assertEquals(2, lines.length);
        // Each line shows the "Libellé" value as its name and stores the "Identifiant" value: row
        // 0 is shown as "Euro", and row 1 is stored as "CHF".
        assertEquals("Euro", lines[0].getName());
        assertEquals("CHF", lines[1].getStorageValue());
        assertEquals("Suisse", lines[1].getInfo());
        // A stored identifier is displayed as its label. "USD" matches no row, so it comes back
        // unchanged.
        assertEquals("Franc suisse", type.getDisplayValueOf("CHF"));
        assertEquals("USD", type.getDisplayValueOf("USD"));
    }
}
