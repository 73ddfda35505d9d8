/*
 * Tests of the UI section editor, driven through its controller. createSection fills the section
 * creation dialog, and open returns the controller of the editor opened for a file. click picks a
 * palette tool and sends a mouse sequence, edit types a value into an info area entry as a user
 * would, and press sends Ctrl with a key. These helpers run their UI work on the event thread,
 * except press, which uses a job thread. After every test, all editors are closed through "Fermer
 * tout", so that the next test's open finds its own editor active.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoRootTypeLoaderProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.coxmo.NewClassPanel;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UISectionModifyPackageCommand;
import com.garnerix.evoleon.modules.modeling.ui.section.project.LightUISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionEditorContext;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * UI section: created through the "Création de section" dialog, a Label and a Button added with
 * the palette's creation tools, the label's text and width set through the info area, saved and read back
 * through the UISectionModel format and its DTD; a section holder given, in the info area, a section
 * attached to the project; a pasted copy left alone by [ctrl]+Y.
 */
public class UISectionModelControllerTest
{
    /** Palette indexes of the component set: modification, grid, spacer, then the components. */
    private static final int MODIFICATION_TOOL = 0;
    /**
     * Counting the component set from 0 gives modification 0, grid 1 and spacer 2, so 3 is the
     * first component, Label.
     */
    private static final int LABEL_TOOL = 3;
    private static final int BUTTON_TOOL = 6;
    private static final int SECTION_HOLDER_TOOL = 22;

