/*
 * Opens each kind of dialog that EvoleonDialogHelper offers and answers it as a user would, then
 * checks the value the helper returns. Each helper call is posted to the event thread inside a
 * FutureTask. The test thread polls the window list for the new EvoleonDialog, runs the answer on
 * the event thread, and reads the result with a timeout. Windows already showing before a test are
 * noted first, so that neither the wait nor the teardown picks them up. When an answer opens a
 * second dialog over the first, the tests wait for it by excluding the first.
 */
package com.garnerix.evoleon.common.utilities.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.evoleon.le.EvoleonLETestLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each dialog of EvoleonDialogHelper is shown modal, answered as a user would, and gives back the
 * answer.
 */
public class EvoleonDialogHelperTest
{
    /**
     * Starts the program once, before any test in the class runs, since every test here opens
     * dialogs through it.
     */
    @BeforeClass
    public static void startProgram() throws Exception
    {
        EvoleonLETestLauncher.start();
    }

    /** Windows other tests left showing: they are not the dialogs under test. */
    private Set<Window> alreadyShowing = new HashSet<Window>();

    /**
     * JUnit builds a new instance for each test, so this set starts empty and holds only the
     * windows that were already showing before this test.
     */
    @Before
    public void noteShowingWindows()
    {
        for (Window window : Window.getWindows())
        {
            if (window.isShowing()) alreadyShowing.add(window);
        }
    }

