/*
 * Tests search and replace through the project's search extension. The test writes a blank project
 * whose docs folder holds text files and a user story, opens it, and links the folder into the
 * project on a ProjectTestSupport thread. It then reaches the extension's private search listener
 * by reflection, checks the result label and hit count, runs replaceAll on another such thread and
 * reads the user story back. The @After method closes every project, so each test starts with none
 * open.
 */
package com.garnerix.evoleon.project.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Search and replace across the resources of the active project, as the search tab asks it.
 */
public class SearchProjectExtensionTest
{
    @After
    public void closeProjects() throws Exception
    {
        ProjectTestSupport.closeAll();
    }

    /**
     * Walks the project's extensions by index and returns the listener held in the private
     * searchTabListener field of the first SearchProjectExtension found; setAccessible is needed
     * because the field is private. A project without that extension fails the test with an
     * AssertionError.
     */
    private static SearchTabListener searchOf(EvoleonProject project) throws Exception
    {
        for (int i = 0; i < project.getExtensionCount(); i++)
        {
            if (project.getExtensionByIndex(i) instanceof SearchProjectExtension)
            {
                Field field = SearchProjectExtension.class.getDeclaredField("searchTabListener");
                field.setAccessible(true);
                return (SearchTabListener)field.get(project.getExtensionByIndex(i));
            }
        }
        throw new AssertionError("Pas d'extension de recherche");
    }

    @Test
    public void searchFindsEveryOccurrenceInNamesAndContentsAndReplaceAllChangesTheUserStories() throws Exception
    {
        File projectFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("recherche"), "Recherche");
        File docs = new File(projectFile.getParentFile(), "docs");
        // mkdirs creates both docs and docs/sous in one call, so none of the file writes below can
        // fail on a missing directory.
        new File(docs, "sous").mkdirs();
        Files.write(new File(docs, "notes.txt").toPath(), "Une commande, puis une autre COMMANDE.".getBytes("UTF-8"));
        Files.write(new File(new File(docs, "sous"), "commande.txt").toPath(), "rien".getBytes("UTF-8"));
        Files.write(new File(docs, "autre.txt").toPath(), "aucune occurrence".getBytes("UTF-8"));
        // The user story is written as XML with its doctype so that the project loads it as a user
        // story file; its Story attribute holds the single occurrence of "commande" in that file.
        Files.write(new File(docs, "achat.userstory").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!DOCTYPE UserStory PUBLIC \"-//Garnerix//DTD User Story 1.3//EN\" \"UserStory-1.3.dtd\">\n"
                + "<UserStory Name=\"Achat\" Story=\"Le client passe une commande.\" Comment=\"\"/>\n").getBytes("UTF-8"));

        EvoleonProjectEditionContext context = ProjectTestSupport.open(projectFile);
        EvoleonProject project = context.getProject();
        // A physical identifier is "Native:" followed by the canonical path, the same form used
        // further down to find the user story file.
        ProjectPhysicalResource folder = project.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + docs.getCanonicalPath());
        final ProjectLinkResource link = new ProjectLinkResource("docs");
        link.setPhysicalResource(folder);
        // The link is added through ProjectTestSupport.run, and join waits for that thread to end,
        // so the linked files are in the project before the first search.
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                project.addProjectResource(link);
            }
        }));

        SearchTabListener search = searchOf(project);
        SearchResult results = search.search("commande");
        // notes.txt (twice, case ignored), sous/commande.txt (by its name) and the user story
        assertEquals("3 ressources trouvées pour \"commande\"", results.getLabel());
        // Hits are summed over the per-resource sub-results: 2 in notes.txt, 1 for the name of
        // sous/commande.txt and 1 in the user story give 4, while the label counts 3 resources.
        int hits = 0;
        for (int i = 0; i < results.getSubResultCount(); i++)
        {
            hits += results.getSubResultByIndex(i).getSubResultCount();
        }
        assertEquals(4, hits);
        // A word found in no name and no content gives the "Aucune ressource" label rather than a
        // count of zero.
        assertEquals("Aucune ressource trouvée pour \"introuvable\"", search.search("introuvable").getLabel());

        // Replace all: the user story changes, text files are not replaced
        final SearchResult storyResults = search.search("commande");
        // The replacement also runs on a ProjectTestSupport thread and takes the listener again
        // from the active edition context; the reflection exceptions are wrapped in a
        // RuntimeException because run cannot throw checked exceptions.
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    searchOf(ProjectTestSupport.projectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject())
                            .replaceAll(storyResults, "réservation");
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }));
        // The user story is read back from the repository by its physical identifier; the cast
        // holds because a .userstory file is loaded as a UserStoryProjectFile.
        UserStoryProjectFile story = (UserStoryProjectFile)project.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + new File(docs, "achat.userstory").getCanonicalPath());
        assertEquals("Le client passe une réservation.", story.getUserStory().getStory());
        // notes.txt is read again from disk to check that the text file still holds the original
        // word after the replacement.
        assertTrue(ProjectTestSupport.read(new File(docs, "notes.txt")).contains("commande"));
    }
}
