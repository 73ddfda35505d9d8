/*
 * Opens a blank project and checks that its package navigator extension has built a package tree
 * root. It then shows the type chooser on a worker thread, because the dialog call blocks until
 * the dialog is answered. Meanwhile the test thread presses "Annuler", and the test expects 2 as
 * the chooser's result.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The type chooser of the package navigator on the active project.
 */
public class PackageViewDialogFactoryTest
{
    /**
     * Runs after each test and closes every project the test opened, so the next test starts with
     * none open.
     */
    @After
    public void closeProjects() throws Exception
    {
        ProjectTestSupport.closeAll();
    }

    @Test
    public void theTypeChooserShowsThePackageTreeOfTheProjectAndCancelGivesTwo() throws Exception
    {
        File projectFile = ProjectTestSupport.writeBlankProject(ProjectTestSupport.newDirectory("paquetages"), "Paquetages");
        final EvoleonProject project = ProjectTestSupport.open(projectFile).getProject();
        PackageViewProjectExtension extension = PackageViewProjectExtension.getPackageProjectExtension(project);
        assertNotNull(extension);
        assertNotNull(extension.getPackageTreeFactory().getRoot());

        // A one-element array lets the anonymous Runnable store the dialog's return value. The -1
        // stays only if the call never returned.
        final int[] result = new int[] { -1 };
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    result[0] = new PackageViewDialogFactory(null, project).showTypeDialog();
                }
                catch (Exception e)
                {
                    // Wrapping the checked exception lets it leave run(), which cannot declare it.
                    throw new RuntimeException(e);
                }
            }
        });
        // The answer is given while the job waits in the dialog. The job is joined afterwards, so
        // result[0] is read only after the worker has stored it.
        ProjectTestSupport.answer("Sélection d'un type", "Annuler");
        EvoleonLETestWindows.join(job);
        assertEquals(2, result[0]);
    }
}
