/*
 * Tests user story files from creation to reload. Stories are created through the name dialog of
 * ModelingTestSupport.createNamed, edited on the UserStory model, saved, and read back into a
 * fresh UserStoryProjectFile. Other tests open the story in its editor and, on the event thread,
 * drive UserStoryModelController: a reference is selected the way a click selects it, then cut and
 * undone, or its document is picked in the info area. chooseDocumentOfANewReference holds the
 * pick-a-document steps shared by two tests. closeOpenEditors runs after every test, so an editor
 * left open by one test is not active in the next.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.text.project.TextFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelControllerTest;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * User story: created through its name dialog, edited, saved and read back through the User Story
 * format and its DTD; a document chosen for a reference in the info area is referenced by its path
 * in the project, through its link for a document attached at the project's top level.
 */
public class UserStoryFileManagerTest
{
    @Test
    public void createdUserStoryIsSavedWithItsReferencesAndReadBack() throws Exception
    {
        // The name typed in the dialog becomes the story name, as the assertion below checks.
        UserStoryProjectFile file = (UserStoryProjectFile)ModelingTestSupport.createNamed(UserStoryFileManager.class, "Nouveau récit utilisateur", "Inscription");
        UserStory userStory = file.getUserStory();
        assertEquals("Inscription", userStory.getName());
        userStory.setStory("En tant que visiteur, je crée mon compte.");
        userStory.setComment("Prioritaire");
        userStory.addScenarioReference(new ScenarioReference("Connexion"));
        userStory.addDocumentReference(new DocumentReference("/Modelisation/cahier.txt"));
        file.save();

        // The saved file has to name the 1.3 DTD in quotes, which is how the file declares its
        // format.
        assertTrue(ProjectTestSupport.read(ModelingTestSupport.file(file)).contains("\"UserStory-1.3.dtd\""));

        // A second instance on the same directory and resource identifier makes the values below
        // come from parsing the saved file, not from the story still held in memory.
        UserStoryProjectFile readBack = new UserStoryProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider());
        readBack.loadIfNeeded();
        UserStory read = readBack.getUserStory();
        assertEquals("Inscription", read.getName());
        assertEquals("En tant que visiteur, je crée mon compte.", read.getStory());
        assertEquals("Prioritaire", read.getComment());
        // Exactly one reference of each kind must come back, so a reference written twice or
        // dropped would fail here.
        assertEquals(1, read.getScenarioReferenceCount());
        assertEquals("Connexion", read.getScenarioReferenceByIndex(0).getScenarioName());
        assertEquals(1, read.getDocumentReferenceCount());
        assertEquals("/Modelisation/cahier.txt", read.getDocumentReferenceByIndex(0).getDocumentIdentifier());
    }

    @Test
    public void documentChosenInTheInfoAreaIsReferencedByItsPathInTheProject() throws Exception
    {
        // The document is a text file made through the text file manager, so it already lives
        // inside the project.
        ProjectPhysicalResource document = ModelingTestSupport.createNamed(TextFileManager.class, "Nouveau texte", "cahier");
        DocumentReference reference = chooseDocumentOfANewReference("Commande", document);

        // assertSame requires the stored identifier to resolve to the very resource that was
        // chosen, not merely to one with an equal path.
        assertSame(document, new ProjectResourceResolver(ModelingTestSupport.project()).resolveSymbolicIdentifier(reference.getDocumentIdentifier()));
    }

    @Test
    public void documentAttachedAtTheProjectTopLevelIsReferencedThroughItsLink() throws Exception
    {
        // The file sits in its own directory outside the project, so it can only be reached
        // through a link.
        File annexe = new File(ProjectTestSupport.newDirectory("annexe"), "annexe.txt");
        Files.write(annexe.toPath(), "annexe".getBytes("UTF-8"));
        // The physical identifier is "Native:" plus the path with backslashes turned into slashes.
        // For example, C:\x\annexe\annexe.txt becomes Native:C:/x/annexe/annexe.txt.
        final ProjectPhysicalResource document = ModelingTestSupport.project().getResourceRepository()
            .getPhysicalResourceByPhysicalIdentifier("Native:" + annexe.getPath().replace('\\', '/'));
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                ProjectTestSupport.projectController().getProjectEditionContextCollection().getProjectEditionController().addResourceToSelectedProject(document, true);
            }
        });
        DocumentReference reference = chooseDocumentOfANewReference("Annexe", document);

        // The identifier is the link's place at the project's top level, not the file's path on
        // disk.
        assertEquals("/annexe.txt", reference.getDocumentIdentifier());
        // Here resolution yields the link, and the document is behind it. In the previous test the
        // document itself is returned.
        assertSame(document, new ProjectResourceResolver(ModelingTestSupport.project()).resolveSymbolicIdentifier(reference.getDocumentIdentifier()).getPhysicalResource());
    }

    @Test
    public void aCutReferenceComesBackInItsPlaceOnUndo() throws Exception
    {
        // Each list gets two entries, so an undo that appended the cut entry at the end would
        // leave the other one at index 0.
        final UserStoryProjectFile file = (UserStoryProjectFile)ModelingTestSupport.createNamed(UserStoryFileManager.class, "Nouveau récit utilisateur", "Ordre");
        final UserStory userStory = file.getUserStory();
        final DocumentReference document = new DocumentReference("/a.txt");
        userStory.addDocumentReference(document);
        userStory.addDocumentReference(new DocumentReference("/b.txt"));
        final ScenarioReference scenario = new ScenarioReference("A");
        userStory.addScenarioReference(scenario);
        userStory.addScenarioReference(new ScenarioReference("B"));
        ProjectTestSupport.openResource(UserStoryFileManager.class, file);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                // "Couper" on the first references, then "Annuler"
                UserStoryModelController controller = (UserStoryModelController)((GraphicalModelerEditorContext)ModelingTestSupport.controller()
                    .getEditionController().getActiveEditorContext()).getModelController();
                // Detection followed by setDetectionAsSelection selects the reference as a click
                // would, so the cut applies to it alone.
                controller.setDetection(controller.buildSelectableListForDocumentReference(document));
                controller.setDetectionAsSelection();
                controller.performCutOperation();
                // The undo comes straight after the cut, so it restores exactly the removed entry.
                controller.performUndoAction();
                controller.setDetection(controller.buildSelectableListForScenarioReference(scenario));
                controller.setDetectionAsSelection();
                controller.performCutOperation();
                controller.performUndoAction();
            }
        });
        // Saving after the edits exercises writing the story with the restored order.
        file.save();
        // assertSame at index 0 requires the original objects back in their first place. A
        // re-created copy, or "/b.txt" and "B" moved up, would fail.
        assertSame(document, userStory.getDocumentReferenceByIndex(0));
        assertSame(scenario, userStory.getScenarioReferenceByIndex(0));
    }

    /**
     * Adds a document reference to a new user story, chooses the document for it in the info
     * area and saves the story.
     */
    private static DocumentReference chooseDocumentOfANewReference(String storyName, ProjectPhysicalResource document) throws Exception
    {
        final UserStoryProjectFile file = (UserStoryProjectFile)ModelingTestSupport.createNamed(UserStoryFileManager.class, "Nouveau récit utilisateur", storyName);
        // The reference starts with no document. The choice made in the info area has to fill in
        // its identifier.
        final DocumentReference reference = new DocumentReference(null);
        file.getUserStory().addDocumentReference(reference);

        ProjectTestSupport.openResource(UserStoryFileManager.class, file);
        // A one-element array lets the anonymous class hand the root back to the test thread.
        final InfoAreaRoot[] root = new InfoAreaRoot[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                // The reference is selected, as a click on it does, and its entries shown in the info area
                UserStoryModelController controller = (UserStoryModelController)((GraphicalModelerEditorContext)ModelingTestSupport.controller()
                    .getEditionController().getActiveEditorContext()).getModelController();
                controller.setDetection(controller.buildSelectableListForDocumentReference(reference));
                controller.setDetectionAsSelection();
                // The root comes from the item that shows this reference in the editor, so its
                // sub-entries edit this reference only.
                root[0] = controller.getUserStoryItem().getDocumentReferenceItemByDocumentReference(reference).getInfoAreaRoot();
                // Putting the root into the modeling module's info area shows the reference's
                // entries, as selecting it in the editor does.
                ModelingModule.getModelingModule(controller.getEvoleonController()).getInfoArea().setRoot(root[0]);
            }
        });
        // The first sub-entry receives the document's project path, which is how a user picks the
        // document.
        ModelingTestSupport.choose(root[0].getSubEntryByIndex(0), ModelingTestSupport.project().getProjectResourcePath(document, true));
        // Saving before returning means the identifier the callers check is the one the choice set
        // and the story wrote.
        file.save();
        return reference;
    }

    @After
    public void closeOpenEditors() throws Exception
    {
        // Each test opens an editor, so closing them here stops one test's active editor context
        // from being read by the next.
        UISectionModelControllerTest.closeEditors();
    }
}
