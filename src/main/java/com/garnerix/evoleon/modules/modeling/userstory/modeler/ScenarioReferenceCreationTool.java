/*
 * Palette tool that adds scenario references to a user story in the modeler. While installed on
 * the controller it shows its own cursor, and on every paint it fills and outlines the user
 * story's scenario reference area, with an extra border while the last mouse move was over that
 * area. mouseMoved keeps the inScenarioArea flag that both the drawing and mouseReleased read. A
 * release inside the area runs a creation command through the controller, and a release outside
 * only shows a warning. persistentActivation decides whether the palette selection is released
 * after a creation, and deselection from the palette clears both flags.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.userstory.command.ScenarioReferenceCreationCommandFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.CustomCursor;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Tool class for the creation of scenario references.
 *
 */
public class ScenarioReferenceCreationTool extends GraphicalModelActionManager {
	
	///////////////////////////////////
	// Static

	// The tool icon
	private static ImageHolder scenarioReferenceCreationIcon;
	// Returns the tool icon
	private static ImageHolder getScenarioReferenceCreationIcon() {
		// Loaded from the classpath on first use and then cached in the static field, so all tool
		// instances share one icon.
		if (scenarioReferenceCreationIcon == null)
			scenarioReferenceCreationIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/modeler/scenarioReferenceCreation.gif");
		return scenarioReferenceCreationIcon;
	}
	// The cursor image
	private static ImageHolder cursorImage;
	// Returns the cursor image
	private static ImageHolder getCursorImage() {
		// Same lazy caching as the icon: the cursor image is loaded once and shared by every
		// instance.
		if (cursorImage == null)
			cursorImage = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/ui/section/createcomponent32x32.gif");
		return cursorImage;
	}

	///////////////////////////////////
	// Instance

	// The selection persistence indicator
	private boolean persistentActivation = false;
	// The flag showing if the cursor is above the scenario area
	private boolean inScenarioArea = false;
	// The creation cursor
	private CustomCursor createCursor;
	
