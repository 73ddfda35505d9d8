/*
 * Runs the picture editor from end to end. It creates a 60 by 40 picture through the "Nouvelle
 * image" dialog and opens it to get its PictureModelController. It then feeds mouse events
 * straight into the controller's handlers to draw a rectangle and a text, resizes the picture to
 * 120x80 and crops it, then saves it and reads the file back with ImageIO. The blocking helpers
 * run each step on the event thread and wait for it. The "Later" helpers queue the step with
 * invokeLater and return at once, for steps that open a modal dialog the test must then answer
 * from its own thread. Results are checked on RGB snapshots of the picture.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureEditorContext;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureFileManager;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Picture editor: a rectangle and a text drawn with the picture tools through the controller's
 * mouse handlers, the picture resized through its dialog and cropped with the crop tool, then saved.
 */
public class PictureModelControllerTest
{
    /** Palette indexes of the standard set (spacers included). */
    private static final int RESIZE_TOOL = 3;
    private static final int CROP_TOOL = 4;
    private static final int RECTANGLE_TOOL = 6;
    private static final int TEXT_TOOL = 9;

    @Test
    public void shapeAndTextAreDrawnPictureIsResizedAndCroppedThenSaved() throws Exception
    {
        // The callback runs while create waits for the "Nouvelle image" dialog, and it fills in a
        // 60 by 40 size; the pixel scan up to x 59 and y 39 below relies on that size.
        final PictureProjectFile picture = (PictureProjectFile)ModelingTestSupport.create(PictureFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Nouvelle image");
                ModelingTestSupport.fill(dialog, "Dessin", "60", "40");
                EvoleonLETestWindows.press(dialog, "OK");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
        final PictureModelController controller = open(picture);
        BufferedImage before = image(picture);
        // The background is sampled before any drawing, at a point that the rectangle's interior
        // will later cover.
        int background = before.getRGB(15, 15);

        // Rectangle dragged from (10,10) to (30,25), applied to the picture when the text is drawn
        selectTool(controller, RECTANGLE_TOOL);
        mouse(controller, MouseEvent.MOUSE_PRESSED, 10, 10, 1);
        mouse(controller, MouseEvent.MOUSE_DRAGGED, 30, 25, 1);
        mouse(controller, MouseEvent.MOUSE_RELEASED, 30, 25, 1);

        // Text clicked at (35,5), typed in the text dialog
        selectTool(controller, TEXT_TOOL);
        mouse(controller, MouseEvent.MOUSE_PRESSED, 35, 5, 1);
        // The release opens the modal text dialog, so a blocking call on the event thread would
        // not return until that dialog closed; the event is queued instead and the dialog is
        // awaited from the test thread.
        mouseLater(controller, MouseEvent.MOUSE_RELEASED, 35, 5, 1);
        Dialog textDialog = EvoleonLETestWindows.waitForDialog("Choix du texte à dessiner");
        final JTextArea area = EvoleonLETestWindows.find(textDialog, JTextArea.class);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                area.setText("Ok");
            }
        });
        EvoleonLETestWindows.press(textDialog, "OK");
        ProjectTestSupport.waitUntilClosed(textDialog);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // Deselecting ends the text tool's pending selection, so that the snapshot taken
                // next holds what was drawn.
                controller.performDeselectOperation();
            }
        });
        BufferedImage drawn = image(picture);
        // (10,15) lies on the left side of the box dragged from (10,10) to (30,25), so any colour
        // other than the background there shows the rectangle's outline.
        assertNotEquals("Rectangle absent", background, drawn.getRGB(10, 15));
        // Every pixel from x 35 to 59 and y 5 to 39, right of and below the text click, is
        // compared with the snapshot taken before drawing.
        assertTrue("Texte absent", differs(before, drawn, 35, 5, 60, 40));
        assertTrue(picture.getModified());

        // Resize to 120x80 through the resize dialog
        selectToolLater(controller, RESIZE_TOOL);
        Dialog resizeDialog = EvoleonLETestWindows.waitForDialog("Définition des nouvelles dimensions");
        final PictureResizePanel panel = EvoleonLETestWindows.find(resizeDialog, PictureResizePanel.class);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                panel.getWidthField().setText("120");
                panel.getHeightField().setText("80");
            }
        });
        EvoleonLETestWindows.press(resizeDialog, "OK");
        ProjectTestSupport.waitUntilClosed(resizeDialog);
        // The resize is applied when the dialog closes, so the test waits for the event thread to
        // run the work queued before reading the size.
        sync();
        assertEquals(120, picture.getPictureFileContent().getPicture().getWidth());
        assertEquals(80, picture.getPictureFileContent().getPicture().getHeight());

        // Crop: a box drawn with the crop tool from (20,20) to (69,49), applied by a double click
        selectTool(controller, CROP_TOOL);
        mouse(controller, MouseEvent.MOUSE_PRESSED, 20, 20, 1);
        mouse(controller, MouseEvent.MOUSE_DRAGGED, 69, 49, 1);
        mouse(controller, MouseEvent.MOUSE_RELEASED, 69, 49, 1);
        // The double click asks for confirmation in a modal dialog, so it is queued and "Découpe
        // d'image" is answered "Oui" from the test thread.
        mouseLater(controller, MouseEvent.MOUSE_CLICKED, 40, 30, 2);
        ProjectTestSupport.answer("Découpe d'image", "Oui");
        sync();
        int width = picture.getPictureFileContent().getPicture().getWidth();
        int height = picture.getPictureFileContent().getPicture().getHeight();
        // The box from (20,20) to (69,49) is 49 by 29 by difference, or 50 by 30 counting both
        // ends, so the check accepts 49..51 by 29..31.
        assertTrue(width + "x" + height, width >= 49 && width <= 51 && height >= 29 && height <= 31);

        picture.save();
        BufferedImage saved = ImageIO.read(ModelingTestSupport.file(picture));
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // The rectangle's blue left side, scaled to (20..21, 20..51), is the crop's left edge
        int blue = 0;
        // The left side at x 10 scales to x 20..21 and the crop starts at x 20, so it falls in the
        // first columns; row 15 is row 35 of the resized picture, or 17.5 before scaling, which
        // lies between 10 and 25. Three columns, and blue exceeding red by more than 40 in any one
        // of them, tolerate a one-pixel shift of that edge.
        for (int x = 0; x < 3; x++)
        {
            Color color = new Color(saved.getRGB(x, 15));
            blue += color.getBlue() - color.getRed() > 40 ? 1 : 0;
        }
        assertTrue("Rectangle absent de l'image enregistrée", blue > 0);
        // Removing the editor contexts of the document closes its editor on the event thread.
        close(picture);
    }

    private static void close(final EditableDocument document) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                ModelingTestSupport.controller().getEditionController().removeEditorContextsByEditableDocument(document);
            }
        });
    }

    /**
     * After the resource opens, the active editor context is read on the event thread and must
     * edit this very file; the one-element array carries the controller out of the anonymous
     * class.
     */
    private static PictureModelController open(final PictureProjectFile file) throws Exception
    {
        ProjectTestSupport.openResource(PictureFileManager.class, file);
        final PictureModelController[] controller = new PictureModelController[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                PictureEditorContext context = (PictureEditorContext)ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
                assertTrue(context.getEditedDocument() == file);
                controller[0] = context.getPictureModelController();
            }
        });
        return controller[0];
    }

    /**
     * The rendered image is redrawn into a new TYPE_INT_RGB buffer, so the snapshot has no alpha
     * and later drawing on the picture does not change it.
     */
    private static BufferedImage image(PictureProjectFile picture)
    {
        java.awt.image.RenderedImage image = picture.getPictureFileContent().getAsRenderedImage();
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.createGraphics().drawRenderedImage(image, null);
        return copy;
    }

    /**
     * Compares only the low 24 RGB bits over the half-open ranges [x0,x1) and [y0,y1), and returns
     * at the first difference; an empty range gives false.
     */
    private static boolean differs(BufferedImage a, BufferedImage b, int x0, int y0, int x1, int y1)
    {
        for (int x = x0; x < x1; x++)
        {
            for (int y = y0; y < y1; y++)
            {
                if ((a.getRGB(x, y) & 0xFFFFFF) != (b.getRGB(x, y) & 0xFFFFFF))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static void selectTool(final PictureModelController controller, final int index) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                controller.activatePaletteSelection(index);
            }
        });
    }

    private static void selectToolLater(final PictureModelController controller, final int index)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                controller.activatePaletteSelection(index);
            }
        });
    }

    /**
     * An empty task run through the blocking helper returns only after everything queued before it
     * on the event thread has run.
     */
    private static void sync() throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
            }
        });
    }

    /** A mouse event on the modeler at model coordinates, as the modeler sends it. */
    private static MouseEvent event(PictureModelController controller, int id, int x, int y, int clicks)
    {
        // The button-1 down mask is set only for press and drag, the events sent while the button
        // is held; release and click carry none.
        int modifiers = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
        // Coordinates are shifted by the controller's model offsets, so a point given in model
        // coordinates reaches the handlers as a modeler position.
        return new MouseEvent(controller.getModeler(), id, System.currentTimeMillis(), modifiers,
            x + controller.getModelXOffset(), y + controller.getModelYOffset(), clicks, false, MouseEvent.BUTTON1);
    }

    private static void mouse(final PictureModelController controller, final int id, final int x, final int y, final int clicks) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                dispatch(controller, event(controller, id, x, y, clicks));
            }
        });
    }

    private static void mouseLater(final PictureModelController controller, final int id, final int x, final int y, final int clicks)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dispatch(controller, event(controller, id, x, y, clicks));
            }
        });
    }

    /**
     * Any id other than press, drag or release goes to mouseClicked.
     */
    private static void dispatch(PictureModelController controller, MouseEvent e)
    {
        switch (e.getID())
        {
        case MouseEvent.MOUSE_PRESSED:
            controller.mousePressed(e);
            break;
        case MouseEvent.MOUSE_DRAGGED:
            controller.mouseDragged(e);
            break;
        case MouseEvent.MOUSE_RELEASED:
            controller.mouseReleased(e);
            break;
        default:
            controller.mouseClicked(e);
        }
    }
}
