/*
 * Tests formatted text files in two ways. The first creates a file by name, sets a version and
 * HTML text, saves, checks that the raw file starts with a comment and references the properties
 * DTD, then reloads it into a separate project file. The second saves text, opens the file in its
 * editor on the event thread and reaches the modeler through the active editor context. It then
 * drives the Edition menu's select-all and deselect leaves, checking the selection on the event
 * thread, and closes all resources at the end.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModeler;
import com.garnerix.evoleon.project.ProjectTestSupport;

import org.junit.Test;

/**
 * Formatted text: created through its name dialog, edited, saved as .ftext.html (properties in a
 * leading comment, through the Formatted Text Properties format and its DTD) and read back; its
 * editor's Edition > Tout sélectionner and Dé-sélectionner.
 */
public class FormattedTextFileManagerTest
{
    @Test
    public void createdFormattedTextIsSavedWithItsPropertiesAndReadBack() throws Exception
    {
        FormattedTextProjectFile file = (FormattedTextProjectFile)ModelingTestSupport.createNamed(FormattedTextFileManager.class, "Nouveau texte mis en forme", "Notes");
        // The identifier ends with the double extension .ftext.html, so the saved file is HTML
        // with its properties embedded.
        assertTrue(file.getResourceIdentifier(), file.getResourceIdentifier().endsWith(".ftext.html"));
        FormattedTextFileContent content = file.getFormattedTextFileContent();
        assertEquals("Notes", content.getProperties().getName());
        // A version is set so that the read-back can check a property besides the name.
        content.getProperties().setVersion("1.1");
        content.setText("<html><body><p>Bonjour <b>tout le monde</b></p></body></html>");
        file.save();

        String text = ProjectTestSupport.read(ModelingTestSupport.file(file));
        // The saved text must start with "<!--": the properties are written in a leading comment,
        // ahead of the HTML.
        assertTrue(text, text.startsWith("<!--"));
        assertTrue(text, text.contains("\"FormattedTextProperties-1.2.dtd\""));

        FormattedTextProjectFile readBack = new FormattedTextProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider());
        readBack.loadIfNeeded();
        FormattedTextFileContent read = readBack.getFormattedTextFileContent();
        assertEquals("Notes", read.getProperties().getName());
        assertEquals("1.1", read.getProperties().getVersion());
        // Only a fragment of the text is checked, not the whole markup.
        assertTrue(read.getText(), read.getText().contains("tout le monde"));
    }

    @Test
    public void selectAllAndDeselectOfTheEditionMenuActOnTheFormattedTextEditor() throws Exception
    {
        final FormattedTextProjectFile file = (FormattedTextProjectFile)ModelingTestSupport.createNamed(FormattedTextFileManager.class, "Nouveau texte mis en forme", "Selection");
        file.getFormattedTextFileContent().setText("<html><body><p>Bonjour tout le monde</p></body></html>");
        file.save();
        // The manager is fetched from the project controller by its class.
        final FormattedTextFileManager manager = (FormattedTextFileManager)ProjectTestSupport.projectController().getProjectResourceManagerByClass(FormattedTextFileManager.class);
        // Opened on the event thread, as the tree's "Editer" and double-click do
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                manager.openResource(file);
            }
        });
        // The cast chain goes from the active editor context to its model controller and then to
        // its modeler, which relies on the editor just opened being the active one.
        final FormattedTextModeler modeler = ((FormattedTextModelController)((FormattedTextEditorContext)ModelingTestSupport.controller()
            .getEditionController().getActiveEditorContext()).getModelController()).getModeler();
        EvoleonMenuItem editionMenu = ModelingTestSupport.controller().getEditionController().getEditionMenuItem();

        // join waits for the work started by selecting the menu leaf before the selection is
        // checked.
        EvoleonLETestWindows.join(ProjectTestSupport.select(ProjectTestSupport.leaf(editionMenu, "Tout sélectionner")));
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // Select-all spans the whole document, from offset 0 to its length.
                assertEquals(0, modeler.getSelectionStart());
                assertEquals(modeler.getDocument().getLength(), modeler.getSelectionEnd());
                assertTrue(modeler.getSelectedText(), modeler.getSelectedText().contains("Bonjour tout le monde"));
            }
        });

        EvoleonLETestWindows.join(ProjectTestSupport.select(ProjectTestSupport.leaf(editionMenu, "Dé-sélectionner")));
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // After deselect both selection ends sit at offset 0.
                assertEquals(0, modeler.getSelectionStart());
                assertEquals(0, modeler.getSelectionEnd());
            }
        });
        // Closing all resources leaves no editor open after the test.
        EvoleonLETestWindows.join(ProjectTestSupport.select((EvoleonMenuLeaf)ModelingTestSupport.controller().getEditionController().getResourcesCloseAllMenuItem()));
    }
}
