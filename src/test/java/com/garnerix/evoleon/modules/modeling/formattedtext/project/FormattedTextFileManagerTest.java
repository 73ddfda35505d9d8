package com.garnerix.evoleon.modules.modeling.formattedtext.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.project.ProjectTestSupport;

import org.junit.Test;

/**
 * Formatted text: created through its name dialog, edited, saved as .ftext.html (properties in a
 * leading comment, through the Formatted Text Properties format and its DTD) and read back.
 */
public class FormattedTextFileManagerTest
{
    @Test
    public void createdFormattedTextIsSavedWithItsPropertiesAndReadBack() throws Exception
    {
        FormattedTextProjectFile file = (FormattedTextProjectFile)ModelingTestSupport.createNamed(FormattedTextFileManager.class, "Nouveau texte mis en forme", "Notes");
        assertTrue(file.getResourceIdentifier(), file.getResourceIdentifier().endsWith(".ftext.html"));
        FormattedTextFileContent content = file.getFormattedTextFileContent();
        assertEquals("Notes", content.getProperties().getName());
        content.getProperties().setVersion("1.1");
        content.setText("<html><body><p>Bonjour <b>tout le monde</b></p></body></html>");
        file.save();

        String text = ProjectTestSupport.read(ModelingTestSupport.file(file));
        assertTrue(text, text.startsWith("<!--"));
        assertTrue(text, text.contains("\"FormattedTextProperties-1.2.dtd\""));

        FormattedTextProjectFile readBack = new FormattedTextProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider());
        readBack.loadIfNeeded();
        FormattedTextFileContent read = readBack.getFormattedTextFileContent();
        assertEquals("Notes", read.getProperties().getName());
        assertEquals("1.1", read.getProperties().getVersion());
        assertTrue(read.getText(), read.getText().contains("tout le monde"));
    }
}
