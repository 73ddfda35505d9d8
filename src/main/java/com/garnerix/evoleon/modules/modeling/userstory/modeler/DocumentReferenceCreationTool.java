package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelActionManager;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.userstory.command.DocumentReferenceCreationCommandFactory;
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
 * This tool acts like a palette item and once selected allows to create 
 * document reference items.
 */
public class DocumentReferenceCreationTool extends GraphicalModelActionManager {
	private static ImageHolder documentReferenceCreationIcon;
	
	private static ImageHolder cursorImage;
	
	private CustomCursor createCursor;

	/**
	 * Loaded on first call and shared by every tool instance.
	 */
	private static ImageHolder getDocumentReferenceCreationIcon() {
		if (documentReferenceCreationIcon == null) {
			documentReferenceCreationIcon = new ImageLoader.SystemResource()
				.load("com/garnerix/evoleon/modules/modeling/userstory/modeler/documentReferenceCreation.gif");
		}
		
		return documentReferenceCreationIcon;
	}
	
	private static ImageHolder getCursorImage() {
		if (cursorImage == null) {
			cursorImage = new ImageLoader.SystemResource()
				.load("com/garnerix/evoleon/modules/modeling/ui/section/createcomponent32x32.gif");
		}
		
		return cursorImage;
	}
	
	/* If false, the palette selection is reset once a document reference
	 * has been created. If true, this tool stays selected.
	 */
	private boolean persistentActivation = false;

	/* Indicates if mouse has been detected inside the document reference area. */
	private boolean inDocumentArea = false;
	
	/**
	 * Creates a document reference creation tool and its links with others
	 * important objects.
	 */
	public DocumentReferenceCreationTool(GraphicalModelController modelController) {
		super(modelController, getDocumentReferenceCreationIcon());
		createCursor = new CustomCursor();
		// The cursor hotspot is at (4, 4) in the cursor image.
		createCursor.defineCursor(getCursorImage().getImage(), 4, 4, "Create document reference");
	}
	
	/**
	 * Once selected in the palette, this item stays selected after
	 * a document reference has been created.
	 */
	@Override
	public void makeSelectionPersistent() {
		persistentActivation = true;
	}
	
	@Override
	public boolean getPersistentSelection() {
		return persistentActivation;
	}
	
	/**
	 * When added to the GraphicalModelController instance, the creation
	 * cursor is applied to the modeler.
	 */
	@Override
	public void addedToController() {
		// The cursor is set while the tool is attached and reset on removal.
		getModelController().applyCustomCursorToModeler(createCursor);
	}

	@Override
	public void removedFromController() {
		getModelController().resetModelerCursor();
	}
	
	/**
	 * Displays the specific design to use when creating document references,
	 * highlighting the area if mouse cursor is inside it. 
	 */
	@Override
	public void drawManagerDisplay(Graphics graphics) {
		// The cast assumes the controller is always a UserStoryModelController.
		Rectangle rectangle = ((UserStoryModelController) getModelController()).getUserStoryItem().getDocumentReferenceAreaRectangle();
		
		graphics.setColor(UbloGUIDesign.USERSTORY_DOCUMENTREFERENCE_CREATION_FILL_COLOR);
		graphics.fillRect(rectangle.x, rectangle.y,
							rectangle.width, rectangle.height);

		graphics.setColor(UbloGUIDesign.USERSTORY_DOCUMENTREFERENCE_CREATION_OUTLINE_COLOR);
		graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		
		(new LabelBox(rectangle)).drawCenteredLabel(graphics, "Ajouter ici");
		
		// The highlight is drawn 2 pixels outside the area and follows the last mouseMoved result.
		if (inDocumentArea) {
			graphics.setColor(UbloGUIDesign.USERSTORY_DOCUMENTREFERENCE_DETECTION_OUTLINE_COLOR);
			graphics.drawRect(rectangle.x - 2, rectangle.y - 2,
					   rectangle.width + 4, rectangle.height + 4);
		}
	}

	@Override
	public GraphicalModelDetector getDetector() {
		return null; //no detection to perform
	}

	@Override
	public String getToolTipText() {
		return ModelingModuleLocalization.getUniqueInstance()
				.USER_STORY_DOCUMENT_REFERENCE_CREATION_TOOL_TOOLTIP
				.getDefaultLocaleString();
	}
	
	@Override
	public void mouseMoved(MouseEvent event) {
		UserStoryItem userStoryItem =
				((UserStoryModelController)
						getModelController()).getUserStoryItem();

		// Only mouse moves update this flag. mouseReleased decides from the last moved position,
		// not from the release point.
		inDocumentArea = userStoryItem.isPointOverDocumentReferenceArea(event.getX(), event.getY());
		
		// A redraw is needed so the highlight follows the cursor.
		getModelController().askForModelerRedraw();
	}
	
	@Override
	public void mouseReleased(MouseEvent event) {
		if (inDocumentArea) {
			new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					getModelController().executeNewCommand(
							new DocumentReferenceCreationCommandFactory(
									new SelectionTargetProvider(getModelController()),
									(UserStoryModelController) getModelController()));				
				}
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			
			// Palette entry 0 is reselected after creation unless the tool was made persistent.
			releaseItemSelectionIfNeeded();
		} else {
			EvoleonDialogHelper.showWarningDialog("Opération impossible",
					  "La création de référence de document"
					+ " n'est pas possible à cet endroit",
					"Pour créer une référence de document vous devez"
					+ " cliquer dans la zone des références de documents.");
		}
	}
	
	/**
	 * Disables this action item if persistent activation has not been asked.
	 */
	private void releaseItemSelectionIfNeeded() {
		if (!persistentActivation) {
			getModelController().activatePaletteSelection(0);
		}		
	}

	@Override
	public void deselectedInPalette() {
		// Persistence is cleared on deselection, so it has to be requested again each time the
		// tool is selected.
		persistentActivation = false;
		inDocumentArea = false;
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape leaves the tool even when its selection is persistent.
			getModelController().activatePaletteSelection(0);
		}
	}
}
