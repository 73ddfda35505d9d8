/*
 * Creates a text resource through its name dialog, sets two lines of content and saves. It then
 * checks the raw bytes on disk and reads the text back through a new project file.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import static org.junit.Assert.assertEquals;

import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.text.TextFileContent;

import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Text: created through its name dialog, edited, saved as a .txt file and read back.
 */
public class TextFileManagerTest
{
    @Test
    public void createdTextIsSavedInTheDefaultCharsetAndReadBack() throws Exception
    {
        TextProjectFile file = (TextProjectFile)ModelingTestSupport.createNamed(TextFileManager.class, "Nouveau texte", "Lisez-moi");
        // The identifier is the entered name with ".txt" appended.
        assertEquals("Lisez-moi.txt", file.getResourceIdentifier());
        file.setTextFileContent(new TextFileContent("Première ligne\nDeuxième ligne"));
        file.save();

        // The bytes are decoded with Charset.defaultCharset(), so the accented letters match only
        // if the file was written in that same charset.
        assertEquals("Première ligne\nDeuxième ligne",
            new String(Files.readAllBytes(ModelingTestSupport.file(file).toPath()), Charset.defaultCharset()));

        // A new project file over the same identifier has to load the text from disk.
        TextProjectFile readBack = new TextProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(), ModelingTestSupport.controller().getFileController());
        readBack.loadIfNeeded();
        assertEquals("Première ligne\nDeuxième ligne", readBack.getTextFileContent().getText());
    }
}
