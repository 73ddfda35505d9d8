/*
 * Checks the project file format by saving and loading projects through EvoleonProjectFile, with
 * ProjectTestSupport providing the controllers, fresh directories and reading a file back as text.
 * The main test builds a project with each kind of part, saves it, checks the raw text, loads it
 * back, and then saves the loaded copy to show the text comes out the same. Two more tests write
 * files by hand: one that must be refused when loaded, and one in the older DOCTYPE whose relative
 * link must resolve under the project folder.
 */
package com.garnerix.evoleon.format.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectUnknownAction;
import com.garnerix.evoleon.project.action.programlauncher.ProgramLauncherAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.server.intraneonserver.IntraneonServer;
import com.garnerix.evoleon.project.services.ServiceFactory;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The .evoleonproject format: what the writer puts in the file, what the reader rebuilds from it,
 * the DTD validation that guards loading, relative links and files of an older version.
 */
public class EvoleonProjectFormatTest
{
    /**
     * Binds a new project file to the shared controller's file controller and points it at the
     * given path; nothing is read or written yet.
     */
    private static EvoleonProjectFile newProjectFile(File file) throws Exception
    {
        EvoleonProjectFile projectFile = new EvoleonProjectFile(ProjectTestSupport.controller().getFileController());
        projectFile.setPath(file.getPath());
        return projectFile;
    }

    /**
     * Parses the file at the given path and returns the project it holds; load errors propagate to
     * the caller.
     */
    private static EvoleonProject load(File file) throws Exception
    {
        EvoleonProjectFile projectFile = newProjectFile(file);
        projectFile.load();
        return projectFile.getEvoleonProject();
    }

