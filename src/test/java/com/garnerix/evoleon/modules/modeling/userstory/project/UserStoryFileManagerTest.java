package com.garnerix.evoleon.modules.modeling.userstory.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.project.ProjectTestSupport;

import org.junit.Test;

/**
 * User story: created through its name dialog, edited, saved and read back through the User Story
 * format and its DTD.
 */
public class UserStoryFileManagerTest
{
    @Test
    public void createdUserStoryIsSavedWithItsReferencesAndReadBack() throws Exception
    {
        UserStoryProjectFile file = (UserStoryProjectFile)ModelingTestSupport.createNamed(UserStoryFileManager.class, "Nouveau récit utilisateur", "Inscription");
        UserStory userStory = file.getUserStory();
        assertEquals("Inscription", userStory.getName());
        userStory.setStory("En tant que visiteur, je crée mon compte.");
        userStory.setComment("Prioritaire");
        userStory.addScenarioReference(new ScenarioReference("Connexion"));
        userStory.addDocumentReference(new DocumentReference("/Modelisation/cahier.txt"));
        file.save();

        assertTrue(ProjectTestSupport.read(ModelingTestSupport.file(file)).contains("\"UserStory-1.3.dtd\""));

        UserStoryProjectFile readBack = new UserStoryProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider());
        readBack.loadIfNeeded();
        UserStory read = readBack.getUserStory();
        assertEquals("Inscription", read.getName());
        assertEquals("En tant que visiteur, je crée mon compte.", read.getStory());
        assertEquals("Prioritaire", read.getComment());
        assertEquals(1, read.getScenarioReferenceCount());
        assertEquals("Connexion", read.getScenarioReferenceByIndex(0).getScenarioName());
        assertEquals(1, read.getDocumentReferenceCount());
        assertEquals("/Modelisation/cahier.txt", read.getDocumentReferenceByIndex(0).getDocumentIdentifier());
    }
}
