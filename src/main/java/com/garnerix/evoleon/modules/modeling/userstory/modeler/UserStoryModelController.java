/*
 * Connects a user story project file to the graphical modeler. It keeps a UserStoryItem tree built
 * from the loaded story, draws it, finds the item under a point and shows the selection's
 * properties in the info area. A mutation of the story rebuilds the whole item tree and asks for a
 * redraw. An edit made in an info-area entry instead becomes a command, built by the selected item
 * or else the root item, and is executed. Copy gathers the selected scenario and document
 * references into a new UserStory, cut copies and then runs a remove command, and paste runs a
 * paste command for a UserStory taken from the clipboard. The tools are created in the constructor
 * and put in the palette by linkControllerToInterface.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.EvoleonClipboardModule;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.GridModelerBackground;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modeler.tool.GraphicalModelNavigationTool;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryClipBoardPasteCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.format.UserStoryClipBoardContentFormat;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryProjectFile;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.Graphics;
import java.awt.Rectangle;

public class UserStoryModelController extends GraphicalModelController {

	/**
	 * Shared by every instance: loaded from the class path on first request and then reused for
	 * the life of the class.
	 */
	private static ImageHolder modificationPaletteIcon = null;
	private static ImageHolder getModificationPaletteIcon() {
		if (modificationPaletteIcon == null) {
			modificationPaletteIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modeler/ui/graphics/modification.gif"); //$NON-NLS-1$
		}
		return modificationPaletteIcon;
	}
	/**
	 * Null until setUserStoryProjectFile is called, and while it is null getUserStory returns
	 * null.
	 */
	private UserStoryProjectFile userStoryFile;
	/**
	 * Replaced as a whole by rebuildUserStoryItem instead of being updated in place, so holders of
	 * an older item keep a tree that no longer follows the story.
	 */
	private UserStoryItem userStoryItem;


	public UserStoryModelController(EvoleonController evoleonController, GraphicalModeler modeler, Palette palette, InfoArea infoArea) {
		super(evoleonController, modeler, palette, infoArea);
		setModelerBackground(new GridModelerBackground(this));
		userStoryFile = null;
		// Each tool keeps this controller; linkControllerToInterface later places these same
		// instances in the palette, so they must exist before it runs.
		modificationTool = new UserStoryModificationTool(this);
		scenarioReferenceCreationTool = new ScenarioReferenceCreationTool(this);
		documentReferenceCreationTool = new DocumentReferenceCreationTool(this);
		navigationTool = new GraphicalModelNavigationTool(this, UserStoryModelControllerDetector.getUniqueUserStoryModelDetector());
		// The converter must exist before it is handed to the clipboard module on the next line;
		// its project context is only filled in later, by setUserStoryProjectFile.
		clipboardConverter = new UserStoryClipBoardContentFormat();
		addXMLClipboardModule(new EvoleonClipboardModule(UserStory.class, "UserStory", clipboardConverter)); //$NON-NLS-1$
	}

	@Override
	public void performSelectAllOperation() {
		// Document reference items are added first, then scenario reference items, all through the
		// detection, which is then made the selection; the root item is not included. For example,
		// a story with two documents and one scenario gives a list of three items, with the
		// documents first.
		SelectableList list = new SelectableList();
		for(int i = 0 ; i < getUserStory().getDocumentReferenceCount() ; i++) {
			list.addSelectable(getUserStoryItem().getDocumentReferenceItemByDocumentReference(getUserStory().getDocumentReferenceByIndex(i)));
		}
		
		for(int i = 0 ; i < getUserStory().getScenarioReferenceCount() ; i++) {
			list.addSelectable(getUserStoryItem().getScenarioReferenceItemByScenarioReference(getUserStory().getScenarioReferenceByIndex(i)));
		}
		setDetection(list);
		setDetectionAsSelection();
		redrawIfNeeded();
	}
	
	public void setUserStoryProjectFile(UserStoryProjectFile userStoryFile) {
		// Stop listening to the previous story first, so its later mutations no longer rebuild
		// this controller's item tree.
		if (this.userStoryFile != null) {
			this.userStoryFile.getUserStory().removeMutationListener(this);
		}
		this.userStoryFile = userStoryFile;
		if (this.userStoryFile != null) {
			try {
				// Order matters: the story must be loaded before the converter reads the project,
				// the listener is attached and the item tree is built from it.
				this.userStoryFile.loadIfNeeded();
				this.clipboardConverter.refreshContextFromProject(this.userStoryFile.getResourceRepository().getEvoleonProject());
				this.userStoryFile.getUserStory().addMutationListener(this);
				rebuildUserStoryItem();
			} catch (Exception e) {
				// Any failure is rethrown unchecked; the new file has already been assigned by
				// then, so it stays in place.
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
	}
	
	public UserStory getUserStory() {
		if (this.userStoryFile == null) {
			return null;
		}
		return this.userStoryFile.getUserStory();
	}
	
	public UserStoryItem getUserStoryItem() {
		// Built on first use; the result can still be null while no file is set, because the
		// rebuild then does nothing.
		if (this.userStoryItem == null) {
			rebuildUserStoryItem();
		}
		return this.userStoryItem;
	}
	
	@Override
	public void hasMutated(Mutable source, MutationDescriptor mutationDescriptor) {
		// Mutations from anything but an info-area entry, such as the story itself, rebuild the
		// whole item tree and then ask for a redraw.
		if (!(source instanceof InfoEntry)) {
			rebuildUserStoryItem();
			askForModelRedraw();
		} else {
			final InfoEntry infoEntry = (InfoEntry) source;
			// The edit runs through a ThrowableThrower, so its exceptions go to the default
			// throwable manager, with a wait cursor shown from start to end.
			ThrowableThrower thrower = new ThrowableThrower() {
				public void doThrowingTask() throws Exception {
					UserStoryModelController controller = UserStoryModelController.this;
					ApplicationWaitTaskManager waitManager = new WaitCursorManager();
					waitManager.notifyOfTaskStart();
					// The first selected element is expected to implement CommandFactoryProvider;
					// when this gives null, the root item builds the command instead.
					CommandFactoryProvider provider = (CommandFactoryProvider) controller.getSelection().getSelectableByIndex(0);
					
					if (provider == null) {
						provider = controller.getUserStoryItem();
					}
					
					CommandFactory factory = provider.getCommandFactory(infoEntry, new SelectionTargetProvider(UserStoryModelController.this), controller);
					// A null factory means the provider has no command for this entry, and nothing
					// is executed.
					if (factory != null) {
						controller.executeNewCommand(factory);				
					}
					waitManager.notifyOfTaskEnd();
				}
			};
			thrower.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());			
		}
	}

	@Override
	public void detectionUpdated(SelectionController caller) {
		askForModelerRedraw();
	}

	/// GraphicalModelController impl
	@Override
	public void drawModel(Graphics canvas) {
		// Nothing is drawn while no file is set.
		if (getUserStoryItem() != null) {
			getUserStoryItem().render(canvas);
		}
	}

	@Override
	public void initializeController() {
	}   

	@Override
	public void linkControllerToInterface() {
		// The modification tool sits at index 0 and is made active; the navigation tool, a spacer
		// and then both reference creation tools follow.
		PaletteItemSet modificationSet = new PaletteItemSet(getModificationPaletteIcon(), ModelingModuleLocalization.getUniqueInstance().STANDARD_PALETTE_NAME.getDefaultLocaleString());
		modificationSet.addItem(modificationTool);
		modificationSet.addItem(navigationTool);
		modificationSet.addItem(new SpacerItem());

		modificationSet.addItem(scenarioReferenceCreationTool);
		modificationSet.addItem(documentReferenceCreationTool);
		
		modificationSet.setActiveItemIndex(0);
		palette.addPaletteItemSet(modificationSet);
	}

	public void renameFile(String newName) {
		// The rename is handed to the project's resource manager that owns this file, not done
		// here.
		getEvoleonController().getProjectController().getProjectResourceManagerForResource(userStoryFile).tryToRenameResource(userStoryFile, newName);
	}

	@Override
	public void selectionUpdated(SelectionController controller) {
		// With nothing selected, the root item's properties are shown; with one item, that item's;
		// with more, a built root holding only the count, so selecting three items shows "3".
		if (getSelection().getSelectableCount() == 0) {
			GraphicalModelerItem modelerItem = getUserStoryItem();
			infoArea.setRoot(modelerItem.getInfoAreaRoot());
		} else if (getSelection().getSelectableCount() == 1) {
			// Each selectable is cast to GraphicalModelerItem, so the selection must hold only
			// modeler items.
			GraphicalModelerItem selectedItem = (GraphicalModelerItem) getSelection().getSelectableByIndex(0);
			infoArea.setRoot(selectedItem.getInfoAreaRoot());
		} else {
			InfoAreaRoot root = new InfoAreaRoot(ModelingModuleLocalization.getUniqueInstance().USER_STORY_MULTIPLE_SELECTION_DESCRIPTION.getDefaultLocaleString());
			String selectedCountPropertyName = ModelingModuleLocalization.getUniqueInstance().USER_STORY_MULTIPLE_SELECTION_ELEMENT_COUNT.getDefaultLocaleString();
			root.addSubEntry(new DefaultInfoEntry(selectedCountPropertyName, "Le nombre d'éléments de modèles sélectionnés", Integer.toString(getSelection().getSelectableCount()))); //$NON-NLS-1$
			infoArea.setRoot(root);
		}
	}

	/**
	 * These wrap the root item, or the item for a given reference, in a one-element list; lookups
	 * go through the current item tree, so it must reflect the story.
	 */
	public SelectableList buildSelectableListForRoot() {
		return new SelectableList(getUserStoryItem());
	}


	public SelectableList buildSelectableListForScenarioReference(ScenarioReference reference) {
		return new SelectableList(getUserStoryItem().getScenarioReferenceItemByScenarioReference(reference));
	}

	public SelectableList buildSelectableListForDocumentReference(DocumentReference reference) {
		return new SelectableList(getUserStoryItem().getDocumentReferenceItemByDocumentReference(reference));
	}

	public GraphicalModelerItem findModelerItem(int pointX, int pointY) {
		// Hit-testing is done by the root item; the result is null when no file is set or nothing
		// lies at the point.
		GraphicalModelerItem result = null;
		if (getUserStoryItem() != null) {
			result = getUserStoryItem().detectModelerItem(pointX, pointY);
		}
		return result;
	}

	private void rebuildUserStoryItem() {
		// Does nothing while no story is set; otherwise it builds a new item tree from the current
		// story.
		if (getUserStory() == null) {
			return;
		} else {
			userStoryItem = new UserStoryItem(this, getUserStory());
		}
	}

	private UserStoryClipBoardContentFormat clipboardConverter;

	public Rectangle getModelBounds() {
		// Reads the field directly, so it never triggers the lazy build, and the base bounds are
		// used until an item exists; the copy lets callers change the result without moving the
		// item.
		if (userStoryItem != null) {
			return new Rectangle(userStoryItem.getBounds());
		} else {
			return super.getModelBounds();
		}
	}
	

	private UserStoryModificationTool modificationTool;
	private ScenarioReferenceCreationTool scenarioReferenceCreationTool;
	private DocumentReferenceCreationTool documentReferenceCreationTool;
	private GraphicalModelNavigationTool navigationTool;


	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.GraphicalModelController#produceObjectToCopy()
	 */
	@Override
	public Object produceObjectToCopy() {
		// The story is created only when the first reference item is met, so a selection holding
		// only the root item, or an empty selection, returns null. For example, two selected
		// scenario references plus one document reference give one story with two scenario
		// references and one document reference. The new story takes its prototype and type
		// providers from the project of the current file.
		UserStory copyStory = null;
		if (getSelection() != null && getSelection().getSelectableCount() >= 1) {
			for(int i = 0 ; i < getSelection().getSelectableCount() ; i++) {
				GraphicalModelerItem currentItem = (GraphicalModelerItem) getSelection().getSelectableByIndex(i);

				if(currentItem instanceof ScenarioReferenceItem) {
					if (copyStory == null) {
						copyStory = new UserStory(NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(userStoryFile.getResourceRepository().getEvoleonProject()), RefListNamedValueTypeProjectExtension.getProjectTypeProvider(userStoryFile.getResourceRepository().getEvoleonProject()));
					} 
					copyStory.addScenarioReference(((ScenarioReferenceItem )currentItem).getScenarioReference());
				} else if(currentItem instanceof DocumentReferenceItem) {
					if (copyStory == null) {
						copyStory = new UserStory(NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(userStoryFile.getResourceRepository().getEvoleonProject()), RefListNamedValueTypeProjectExtension.getProjectTypeProvider(userStoryFile.getResourceRepository().getEvoleonProject()));
					} 
					copyStory.addDocumentReference(((DocumentReferenceItem )currentItem).getDocumentReference());
				}
			}
		}
		return copyStory;
	}


	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.GraphicalModelController#produceObjectToCut()
	 */
	@Override
	public Object produceObjectToCut() {
		// The remove runs only when something was copied, and only after the copy has been built.
		// Its CommandException is rethrown unchecked, and the copy is still returned.
		Object contentToCopy = produceObjectToCopy();
		if (contentToCopy != null) {
			try {
				UserStoryRemoveCommandFactory removeCommandFactory = new UserStoryRemoveCommandFactory(new SelectionTargetProvider(this), this);
				executeNewCommand(removeCommandFactory);
			} catch (CommandException e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
		return contentToCopy;
	}


	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.GraphicalModelController#consumeObjectToPaste(java.lang.Object)
	 */
	@Override
	public void consumeObjectToPaste(Object objectToPaste) throws ClipboardContentException {
		// Content that is not a UserStory is ignored without error; a failing paste command is
		// wrapped in a ClipboardContentException.
		if (objectToPaste instanceof UserStory) {
			UserStory storyToPaste = (UserStory) objectToPaste;
			try {
				UserStoryClipBoardPasteCommandFactory pasteCommandFactory = new UserStoryClipBoardPasteCommandFactory(new SelectionTargetProvider(this), this, storyToPaste);
				executeNewCommand(pasteCommandFactory);
			} catch (CommandException e) {
				throw new ClipboardContentException(e);
			}
		} else {
			return;
		}
	}
}
