/*
 * Shows one document linked to a user story: a document icon, the last segment of the stored
 * identifier as its text, and an info area entry for picking the document. A change in the info
 * area reaches EntryMutationListener, which asks getCommandFactory for a command and runs it
 * through the user story controller. The order of items and the drag targets come from the user
 * story's own list of document references, mapped back to items through the user story item.
 * Navigation resolves the stored symbolic identifier against the active project.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ProjectResourceComboInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modeler.tool.NavigationDestination;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.command.DocumentReferenceModifyDocumentCommandFactory;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectDocumentResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Color;

public class DocumentReferenceItem extends BusinessReferenceItem {
	/**
	 * Loaded once when the class loads and shared by every instance.
	 */
	private static final ImageHolder DOCUMENT_ICON = new ImageLoader.SystemResource()
		.load("com/garnerix/evoleon/modules/modeling/userstory/modeler/documentReference.gif");
	
	private DocumentReference documentReference;	
	
	/**
	 * Replaced on each getInfoAreaRoot call. getCommandFactory compares against it by identity, so
	 * only the entry from the latest info area builds a command.
	 */
	private InfoEntry documentEntry;
	
	public DocumentReferenceItem(UserStoryItem userStoryItem, DocumentReference documentReference) {
		super(userStoryItem);
		
		this.documentReference = documentReference;
	}
	
	public DocumentReference getDocumentReference() {
		return documentReference;
	}
	
	@Override
	public InfoAreaRoot getInfoAreaRoot() {
		InfoAreaRoot infoAreaRoot = new InfoAreaRoot(ModelingModuleLocalization
				.getUniqueInstance().USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_TITLE
				.getDefaultLocaleString());
		
		// Must be stored before the listener fires, since getCommandFactory matches the mutated
		// entry against this field.
		documentEntry = createDocumentEntry();
		infoAreaRoot.addSubEntry(documentEntry);
		infoAreaRoot.addMutationListenerToAll(new EntryMutationListener());
		
		return infoAreaRoot;
	}
	
	/**
	 * Creates an info area entry to display the document identifier.
	 */
	private InfoEntry createDocumentEntry() {
		// May be null when no document is chosen yet; it is passed as the entry's current value.
		String documentIdentifier = getDocumentReference().getDocumentIdentifier();
		
		return new ProjectResourceComboInfoEntry(ModelingModuleLocalization.
				getUniqueInstance().USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_ASSOCIATED_IDENTIFIER
				.getDefaultLocaleString(), "L'identifiant de la ressource documentant ce récit utilisateur.",
				documentIdentifier, getUserStoryItem().getController().getEvoleonController().getProjectController());		
	}
	
	/**
	 * Detects actions coming from the info area and converts them to good commands.
	 */
	public class EntryMutationListener implements MutationListener {
		@Override
		public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
			// Assumes the listener is only attached to info entries, as done in getInfoAreaRoot.
			final InfoEntry infoEntry = (InfoEntry) mutable;
			
			new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					GraphicalModelController modelController = getUserStoryItem().getController();
					ApplicationWaitTaskManager waitManager = new WaitCursorManager();
					waitManager.notifyOfTaskStart();
					CommandFactory commandFactory = DocumentReferenceItem.this.getCommandFactory(infoEntry,
							new SelectionTargetProvider(modelController), modelController);
					
					// A null factory means the mutated entry was not the document entry, so
					// nothing is executed.
					if (commandFactory != null) {
						modelController.executeNewCommand(commandFactory);
					}
					
					waitManager.notifyOfTaskEnd();
				}
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}
	}
	
	@Override
	public CommandFactory getCommandFactory(InfoEntry selectedChild,
			CommandTargetProvider targetProvider,
			ModelController modelController) throws CommandException {		
		
		// Identity check: an entry from an earlier info area root falls through and returns null.
		if (selectedChild == documentEntry) {
			// The last element of the tree path is the chosen resource: a ProjectFileResource, or a
			// project link to one. Otherwise the command is still created with a null descriptor.
			Object[] path = ((TreeComboBoxInfoEntry) selectedChild).getPath();
			String documentDescriptor = null;
			// An empty or null path leaves chosen null, so the command clears the document with a
			// null descriptor. A link is replaced by its physical resource only for this type
			// test.
			Object chosen = path != null && path.length > 0 ? path[path.length-1] : null;
			if (chosen instanceof ProjectLinkResource) {
				chosen = ((ProjectLinkResource) chosen).getPhysicalResource();
			}
			
			if (chosen instanceof ProjectFileResource) {
				// Stored as the symbolic path from the project root, built as
				// ProjectResourceSelectionDialogFactory does. Index 0 is the project itself.
				documentDescriptor = "";
				// Starts at 1 to skip the project. For a path of project, folder "specs", file
				// "a.doc", the descriptor is separator + "specs" + separator + "a.doc". For a
				// link, the last identifier is the link's own, not its target's.
				for (int i = 1; i < path.length; i++) {
					documentDescriptor += ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR
							+ ((ProjectResource) path[i]).getResourceIdentifier();
				}
			}

			return new DocumentReferenceModifyDocumentCommandFactory(
					targetProvider, (UserStoryModelController) modelController, documentDescriptor);
		}
		
		return null;
	}

	@Override
	protected ImageHolder getItemIcon() {
		return DOCUMENT_ICON;
	}

	@Override
	protected Color getTextColor() {
		return UbloGUIDesign.USERSTORY_DOCUMENT_REFERENCE_AREA_TEXT_COLOR;
	}

	@Override
	public int getSimilarItemCount() {
		// Counts come from the user story model, so they include every document reference, in
		// model order.
		return getUserStoryItem().getUserStory().getDocumentReferenceCount();
	}

	@Override
	public BusinessReferenceItem getSimilarItemByIndex(int index) {
		// Goes through the model reference at that index and maps it to its item, keeping item
		// order equal to model order.
		return getUserStoryItem().getDocumentReferenceItemByDocumentReference(
				getUserStoryItem().getUserStory().getDocumentReferenceByIndex(index));
	}

	@Override
	public int getIndexOfSimilarItem(BusinessReferenceItem item) {
		// Other reference types get -1, which getMotionTargetItemIndex in BusinessReferenceItem
		// uses as "no target".
		if (item instanceof DocumentReferenceItem) {
			return getUserStoryItem().getUserStory().getIndexOfDocumentReference(
							((DocumentReferenceItem) item).getDocumentReference());
		}		
		return -1;
	}

	@Override
	protected String getDisplayedString() {
		// Shows only the part after the last separator: an identifier "SEP docs SEP spec.pdf"
		// displays "spec.pdf". An identifier with no separator is shown whole, and a null one gets
		// a placeholder label.
		String resourceIdentifier = getDocumentReference().getDocumentIdentifier();
		
		if (resourceIdentifier == null) {
			resourceIdentifier = "(Document non défini)";
			
		} else {
			int lastSeparatorIndex = resourceIdentifier.lastIndexOf(
					ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR);
			
			if (lastSeparatorIndex != -1) {
				resourceIdentifier = resourceIdentifier.substring(
						lastSeparatorIndex + 1);
			}
		}
		
		return resourceIdentifier;
	}

	@Override
	public boolean equals(SelectableHandler selectableHandler) {
		if (selectableHandler == null
				|| !(selectableHandler instanceof DocumentReferenceItem))
			return false;

		// Equal only when both items wrap the very same DocumentReference object, not merely the
		// same identifier.
		return documentReference == ((DocumentReferenceItem) selectableHandler).documentReference;
	}
	
	@Override
	public NavigationDestination[] getNavigationDestinations() {
		// Gives three outcomes: no identifier yields an empty array, an unresolved identifier
		// yields one destination with a null document, and a resolved one yields its document.
		if (documentReference.getDocumentIdentifier() != null) {
			EvoleonProjectController projectController = getUserStoryItem()
					.getController().getEvoleonController().getProjectController();

			ProjectResource resource = new ProjectResourceResolver(
				projectController.getProjectEditionContextCollection()
					.getActiveProjectEditionContext().getProject()
				).resolveSymbolicIdentifier(documentReference.getDocumentIdentifier());

			if (resource != null) {
				// The cast requires the resolved resource's physical resource to be a document
				// resource.
				return new NavigationDestination[] {
						new NavigationDestination(
								(ProjectDocumentResource) resource.getPhysicalResource(),
								"Ouvrir le document "
									+ "\"" + documentReference.getDocumentIdentifier()+ "\"")
				};
			}
			
			// Keeps a destination with only a message, so the user sees why the document cannot be
			// opened instead of no choice at all.
			return new NavigationDestination[] {
					new NavigationDestination((ProjectDocumentResource) null,
							"Impossible de trouver ce document : nom inconnu")
			};
		} 
		// Matches hasNavigationDestination, which is false in exactly this case.
		return new NavigationDestination[0];
	}

	@Override
	public boolean hasNavigationDestination() {
		return documentReference.getDocumentIdentifier() != null;
	}	
}
