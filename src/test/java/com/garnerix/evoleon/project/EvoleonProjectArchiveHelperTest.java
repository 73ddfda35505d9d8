/*
 * Exports an opened project to a .ezp archive through the Projet menu, then imports that archive
 * into a new folder. A second test checks that an archive holding an entry outside the project
 * folder is refused. entries reads an archive into a map from each entry name to its content,
 * decoded as UTF-8, which the assertions then inspect. The menu action runs on a thread returned
 * by ProjectTestSupport.select. The test answers each dialog by title in the order the export
 * asks, then joins that thread before reading the archive. closeProjects closes all projects after
 * each test.
 */
package com.garnerix.evoleon.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;

/**
 * Export of the active project to a .ezp archive (Projet > Exporter...) and import of an archive
 * into a new project folder.
 */
public class EvoleonProjectArchiveHelperTest
{
    @After
    public void closeProjects() throws Exception
    {
        ProjectTestSupport.closeAll();
    }

    /**
     * The whole content of each entry is read into memory, so this suits only small test archives.
     * Entry names are kept exactly as stored.
     */
    private static Map<String, String> entries(File zip) throws Exception
    {
        Map<String, String> result = new HashMap<String, String>();
        ZipFile zipFile = new ZipFile(zip);
        try
        {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries()))
            {
                InputStream in = zipFile.getInputStream(entry);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                }
                in.close();
                result.put(entry.getName(), out.toString("UTF-8"));
            }
        }
        finally
        {
            // Closing in finally releases the archive even when an entry cannot be read.
            zipFile.close();
        }
        return result;
    }

    @Test
    public void exportWritesTheResourcesAndTheRelinkedDescriptorAndImportRebuildsTheProject() throws Exception
    {
        final EvoleonProjectController projectController = ProjectTestSupport.projectController();
        File projectFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("export"), "Exporte");
        File docs = new File(projectFile.getParentFile(), "docs");
        new File(docs, "sous").mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes("UTF-8"));
        Files.write(new File(new File(docs, "sous"), "b.txt").toPath(), "beta".getBytes("UTF-8"));
        File external = ProjectTestSupport.newDirectory("externe");
        Files.write(new File(external, "x.txt").toPath(), "externe".getBytes("UTF-8"));

        EvoleonProjectEditionContext context = ProjectTestSupport.open(projectFile);
        EvoleonProject project = context.getProject();
        for (File folder : new File[] { docs, external })
        {
            // Each folder is looked up by "Native:" plus its canonical path. docs lies inside the
            // project folder and externe lies outside it.
            ProjectPhysicalResource resource = project.getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + folder.getCanonicalPath());
            // The links are named after their folders, so the descriptor can be checked for the
            // docs link by name.
            final ProjectLinkResource link = new ProjectLinkResource(folder == docs ? "docs" : "externe");
            link.setPhysicalResource(resource);
            // The resource is added on a thread from ProjectTestSupport.run, and join waits for it
            // before the next folder or the export.
            EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
            {
                public void run()
                {
                    project.addProjectResource(link);
                }
            }));
        }

        // Projet > Exporter...: folder, archive name, no external references
        File target = ProjectTestSupport.newDirectory("archives");
        Thread job = ProjectTestSupport.select(ProjectTestSupport.leaf(projectController.getProjectMenuItem(), "Exporter..."));
        ProjectTestSupport.chooseFile("Choix du répertoire d'exportation", target);
        ProjectTestSupport.answerText("Nom du projet exporté", "Archive", "OK");
        ProjectTestSupport.answer("Inclusion des références externes", "Non");
        ProjectTestSupport.answer("Exportation du projet", "OK");
        EvoleonLETestWindows.join(job);

        File zip = new File(target, "Archive.ezp");
        Map<String, String> entries = entries(zip);
        // Files under the linked docs folder are stored under the link name, with forward slashes,
        // including those in subfolders.
        assertEquals("alpha", entries.get("docs/a.txt"));
        assertEquals("beta", entries.get("docs/sous/b.txt"));
        assertFalse(entries.containsKey("externe/x.txt"));
        // The descriptor's entry name uses a backslash after ".ezp-inf", unlike the resource
        // entries, so the key must match it exactly.
        String descriptor = entries.get(".ezp-inf\\Archive.evoleonproject");
        // Passing the set of entry names as the message shows what the archive held if the
        // descriptor is missing.
        assertNotNull(entries.keySet().toString(), descriptor);
        assertTrue(descriptor, descriptor.contains("projectName=\"Archive\""));
        // Because docs lies under the project folder, its link is written relative to it
        // ("Relative:docs") instead of as an absolute Native path.
        assertTrue(descriptor, descriptor.contains("resourcePhysicalIdentifier=\"Relative:docs\""));
        // The project itself is not renamed by the export
        assertEquals("Exporte", project.getName());

        // Import into another folder under a new name: project file, files, links and opening
        final File base = ProjectTestSupport.newDirectory("import");
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Runnable.run cannot throw checked exceptions, so a failure is wrapped to end
                    // the job thread with an error.
                    new EvoleonProjectArchiveHelper(projectController).extractZippedProject(zip, base, "Importe");
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }));
        // The import makes a folder named after the new name under base, and a descriptor with
        // that name inside it.
        File imported = new File(new File(base, "Importe"), "Importe.evoleonproject");
        assertTrue(imported.isFile());
        assertEquals("beta", ProjectTestSupport.read(new File(base, "Importe/docs/sous/b.txt")));
        // The import also opens the project and makes it active, under the name given at import.
        EvoleonProject importedProject = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
        assertEquals("Importe", importedProject.getName());
        // The docs link now points at the extracted copy under the new folder, as a Native
        // canonical path.
        assertEquals("Native:" + new File(base, "Importe/docs").getCanonicalPath(),
                importedProject.getProjectResourceBySymbolicIdentifier("docs").getPhysicalResource().getPhysicalIdentifier());
    }

    @Test
    public void anArchiveEntryLeavingTheProjectFolderIsRefused() throws Exception
    {
        // The archive holds a single entry whose name climbs one level out of whatever folder it
        // is extracted into.
        File zip = new File(ProjectTestSupport.newDirectory("malveillant"), "Malveillant.ezp");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("../evade.txt"));
        out.write("dehors".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        File base = ProjectTestSupport.newDirectory("cible");

        try
        {
            // The project folder would be base/Projet, so "../evade.txt" would land at
            // base/evade.txt.
            new EvoleonProjectArchiveHelper(ProjectTestSupport.projectController()).extractZippedProject(zip, base, "Projet");
            // This is reached only if extraction returns without throwing.
            fail("L'entrée hors du dossier du projet a été acceptée");
        }
        catch (ZipException expected)
        {
        }
        // The refusal has to come before anything is written, so no file appears at the escaped
        // location.
        assertFalse(new File(base, "evade.txt").exists());
    }
}
