/*
 * Drives a scenario editor only through its controller: palette selections and synthetic mouse
 * sequences, each run on the event thread. It then saves the scenario and reads it back through a
 * new project file to compare. open finds the controller of the editor opened for the file, and
 * selectTool, drag and click feed it input. event turns model coordinates into modeler coordinates
 * by adding the controller's offsets. The steps depend on their order: the transition needs both
 * steps, the path point needs the transition, and the alignment needs both steps selected.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioEditorContext;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * Scenario editor: steps drawn with the step creation tools, a transition drawn between them, a
 * path point added by dragging the transition with the modification tool, the steps aligned with
 * a positioning tool, all through the controller's mouse handlers and palette; then saved and read
 * back.
 */
public class ScenarioModelControllerTest
{
    /** Palette indexes of the standard set (spacers included) and of the positioning set. */
    private static final int EXTERNAL_STEP_TOOL = 7;
    private static final int INTERACTIVE_STEP_TOOL = 8;
    private static final int TRANSITION_TOOL = 16;
    private static final int POSITIONING_SET = 1;
    /**
     * This is an index inside the positioning set, so it means the top alignment tool only while
     * that set is the active one.
     */
    private static final int TOP_ALIGNMENT_TOOL = 4;

    @Test
    public void stepsTransitionPathPointAndAlignmentAreMadeInTheEditorSavedAndReadBack() throws Exception
    {
        final ScenarioProjectFile file = ModelingTestSupport.createScenario("Commande", "Le client commande.");
        final ScenarioModelController controller = open(file);
        Scenario scenario = file.getScenario();

        // Two steps drawn as boxes
        selectTool(controller, EXTERNAL_STEP_TOOL);
        // With the external step tool, dragging from (20,20) to (120,70) draws the first step as a
        // box over those corners.
        drag(controller, 20, 20, 120, 70, 0);
        selectTool(controller, INTERACTIVE_STEP_TOOL);
        drag(controller, 300, 150, 400, 200, 0);
        assertEquals(2, scenario.getStepsCount());
        Step first = scenario.getStepByIndex(0);
        Step second = scenario.getStepByIndex(1);
        assertSame(StepType.INTERACTIVE_TYPE, second.getType());
        assertEquals(300, second.getX());
        // The expected width of 101 is 400 - 300 + 1, which counts both end columns of the drag.
        assertEquals(101, second.getWidth());

        // A transition dragged from the first step to the second
        selectTool(controller, TRANSITION_TOOL);
        // The drag starts at (70,45), the center of the first box ((20+120)/2, (20+70)/2). It ends
        // at (350,175), the center of the second box, so the origin and destination are picked at
        // those points.
        drag(controller, 70, 45, 350, 175, 0);
        assertEquals(1, scenario.getTransitionsCount());
        Transition transition = scenario.getTransitionByIndex(0);
        assertSame(first, transition.getOriginStep());
        assertSame(second, transition.getDestinationStep());

        // The transition picked at its middle and dragged down gets a path point there
        selectTool(controller, 0);
        // (210,110) is the midpoint of (70,45) and (350,175), so the press lands on the straight
        // transition. The release at (210,240) is where the new path point is expected.
        drag(controller, 210, 110, 210, 240, 0);
        assertEquals(1, transition.getPathPointCount());
        assertEquals(210, transition.getPathPointByIndex(0).getX());
        assertEquals(240, transition.getPathPointByIndex(0).getY());

        // Both steps selected (click, then Ctrl+click) and aligned on the top of the highest one
        click(controller, 70, 45, 0);
        // The old and the extended Ctrl masks are both set, so a listener testing either
        // getModifiers or getModifiersEx sees Ctrl held. The click then adds the second step to
        // the selection.
        click(controller, 350, 175, InputEvent.CTRL_DOWN_MASK | InputEvent.CTRL_MASK);
        assertEquals(2, controller.getSelection().getSelectableCount());
        final Palette palette = ModelingTestSupport.controller().getMainPanel().getPalette();
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // The positioning set is made active before the tool is activated, and the
                // standard set is restored afterwards. Later tool indexes in this test are then
                // still read in the standard set.
                palette.setActivePaletteItemSetIndex(POSITIONING_SET);
                controller.activatePaletteSelection(TOP_ALIGNMENT_TOOL);
                palette.setActivePaletteItemSetIndex(0);
            }
        });
        // Top alignment moves the second step up to y 20, the top of the first and higher step.
        // Its x of 300 is unchanged.
        assertEquals(20, second.getY());
        assertEquals(300, second.getX());
        // The editor operations must have marked the file modified; save then writes it.
        assertTrue(file.getModified());
        file.save();

        // A new project file over the same directory and identifier has to load the scenario from
        // disk, not reuse the edited one in memory.
        ScenarioProjectFile readBack = new ScenarioProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), ModelingTestSupport.prototypeProvider(), ModelingTestSupport.typeProvider());
        readBack.loadIfNeeded();
        Scenario read = readBack.getScenario();
        assertEquals(2, read.getStepsCount());
        assertEquals(20, read.getStepByIndex(1).getY());
        assertEquals(1, read.getTransitionsCount());
        Transition readTransition = read.getTransitionByIndex(0);
        // assertSame checks that the transition's ends are resolved to the read steps themselves.
        assertSame(read.getStepByIndex(0), readTransition.getOriginStep());
        assertSame(read.getStepByIndex(1), readTransition.getDestinationStep());
        assertEquals(1, readTransition.getPathPointCount());
        assertEquals(210, readTransition.getPathPointByIndex(0).getX());
        assertEquals(240, readTransition.getPathPointByIndex(0).getY());

        // Removing the file's editor contexts on the event thread closes the editor this test
        // opened.
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                ModelingTestSupport.controller().getEditionController().removeEditorContextsByEditableDocument(file);
            }
        });
    }

    /**
     * Opens the resource through its file manager, then on the event thread takes the active
     * editor context. It checks that the context edits this very file object and returns the
     * context's model controller. The array carries that controller out of the anonymous class.
     */
    private static ScenarioModelController open(final ScenarioProjectFile file) throws Exception
    {
        ProjectTestSupport.openResource(ScenarioFileManager.class, file);
        final ScenarioModelController[] controller = new ScenarioModelController[1];
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer() throws Exception
            {
                ScenarioEditorContext context = (ScenarioEditorContext)ModelingTestSupport.controller().getEditionController().getActiveEditorContext();
                assertTrue(context.getEditedDocument() == file);
                controller[0] = (ScenarioModelController)context.getModelController();
            }
        });
        return controller[0];
    }

    /**
     * Changes the controller's active tool within the palette set that is active at the time.
     */
    private static void selectTool(final ScenarioModelController controller, final int index) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                controller.activatePaletteSelection(index);
            }
        });
    }

    /** A press, a drag and a release of the first button on the modeler, at model coordinates. */
    private static void drag(final ScenarioModelController controller, final int x0, final int y0, final int x1, final int y1, final int modifiers) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                // The move comes first, so the controller sees the pointer at the start point
                // before the press, as with a real mouse.
                controller.mouseMoved(event(controller, MouseEvent.MOUSE_MOVED, x0, y0, modifiers));
                controller.mousePressed(event(controller, MouseEvent.MOUSE_PRESSED, x0, y0, modifiers | InputEvent.BUTTON1_DOWN_MASK));
                // One intermediate drag goes to the integer midpoint of the two ends, for example
                // (70,45) to (350,175) gives (210,110).
                controller.mouseDragged(event(controller, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, modifiers | InputEvent.BUTTON1_DOWN_MASK));
                controller.mouseDragged(event(controller, MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers | InputEvent.BUTTON1_DOWN_MASK));
                // The button mask is left out on release, matching AWT, where the button is no
                // longer down by then.
                controller.mouseReleased(event(controller, MouseEvent.MOUSE_RELEASED, x1, y1, modifiers));
            }
        });
    }

    /**
     * A click in the order AWT delivers one: move, press, release, then clicked, all at the same
     * point.
     */
    private static void click(final ScenarioModelController controller, final int x, final int y, final int modifiers) throws Exception
    {
        ModelingTestSupport.onEventThread(new ModelingTestSupport.Answer()
        {
            public void answer()
            {
                controller.mouseMoved(event(controller, MouseEvent.MOUSE_MOVED, x, y, modifiers));
                controller.mousePressed(event(controller, MouseEvent.MOUSE_PRESSED, x, y, modifiers | InputEvent.BUTTON1_DOWN_MASK));
                controller.mouseReleased(event(controller, MouseEvent.MOUSE_RELEASED, x, y, modifiers));
                controller.mouseClicked(event(controller, MouseEvent.MOUSE_CLICKED, x, y, modifiers));
            }
        });
    }

    /**
     * The source is the modeler, and the offsets are added to turn model coordinates into modeler
     * coordinates. The click count is 1 only for MOUSE_CLICKED, and the button is always BUTTON1.
     */
    private static MouseEvent event(ScenarioModelController controller, int id, int x, int y, int modifiers)
    {
        return new MouseEvent(controller.getModeler(), id, System.currentTimeMillis(), modifiers,
            x + controller.getModelXOffset(), y + controller.getModelYOffset(), id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, MouseEvent.BUTTON1);
    }
}
