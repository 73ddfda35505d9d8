/*
 * Creates a 40 by 30 picture "Vignette" through the dialog, checks that the format is JPEG and
 * that the identifier is the name plus that extension, then saves it and checks the size of the
 * file read back. The picture is then copied as a template on a project job thread, which yields
 * an image with alpha, and that copy is saved. Finally the copy's content is replaced by a 20 by
 * 10 ARGB image whose left half stays transparent. The saved file must show white on the left and
 * blue on the right.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Picture: created with a size through the "Nouvelle image" dialog (JPG preselected), copied as a
 * template, and saved in JPEG even when the picture has alpha (template copies, pasted images).
 */
public class PictureFileManagerTest
{
    @Test
    public void jpegPicturesAreSavedAlsoForTemplateCopiesAndImagesWithAlpha() throws Exception
    {
        final PictureProjectFile picture = (PictureProjectFile)ModelingTestSupport.create(PictureFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouvelle image");
                ModelingTestSupport.fill(dialog, "Vignette", "40", "30");
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
        String format = picture.getPictureFileContent().getFormat();
        // Either spelling of the JPEG extension is accepted.
        assertTrue(format, format.equals("jpg") || format.equals("jpeg"));
        assertEquals("Vignette." + format, picture.getResourceIdentifier());
        picture.save();
        BufferedImage saved = ImageIO.read(ModelingTestSupport.file(picture));
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());

        // A template copy (copy/paste in the tree) clones the picture into an ARGB image, which is
        // then saved in the template's format
        final PictureFileManager manager = (PictureFileManager)ProjectTestSupport.projectController().getProjectResourceManagerByClass(PictureFileManager.class);
        final PictureProjectFile[] copy = new PictureProjectFile[1];
        // The copy runs on a project job thread that the test joins; a checked exception is
        // rethrown wrapped, because Runnable.run cannot throw it.
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    copy[0] = (PictureProjectFile)manager.createNewResourceFromTemplate(picture, ModelingTestSupport.directory(), true);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }));
        assertNotNull(copy[0]);
        assertTrue(copy[0].getPictureFileContent().getAsRenderedImage().getColorModel().hasAlpha());
        copy[0].save();
        assertEquals(40, ImageIO.read(ModelingTestSupport.file(copy[0])).getWidth());

        // A pasted image with transparent pixels is saved on the picture background
        BufferedImage pasted = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        // Only columns 10 to 19 become opaque blue; columns 0 to 9 keep the zero value of a new
        // ARGB image, which is fully transparent.
        for (int x = 10; x < 20; x++)
        {
            for (int y = 0; y < 10; y++)
            {
                pasted.setRGB(x, y, 0xFF0000FF);
            }
        }
        copy[0].getPictureFileContent().setPicture(new ImageHolder(pasted, 20, 10));
        assertTrue(copy[0].getModified());
        copy[0].save();
        assertFalse(copy[0].getModified());
        BufferedImage read = ImageIO.read(ModelingTestSupport.file(copy[0]));
        assertEquals(20, read.getWidth());
        // A transparent pixel must come out white, the picture background, and an opaque blue one
        // blue.
        assertNear(Color.WHITE, new Color(read.getRGB(2, 5)));
        assertNear(Color.BLUE, new Color(read.getRGB(17, 5)));
    }

    /**
     * Each channel may differ by less than 40, to allow for the lossy JPEG encoding.
     */
    private static void assertNear(Color expected, Color actual)
    {
        assertTrue(actual.toString(), Math.abs(expected.getRed() - actual.getRed()) < 40
            && Math.abs(expected.getGreen() - actual.getGreen()) < 40 && Math.abs(expected.getBlue() - actual.getBlue()) < 40);
    }
}
