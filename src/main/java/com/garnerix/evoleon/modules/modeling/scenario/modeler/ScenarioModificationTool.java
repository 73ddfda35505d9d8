/*
 * Scenario-diagram edit tool that turns drags and key presses on the selection into move, deform,
 * resize and remove commands, with the motion kept within limits. On each mouse or key press the
 * four max*Motion fields are recomputed from the current selection, the resize orientation and the
 * handle box. The rule factories read the values from the latest press to clamp deltas, and the
 * command factories are built from those rules. A move command is built only when a step is
 * selected, and a deform command only for a single selected transition. A negative bound of 1, or
 * a positive bound of -1, leaves that side unbounded.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.command.DeformCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.MoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.RemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepResizeCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.math.geometry.ConstantDeformRule;
import com.garnerix.utilities.math.geometry.ConstantMoveRule;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.DeformRule;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.math.geometry.UniformResizeRule;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Outil de modification d'un scénario
 */
public class ScenarioModificationTool extends GraphicalModelModificationTool {

    /**
     * Lower bound on horizontal deltas, at most 0 when active. It is 1 when unbounded and 0 until
     * the first mouse or key press.
     */
    private int maxNegativeXMotion;
    /**
     * Upper bound on horizontal deltas, set only for a west resize. It is -1 when unbounded.
     */
    private int maxPositiveXMotion;
    /**
     * Lower bound on vertical deltas, at most 0. It is derived from the topmost step, or from the
     * shrink limit for a south resize.
     */
    private int maxNegativeYMotion;
    /**
     * Upper bound on vertical deltas, set only for a north resize. It is -1 when unbounded.
     */
    private int maxPositiveYMotion;

    /**
     * Constructeur par défaut
     * @param modelController
     */
    public ScenarioModificationTool(GraphicalModelController modelController) {
        super(modelController, getModificationToolIcon());
    }

    /**
     * Fabrique une commande de déplacement
     * @param commandTargetProvider
     * @param rule
     * @return
     * @throws CommandException
     */
    protected CommandFactory createMoveCommandFactory(CommandTargetProvider commandTargetProvider, MoveRule rule) throws CommandException {
        CommandFactory commandFactory = null;

        // Scans the whole selection; a single StepItem is enough, and other kinds of item may be
        // selected alongside it.
        boolean containStep = false;
        for(int i = 0;i<getScenarioModelController().getSelection().getSelectableCount();i++) {
            if(getScenarioModelController().getSelection().getSelectableByIndex(i) instanceof StepItem) {
                containStep = true;
            }
        }

        // With no StepItem selected, no move command is built and null is returned.
        if(containStep) {
            commandFactory = new MoveCommandFactory(commandTargetProvider, getScenarioModelController(), rule);
        }

        return commandFactory;
    }

    /**
     * Fabrique une commande de déformation
     * @param commandTargetProvider
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     * @throws CommandException
     */
    protected CommandFactory createDeformCommandFactory(CommandTargetProvider commandTargetProvider,
                                                        int left,
                                                        int top,
                                                        int right,
                                                        int bottom) throws CommandException {
        CommandFactory commandFactory = null;

        SelectableListReader listReader = getScenarioModelController().getSelection();
        // Deform applies only when the selection is exactly one TransitionItem; an empty
        // selection, several transitions or any other item yields null.
        if(listReader.getSelectableCount() == 1 && listReader.getSelectableByIndex(0) instanceof TransitionItem) {
            commandFactory = new DeformCommandFactory(commandTargetProvider,
                    getScenarioModelController(),
                    left,
                    top,
                    right,
                    bottom);
        }

        return commandFactory;
    }

    /**
     * Crée une règle de redimensionnement
     * @param controlPointMotion
     * @return
     */
    protected ResizeRule createResizeRule(ControlPointMotion controlPointMotion) {
        // Clamps the control point's deltas to the bounds from the last press, then builds the
        // rule around the current handle box.
        return new UniformResizeRule(computeConstrainedControlPointMotion(controlPointMotion), handleBox);
    }

    /**
     * Création d'une règle de déplacement
     * @param moveX
     * @param moveY
     * @return
     */
    protected MoveRule createMoveRule(int moveX, int moveY) {
        // Only the lower bounds are applied. With selected steps at x 40 and 15 the bound is -15,
        // so a drag of -40 becomes -15 and the leftmost step stops at 0; positive deltas pass
        // through unchanged.
        return new ConstantMoveRule(Math.max(moveX, maxNegativeXMotion), Math.max(moveY, maxNegativeYMotion));
    }

    /**
     * Création d'une règle de déformation
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     *
     * @return la règle de déformation créée
     */
    protected DeformRule createDeformRule(int left, int top, int right, int bottom) {
        // Raises right to at least -left and bottom to at least -top, so left + right and top +
        // bottom never drop below zero; for example, left 10 and right -30 give right -10.
        return new ConstantDeformRule(left, top, Math.max(-left, right), Math.max(-top, bottom));
    }

