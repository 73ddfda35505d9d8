/*
 * Checks the save and restore tab of the activation dialog end to end. A key with one serial is
 * written into a temporary Serial folder and saved through the dialog to an archive. The key is
 * then overwritten with a second serial and restored from the archive, and the test checks that
 * the first serial is back in the key file. Buttons that open modal dialogs are pressed from a job
 * thread by pressLater. The test thread answers each dialog, and the file chooser through choose,
 * then joins the job.
 */
package com.garnerix.activator.client;

import static org.junit.Assert.assertTrue;

import com.garnerix.activator.client.server.ActivationKeyFile;
import com.garnerix.activator.client.standard.DefaultActivatorDialogPanel;
import com.garnerix.activator.server.key.evoleon.le.EvoleonLE5_5;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.le.EvoleonLETestWindows;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Tab "Sauvegarder/Restaurer" of the activation dialog: the Serial folder saved as a .szla archive
 * and restored from it.
 */
public class ActivationArchiveManagerTest
{
    @Test
    public void serialFolderIsSavedToASzlaArchiveAndRestoredFromIt() throws Exception
    {
        EvoleonLETestLauncher.start();
        File dir = Files.createTempDirectory("activation").toFile();
        final File serialDir = new File(dir, "Serial");
        File keyFile = new File(serialDir, ActivationKeyFile.FILE_NAME);
        final ActivableProductDescriptor product = new ActivableProductDescriptor("Garnerix Evoleon 5.5",
                new ActivationKeyFile(serialDir.getPath()), new EvoleonLE5_5(), dir.getPath() + "/Token/", true);
        product.checkActivation();
        // The new serial reaches the Serial folder only through saveActivationKey, which gives the
        // archive a key file to hold.
        product.getActivationKey().setSerialNumber("ABCD1234");
        product.saveActivationKey();

        // A one-element array lets the anonymous Runnable hand the panel back, because a local
        // variable it captures must be final.
        final DefaultActivatorDialogPanel[] panel = new DefaultActivatorDialogPanel[1];
        // Panel, controller and product list are built on the event dispatch thread; invokeAndWait
        // keeps the test thread waiting until they exist.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                panel[0] = new DefaultActivatorDialogPanel("Activation", null);
                new ProductActivatorDialogController(panel[0], serialDir.getPath());
                ActivableProductDescriptorList list = new ActivableProductDescriptorList();
                list.addActivableProductDescriptor(product);
                panel[0].setProductList(list);
            }
        });

        // Save: the archive name gets its extension
        Thread job = pressLater(panel[0], "Sauvegarder les licences...");
        choose(new File(dir, "licences"));
        // This confirmation has to be closed before join, otherwise the job thread stays blocked
        // inside the modal dialog.
        EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Les licences ont été sauvegardées avec succès."), "OK");
        EvoleonLETestWindows.join(job);
        File archive = new File(dir, "licences.szla");
        try (ZipFile zip = new ZipFile(archive))
        {
            // The entry path starts with Serial/, so the archive keeps the folder name as its top
            // level.
            assertTrue(zip.getEntry("Serial/activation.key") != null);
        }

        // A second serial is saved over the first so that the restore can be seen to replace the
        // file, not leave it as it was.
        product.getActivationKey().setSerialNumber("WXYZ9876");
        product.saveActivationKey();

        // Restore from the archive
        job = pressLater(panel[0], "Restaurer des licences...");
        // The dialogs are answered in the order the restore opens them: replacement warning,
        // location prompt, file chooser, then import result.
        EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Les licences existantes seront remplacées."), "Oui");
        EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Choix de l'emplacement des licences à restaurer"), "OK");
        choose(archive);
        EvoleonLETestWindows.press(EvoleonLETestWindows.waitForDialog("Importation des licences"), "OK");
        EvoleonLETestWindows.join(job);

        String restored = new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8);
        // The restored content is also the assertion message, so a failure shows what was actually
        // restored.
        assertTrue(restored, restored.contains("<Serial value=\"ABCD1234\"/>"));
    }

    /**
     * Presses the button from another thread, since the dialogs it opens are modal.
     */
    private Thread pressLater(final DefaultActivatorDialogPanel panel, final String text)
    {
        return EvoleonLETestWindows.startJob(new Runnable()
        {
            public void run()
            {
                try
                {
                    EvoleonLETestWindows.press(panel, text);
                }
                catch (Exception e)
                {
                    // Runnable.run cannot throw checked exceptions, so failures from press are
                    // wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Picks the file in the file chooser that shows up, and approves it.
     */
    private void choose(final File file) throws Exception
    {
        // Polls every 50 ms until TIMEOUT milliseconds have passed, then fails with an
        // AssertionError.
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
            {
                // The chooser is looked for among all showing dialogs, because its dialog is never
                // handed to the test.
                if (window instanceof Dialog && window.isShowing()
                        && !EvoleonLETestWindows.findAll((Dialog)window, JFileChooser.class).isEmpty())
                {
                    final JFileChooser chooser = EvoleonLETestWindows.find((Dialog)window, JFileChooser.class);
                    // Selection and approval run on the event dispatch thread; approveSelection
                    // acts like the chooser's approve button and closes it.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        }
                    });
                    // Only the first showing chooser found is handled on each call.
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Aucun sélecteur de fichier affiché");
    }
}
