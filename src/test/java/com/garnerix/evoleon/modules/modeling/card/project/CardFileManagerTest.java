/*
 * Exercises card project files end to end through the running program's windows and editors. The
 * first test answers the creation dialog inside an Answer callback and picks the multiple radio.
 * It then adds a row through the card editor's controller, saves, checks the raw saved text and
 * reloads the file into a separate CardProjectFile to compare its fields. The second test launches
 * a service server process, registers a service source pointing at it, connects a new card to one
 * of its services and refreshes the card from its editor. Both tests reach the editor through
 * openInCardEditor, which opens the resource before reading the active editor context.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowAddCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;

import com.garnerix.evoleon.project.services.ServiceSource;

import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JRadioButton;

import org.junit.Test;

/**
 * Card: created as a multiple card through the "Nouvelle fiche" dialog, opened in the card editor,
 * edited with its row command, saved and read back through the Card format and its DTD; a connected
 * card refreshed from its service through the service-source stand-in.
 */
public class CardFileManagerTest
{
    @Test
    public void multipleCardIsCreatedEditedInTheCardEditorSavedAndReadBack() throws Exception
    {
        // The Answer is the part that drives the dialog opened by the creation; the cast result is
        // the card file that creation produced.
        final CardProjectFile file = (CardProjectFile)ModelingTestSupport.create(CardFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouvelle fiche");
                ModelingTestSupport.fill(dialog, "Comptes", "Les comptes de test.");
                // Each radio of the dialog is compared by identity with the panel's multiple
                // radio, so only that exact button is clicked.
                for (final JRadioButton radio : EvoleonLETestWindows.findAll(dialog, JRadioButton.class))
                {
                    if (radio == EvoleonLETestWindows.find(dialog, CardCreationPanel.class).getMultipleRadio())
                    {
                        // doClick changes a Swing component, so it runs on the event thread and
                        // fires the radio's listeners as a user click would.
                        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
                        {
                            public void answer()
                            {
                                radio.doClick();
                            }
                        });
                    }
                }
                // Pressing OK and then waiting for the dialog to close ends the dialog work inside
                // the Answer before the assertions below read the card.
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
        // The identifier is the typed name with the .card extension, and a new multiple card
        // starts with one row, which the editor step below raises to two.
        assertEquals("Comptes.card", file.getResourceIdentifier());
        assertEquals("Les comptes de test.", file.getCard().getDescription());
        assertTrue(file.getCard().getCardContent().getIsMultiple());
        assertEquals(1, file.getCard().getCardContent().getNamedValueRowCount());

        // "Editer" opens the card editor, whose controller adds a row after the last one
        final CardModelController cardController = openInCardEditor(file);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                // The factory gets a SelectionTargetProvider built on the same controller, so the
                // added row goes into the card this editor shows.
                cardController.executeNewCommand(new NamedValueRowAddCommandFactory(new SelectionTargetProvider(cardController), cardController));
            }
        });
        assertEquals(2, file.getCard().getCardContent().getNamedValueRowCount());
        // Saving writes to disk, and the checks below read the raw text: the DTD reference and
        // isConnected="FALSE", since this card was never connected.
        file.save();

        String text = ProjectTestSupport.read(ModelingTestSupport.file(file));
        assertTrue(text, text.contains("\"Card-1.3.dtd\""));
        assertTrue(text, text.contains("isConnected=\"FALSE\""));

        // A second CardProjectFile on the same directory and identifier parses the saved file, so
        // the assertions test what was written, not the in-memory card.
        CardProjectFile readBack = new CardProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider(), false, false, false);
        readBack.loadIfNeeded();
        Card read = readBack.getCard();
        assertEquals("Comptes", read.getName());
        assertEquals("Les comptes de test.", read.getDescription());
        // Only the multiple radio was clicked, not a prototype choice, so the card reads back as a
        // non-prototype with both rows.
        assertFalse(read.getIsPrototype());
        assertTrue(read.getCardContent().getIsMultiple());
        assertEquals(2, read.getCardContent().getNamedValueRowCount());
    }

    @Test
    public void connectedCardIsRefreshedFromItsServiceThroughTheServiceServer() throws Exception
    {
        // The process starts before the try, so the finally block only runs for a server that
        // exists.
        Process server = startServiceServer();
        try
        {
            // The program runs first, as for a user: its modeling module registers the card services
            final EvoleonProject project = ModelingTestSupport.project();
            // The server's first output line is "Listening on " followed by its URL; readLine
            // blocks until that line arrives, and substring keeps only the URL.
            String url = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine().substring("Listening on ".length());
            final ServiceSource source = new ServiceSource("Annuaire", "Annuaire de test", url);
            source.setLogin("demo");
            source.setPassword("demo");
            // The list fetch with the demo login must report success before the source is added to
            // the project.
            assertTrue(source.refreshServiceList());
            // The project tree follows the new source on the event thread, as in the program
            ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
            {
                public void answer() throws Exception
                {
                    project.addProjectServiceSource(source);
                }
            });

            // The card is created with the title "Nouvelle fiche" and the name "Personne", without
            // driving the dialog by hand as in the first test.
            final CardProjectFile file = (CardProjectFile)ModelingTestSupport.createNamed(CardFileManager.class, "Nouvelle fiche", "Personne");
            Card card = file.getCard();
            // The connection settings go straight onto the card before the editor opens; the
            // refresh then calls service fichePersonne of source Annuaire with the JSON parameters
            // shown.
            card.setIsConnected(true);
            card.setSourceName("Annuaire");
            card.setServiceName("fichePersonne");
            card.setServiceParameters("{\"identifiant\":\"2\"}");
            final CardModelController cardController = openInCardEditor(file);

            // "Rafraichir le contenu de la fiche", confirmed, then the success message
            cardController.refreshCardProjectFile();
            ProjectTestSupport.answer("Rafraichissement de la fiche", "Oui");
            ProjectTestSupport.answer("Rafraichissement de la fiche", "OK");

            // The named values come from the server's answer for identifiant 2, and the refresh
            // leaves the file marked modified until the save below.
            assertEquals("Martin", file.getCard().getCardContent().getNamedValueByName("nom").getValue());
            assertEquals("Nantes", file.getCard().getCardContent().getNamedValueByName("ville").getValue());
            assertTrue(file.getModified());
            file.save();
        }
        finally
        {
            // Destroying the server in finally keeps the process from outliving a failed test.
            server.destroy();
        }
    }

    /**
     * Opens the file through the card file manager, then on the event thread checks that the
     * active editor edits this same file and takes its controller; the one-element array carries
     * that controller out of the anonymous class, whose captured locals must be final.
     */
    private static CardModelController openInCardEditor(final CardProjectFile file) throws Exception
    {
        ProjectTestSupport.openResource(CardFileManager.class, file);
        final CardModelController[] controller = new CardModelController[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                CardEditorContext context = (CardEditorContext)ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
                assertTrue(context.getEditedDocument() == file);
                controller[0] = (CardModelController)context.getModelController();
            }
        });
        return controller[0];
    }

    /**
     * Starts the service-source stand-in (stubs/service-server) on a free port of this machine.
     */
    private static Process startServiceServer() throws Exception
    {
        // Keeps the last class-path entry whose file name starts with "json-"; that entry becomes
        // the server's class path.
        String jsonLibrary = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            if (new File(entry).getName().startsWith("json-"))
            {
                jsonLibrary = entry;
            }
        }
        // The server source is found under the basedir property, or under the working directory
        // when that property is unset.
        File source = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/service-server/ServiceServer.java");
        // The server source file runs with the java launcher of the running JVM, taking the
        // argument "0". Its standard error is inherited so server errors show in the test output,
        // while standard output stays piped for the URL line.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", jsonLibrary, source.getPath(), "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }
}