	/**
	 * Build the tool and initializes it.
	 */
	public ScenarioReferenceCreationTool(GraphicalModelController modelController) {
		// The icon getter runs before the superclass constructor stores it, so the first tool
		// built triggers the icon load.
		super(modelController, ScenarioReferenceCreationTool.getScenarioReferenceCreationIcon());

		createCursor = new CustomCursor();
		// The cursor is built once per tool; addedToController applies it to the modeler and
		// removedFromController restores the modeler's default.
		createCursor.defineCursor(getCursorImage().getImage(), 4, 4, "Create scenario reference");
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#makeSelectionPersistent()
	 */
	@Override
	public void makeSelectionPersistent() {
		// Once set, the tool stays active after each creation; only deselectedInPalette sets it
		// back to false.
		this.persistentActivation = true;
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#getPersistentSelection()
	 */
	@Override
	public boolean getPersistentSelection() {
		return this.persistentActivation;
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#addedToController()
	 */
	@Override
	public void addedToController() {
		this.getModelController().applyCustomCursorToModeler(this.createCursor);
	}
	
	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#removedFromController()
	 */
	@Override
	public void removedFromController() {
		this.getModelController().resetModelerCursor();
	}
	
	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#drawManagerDisplay(java.awt.Graphics)
	 */
	@Override
	public void drawManagerDisplay(Graphics pGraphics) {
		// The cast requires the controller to be a UserStoryModelController; any other controller
		// fails here with a ClassCastException, and mouseMoved relies on the same cast.
		Rectangle scenarioArea = ((UserStoryModelController) this.getModelController()).getUserStoryItem().getScenarioReferenceAreaRectangle();
		pGraphics.setColor(UbloGUIDesign.USERSTORY_SCENARIOREFERENCE_CREATION_FILL_COLOR);
		pGraphics.fillRect(scenarioArea.x, scenarioArea.y, scenarioArea.width, scenarioArea.height);
		pGraphics.setColor(UbloGUIDesign.USERSTORY_SCENARIOREFERENCE_CREATION_OUTLINE_COLOR);
		pGraphics.drawRect(scenarioArea.x, scenarioArea.y, scenarioArea.width, scenarioArea.height);
		LabelBox scenarioLabelBox = new LabelBox(scenarioArea);
		scenarioLabelBox.drawCenteredLabel(pGraphics, "Ajouter ici");
				
		// Draw the feedback border if we are above the scenario area
		if (this.inScenarioArea) {
			pGraphics.setColor(UbloGUIDesign.USERSTORY_SCENARIOREFERENCE_DETECTION_OUTLINE_COLOR);
			// The feedback border sits 2 pixels outside the area on each side: an area at (10, 20)
			// sized 100x30 gives a rectangle at (8, 18) sized 104x34, so it never covers the
			// outline drawn above.
			pGraphics.drawRect(scenarioArea.x - 2, scenarioArea.y - 2, scenarioArea.width + 4, scenarioArea.height + 4);
		}
	}
	
	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#getDetector()
	 */
	@Override
	public GraphicalModelDetector getDetector() {
		// No detector is offered; whether the pointer is over the target is tested directly
		// against the scenario area in mouseMoved.
		return null;
	}
	
	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#getToolTipText()
	 */
	@Override
	public String getToolTipText() {
		return ModelingModuleLocalization.getUniqueInstance().USER_STORY_SCENARIO_REFERENCE_CREATION_TOOL_TOOLTIP.getDefaultLocaleString();
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent pMouseEvent) {
		// Recomputed on every move and read later by drawManagerDisplay and mouseReleased; the
		// redraw is what makes the feedback border appear or disappear.
		this.inScenarioArea = ((UserStoryModelController) this.getModelController()).getUserStoryItem().isPointOverScenarioReferenceArea(pMouseEvent.getX(), pMouseEvent.getY());
		this.getModelController().askForModelerRedraw();
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent pMouseEvent) {
		// The choice uses the flag from the last move, not the release coordinates, so a
		// press-and-release with no move in between uses the earlier position.
		if (this.inScenarioArea) {
			// Wrapping the command in a ThrowableThrower hands any exception to the default
			// throwable manager instead of letting it escape the mouse event handler.
			new ThrowableThrower() {
				public void doThrowingTask() throws Exception{
					ScenarioReferenceCreationTool.this.getModelController().executeNewCommand(
							new ScenarioReferenceCreationCommandFactory(new SelectionTargetProvider(ScenarioReferenceCreationTool.this.getModelController()),
									(UserStoryModelController) ScenarioReferenceCreationTool.this.getModelController()));
				}
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			
			// Desactivate the palette selection if necessary
			this.releaseItemSelectionIfNeeded();
		}
		else {
			// Outside the area no command runs and the palette selection is left as it is, so the
			// tool stays active for another try.
			EvoleonDialogHelper.showWarningDialog("Opération impossible", "La création de référence de scénario n'est pas possible à cet endroit",
					"Pour créer une référence de scénario vous devez cliquer dans la zone des références de scénarios.");
		}
	}

	/**
	 * Desactivate the palette selection if needed.
	 */
	private void releaseItemSelectionIfNeeded() {
		// Only a non-persistent activation switches the palette to entry 0 after one creation; a
		// persistent one keeps the tool selected for repeated creations.
		if (!this.persistentActivation)
			this.getModelController().activatePaletteSelection(0);
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#deselectedInPalette()
	 */
	@Override
	public void deselectedInPalette() {
		// Both flags are cleared, so the next activation starts non-persistent and without the
		// feedback border.
		this.persistentActivation = false;
		this.inScenarioArea = false;
	}

	/**
	 * @see com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent pKeyEvent) {
		// Escape switches the palette to entry 0 whether or not the activation is persistent.
		if (pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.getModelController().activatePaletteSelection(0);
		}
	}
	
}
