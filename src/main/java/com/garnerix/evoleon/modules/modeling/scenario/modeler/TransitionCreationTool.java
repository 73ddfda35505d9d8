/*
 * Lets the user draw a transition between two steps in the scenario modeler by pressing on a
 * source step, dragging, and releasing on a target step. A press stores the source step in origin.
 * Pressing on empty space, or on anything that is not a non-final step, leaves origin null and
 * shows an information dialog. Press, drag and release all pass through refreshForMousePosition,
 * which updates the pointer and recomputes whether the hovered item is an acceptable target. On
 * release the scenario controller creates the transition if the target is acceptable, and the
 * palette returns to entry 0 unless the selection was made persistent.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

public class TransitionCreationTool extends GraphicalModelActionManager {

    /**
     * Loaded lazily on the first call to getTransitionCreationIcon and shared by every instance.
     */
    private static ImageHolder transitionCreationIcon;

    /**
     * Press coordinates; drawing does not read them and uses the centre of origin instead.
     */
    private int originX;
    private int originY;

    /**
     * Last pointer position: the arrow tip, the point scrolled into view, and the point where the
     * target is looked up on release.
     */
    private int currentX;
    private int currentY;

    /**
     * Source step of the transition being drawn. It is null when no drag is active or the press
     * was refused, and then drawing does nothing and release only resets.
     */
    private Step origin;

    /**
     * True only while the detection holds exactly one step item that is not origin and not an
     * initial step.
     */
    private boolean targetIsValid;

    private CustomCursor createCursor;

    /**
     * When true, the tool stays active after a creation instead of handing the palette back to
     * entry 0; deselectedInPalette clears it.
     */
    private boolean persistentActivation = false;

    public static ImageHolder getTransitionCreationIcon() {

        if (transitionCreationIcon == null) {
            transitionCreationIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/modeler/transitionCreation.gif");
        }

        return transitionCreationIcon;
    }

    public TransitionCreationTool(GraphicalModelController controller) {

        super(controller, getTransitionCreationIcon());

        resetMouseState();

        createCursor = new CustomCursor();
        // The hotspot is at (4, 4) in the image; the cursor is built once and applied each time
        // the tool is added to the controller.
        createCursor.defineCursor(getCreateComponentIcon().getImage(), 4, 4, "Create transition");
    }

    @Override
    public void makeSelectionPersistent() {
        persistentActivation = true;
    }

    @Override
    public boolean getPersistentSelection() {
        return persistentActivation;
    }

    private ScenarioModelController getScenarioModelController() {
        return (ScenarioModelController) getModelController();
    }

    private void resetMouseState() {

        originX = 0;
        originY = 0;

        currentX = 0;
        currentY = 0;

        targetIsValid = false;
    }

    @Override
    public void addedToController() {
        // The creation cursor is shown while the tool is attached; removedFromController restores
        // the modeler's default cursor.
        getModelController().applyCustomCursorToModeler(createCursor);
    }

    @Override
    public void removedFromController() {
        getModelController().resetModelerCursor();
    }

    @Override
    public void drawManagerDisplay(Graphics modelerGraphics) {

        if (origin == null) {
            return;
        }

        // The arrow starts at the centre of the source: a step at x 100 with width 60 gives 130.
        // These locals shadow the fields of the same names.
        int originX = origin.getX() + origin.getWidth() / 2;
        int originY = origin.getY() + origin.getHeight() / 2;

        int currentX = this.currentX;
        int currentY = this.currentY;

        if (targetIsValid) {

            modelerGraphics.setColor(UbloGUIDesign.TRANSITION_VALID_ARROW_CREATION_COLOR);

        } else {

            modelerGraphics.setColor(UbloGUIDesign.TRANSITION_INVALID_ARROW_CREATION_COLOR);

            //	We draw a cross
            Graphics2D g2d = (Graphics2D) modelerGraphics;
            // Saving and restoring the transform confines the translation and rotations to the
            // cross, so the arrow drawn next is unaffected.
            AffineTransform transformAtBeginning = g2d.getTransform();
            g2d.translate(currentX, currentY);

            // Two 16 by 4 bars centred on the pointer, rotated 45 degrees and then a further 90,
            // form an X.
            g2d.rotate(Math.PI / 4.0);
            g2d.fillRect(-8, -2, 16, 4);

            g2d.rotate(Math.PI / 2.0);
            g2d.fillRect(-8, -2, 16, 4);

            g2d.setTransform(transformAtBeginning);
        }

        DisplayHelper.fillArrow((Graphics2D) modelerGraphics, originX, originY, currentX, currentY, TransitionItem.ARROW_HEAD_LENGTH, TransitionItem.ARROW_HEAD_ANGLE);

    }

    @Override
    public GraphicalModelDetector getDetector() {
        return ScenarioModelDetector.getUniqueScenarioModelerDetector();
    }

    @Override
    public String getToolTipText() {
        return ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
    }

    @Override
    public void mousePressed(MouseEvent e) {

        // Clears any state left by an earlier gesture before the new press is examined.
        origin = null;
        resetMouseState();

        originX = e.getX();
        originY = e.getY();

        targetIsValid = false;

        // Three outcomes: nothing under the press, a non-final step (accepted as source), or
        // anything else, which gets the second dialog.
        GraphicalModelerItem item = getScenarioModelController().findModelerItem(originX, originY);

        if (item == null) {
            //	We don't add an arrow which isn't attached to steps

            EvoleonDialogHelper.showInformationDialog(ModelingModuleLocalization.getUniqueInstance().INFORMATION_DIALOG_TITLE.getDefaultLocaleString(),
                    "Une transition doit etre attachée à des étapes",
                    ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_CREATION_HELP.getDefaultLocaleString());

        } else if (item instanceof StepItem && ((StepItem) item).getStep().getType() != StepType.FINAL_TYPE) {

            origin = ((StepItem) item).getStep();

        } else {

            EvoleonDialogHelper.showInformationDialog(ModelingModuleLocalization.getUniqueInstance().INFORMATION_DIALOG_TITLE.getDefaultLocaleString(),
                    "Une transition ne peut pas débuter sur une étape finale.",
                    ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_CREATION_FINAL.getDefaultLocaleString());
        }

        // Runs even when the press was refused, so the pointer position and target flag still
        // update and the modeler redraws.
        refreshForMousePosition(e.getX(), e.getY());
    }

    /**
     * Stores the pointer, re-evaluates the target against the controller's current detection,
     * redraws, and scrolls a zero-size rectangle at the pointer into view so a drag can extend
     * past the visible area.
     */
    protected void refreshForMousePosition(int x, int y) {

        currentX = x;
        currentY = y;

        updateTargetValidityCheck();

        getModelController().askForModelerRedraw();

        getModelController().getModeler().scrollRectToVisible(new Rectangle(currentX, currentY, 0, 0));

    }

    @Override
    public void mouseDragged(MouseEvent e) {

        // Skips the refresh, and with it the redraw and scroll, when the pointer has not moved.
        if (currentX != e.getX() || currentY != e.getY()) {
            refreshForMousePosition(e.getX(), e.getY());
        }
    }

    private void updateTargetValidityCheck() {

        SelectableListReader detection = getModelController().getDetection();

        // Example: hovering a single step that is neither the source nor an initial step gives
        // true. Hovering the source itself, an initial step, empty space or several items gives
        // false.
        targetIsValid = detection.getSelectableCount() == 1 && detection.getSelectableByIndex(0) instanceof StepItem && ((StepItem) detection.getSelectableByIndex(0)).getStep() != origin && ((StepItem) detection.getSelectableByIndex(0)).getStep().getType() != StepType.INITIAL_TYPE;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Applying the release position first makes targetIsValid describe the release point
        // before deciding to create.
        refreshForMousePosition(e.getX(), e.getY());

        if (origin != null) {

            if (targetIsValid) {

                // The target is looked up again at the release point and handed to the scenario
                // controller with the source.
                Step target = ((StepItem) getScenarioModelController().findModelerItem(currentX, currentY)).getStep();
                getScenarioModelController().createNewTransition(origin, target);
            }

            origin = null;

            // The palette is released only when a source existed, so a refused press leaves the
            // tool selected.
            releaseItemSelectionIfNeeded();
        }

        resetMouseState();
        getModelController().askForModelerRedraw();
    }

    private void releaseItemSelectionIfNeeded() {
        // Activating palette entry 0 switches away from this tool.
        if (!persistentActivation) {
            getModelController().activatePaletteSelection(0);
        }
    }

    @Override
    public void deselectedInPalette() {
        persistentActivation = false;
    }

    @Override
    public void keyPressed(KeyEvent e) {

        // Escape switches the palette to entry 0 whether or not persistence was requested or a
        // drag is in progress.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            //	We deactivate this tool when escape is pressed
            getModelController().activatePaletteSelection(0);
        }
    }

}