    @Test
    public void componentsAddedFromThePaletteAndTextSetInTheInfoAreaAreSavedAndReadBack() throws Exception
    {
        UISectionProjectFile file = createSection("Menu", "Le menu principal.");
        // The identifier is the entered name with the section file suffix appended.
        assertEquals("Menu.coxmo", file.getResourceIdentifier());
        final UISectionModelController controller = open(file);

        // The top panel is at (10,10), 600x400: a label and a button are created inside it
        click(controller, LABEL_TOOL, 50, 40);
        click(controller, BUTTON_TOOL, 50, 100);
        UISectionModel model = file.getUISectionModel();
        // The three setups are the top panel, the label and the button, in that order. The
        // read-back below relies on index 1 being the label and index 2 the button.
        assertEquals(3, model.getUISectionConstructor().getUIComponentSetupCount());
        assertTrue(file.getModified());

        // The label is selected with the modification tool, its text and width typed in the info area
        click(controller, MODIFICATION_TOOL, 55, 45);
        edit(controller, "Text", "Bienvenue");
        // Each edit is committed by its own Enter before the next one starts.
        edit(controller, "Width", "150");
        file.save();

        String text = ProjectTestSupport.read(ModelingTestSupport.file(file));
        // On failure, the message shows the whole saved text.
        assertTrue(text, text.contains("\"UISectionModel-1.3.dtd\""));

        // The read-back file gets a new root type loader from the project's type loader extension,
        // so nothing is shared with the edited model.
        UISectionProjectFile readBack = new UISectionProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(),
            CoxmoRootTypeLoaderProjectExtension.getTypeLoaderProjectExtension(ModelingTestSupport.project()).createNewRootTypeLoader(), null,
            ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider());
        readBack.loadIfNeeded();
        UISectionModel read = readBack.getUISectionModel();
        assertEquals("Menu", read.getName());
        assertEquals("Le menu principal.", read.getComment());
        assertEquals(3, read.getUISectionConstructor().getUIComponentSetupCount());
        UIComponentSetup label = read.getUISectionConstructor().getUIComponentSetupByIndex(1);
        assertEquals("coxmo.ui.component.Label", label.getUIComponentModel().getFullyQualifiedName());
        assertEquals("coxmo.ui.component.Button", read.getUISectionConstructor().getUIComponentSetupByIndex(2).getUIComponentModel().getFullyQualifiedName());
        // buildStringFromInstruction turns an affectation's source back into the string that was
        // typed in the info area.
        assertEquals("Bienvenue", UIComponentAttributeInfoEntryFactory.buildStringFromInstruction(label.getAffectationByTargetName("Text").getSource()));
        assertEquals("150", UIComponentAttributeInfoEntryFactory.buildStringFromInstruction(label.getAffectationByTargetName("Width").getSource()));
    }

    @Test
    public void sectionHolderTakesASectionShownAsALinkOfTheProject() throws Exception
    {
        // The header section is attached to the project so that a project resource path exists for
        // it.
        final UISectionProjectFile header = createSection("Entete", "L'en-tête des pages.");
        // Attached as "Attacher une ressource" does, the section is shown as a link at the project's top level
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                ProjectTestSupport.projectController().getProjectEditionContextCollection().getProjectEditionController().addResourceToSelectedProject(header, true);
            }
        });
        UISectionProjectFile file = createSection("Accueil", "La page d'accueil.");
        final UISectionModelController controller = open(file);

        // The section holder is created at (50,40) and then selected at (55,45), inside it.
        click(controller, SECTION_HOLDER_TOOL, 50, 40);
        click(controller, MODIFICATION_TOOL, 55, 45);
        final InfoEntry[] section = new InfoEntry[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // The single selected component is the holder. Its info area root is installed as
                // edit does, and the "Section" entry is looked up by its description text.
                UIComponentHandler handler = (UIComponentHandler)controller.getSelection().getSelectableByIndex(0);
                InfoAreaRoot root = handler.getInfoAreaRoot();
                ModelingModule.getModelingModule(controller.getEvoleonController()).getInfoArea().setRoot(root);
                section[0] = entry(root, "Section");
            }
        });
        // The entry is given the header's project resource path.
        ModelingTestSupport.choose(section[0], ModelingTestSupport.project().getProjectResourcePath(header, true));
        file.save();

        // Index 1 is the holder, index 0 being the top panel.
        Affectation affectation = file.getUISectionModel().getUISectionConstructor().getUIComponentSetupByIndex(1).getAffectationByTargetName("Section");
        assertNotNull("Section non définie", affectation);
        // The affectation's source must resolve back to the header's data type fully qualified
        // name.
        assertEquals(header.getDataTypeFullyQualifiedName(), UIComponentAttributeInfoEntryFactory.buildUISectionFromInstruction(affectation.getSource()));
    }

    @Test
    public void redoOrRepeatAfterAPasteLeavesTheSingleCopyUntouched() throws Exception
    {
        UISectionProjectFile file = createSection("Fiche", "Une fiche.");
        UISectionModelController controller = open(file);
        click(controller, LABEL_TOOL, 50, 40);
        click(controller, MODIFICATION_TOOL, 55, 45);
        // Ctrl+C copies the selected label.
        press(controller, KeyEvent.VK_C);
        // Pasted into the top panel, the copy is then the selection
        click(controller, MODIFICATION_TOOL, 300, 300);
        press(controller, KeyEvent.VK_V);
        UISectionConstructor constructor = file.getUISectionModel().getUISectionConstructor();
        // The three setups are the top panel, the label and its pasted copy.
        assertEquals(3, constructor.getUIComponentSetupCount());
        // The copy's component name is kept, to check that Ctrl+Y neither adds another copy nor
        // changes this one.
        String copy = constructor.getUIComponentSetupByIndex(2).getComponent().getName();

        // At the end of the history, [ctrl]+Y repeats the last command, but not a paste
        press(controller, KeyEvent.VK_Y);
        assertEquals(3, constructor.getUIComponentSetupCount());
        assertEquals(copy, constructor.getUIComponentSetupByIndex(2).getComponent().getName());
        file.save();
    }

    @Test
    public void undoingAMoveIntoAPackageHoldingATypeOfTheSameNameGivesTheTypeBack() throws Exception
    {
        UISectionProjectFile file = createSection("Carte", "Une carte.");
        final UISectionModelController controller = open(file);
        final CoxmoRootTypeLoader loader = file.getUISectionModel().getRootTypeLoader();
        // This data type shares the simple name "Carte" with the section and lives in "autre", the
        // package the command moves the section into.
        final DataType other = new DataType("Carte", "autre", loader);
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                UISectionModifyPackageCommand command = new UISectionModifyPackageCommand(controller, "autre");
                command.doAction();
                command.undoAction();
                // After the move and its undo, the loader must return the very same object for
                // "autre.Carte" as before.
                assertSame(other, loader.loadDataType("autre.Carte"));
            }
        });
        file.save();
    }

    @After
    public void closeOpenEditors() throws Exception
    {
        closeEditors();
    }

    /**
     * Closes every editor through "Fermer tout", so that no later test finds them open.
     */
    public static void closeEditors() throws Exception
    {
        // The thread running the menu leaf is joined, so the editors are closed before the method
        // returns.
        EvoleonLETestWindows.join(ProjectTestSupport.select((EvoleonMenuLeaf)ModelingTestSupport.controller().getEditionController().getResourcesCloseAllMenuItem()));
    }

    /**
     * Creates a section through "Créer une ressource..." and its "Création de section" dialog.
     */
    public static UISectionProjectFile createSection(final String name, final String comment) throws Exception
    {
        // The answer fills the name and comment on the event thread, presses "Ok" and waits until
        // the dialog has closed.
        return (UISectionProjectFile)ModelingTestSupport.create(LightUISectionFileManager.class, new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                Dialog dialog = EvoleonLETestWindows.waitForDialog("Création de section");
                final NewClassPanel panel = EvoleonLETestWindows.find(dialog, NewClassPanel.class);
                ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
                {
                    public void answer()
                    {
                        panel.getClassNameField().setText(name);
                        panel.getCommentArea().setText(comment);
                    }
                });
                EvoleonLETestWindows.press(dialog, "Ok");
                ProjectTestSupport.waitUntilClosed(dialog);
            }
        });
    }

    /**
     * Opens the section as "Editer" does and gives the controller of its editor.
     */
    private static UISectionModelController open(final UISectionProjectFile file) throws Exception
    {
        // Same pattern as the scenario helper: the active editor context must edit this very file
        // object, and its model controller is returned through an array.
        ProjectTestSupport.openResource(LightUISectionFileManager.class, file);
        final UISectionModelController[] controller = new UISectionModelController[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                UISectionEditorContext context = (UISectionEditorContext)ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
                assertTrue(context.getEditedDocument() == file);
                controller[0] = (UISectionModelController)context.getModelController();
            }
        });
        return controller[0];
    }

    /**
     * Types the value in the info area entry of the selected component's attribute, as the user
     * does: a click on the entry, the text, then [entrée].
     */
    private static void edit(final UISectionModelController controller, final String attribute, final String value) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                // Exactly one component must be selected, since only its entries are installed
                // below.
                assertEquals(1, controller.getSelection().getSelectableCount());
                // The info area shows the selected component's entries, as on a selection
                UIComponentHandler handler = (UIComponentHandler)controller.getSelection().getSelectableByIndex(0);
                InfoAreaRoot root = handler.getInfoAreaRoot();
                ModelingModule.getModelingModule(controller.getEvoleonController()).getInfoArea().setRoot(root);
                // The entry is found by the attribute's human-readable name, not by its attribute
                // name.
                Container ui = (Container)entry(root, handler.getComponent().getUIComponentModel().getAttributeByName(attribute).getHumanReadableName()).getUserInterface();
                for (Component component : EvoleonLETestWindows.findAll(ui, Component.class))
                {
                    // Every component of the entry gets a press and a click on each of its mouse
                    // listeners, so whichever one starts the editing receives them. The event is
                    // one click at (1,1).
                    MouseEvent click = new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
                    for (MouseListener listener : component.getMouseListeners())
                    {
                        listener.mousePressed(click);
                        listener.mouseClicked(click);
                    }
                }
                // The first text component in the entry gets the value. Enter is then sent
                // straight to its key listeners, pressed and released, without going through the
                // event queue.
                JTextComponent field = EvoleonLETestWindows.find(ui, JTextComponent.class);
                field.setText(value);
                KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
                for (KeyListener listener : field.getKeyListeners())
                {
                    listener.keyPressed(enter);
                    listener.keyReleased(enter);
                }
            }
        });
    }

    /**
     * Presses [ctrl] and the key in the modeler, on a job thread so that a dialog does not block the test.
     */
    private static void press(final UISectionModelController controller, final int key) throws Exception
    {
        EvoleonLETestWindows.join(ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                // The key carries only the old-style Ctrl mask and no character, and the job
                // thread is joined before press returns.
                controller.keyPressed(new KeyEvent(controller.getModeler(), KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_MASK, key, KeyEvent.CHAR_UNDEFINED));
            }
        }));
    }

    /**
     * Scans only the direct sub-entries and returns the first whose description text equals the
     * name. If none matches, an AssertionError naming it fails the test.
     */
    private static InfoEntry entry(InfoEntry root, String name)
    {
        for (int i = 0; i < root.getSubEntryCount(); i++)
        {
            if (name.equals(root.getSubEntryByIndex(i).getDescriptionText()))
            {
                return root.getSubEntryByIndex(i);
            }
        }
        throw new AssertionError("Aucune entrée \"" + name + "\"");
    }

    /**
     * Takes the palette tool and clicks at model coordinates, as the modeler forwards the mouse.
     */
    private static void click(final UISectionModelController controller, final int tool, final int x, final int y) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // The tool is activated on every call, so each click uses the tool given to it.
                controller.activatePaletteSelection(tool);
                controller.mouseMoved(event(controller, MouseEvent.MOUSE_MOVED, x, y, 0));
                // The click count is 1 on press, release and clicked, and 0 on the preceding move.
                controller.mousePressed(event(controller, MouseEvent.MOUSE_PRESSED, x, y, 1));
                controller.mouseReleased(event(controller, MouseEvent.MOUSE_RELEASED, x, y, 1));
                controller.mouseClicked(event(controller, MouseEvent.MOUSE_CLICKED, x, y, 1));
            }
        });
    }

    /**
     * The BUTTON1_DOWN_MASK modifier is set only on the press. The offsets are added, so model
     * point (50,40) becomes (50 plus the x offset, 40 plus the y offset) on the modeler.
     */
    private static MouseEvent event(UISectionModelController controller, int id, int x, int y, int clicks)
    {
        int modifiers = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
        return new MouseEvent(controller.getModeler(), id, System.currentTimeMillis(), modifiers,
            x + controller.getModelXOffset(), y + controller.getModelYOffset(), clicks, false, MouseEvent.BUTTON1);
    }
}
