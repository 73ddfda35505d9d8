/*
 * The first test builds a scenario with one 120 by 60 step and saves it. It sets a
 * PictureExportAction to write that scenario as JPEG at 144 DPI into an "images" directory of the
 * project. It runs the export on a project job thread, waits for the file and polls until ImageIO
 * decodes it, then closes the progress window and checks the width. The second test checks that
 * ImageLoader.URLResource still loads an image while the thread's interrupt flag is set, and that
 * the flag stays set.
 */
package com.garnerix.evoleon.modules.modeling.pictureexport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Picture export: a scenario of the export list is drawn into "<export directory>/<resource
 * path>.jpg", in JPEG at the chosen resolution.
 */
public class PictureExportActionTest
{
    @Test
    public void scenarioIsExportedAsAJpegFileInTheExportDirectory() throws Exception
    {
        ScenarioProjectFile file = ModelingTestSupport.createScenario("Livraison", "Livrer la commande.");
        Scenario scenario = file.getScenario();
        Step step = new Step(scenario, ModelingTestSupport.prototypeProvider());
        step.setBounds(20, 20, 120, 60);
        scenario.addStep(step);
        file.save();

        final PictureExportAction action = new PictureExportAction("Images");
        ArrayList resources = new ArrayList();
        resources.add(ModelingTestSupport.symbolicIdentifier(file));
        action.setResourcesList(resources);
        // The export directory: a directory "images" made in the project directory
        ModelingTestSupport.directory().getOrCreateProjectDirectoryResource("images");
        // The export directory is given as the project directory's symbolic identifier followed by
        // "/images", the directory made just above.
        action.setExportDirectory(ModelingTestSupport.directorySymbolicIdentifier() + "/images");
        action.setExportFormat("jpeg");
        // The first compression type that the JPEG writer reports as supported is used.
        action.setCompressionType(ImageHelper.getWriteImageFormat("jpeg").getSupportedCompressionTypes()[0].getCompressionType());
        // 144 DPI is twice 72, so the 120-pixel step should be at least 2 × 120 = 240 pixels wide,
        // as the final check expects.
        action.setResolutionInDPI(144);
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    action.executeAction(ProjectTestSupport.projectController(), false, false);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }));

        // The first character of the symbolic identifier is dropped, which makes the path relative
        // to the export directory.
        String relativePath = ModelingTestSupport.symbolicIdentifier(file).substring(1) + ".jpg";
        File exported = ModelingTestSupport.waitForFile(new File(new File(ModelingTestSupport.directoryFile(), "images"), relativePath));
        BufferedImage image = null;
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        // ImageIO.read gives null when no reader recognises the content, so the read is retried
        // every 100 ms until the timeout.
        while (image == null && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
            image = ImageIO.read(exported);
        }
        // The export leaves its progress window open, and it is closed before the check.
        ModelingTestSupport.dispose("Export d'images en cours");
        // The 120 pixels wide step, at 144 DPI
        assertTrue(String.valueOf(image.getWidth()), image.getWidth() >= 2 * 120);
    }

    @Test
    public void aCancelDuringAnImageLoadStillGivesTheImageAndStaysForTheExportLoop() throws Exception
    {
        // The export thread is interrupted by "Annuler" and may be loading an icon at that time
        File picture = File.createTempFile("icone", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Setting the interrupt flag stands in for the "Annuler" interruption arriving during the
        // load.
        Thread.currentThread().interrupt();
        try
        {
            assertNotNull(new ImageLoader.URLResource().load(picture.toURI().toURL().toString()));
            // The load must neither fail nor clear the flag, so the export loop still sees the
            // cancel.
            assertTrue(Thread.currentThread().isInterrupted());
        }
        finally
        {
            // Clearing the flag keeps the JUnit thread from staying interrupted for later tests.
            Thread.interrupted();
        }
    }
}