    /**
     * Finds the physical resource under a "Native:" identifier built from the canonical path, the
     * same form the assertions later compare against.
     */
    private static ProjectPhysicalResource resource(EvoleonProject project, File file) throws Exception
    {
        return project.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + file.getCanonicalPath());
    }

    /**
     * Wraps the physical resource in a link resource under the given name and adds it to the
     * project.
     */
    private static void link(EvoleonProject project, String name, ProjectPhysicalResource resource)
    {
        ProjectLinkResource link = new ProjectLinkResource(name);
        link.setPhysicalResource(resource);
        project.addProjectResource(link);
    }

    @Test
    public void everyPartOfAProjectIsWrittenAndReadBackWithoutTheServiceCredentials() throws Exception
    {
        EvoleonProjectController projectController = ProjectTestSupport.projectController();
        // The project folder holds a docs subfolder with one file, while the second linked folder
        // is created outside the project folder.
        File folder = new File(ProjectTestSupport.newDirectory("format"), "Complet");
        File docs = new File(folder, "docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes("UTF-8"));
        File external = ProjectTestSupport.newDirectory("externe");
        File file = new File(folder, "Complet.evoleonproject");

        EvoleonProjectFile projectFile = newProjectFile(file);
        EvoleonProject project = projectController.createProject("Complet");
        projectFile.setEvoleonProject(project);
        // As the project file does for a loaded project: the path gives the project its identifier
        projectFile.setPath(file.getPath());
        // The description mixes double quotes, angle brackets, an ampersand and accented letters
        // to test escaping in attributes.
        project.setDescription("Projet \"complet\" <à> & é");

        NamedValueList properties = new NamedValueList();
        properties.addNamedValue(new NamedValue("auteur", "Jeanne"));
        project.setCustomProperties(properties);

        ServiceSource source = new ServiceSource("annuaire", "Annuaire du personnel", "localhost:8080/annuaire");
        // Credentials are set here so the text checks below can show they are left out of the
        // file.
        source.setLogin("demo");
        source.setPassword("motdepasse");
        source.addService(ServiceFactory.createService("fichePersonne", "Fiche d'une personne",
                "{\"type\":\"object\"}", "{\"type\":\"object\"}", "fiche"));
        project.addProjectServiceSource(source);

        // A parent parameter with an empty value carries one sub-parameter whose value names the
        // action "copie".
        ProjectParameter shortcuts = new ProjectParameter("ActionShortcuts", "");
        shortcuts.addSubParameter(new ProjectParameter("NONE_F9", "copie"));
        project.addProjectParameter(shortcuts);

        // One link points inside the project folder and the other outside it, which gives the two
        // identifier forms checked after saving.
        link(project, "docs", resource(project, docs));
        link(project, "externe", resource(project, external));

        // The action is built from its type name through the controller, and the cast requires
        // that this type yields a program launcher.
        ProgramLauncherAction copy = (ProgramLauncherAction)projectController.buildActionFromType("program launcher", "copie");
        copy.setProgramToLaunchPath("/bin/cp");
        // The resource paths start with the link names, and the list passed in is a mutable copy
        // of the fixed-size list.
        copy.setResourcesList(new ArrayList(Arrays.asList("/docs/a.txt", "/externe")));
        project.addProjectAction(copy);
        // An action whose type has no module behind it must still be written and read back with
        // its type.
        project.addProjectAction(new ProjectUnknownAction("inconnue", "type d'un module absent"));

        // The server is built from its type name, and the cast requires that this type yields an
        // intraneon server.
        IntraneonServer server = (IntraneonServer)projectController.buildServerFromType("intraneon server", "intranet", "Serveur interne");
        server.setUrl("http://localhost:1/intraneon");
        project.addProjectServer(server);

        projectFile.save();

        String text = ProjectTestSupport.read(file);
        assertTrue(text, text.contains("<!DOCTYPE EvoleonProject PUBLIC \"-//Garnerix//DTD EvoleonProject 3.3//EN\" \"EvoleonProject-3.3.dtd\""));
        // A link under the project folder is written relative to it, another one stays absolute
        assertTrue(text, text.contains("resourcePhysicalIdentifier=\"Relative:docs\""));
        assertTrue(text, text.contains("resourcePhysicalIdentifier=\"Native:" + external.getCanonicalPath() + "\""));
        // Service-source credentials are never saved
        assertFalse(text, text.contains("motdepasse"));
        assertFalse(text, text.contains("\"demo\""));

        // Loads into a fresh project object, so every value checked below comes from the file and
        // none from memory.
        EvoleonProject read = load(file);
        assertEquals("Complet", read.getName());
        assertEquals("Projet \"complet\" <à> & é", read.getDescription());
        assertEquals("Jeanne", read.getCustomProperties().getNamedValueByName("auteur").getValue());

        ServiceSource readSource = read.getServiceSourcesProvider().getServiceSourceByName("annuaire");
        assertEquals("localhost:8080/annuaire", readSource.getUrl());
        assertEquals("Annuaire du personnel", readSource.getDescription());
        // The reader leaves login and password null, since the writer never stored them.
        assertNull(readSource.getLogin());
        assertNull(readSource.getPassword());
        assertEquals("fiche", readSource.getServiceByName("fichePersonne").getContentType());

        assertEquals("copie", read.getProjectParameterByName("ActionShortcuts").getSubParameterByName("NONE_F9").getValue());

        // Resources come back in the order they were added; the relative "docs" entry is resolved
        // back to the absolute "Native:" identifier.
        assertEquals(2, read.getProjectResourceCount());
        assertEquals("Native:" + docs.getCanonicalPath(), read.getProjectResourceByIndex(0).getPhysicalResource().getPhysicalIdentifier());
        assertEquals("externe", read.getProjectResourceByIndex(1).getResourceIdentifier());
        assertEquals("Native:" + external.getCanonicalPath(), read.getProjectResourceByIndex(1).getPhysicalResource().getPhysicalIdentifier());

        ProgramLauncherAction readCopy = (ProgramLauncherAction)read.getProjectActionByName("copie");
        assertEquals("/bin/cp", readCopy.getProgramToLaunchPath());
        // The resource list is compared as a whole, so both its order and its contents must be
        // kept.
        assertEquals(Arrays.asList("/docs/a.txt", "/externe"), readCopy.getResourcesList());
        ProjectAction unknown = read.getProjectActionByName("inconnue");
        assertTrue(unknown instanceof ProjectUnknownAction);
        // The unknown action keeps its original type string even though no module handles it.
        assertEquals("type d'un module absent", ((ProjectUnknownAction)unknown).getType());

        IntraneonServer readServer = (IntraneonServer)read.getProjectServerByName("intranet");
        assertEquals("Serveur interne", readServer.getServerDescription());
        assertEquals("http://localhost:1/intraneon", readServer.getUrl());

        // Written again, the file is the same: nothing is lost or added by a round trip
        File again = new File(folder, "Encore.evoleonproject");
        EvoleonProjectFile againFile = newProjectFile(again);
        againFile.setEvoleonProject(read);
        againFile.setPath(again.getPath());
        againFile.save();
        // Both file names are removed from the texts before comparing, so each file's own name
        // does not count as a difference.
        assertEquals(text.replace("Complet.evoleonproject", ""), ProjectTestSupport.read(again).replace("Encore.evoleonproject", ""));
    }

    @Test
    public void aFileThatBreaksTheDtdIsNotLoaded() throws Exception
    {
        File file = new File(ProjectTestSupport.newDirectory("invalide"), "Invalide.evoleonproject");
        // The hand-written project puts an extra child element inside an action, which loading is
        // expected to refuse.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!DOCTYPE EvoleonProject PUBLIC \"-//Garnerix//DTD EvoleonProject 3.3//EN\" \"EvoleonProject-3.3.dtd\">\n"
                + "<EvoleonProject projectName=\"Invalide\" description=\"\">\n"
                + "  <ProjectActions><Action actionName=\"a\" actionType=\"program launcher\"><Inconnu/></Action></ProjectActions>\n"
                + "</EvoleonProject>\n").getBytes("UTF-8"));
        // An AssertionError from fail is not an Exception, so a file that loads without error
        // still fails the test.
        try
        {
            load(file);
            fail("Un fichier non conforme à la DTD a été chargé");
        }
        catch (Exception expected)
        {
        }
    }

    @Test
    public void aVersion32FileIsReadAndItsRelativeLinksResolveUnderTheProjectFolder() throws Exception
    {
        File folder = ProjectTestSupport.newDirectory("ancien");
        File models = new File(folder, "modeles");
        models.mkdirs();
        File file = new File(folder, "Ancien.evoleonproject");
        // Written by hand in the older DOCTYPE, with a relative link and no actions element.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!DOCTYPE EvoleonProject PUBLIC \"-//Garnerix//DTD EvoleonProject 3.2//EN\" \"EvoleonProject-3.2.dtd\">\n"
                + "<EvoleonProject projectName=\"Ancien\" description=\"Version 3.2\">\n"
                + "  <ProjectResources><ProjectLinkResource resourceSymbolicIdentifier=\"modeles\" resourcePhysicalIdentifier=\"Relative:modeles\"/></ProjectResources>\n"
                + "  <ProjectParameters><Parameter parameterName=\"ActionShortcuts\" parameterValue=\"\"/></ProjectParameters>\n"
                + "  <ProjectServers/>\n"
                + "</EvoleonProject>\n").getBytes("UTF-8"));

        EvoleonProject project = load(file);
        assertEquals("Version 3.2", project.getDescription());
        assertNotNull(project.getProjectParameterByName("ActionShortcuts"));
        // The relative identifier resolves against the project file's folder into the canonical
        // "Native:" path of the folder created above.
        assertEquals("Native:" + models.getCanonicalPath(), project.getProjectResourceByIndex(0).getPhysicalResource().getPhysicalIdentifier());
        // The resolved resource is reported as existing, because the folder was created before
        // loading.
        assertTrue(project.getProjectResourceByIndex(0).getPhysicalResource().getExisting());
    }
}