    protected CommandFactory createRemoveCommandFactory(CommandTargetProvider commandTargetProvider) throws CommandException {
        return new RemoveCommandFactory(commandTargetProvider, getScenarioModelController());
    }

    protected CommandFactory createResizeCommandFactory(CommandTargetProvider commandTargetProvider, ResizeRule resizeRule) throws CommandException {
        // Unlike move and deform, this makes no selection check; the resize rule passed in is used
        // as is.
        return new StepResizeCommandFactory(commandTargetProvider, getScenarioModelController(), resizeRule);
    }

    /**
     * Stops at the first ScenarioItem found and returns false for an empty selection.
     */
    private boolean selectionContainsScenarioItem() {
        boolean containScenarioItem = false;

        SelectableListReader selectionListReader = getScenarioModelController().getSelection();
        for(int i = 0;i<selectionListReader.getSelectableCount();i++) {
            if(selectionListReader.getSelectableByIndex(i) instanceof ScenarioItem) {
                containScenarioItem = true;
                break;
            }
        }

        return containScenarioItem;
    }

    private ControlPointMotion computeConstrainedControlPointMotion(ControlPointMotion controlPointMotion) {
        int deltaY = controlPointMotion.getDeltaY();

        // The lower bound applies only when it is at most 0, and the upper bound only when it is
        // at least 0, so the -1 from the positive computations switches the upper bound off. For
        // example, bounds of -20 and -1 turn a delta of -35 into -20.
        if(maxNegativeYMotion <= 0) {
            deltaY = Math.max(deltaY, maxNegativeYMotion);
        }
        if(maxPositiveYMotion >= 0) {
            deltaY = Math.min(deltaY, maxPositiveYMotion);
        }

        int deltaX = controlPointMotion.getDeltaX();
        // X works the same way; here the 1 returned for resizes that are neither from the east nor
        // the west also disables the lower bound.
        if(maxNegativeXMotion <= 0) {
            deltaX = Math.max(deltaX, maxNegativeXMotion);
        }
        if(maxPositiveXMotion>= 0) {
            deltaX = Math.min(deltaX, maxPositiveXMotion);
        }

        // The orientation is kept; only the deltas are clamped.
        return new ControlPointMotion(controlPointMotion.getOrientation(), deltaX, deltaY);
    }

    /**
     * Accesseur sur le détecteur associé à l'outil
     * @return null pendant un déplacement
     */
    public GraphicalModelDetector getDetector() {
        if(moving) {
            return null;
        }
        else {
            return ScenarioModelDetector.getUniqueScenarioModelerDetector();
        }
    }

    /**
     * Accesseur sur le texte à afficher quand le pointeur de la souris : on est dans la partie outil de modification de modèle
     * @return texte de tooltip
     */
    public String getToolTipText() {
        return ModelingModuleLocalization.getUniqueInstance().SCENARIO_MODIFICATION_TOOL_TOOLTIP.getDefaultLocaleString();
    }

    /**
     * Accesseur
     *
     * @return le contrôleur sous-jacent
     */
    public ScenarioModelController getScenarioModelController() {
        // The controller given to the constructor must be a ScenarioModelController or this cast
        // throws ClassCastException; every command factory and bound computation goes through it.
        return (ScenarioModelController)getModelController();
    }

    public void mousePressed(MouseEvent e) {
        // The superclass runs first, so the bounds are computed from the resizing orientation,
        // handle box and selection as they stand after it has handled the press.
        super.mousePressed(e);

        maxNegativeXMotion = computeMaximumNegativeMotionX();
        maxNegativeYMotion = computeMaximumNegativeMotionY();
        maxPositiveXMotion = computeMaximumPositiveMotionX();
        maxPositiveYMotion = computeMaximumPositiveMotionY();
    }