    /** A dialog left open by a failed check is closed, so that it blocks nothing after. */
    @After
    public void closeLeftDialogs() throws Exception
    {
        // Runs on the event thread with invokeAndWait, so every leftover dialog is disposed before
        // the next test takes its snapshot; only EvoleonDialogs that this test opened are touched.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            for (Window window : Window.getWindows())
            {
                if (window instanceof EvoleonDialog && window.isShowing() && !alreadyShowing.contains(window)) window.dispose();
            }
        }});
    }

    /** A user's answer to the dialog that is showing. */
    interface Answer
    {
        /**
         * Called on the event thread with the dialog that waitForDialog found.
         */
        void give(EvoleonDialog dialog) throws Exception;
    }

    /** Opens the dialog on the event thread, answers it and returns what the helper returned. */
    private <T> T answer(final Callable<T> showDialog, final Answer answer) throws Exception
    {
        // The helper call is posted with invokeLater rather than invokeAndWait, because a modal
        // show blocks the posted call until the dialog is answered, and waiting on it here would
        // hang the test thread.
        final FutureTask<T> result = new FutureTask<T>(showDialog);
        SwingUtilities.invokeLater(result);
        final EvoleonDialog dialog = waitForDialog();
        // Swing keeps dispatching events while a modal dialog is up, so this runnable runs and
        // returns. Checked exceptions cannot leave run(), so they are rethrown as
        // RuntimeException, and invokeAndWait reports them as InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            try
            {
                answer.give(dialog);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }});
        // The helper gets up to 10 seconds to return after the answer; a dialog that never closes
        // ends in a TimeoutException instead of a hang.
        T value = result.get(10, TimeUnit.SECONDS);
        // The answer must also have closed the dialog, not only produced a value.
        assertTrue(!dialog.isShowing());
        return value;
    }

    private EvoleonDialog waitForDialog() throws Exception
    {
        // Passing null excludes no window.
        return waitForDialogOver(null);
    }

    /** Waits for a showing dialog other than the one given. */
    private EvoleonDialog waitForDialogOver(Window under) throws Exception
    {
        // Polls every 50 ms, 200 times, so for about 10 seconds, and returns the first new showing
        // EvoleonDialog; skipping `under` lets a test wait for a dialog opened over another one.
        for (int i = 0; i < 200; i++)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof EvoleonDialog && window != under && window.isShowing() && !alreadyShowing.contains(window))
                {
                    return (EvoleonDialog) window;
                }
            }
            Thread.sleep(50);
        }
        // fail throws, so the return below is never reached; it is there only for the compiler.
        fail("aucune boîte de dialogue ne s'est ouverte");
        return null;
    }

    private static Answer click(final String label)
    {
        // Finds the button by its exact text, fails with the label as the message if there is
        // none, and fires it with doClick as a user's click would.
        return new Answer() { public void give(EvoleonDialog dialog) {
            AbstractButton button = find(dialog, AbstractButton.class, label);
            assertNotNull(label, button);
            button.doClick();
        }};
    }

    private static Answer closeWindow()
    {
        return new Answer() { public void give(EvoleonDialog dialog) {
            // Sends WINDOW_CLOSING, as the title bar's close box does, so the dialog's own close
            // handling decides the answer rather than a plain dispose.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        }};
    }

    /**
     * Depth-first search that returns the first match. With text null, the first component of the
     * type matches; otherwise only an AbstractButton whose text equals it matches. A component is
     * tested before its children, so an outer match wins.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component)
                && (text == null || (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))))
            {
                return type.cast(component);
            }
            if (component instanceof Container)
            {
                T found = find((Container) component, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void messageDialogsCloseOnOk() throws Exception
    {
        // Shows the warning, information and error dialogs in turn; each passes when OK closes it
        // and the helper returns.
        for (final EvoleonDialogType type : new EvoleonDialogType[] { EvoleonDialogType.WARNING, EvoleonDialogType.INFORMATION, EvoleonDialogType.ERROR })
        {
            answer(new Callable<Object>() { public Object call() {
                if (type == EvoleonDialogType.WARNING) EvoleonDialogHelper.showWarningDialog("Attention", "Sous-titre", "Message");
                else if (type == EvoleonDialogType.INFORMATION) EvoleonDialogHelper.showInformationDialog("Information", "Sous-titre", "Message");
                else EvoleonDialogHelper.showErrorDialog("Erreur", "Sous-titre", "Message");
                return null;
            }}, click("OK"));
        }
    }

    @Test
    public void questionDialogsReturnTheIndexOfTheChosenButtonAndTheEscapeOneOnClose() throws Exception
    {
        // The same Callable is answered three times, and each call opens a new dialog.
        Callable<Integer> confirm = new Callable<Integer>() { public Integer call() {
            return EvoleonDialogHelper.showConfirmDialog("Confirmation", "Sous-titre", "Continuer ?");
        }};
        // Worked values: Oui gives 0, Non gives 1, and closing the window also gives 1, the same
        // as Non.
        assertEquals(0, (int) answer(confirm, click("Oui")));
        assertEquals(1, (int) answer(confirm, click("Non")));
        assertEquals(1, (int) answer(confirm, closeWindow()));

        Callable<Integer> confirmOrCancel = new Callable<Integer>() { public Integer call() {
            return EvoleonDialogHelper.showConfirmOrCancelDialog("Fichier modifié", "Sous-titre", "Enregistrer ?");
        }};
        // With the extra third choice, closing gives 2 instead of 1, so closing is not tied to
        // Non.
        assertEquals(1, (int) answer(confirmOrCancel, click("Non")));
        assertEquals(2, (int) answer(confirmOrCancel, closeWindow()));

        // The buttons Un, Deux and Trois take the indexes 0, 1 and 2, so clicking Trois must
        // return 2.
        assertEquals(2, (int) answer(new Callable<Integer>() { public Integer call() {
            return EvoleonDialogHelper.showMultiOptionsDialog(EvoleonDialogType.WARNING, "Choix", "Sous-titre", "Lequel ?",
                new String[] { "Un", "Deux", "Trois" }, 0, 1);
        }}, click("Trois")));
    }

    @Test
    public void textInputDialogsReturnTheTypedTextOrNullOnCancel() throws Exception
    {
        Callable<String> input = new Callable<String>() { public String call() {
            return EvoleonDialogHelper.showInputTextDialog("Nom", "Sous-titre", "Nom :", "initial");
        }};
        // Typing replaces the initial value "initial" and OK returns the typed text; Annuler
        // returns null instead.
        assertEquals("nouveau", answer(input, new Answer() { public void give(EvoleonDialog dialog) {
            find(dialog, JTextField.class, null).setText("nouveau");
            find(dialog, AbstractButton.class, "OK").doClick();
        }}));
        assertNull(answer(input, click("Annuler")));

        // The validator accepts any value, so OK is never refused and the chosen item "deux" comes
        // back.
        assertEquals("deux", answer(new Callable<String>() { public String call() {
            return EvoleonDialogHelper.showInputComboDialog("Choix", "Sous-titre", "Valeur :", "un", new String[] { "un", "deux" },
                new EvoleonDialogHelper.InputComboValidator() { public boolean validate(String value) { return true; } });
        }}, new Answer() { public void give(EvoleonDialog dialog) {
            find(dialog, JComboBox.class, null).setSelectedItem("deux");
            find(dialog, AbstractButton.class, "OK").doClick();
        }}));

        // The line break typed in the area must be kept in the returned string.
        assertEquals("ligne 1\nligne 2", answer(new Callable<String>() { public String call() {
            return EvoleonDialogHelper.showMultiLineInputTextDialog("Texte", "Sous-titre", "Texte :", "");
        }}, new Answer() { public void give(EvoleonDialog dialog) {
            find(dialog, JTextArea.class, null).setText("ligne 1\nligne 2");
            find(dialog, AbstractButton.class, "OK").doClick();
        }}));

        // Only checks that the returned HTML still holds the initial text; the exact markup is not
        // compared.
        String html = answer(new Callable<String>() { public String call() {
            return EvoleonDialogHelper.showMultiLineInputHTMLTextDialog("Texte", "Sous-titre", "Texte :", "<p>Bonjour</p>", true);
        }}, click("OK"));
        assertTrue(html, html.contains("Bonjour"));
    }

    @Test
    public void emptyMandatoryInputIsRefusedWithAnErrorAndTheDialogStaysOpen() throws Exception
    {
        // The initial value is empty, and OK is clicked with nothing typed.
        final FutureTask<String> result = new FutureTask<String>(new Callable<String>() { public String call() {
            return EvoleonDialogHelper.showInputTextDialog("Nom", "Sous-titre", "Nom :", "");
        }});
        SwingUtilities.invokeLater(result);
        final EvoleonDialog input = waitForDialog();
        // invokeLater is used here because the click opens a modal error dialog and stays blocked
        // until it closes; invokeAndWait would wait on a dialog that only this thread can close.
        SwingUtilities.invokeLater(new Runnable() { public void run() { find(input, AbstractButton.class, "OK").doClick(); } });
        // The error dialog comes over the input dialog.
        final EvoleonDialog errorDialog = waitForDialogOver(input);
        // invokeAndWait is enough here: OK closes the error dialog, so the click returns.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { find(errorDialog, AbstractButton.class, "OK").doClick(); } });
        // The refused input dialog must still be up.
        assertTrue(input.isShowing());
        // Annuler then closes it, and the helper returns null.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { find(input, AbstractButton.class, "Annuler").doClick(); } });
        assertNull(result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void colourAndFileChoosersReturnTheChoice() throws Exception
    {
        // A temporary directory holding one empty file, a.txt, so that opening finds it and saving
        // over it must be confirmed.
        final File directory = Files.createTempDirectory("choix").toFile();
        final File chosen = new File(directory, "a.txt");
        Files.write(chosen.toPath(), new byte[0]);

        // The chooser is built and shown inside the posted call; getSelectedFile is read once
        // showDialog returns.
        File file = answer(new Callable<File>() { public File call() {
            EvoleonDialogHelper.EvoleonFileChooser chooser =
                EvoleonDialogHelper.buildAndPositionOpenFileDialog("Ouvrir", "Sous-titre", directory.getPath(), null);
            chooser.showDialog();
            return chooser.getSelectedFile();
        }}, new Answer() { public void give(EvoleonDialog dialog) {
            // The chooser is found inside the dialog, and the file is selected and approved
            // directly instead of being typed.
            EvoleonDialogHelper.EvoleonFileChooser chooser = find(dialog, EvoleonDialogHelper.EvoleonFileChooser.class, null);
            chooser.setSelectedFile(chosen);
            chooser.approveSelection();
        }});
        // Only the file names are compared.
        assertEquals(chosen.getName(), file.getName());

        // An existing file is saved over only once the user confirms.
        final FutureTask<File> saved = new FutureTask<File>(new Callable<File>() { public File call() {
            EvoleonDialogHelper.EvoleonFileChooser chooser =
                EvoleonDialogHelper.buildAndPositionSaveFileDialog("Enregistrer", "Sous-titre", directory.getPath(), null, null);
            chooser.showDialog();
            return chooser.getSelectedFile();
        }});
        // Same pattern as the empty-input test: approving an existing file opens a modal question
        // over the save dialog, so the approval below is posted with invokeLater.
        SwingUtilities.invokeLater(saved);
        final EvoleonDialog saveDialog = waitForDialog();
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            EvoleonDialogHelper.EvoleonFileChooser chooser = find(saveDialog, EvoleonDialogHelper.EvoleonFileChooser.class, null);
            chooser.setSelectedFile(chosen);
            chooser.approveSelection();
        }});
        // Waits for the question, excluding the save dialog itself.
        final EvoleonDialog replace = waitForDialogOver(saveDialog);
        // Oui confirms the overwrite, after which the chooser returns a.txt.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { find(replace, AbstractButton.class, "Oui").doClick(); } });
        assertEquals(chosen.getName(), saved.get(10, TimeUnit.SECONDS).getName());

        // Each call opens a new colour chooser whose initial colour is red.
        Callable<Color> colourChooser = new Callable<Color>() { public Color call() {
            com.garnerix.utilities.display.DialogHelper.ColorChooser chooser =
                EvoleonDialogHelper.buildAndPositionColorChooserDialog("Couleur", "Choisir", Color.RED);
            chooser.showDialog();
            return chooser.getColor();
        }};
        // Blue is set on the JColorChooser's selection model and OK returns it.
        assertEquals(Color.BLUE, answer(colourChooser, new Answer() { public void give(EvoleonDialog dialog) {
            find(dialog, JColorChooser.class, null).getSelectionModel().setSelectedColor(Color.BLUE);
            find(dialog, AbstractButton.class, "OK").doClick();
        }}));
        // Closing the window gives back the initial red, and the default-value button gives null.
        assertEquals(Color.RED, answer(colourChooser, closeWindow()));
        assertNull(answer(colourChooser, click("Valeur par d\u00e9faut")));
    }
}
