/*
 * Checks that the scenario editor's navigation tool opens the UI section named by an interactive
 * step. The test creates a section and a scenario with one interactive step pointing at the
 * section's data type, then opens the scenario editor. It selects the navigation tool and sends a
 * move and a release inside the step, reading the popup from the MenuSelectionManager's selected
 * path. It then clicks the popup's single item and polls until a section editor for that section
 * is active. After each test the open editors are closed.
 */
package com.garnerix.evoleon.modules.modeling.modeler.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelControllerTest;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionEditorContext;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Navigation tool: in the scenario editor, a release on an interactive step offers its UI section
 * in a popup, whose item opens that section in its editor.
 */
public class GraphicalModelNavigationToolTest
{
    /** Palette index of the navigation tool in the scenario's standard set. */
    private static final int NAVIGATION_TOOL = 2;

    @Test
    public void interactiveStepOpensItsSectionInTheSectionEditor() throws Exception
    {
        UISectionProjectFile section = UISectionModelControllerTest.createSection("Connexion", "L'écran de connexion.");
        ScenarioProjectFile scenario = ModelingTestSupport.createScenario("Se connecter", "L'utilisateur se connecte.");
        Step step = new Step(scenario.getScenario(), ModelingTestSupport.prototypeProvider());
        step.setType(StepType.INTERACTIVE_TYPE);
        step.setSectionClassName(section.getDataTypeFullyQualifiedName());
        // The step covers x 40 to 160 and y 40 to 100, so the point (90, 70) used below lies
        // inside it.
        step.setBounds(40, 40, 120, 60);
        scenario.getScenario().addStep(step);
        scenario.save();

        final ScenarioModelController controller = open(scenario);
        final JPopupMenu[] popup = new JPopupMenu[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                controller.activatePaletteSelection(NAVIGATION_TOOL);
                // The move comes before the release at the same point, as a real pointer would
                // produce them.
                controller.mouseMoved(event(controller, MouseEvent.MOUSE_MOVED, 90, 70));
                controller.mouseReleased(event(controller, MouseEvent.MOUSE_RELEASED, 90, 70));
                // The popup is found as the first element of the menu selection path; an empty
                // path or another first element fails the assertion.
                MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                assertTrue("Aucun menu de navigation", path.length > 0 && path[0] instanceof JPopupMenu);
                popup[0] = (JPopupMenu)path[0];
            }
        });
        assertEquals(1, popup[0].getComponentCount());
        final JMenuItem item = (JMenuItem)popup[0].getComponent(0);
        // The item's text must carry the section's fully qualified data type name in quotes.
        assertEquals("Ouvrir la section d'interface \"" + section.getDataTypeFullyQualifiedName() + "\"", item.getText());
        // The click is posted without waiting for it, and the loop below polls for the editor it
        // opens.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // As a release on the item: its action, then the popup closes
                item.doClick();
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });

        EditorContext active = null;
        // Polls every 50 ms until the active context is a section editor or TIMEOUT has elapsed;
        // the failure message shows the active context and the showing windows.
        long end = System.currentTimeMillis() + EvoleonLETestWindows.TIMEOUT;
        while (!(active instanceof UISectionEditorContext) && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
            active = ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
        }
        assertTrue("Editeur de section non ouvert : " + active + ModelingTestSupport.showingWindows(), active instanceof UISectionEditorContext);
        // The section editor must edit the same section file object created above.
        assertSame(section, active.getEditedDocument());
    }

    @After
    public void closeOpenEditors() throws Exception
    {
        UISectionModelControllerTest.closeEditors();
    }

    /**
     * Opens the scenario through its file manager, then on the event thread checks that the active
     * editor edits this file and takes its graphical model controller through a one-element array.
     */
    private static ScenarioModelController open(final ScenarioProjectFile file) throws Exception
    {
        ProjectTestSupport.openResource(ScenarioFileManager.class, file);
        final ScenarioModelController[] controller = new ScenarioModelController[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                EditorContext context = ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
                assertSame(file, context.getEditedDocument());
                controller[0] = (ScenarioModelController)((GraphicalModelerEditorContext)context).getModelController();
            }
        });
        return controller[0];
    }

    /**
     * Model coordinates are shifted by the controller's offsets into the modeler component's
     * coordinates; the event is a single button-1 click with no modifiers and is not a popup
     * trigger.
     */
    private static MouseEvent event(ScenarioModelController controller, int id, int x, int y)
    {
        return new MouseEvent(controller.getModeler(), id, System.currentTimeMillis(), 0,
            x + controller.getModelXOffset(), y + controller.getModelYOffset(), 1, false, MouseEvent.BUTTON1);
    }
}