    public void keyPressed(KeyEvent e) {
        // The bounds are refreshed the same way after a key press, so a key that changes the
        // selection or the resize state also updates the limits.
        super.keyPressed(e);

        maxNegativeXMotion = computeMaximumNegativeMotionX();
        maxNegativeYMotion = computeMaximumNegativeMotionY();
        maxPositiveXMotion = computeMaximumPositiveMotionX();
        maxPositiveYMotion = computeMaximumPositiveMotionY();
    }

    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
    }

    private int computeMaximumNegativeMotionX() {

        // Dragging the east edge leftwards shrinks the steps, so the bound is the negated shrink
        // limit.
        if(resizingOrientation != null && resizingOrientation.getHorizontalOrientation() == Orientation.EAST.getHorizontalOrientation()) {
            return -computeMaximumResizeX();
        }
        else if(resizingOrientation != null && resizingOrientation.getHorizontalOrientation() != Orientation.WEST.getHorizontalOrientation()) {
            // Any other resize that is not from the west returns 1, which disables the negative X bound.
            return 1;
        }
        else {
            // Reached when not resizing or when resizing from the west: the bound is minus the
            // smallest X among selected steps, so steps at 40 and 15 give -15, and with no
            // StepItem selected it is 0.
            int maxMotionX = 0;
            boolean firstStep = true;

            SelectableListReader selectionListReader = getScenarioModelController().getSelection();
            if(selectionListReader.getSelectableCount() > 0) {
                for(int i =0;i<selectionListReader.getSelectableCount();i++) {
                    if(selectionListReader.getSelectableByIndex(i) instanceof StepItem) {
                        StepItem stepItem = (StepItem)selectionListReader.getSelectableByIndex(i);
                        if(firstStep) {
                            firstStep = false;
                            maxMotionX = stepItem.getX();
                        }
                        else {
                            maxMotionX = Math.min(maxMotionX, stepItem.getX());
                        }
                    }
                }
            }

            return -maxMotionX;
        }
    }

    private int computeMaximumPositiveMotionX() {
        // Only a west resize bounds positive X, by the same shrink limit; otherwise it returns -1,
        // which computeConstrainedControlPointMotion reads as no upper bound.
        if(resizingOrientation != null && resizingOrientation.getHorizontalOrientation() == Orientation.WEST.getHorizontalOrientation()) {
            return (computeMaximumResizeX());
        }
        else {
            return -1;
        }
    }

    private int computeMaximumResizeX() {
        int maxMotionX = 0;
        SelectableListReader selectionListReader = getScenarioModelController().getSelection();

        if(selectionListReader.getSelectableCount() > 0) {
            boolean firstStep = true;

            for(int i =0;i<selectionListReader.getSelectableCount();i++) {
                if(selectionListReader.getSelectableByIndex(i) instanceof StepItem) {
                    StepItem stepItem = (StepItem)selectionListReader.getSelectableByIndex(i);
                    // Computes handle width times (1 - minimum width / step width) in integer
                    // arithmetic. For a handle 200 wide and a step four times the minimum width
                    // this gives 200 - 200/4 = 150, while a step at or under the minimum gives 0.
                    // The max() keeps the divisor at least the minimum width.
                    int resizeValue = (handleBox.width - ((handleBox.width * Step.MINIMUM_WIDTH) / Math.max(stepItem.getWidth(), Step.MINIMUM_WIDTH)));
                    if(firstStep) {
                        firstStep = false;
                        maxMotionX = resizeValue;
                    }
                    else {
                        // Keeps the smallest limit across the selected steps, and stays 0 if no
                        // StepItem is selected.
                        maxMotionX = Math.min(maxMotionX, resizeValue);
                    }
                }
            }
        }

        return maxMotionX;
    }


    private int computeMaximumNegativeMotionY() {
        // For a south resize this uses the negated height shrink limit. Every other case, a north
        // resize included, bounds upward motion by the topmost step's Y.
        if(resizingOrientation != null && resizingOrientation.getVerticalOrientation() == Orientation.SOUTH.getVerticalOrientation()) {
            return -computeMaximumResizeY();
        }
        else {
            int maxMotionY = 0;
            boolean firstStep = true;

            SelectableListReader selectionListReader = getScenarioModelController().getSelection();
            if(selectionListReader.getSelectableCount() > 0) {
                for(int i =0;i<selectionListReader.getSelectableCount();i++) {
                    if(selectionListReader.getSelectableByIndex(i) instanceof StepItem) {
                        StepItem stepItem = (StepItem)selectionListReader.getSelectableByIndex(i);
                        if(firstStep) {
                            firstStep = false;
                            maxMotionY = stepItem.getY();
                        }
                        else {
                            maxMotionY = Math.min(maxMotionY, stepItem.getY());
                        }
                    }
                }
            }

            // For example, steps at y 60 and 25 give -25, and with no StepItem selected the result
            // is 0.
            return -maxMotionY;
        }
    }

    private int computeMaximumPositiveMotionY() {
        // Only a north resize bounds positive Y; otherwise -1 disables the upper bound.
        if(resizingOrientation != null && resizingOrientation.getVerticalOrientation() == Orientation.NORTH.getVerticalOrientation()) {
            return (computeMaximumResizeY());
        }
        else {
            return -1;
        }
    }

    private int computeMaximumResizeY() {
        int maxMotionY = 0;
        SelectableListReader selectionListReader = getScenarioModelController().getSelection();

        if(selectionListReader.getSelectableCount() > 0) {
            boolean firstStep = true;

            for(int i =0;i<selectionListReader.getSelectableCount();i++) {
                if(selectionListReader.getSelectableByIndex(i) instanceof StepItem) {
                    StepItem stepItem = (StepItem)selectionListReader.getSelectableByIndex(i);
                    // Uses the same formula as the width with heights: a handle 120 high and a
                    // step three times the minimum height give 120 - 40 = 80.
                    int resizeValue = (handleBox.height - ((handleBox.height * Step.MINIMUM_HEIGHT) / Math.max(stepItem.getHeight(), Step.MINIMUM_HEIGHT)));
                    if(firstStep) {
                        firstStep = false;
                        maxMotionY = resizeValue;
                    }
                    else {
                        // Keeps the smallest limit, and stays 0 with no StepItem selected.
                        maxMotionY = Math.min(maxMotionY, resizeValue);
                    }
                }
            }
        }

        return maxMotionY;
    }
}
