/*
 * Opens the project parameters dialog from the project menu on a job thread, because the dialog
 * blocks. The test selects the reference list manager, presses the add button and answers the name
 * prompt with "Pays". It polls until the table shows that row, then validates. Afterwards it
 * checks that "Pays" is stored under the reference list parameter and offered by the type provider
 * as a reference list type. Swing state is read or changed on the event thread.
 */
package com.garnerix.evoleon.modules.modeling.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;
import com.garnerix.utilities.collection.named.type.NamedValueType;

import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * "Projet > Paramètres..." then "Listes de références": a reference list added there is stored in
 * the project parameter "ReferenceList" and offered as a card value type.
 */
public class RefListNamedValueTypeParameterControllerTest
{
    @Test
    public void referenceListAddedInTheProjectParametersIsOfferedAsAType() throws Exception
    {
        ModelingTestSupport.directory();
        // select returns the thread that shows the dialog; it is joined once the dialog is dealt
        // with.
        Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(ProjectTestSupport.projectController().getProjectMenuItem(), "Paramètres..."));
        final Dialog dialog = EvoleonLETestWindows.waitForDialog("Edition des paramètres du projet");
        try
        {
            final JList list = EvoleonLETestWindows.find(dialog, JList.class);
            ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
            {
                public void answer()
                {
                    // Every entry of the manager list is checked, and any whose dialog title is
                    // "Listes de références" is selected.
                    for (int i = 0; i < list.getModel().getSize(); i++)
                    {
                        if ("Listes de références".equals(((ProjectParameterManager)list.getModel().getElementAt(i)).getDialogTitle()))
                        {
                            list.setSelectedIndex(i);
                        }
                    }
                }
            });
            JTable table = EvoleonLETestWindows.find(dialog, JTable.class);
            assertEquals("Nom du type", table.getColumnName(0));
            assertEquals("Emplacement de la source", table.getColumnName(1));

            // The add button (above the remove button, beside the table) asks for the type name
            JButton first = null;
            // The search starts three containers above the table. The first button found whose
            // parent uses a GridBagLayout is taken as the add button, so the order findAll returns
            // decides which button that is.
            for (JButton button : EvoleonLETestWindows.findAll(table.getParent().getParent().getParent(), JButton.class))
            {
                if (first == null && button.getParent().getLayout() instanceof GridBagLayout)
                {
                    first = button;
                }
            }
            final JButton add = first;
            // doClick is posted with invokeLater instead of being waited for, so the test thread
            // stays free to answer the name prompt the click opens.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    add.doClick();
                }
            });
            ProjectTestSupport.answerText("Ajouter un type personnalisé", "Pays", "OK");
            // The table is filled again once the name is given
            final JTable shown = EvoleonLETestWindows.find(dialog, JTable.class);
            final List<Object> rows = new ArrayList<Object>();
            // The test polls every 50 ms until "Pays" shows up or TIMEOUT runs out. Each poll
            // rebuilds the rows from column 0 on the event thread, and on failure the assert
            // message lists the rows seen.
            long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
            while (!rows.contains("Pays") && System.currentTimeMillis() < end)
            {
                Thread.sleep(50);
                ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
                {
                    public void answer()
                    {
                        rows.clear();
                        for (int i = 0; i < shown.getRowCount(); i++)
                        {
                            rows.add(shown.getValueAt(i, 0));
                        }
                    }
                });
            }
            assertTrue(rows.toString(), rows.contains("Pays"));

            // "Valider" closes the dialog, and the wait makes sure it is gone before the checks.
            ProjectTestSupport.click(dialog, "Valider");
            ProjectTestSupport.waitUntilClosed(dialog);
        }
        finally
        {
            // If an assertion failed while the dialog was still showing, it is disposed here so
            // later tests do not find it.
            if (dialog.isShowing())
            {
                ModelingTestSupport.dispose("Edition des paramètres du projet");
            }
        }
        EvoleonLETestWindows.join(job);

        // The type name must appear as a sub-parameter of the project parameter named
        // PARAMETER_NAME.
        assertNotNull(ModelingTestSupport.project().getProjectParameterByName(RefListNamedValueTypeParameterManager.PARAMETER_NAME).getSubParameterByName("Pays"));
        List<String> names = new ArrayList<String>();
        for (NamedValueType type : ModelingTestSupport.typeProvider().getKnownTypes())
        {
            names.add(type.getName());
        }
        assertTrue(names.toString(), names.contains("Pays"));
        // The provider must hand back the reference list kind of type for "Pays", not just some
        // type with that name.
        assertTrue(ModelingTestSupport.typeProvider().getTypeByName("Pays") instanceof RefListNamedValueType);
    }
}
