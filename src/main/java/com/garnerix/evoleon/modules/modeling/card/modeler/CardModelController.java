/*
 * Drives the table editor for a card held by a project file, in which a card is a list of named
 * values shown either one per row or, in multiple mode, as a grid. setCardProjectFile loads the
 * file, makes this controller a mutation listener of the card and builds a CardItem, and
 * rebuilding that item always pushes it into the table through updateModelerContent. Selection
 * moves both ways: table events become detections and then the selection in
 * treatModelerSelectionChanged, and selection updates are written back to the table by
 * selectionUpdated and updateTableSelection. Two pending flags stop each direction from setting
 * off the other. Edits arrive from palette tools, key shortcuts, info-area entries turned into
 * commands, and clipboard copy, cut and paste, and each done or undone command redraws the table.
 */
package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.EvoleonClipboardModule;
import com.garnerix.evoleon.common.modeler.TableViewModelController;
import com.garnerix.evoleon.common.modeler.TableViewModeler;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.command.CardClipBoardPasteCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.format.CardClipBoardContentFormat;
import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterInterpretor;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterManager;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.services.LinkRessourceDialogFactory;
import com.garnerix.evoleon.project.services.Service;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectionController;

import d.D;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * In single mode a table row is a named value; in multiple mode a table column is a named value
 * and a table row is a value row, which is the index mapping used by treatModelerSelectionChanged,
 * updateTableSelection and produceObjectToCopy.
 */
public class CardModelController extends TableViewModelController {

	/**
	 * Stays null until setCardProjectFile is called; while it is null, getCard returns null and
	 * rebuildCardItem does nothing.
	 */
	private CardProjectFile cardFile;
	/**
	 * Built lazily by getCardItem and replaced on every card mutation that is not an InfoEntry
	 * change.
	 */
	private CardItem cardItem;
	/**
	 * Registered as the XML clipboard format for Card objects; its project context is refreshed
	 * each time a card file is attached.
	 */
	private CardClipBoardContentFormat clipboardConverter;

	/**
	 * Each tool is bound to this controller under a name taken from CardModificationTool, is
	 * enabled or disabled in updateToolsState and receives key events in treatKeyPressed.
	 */
	private CardModificationTool addRowTool;
	private CardModificationTool removeRowTool;

	private CardModificationTool moveUpTool;
	private CardModificationTool moveDownTool;
	private CardModificationTool moveToTopTool;
	private CardModificationTool moveToBottomTool;
	
	/**
	 * The column tools and the left/right tools are put on the palette only when the card item is
	 * multiple.
	 */
	private CardModificationTool addColumnTool;
	private CardModificationTool removeColumnTool;
	private CardModificationTool editColumnTool;

	private CardModificationTool moveLeftTool;
	private CardModificationTool moveRightTool;
	private CardModificationTool moveToLefmostTool;
	private CardModificationTool moveToRightmostTool;
	
	/**
	 * Active only while the card reports itself as connected.
	 */
	private CardModificationTool refreshCardTool;

	private NamedValue copiedNamedValue;

	/**
	 * True while selectionUpdated writes the selection into the table, so that
	 * treatModelerSelectionChanged updates the detection but does not turn the resulting table
	 * events back into a selection.
	 */
	private boolean selectionUpdateIsPending;

	/**
	 * True while treatModelerSelectionChanged promotes a detection to the selection, so that
	 * selectionUpdated refreshes the info area and tools but leaves the table cells alone.
	 */
	private boolean valueChangeIsPending;

	/**
	 * No card file is attached yet, so setCardProjectFile must run before any call that reaches
	 * getCard or getCardItem.
	 */
	public CardModelController(
			EvoleonController controller, TableViewModeler viewModeler,
			Palette palette, InfoArea infoArea) {

		super(controller, viewModeler, palette, infoArea);

		new NamedValueList();

		cardFile = null;
	
		addRowTool = new CardModificationTool(this, CardModificationTool.getAddRowToolName());
		removeRowTool = new CardModificationTool(this, CardModificationTool.getRemoveRowToolName());
		moveToTopTool = new CardModificationTool(this, CardModificationTool.getMoveToTopToolName());
		moveUpTool = new CardModificationTool(this, CardModificationTool.getMoveUpToolName());
		moveDownTool = new CardModificationTool(this, CardModificationTool.getMoveDownToolName());
		moveToBottomTool = new CardModificationTool(this, CardModificationTool.getMoveToBottomToolName());
		addColumnTool = new CardModificationTool(this, CardModificationTool.getAddColumnToolName());
		removeColumnTool = new CardModificationTool(this, CardModificationTool.getRemoveColumnToolName());
		editColumnTool = new CardModificationTool(this, CardModificationTool.getEditColumnToolName());
		
		moveToLefmostTool = new CardModificationTool(this, CardModificationTool.getMoveToLeftmostToolName());
		moveLeftTool = new CardModificationTool(this, CardModificationTool.getMoveLeftToolName());
		moveRightTool = new CardModificationTool(this, CardModificationTool.getMoveRightToolName());
		moveToRightmostTool = new CardModificationTool(this, CardModificationTool.getMoveToRightmostToolName());
		
		refreshCardTool = new CardModificationTool(this, CardModificationTool.getRefreshCardToolName());
		
		copiedNamedValue = null;
		
		clipboardConverter = new CardClipBoardContentFormat();
		
		// Registers Card as the clipboard class under the label "Card"; consumeObjectToPaste
		// accepts only Card objects, matching this module.
		addXMLClipboardModule(new EvoleonClipboardModule(Card.class,"Card",clipboardConverter));

		selectionUpdateIsPending = false;
		valueChangeIsPending = false;

	}

	/**
	 * After the base handling, the key is offered to each of the fourteen tools in turn and each
	 * one decides for itself through triggerOnKeyMatch; the modeler is repainted afterwards so
	 * that any change made by a tool shows.
	 */
	@Override
	protected void treatKeyPressed(KeyEvent keyPressed) throws Exception {
		
		super.treatKeyPressed(keyPressed);
		
		this.addRowTool.triggerOnKeyMatch(keyPressed);
		this.removeRowTool.triggerOnKeyMatch(keyPressed);
		this.moveToTopTool.triggerOnKeyMatch(keyPressed);
		this.moveUpTool.triggerOnKeyMatch(keyPressed);
		this.moveDownTool.triggerOnKeyMatch(keyPressed);
		this.moveToBottomTool.triggerOnKeyMatch(keyPressed);
		this.addColumnTool.triggerOnKeyMatch(keyPressed);
		this.removeColumnTool.triggerOnKeyMatch(keyPressed);
		this.editColumnTool.triggerOnKeyMatch(keyPressed);
		this.moveToLefmostTool.triggerOnKeyMatch(keyPressed);
		this.moveLeftTool.triggerOnKeyMatch(keyPressed);
		this.moveRightTool.triggerOnKeyMatch(keyPressed);
		this.moveToRightmostTool.triggerOnKeyMatch(keyPressed);
		this.refreshCardTool.triggerOnKeyMatch(keyPressed);
		
		this.getModeler().repaint();
	}
	
	/**
	 * Redraws the table from the card item so that the command's effect appears;
	 * updateModelerContent puts the previous row and column selection back when those indexes are
	 * still in range.
	 */
	@Override
	public void commandDone(Command done) {
		this.updateModelerContent();
	}
	
	/**
	 * An undo is redrawn the same way as a done command.
	 */
	@Override
	public void commandUndone(Command undone) {
		
		this.updateModelerContent();
	}
	
	@Override
	public void performSearchOperation() {

	}

	@Override
	public void performSelectAllOperation() {
		SelectableList detection = new SelectableList();
		this.getCard();
		this.setDetection(detection);
		this.setDetectionAsSelection();
	}

	/**
	 * The listener is first detached from the previous card so that its mutations no longer
	 * rebuild this view. Passing null only detaches it. Any exception from loading or rebuilding
	 * is rethrown as a runtime exception.
	 */
	public void setCardProjectFile(CardProjectFile cardFile) {
		
		if (this.cardFile != null){
			
			this.getCard().removeMutationListener(this);
		}
		
		this.cardFile = cardFile;

		if (this.cardFile != null) {

			try {
				this.cardFile.loadIfNeeded();
				
				// The clipboard format takes its context from the project that owns the newly
				// attached file.
				clipboardConverter.refreshContextFromProject(cardFile.getResourceRepository().getEvoleonProject());
				
				// The listener is attached before rebuildCardItem runs, and the rebuild also fills
				// the table.
				this.getCard().addMutationListener(this);
				rebuildCardItem();
				
			} catch (Exception e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}

		}

	}

	/**
	 * Opens the link dialog for this card in the active project's edition context, then refreshes
	 * the tool states so that the refresh tool matches the connection state the dialog leaves.
	 */
	public void connectCardProjectFile() {
		EvoleonProject project = this.getEvoleonController().getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
		LinkRessourceDialogFactory.buildAndShowDialog(this.getEvoleonController().getProjectController(), project, this.getCard());
		this.updateToolsState();
	}

	/**
	 * Runs inside a SwingInvoker. The refresh goes through a chain of checks: a file is set, the
	 * card is connected, a service source is found by the card's source name, a service is found
	 * by its service name, and the user confirms. Each check that fails shows its own error
	 * dialog. If the service returns null, no dialog is shown at all.
	 */
	public void refreshCardProjectFile(){
		
		new SwingInvoker(1){
			
			@Override
			public void doAction() {
				String title = "Rafraichissement de la fiche";
				D.debug("refreshCardProjectFile");
				if (cardFile != null){
					// The listener is detached while the content is replaced, so the setters below
					// do not each trigger a rebuild; updateModelerContent is called once
					// explicitly instead.
					getCard().removeMutationListener(CardModelController.this);
					if (cardFile.getIsConnected()){
						// Rafraichissement de la fiche
						ServiceSource serviceSource = cardFile.getResourceRepository().getEvoleonProject().getServiceSourcesProvider().getServiceSourceByName(cardFile.getCard().getSourceName());
						if (serviceSource != null){
							Service service = serviceSource.getServiceByName(cardFile.getCard().getServiceName());
							if (service != null){
								// Demande de confirmation pour le rafraichissement
								if (EvoleonDialogHelper.showConfirmDialog(title, "Voulez vous rafraichir la fiche ?", "Etes vous sur de vouloir rafraichir la fiche ? Toutes les modifications faites sur cette fiche risquent d'être définitivement perdues.") == JOptionPane.YES_OPTION){
									// Rafraichissement de la fiche
									Card card = (Card) service.callService(cardFile.getResourceRepository().getEvoleonProject(), serviceSource, cardFile.getCard().getServiceParameters());
									if (card != null){
										Card currentCard = cardFile.getCard();
										// A reference-list card cannot take a result that is not a
										// reference list. Every other combination is accepted, and
										// the ref-list flag is then copied from the result.
										if (currentCard.getIsRefList() && !card.getIsRefList()){
											EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "La fiche en cours de modification ne peut pas être rafraichie depuis le service : "+service.getName()+" car la fiche en cours de rafraichissement est une liste de référence " +
													"et que la fiche renvoyé par le service n'en est pas une.");
										}
										else
										if (currentCard != null && card != null){
											currentCard.setCardContent(card.getCardContent());
											currentCard.setIsPrototype(card.getIsPrototype());
											currentCard.setIsRefList(card.getIsRefList());
											// The modification date is stamped as day, abbreviated
											// month, year and 24-hour time, formatted in the
											// default locale.
											SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
											String modificationDateString = sdf.format(new Date());
											currentCard.setModificationDate(modificationDateString);
											updateModelerContent();
											cardFile.getResourceRepository().getEvoleonProjectController().openProjectResource(cardFile);
											
											EvoleonDialogHelper.showInformationDialog(title, "Succès lors du rafraichissement de la fiche", "La fiche a été correctement rafraichie");
										}
									}
								}
								else{
									EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "La fiche n'a pas été rafraichie.");
								}
							}
							else{
								EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "Impossible de rafraichir la fiche car le service est introuvable dans les paramètres du projet");
							}
						}
						else{
							EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "Impossible de rafraichir la fiche car le serveur est introuvable dans les paramètres du projet");
						}
					}
					else{
						EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "Impossible de rafraichir la fiche si celle-ci n'est pas connectée.");
					}
					// The listener is re-attached on every path where a file is set, including
					// each error path.
					getCard().addMutationListener(CardModelController.this);
				}
				else{
					EvoleonDialogHelper.showErrorDialog(title, "Erreur lors du rafraichissement de la fiche", "Impossible de rafraichir la fiche. Tentez de la reconnecter dans les propriétés de celle-ci.");
				}
			}
		};
	}
	
	/**
	 * Returns null when no card file is attached.
	 */
	public Card getCard() {

		if (cardFile == null) {
			return null;
		}

		return cardFile.getCard();
	}

	/**
	 * Builds the item on first use. It stays null when there is no card, because rebuildCardItem
	 * returns early.
	 */
	public CardItem getCardItem() {

		if (cardItem == null) {
			rebuildCardItem();
		}

		return cardItem;
	}

	/**
	 * A mutation of the card itself rebuilds the item and the table. An InfoEntry change from the
	 * info area is instead turned into a command and executed, so that it goes through the command
	 * stack; any exception is handed to the default throwable manager.
	 */
	@Override
	public void hasMutated(Mutable mutated, MutationDescriptor mutationDescriptor) {
		if (!(mutated instanceof InfoEntry)) {
			rebuildCardItem();
		}
		else
		{
			final InfoEntry infoEntry = (InfoEntry) mutated;
			new ThrowableThrower(){
	
				@Override
				public void doThrowingTask() throws Exception {
	
					ApplicationWaitTaskManager waitManager = new WaitCursorManager();
					waitManager.notifyOfTaskStart();
					
					// The first selected item is expected to provide command factories. When
					// getSelectableByIndex returns null, the card item is used as the provider
					// instead.
					CommandFactoryProvider provider = (CommandFactoryProvider)CardModelController.this.getSelection().getSelectableByIndex(0);
					
					if (provider == null){
						provider = (CommandFactoryProvider)CardModelController.this.getCardItem(); 
					}
					
					// A null factory means the entry change needs no command, and nothing is
					// executed.
					CommandFactory commandFactory = provider.getCommandFactory(infoEntry,new SelectionTargetProvider(CardModelController.this),CardModelController.this);
					if (commandFactory != null){
						CardModelController.this.executeNewCommand(commandFactory);
					}
					waitManager.notifyOfTaskEnd();
				}
	
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}
	}

	/**
	 * Tool states follow the detection as well as the selection.
	 */
	@Override
	public void detectionUpdated(SelectionController selectionController) {
		this.updateToolsState();
	}

	@Override
	public void initializeController() {

	}

	/**
	 * Needs a card file to be attached already, because getCardItem() is dereferenced to choose
	 * the palette layout. The multiple check is made once, at link time. An active item index of
	 * -1 leaves no tool preselected.
	 */
	@Override
	public void linkControllerToInterface() {
		PaletteItemSet standardPalette = new PaletteItemSet(GraphicalModelModificationTool.getModificationToolIcon(), ModelingModuleLocalization.getUniqueInstance().STANDARD_PALETTE_NAME
				.getDefaultLocaleString());

		standardPalette.addItem(this.addRowTool);
		standardPalette.addItem(this.removeRowTool);
		standardPalette.addItem(new SpacerItem());
		standardPalette.addItem(this.moveToTopTool);
		standardPalette.addItem(this.moveUpTool);
		standardPalette.addItem(this.moveDownTool);
		standardPalette.addItem(this.moveToBottomTool);
		if (this.getCardItem().getIsMultiple()){
			standardPalette.addItem(new SpacerItem());
			standardPalette.addItem(this.addColumnTool);
			standardPalette.addItem(this.removeColumnTool);
			standardPalette.addItem(this.editColumnTool);
			standardPalette.addItem(new SpacerItem());
			standardPalette.addItem(this.moveToLefmostTool);
			standardPalette.addItem(this.moveLeftTool);
			standardPalette.addItem(this.moveRightTool);
			standardPalette.addItem(this.moveToRightmostTool);
		}
		standardPalette.addItem(new SpacerItem());
		standardPalette.addItem(this.refreshCardTool);
		standardPalette.setActiveItemIndex(-1);
		this.palette.addPaletteItemSet(standardPalette);

	}

	/**
	 * Renaming is delegated to the resource manager that owns the current card file.
	 */
	public void renameFile(String newName) {
		this.getEvoleonController().getProjectController().getProjectResourceManagerForResource(cardFile).tryToRenameResource(cardFile,newName);
	}

	/**
	 * The info area and tools are refreshed on every call. After that, unless the change came from
	 * the table, the selected indexes are checked against the card content and then either
	 * clamped, cleared or mirrored onto the table.
	 */
	@Override
	public void selectionUpdated(SelectionController selectionController) {

		CardItem cardItem = this.getCardItem();
		this.infoArea.setRoot(cardItem.getInfoAreaRoot());

		updateToolsState();

		if (valueChangeIsPending){
			return;
		}

		boolean mustRecomputeSelection = false;
		boolean mustDeselectAll = false;

		NamedValue selectedNamedValue = null;
		if ((this.getSelection().getSelectableCount() != 0) && (this.getSelection().getSelectableByIndex(0) instanceof CardNamedValueItem)) {
			CardNamedValueItem cardSelectedItem = (CardNamedValueItem) this.getSelection().getSelectableByIndex(0);

			int namedValueCount = this.getCard().getCardContent().getNamedValueCount();
			int namedValueRowCount = this.getCard().getCardContent().getNamedValueRowCount();

			int namedValueSelectedIndex = cardSelectedItem.getNamedValueIndex();
			int namedValueSelectedRowIndex = cardSelectedItem.getNamedValueRowIndex();

			// For example, a selected index of 5 with 3 named values becomes 2, and the selection
			// is rebuilt; with 0 named values, the selection is cleared instead.
			if ((namedValueSelectedIndex < 0) || (namedValueSelectedIndex >= namedValueCount)) {
				if (namedValueCount > 0) {
					mustRecomputeSelection = true;
					namedValueSelectedIndex = namedValueCount - 1;
				} else {
					mustDeselectAll = true;
				}
			}
			
			// The row index is checked only for multiple cards, since single cards address a value
			// by the named value index alone.
			if (getCardItem().getIsMultiple()) {
			
				if ((namedValueSelectedRowIndex < 0) || (namedValueSelectedRowIndex >= namedValueRowCount)) {
					if (namedValueRowCount > 0) {
						mustRecomputeSelection = true;
						namedValueSelectedRowIndex = namedValueRowCount - 1;
					} else {
						mustDeselectAll = true;
					}
				}
			}

			// Clearing takes precedence over recomputing when both flags were set.
			if (mustDeselectAll){
				this.clearSelection();
			}
			else
			if (mustRecomputeSelection) {

				CardNamedValueItem detected = new CardNamedValueItem(this.getCard(), namedValueSelectedIndex,namedValueSelectedRowIndex);
				SelectableList detection = new SelectableList(detected);
				this.setDetection(detection);
				this.setDetectionAsSelection();
			} else {

				selectionUpdateIsPending = true;
				// The item's own indexes are in range here. The flag stops the table events this
				// call produces from being promoted back into a selection.
				this.updateTableSelection(cardSelectedItem.getNamedValueIndex(),cardSelectedItem.getNamedValueRowIndex());
				selectionUpdateIsPending = false;

			}

		}

	}

	/**
	 * Tool states are derived only from the first selected item when it is a CardNamedValueItem.
	 * Add row and add column stay enabled in every case, and edit column is enabled only with a
	 * selection in a multiple card.
	 */
	private void updateToolsState() {
		boolean selectionItemNotNull = false;

		boolean canMoveLeft = false;
		boolean canMoveRight = false;
		boolean canMoveUp = false;
		boolean canMoveDown = false;
		
		boolean isMultiple = false;

		if ((this.getSelection().getSelectableCount() != 0) && (this.getSelection().getSelectableByIndex(0) instanceof CardNamedValueItem)) {

			CardNamedValueItem cardSelectedItem = (CardNamedValueItem) this.getSelection().getSelectableByIndex(0);

			
			selectionItemNotNull = true;
			
			if (getCardItem().getIsMultiple()){
				isMultiple = true;
				
				canMoveLeft = cardSelectedItem.getNamedValueIndex() > 0;
				// The upper bound is the non-virtual named value count. For example, with 4
				// non-virtual values, index 3 gives 3 < 3, which is false, so moving right is
				// disabled.
				canMoveRight = (cardSelectedItem.getNamedValueIndex() < getCard().getCardContent().getNonVirtualNamedValueCount()-1);
				canMoveUp = cardSelectedItem.getNamedValueRowIndex() > 0;
				canMoveDown =(cardSelectedItem.getNamedValueRowIndex() < getCard().getCardContent().getNamedValueRowCount()-1);
			}
			else{
				// In a single card, a named value is a row, so its index drives up and down
				// instead of left and right.
				canMoveUp = cardSelectedItem.getNamedValueIndex() > 0;
				canMoveDown = (cardSelectedItem.getNamedValueIndex() < getCard().getCardContent().getNonVirtualNamedValueCount()-1);
			}
		}

		this.addRowTool.setActive(true);
		this.removeRowTool.setActive(selectionItemNotNull);
		
		this.moveToTopTool.setActive(canMoveUp);
		this.moveUpTool.setActive(canMoveUp);
		this.moveDownTool.setActive(canMoveDown);
		this.moveToBottomTool.setActive(canMoveDown);

		this.addColumnTool.setActive(true);
		this.removeColumnTool.setActive(selectionItemNotNull);
		this.editColumnTool.setActive(isMultiple);
		
		this.moveToLefmostTool.setActive(canMoveLeft);
		this.moveLeftTool.setActive(canMoveLeft);
		this.moveRightTool.setActive(canMoveRight);
		this.moveToRightmostTool.setActive(canMoveRight);
		
		this.refreshCardTool.setActive(this.getCard().getIsConnected());
		
	}

	/**
	 * The CardItem combines the card, this controller, the project's prototype provider, a default
	 * parameter interpreter from CardPrototypeParameterManager and the project's ref-list type
	 * provider, all taken from the card file's project. Rebuilding always refreshes the table.
	 */
	private void rebuildCardItem() {

		if (getCard() == null) {
			return;
		}

		cardItem = new CardItem(
				getCard(),
				this,
				NamedValueListPrototypeProjectExtension
						.getProjectPrototypeProvider(this.cardFile
								.getResourceRepository().getEvoleonProject()),
				(CardPrototypeParameterInterpretor) this
						.getEvoleonController()
						.getProjectController()
						.getProjectParameterManagerByClass(
								CardPrototypeParameterManager.class)
						.createDefaultInterpretorForProject(
								this.cardFile.getResourceRepository()
										.getEvoleonProject()),
				RefListNamedValueTypeProjectExtension.getProjectTypeProvider(this.cardFile.getResourceRepository().getEvoleonProject()));
		
			this.updateModelerContent();
	}

	/**
	 * The selection listener is removed while the table item is replaced, so that the table's own
	 * selection events are not handled as user selection. It is registered again at the end.
	 */
	public void updateModelerContent(){
		this.unregisterAsSelectionListener();

		// The current cell is remembered so it can be selected again once the new item has been
		// installed.
		int selectedRow = this.getModeler().getSelectedRow();
		int selectedColumn = this.getModeler().getSelectedColumn();

		this.getModeler().setTableItem(this.getCardItem());

		// Row heights are set per value row in multiple mode and per named value in single mode,
		// matching what a table row stands for in each layout.
		if (this.getCard().getCardContent().getIsMultiple()) {
			for (int i = 0; i < this.getCard().getCardContent()
					.getNamedValueRowCount(); i++) {
				NamedValueHelper.setRowHeight(this.getModeler(), i);
			}
		}else{
			for (int i = 0; i < this.getCard().getCardContent()
					.getNamedValueCount(); i++) {
				NamedValueHelper.setRowHeight(this.getModeler(), i);
			}
		}
		// An index is restored only if it still fits the new table; for example, row 4 is not
		// restored when the table now has 3 rows.
		if ((selectedRow >= 0)&&(selectedRow < this.getModeler().getRowCount())) {
			this.getModeler().setRowSelectionInterval(selectedRow,selectedRow);
		}
		if ((selectedColumn >= 0)&&(selectedColumn < this.getModeler().getColumnCount())) {
			this.getModeler().setColumnSelectionInterval(selectedColumn,selectedColumn);
		}
		// The focus request is queued through a SwingInvoker rather than made directly.
		new SwingInvoker(1) {

			public void doAction() {
				CardModelController.this.getModeler().getInnerTable()
						.requestFocus();
			}
		};

		this.registerAsSelectionListener();		
	}
	
	@Override
	public Object produceObjectToCopy() {
		Card copiedCard = null;

		int selectedRow = this.getModeler().getSelectedRow();
		// Only the named value of the selected cell is copied (its table row, or its column in a
		// multiple card), wrapped in a new Card. With no row selected, null is returned.
		if (selectedRow != -1) {
			// In a multiple card, a named value is a column, so the selected column gives its
			// index; otherwise the selected row does.
			int namedValueIndex = getCardItem().getIsMultiple() ? this.getModeler().getSelectedColumn() : selectedRow;
			NamedValue namedValue = this.getCard().getCardContent()
					.getNamedValueByIndex(namedValueIndex);
			if (copiedCard == null) {
				copiedCard = new Card();
			}
			copiedCard.getCardContent().addNamedValue(namedValue);
		}

		return copiedCard;
	}

	/**
	 * Copies first, then removes the selected named value through a command that targets the
	 * current selection. Nothing is removed when nothing was copied, and a command failure is
	 * rethrown as a runtime exception.
	 */
	@Override
	public Object produceObjectToCut() {

		Object cutObject = produceObjectToCopy();

		if (cutObject != null) {
			try {
				this.executeNewCommand(new NamedValueRemoveCommandFactory(
						new SelectionTargetProvider(this), this));
			} catch (CommandException e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}

		return cutObject;
	}

	/**
	 * Objects that are not Cards are ignored without error. Pasting runs as a command, so
	 * commandDone redraws the table and commandUndone can reverse it, and a command failure is
	 * reported as a ClipboardContentException.
	 */
	@Override
	public void consumeObjectToPaste(Object objectToPaste)
			throws ClipboardContentException {

		if (!(objectToPaste instanceof Card)) {
			return;
		}

		Card cardToPaste = (Card) objectToPaste;

		try {
			this.executeNewCommand(new CardClipBoardPasteCommandFactory(
					new SelectionTargetProvider(this), this, cardToPaste));

		} catch (CommandException e) {
			
			throw new ClipboardContentException(e);
		}

	}

	/**
	 * Maps the selected table cell to a CardNamedValueItem: a multiple card uses the column as the
	 * named value and the row as the value row, while a single card uses the row alone. With no
	 * row selected, the detection is empty.
	 */
	@Override
	protected void treatModelerSelectionChanged(ListSelectionEvent event) {
		if (getModeler().getSelectedRow() != -1) {
			if (getCardItem().getIsMultiple()){
					
				CardNamedValueItem detectedItem = new CardNamedValueItem(
						this.getCard(), this.getModeler().getSelectedColumn(),this.getModeler().getSelectedRow());
				
				this.setDetection(new SelectableList(detectedItem));
			}
			else{
				CardNamedValueItem detectedItem = new CardNamedValueItem(
						this.getCard(), this.getModeler().getSelectedRow());
				this.setDetection(new SelectableList(detectedItem));
			}
		} else {
			this.setDetection(new SelectableList());
		}
		// Skipped while updateTableSelection is writing the selection, so that the two directions
		// do not loop.
		if (!selectionUpdateIsPending){
			valueChangeIsPending = true;
			this.setDetectionAsSelection();
			valueChangeIsPending = false;
		}
	}

	/**
	 * This is the reverse of the mapping in treatModelerSelectionChanged. A single card keeps the
	 * current column, or column 0 when none is selected. Out-of-range indexes leave the table
	 * selection unchanged.
	 */
	public void updateTableSelection(int namedValueIndex, int namedValueRowIndex) {

		int rowSelectionIndex = -1;
		int columnSelectionIndex = -1;
		
		if (this.getCardItem().getIsMultiple()){
			rowSelectionIndex = namedValueRowIndex;
			columnSelectionIndex = namedValueIndex;
		}
		else{
			rowSelectionIndex = namedValueIndex;
			columnSelectionIndex = Math.max(0,this.getModeler().getSelectedColumn());
		}
		
		if (rowSelectionIndex >= 0
				&& rowSelectionIndex < this.getModeler().getRowCount() 
				&&  columnSelectionIndex >= 0 &&  columnSelectionIndex < this.getModeler().getColumnCount() ) {

			this.getModeler().setRowSelectionInterval(rowSelectionIndex,rowSelectionIndex);					
			this.getModeler().setColumnSelectionInterval(columnSelectionIndex,columnSelectionIndex);
			this.getModeler().scrollRectToVisible(this.getModeler().getCellRect(rowSelectionIndex, columnSelectionIndex, false));
			this.getModeler().getInnerTable().requestFocus();
		}
	}

	/**
	 * Reacts only while the user drags a header to resize a column, which is when
	 * getResizingColumn is non-null. The file is then marked modified and the widths are stored.
	 */
	@Override
	protected void treatModelerMarginChanged(ChangeEvent event){
		
		if (getModeler().getInnerTable().getTableHeader().getResizingColumn() != null){
			cardFile.setModified(true);
			updateCardColumnsWidth(getCard());
		}
	}
	
	/**
	 * Converts pixel widths to whole percentages, and the last column takes whatever remains so
	 * that the total is exactly 100. For example, widths 150, 150 and 300 of 600 give 25, 25 and
	 * 50, while three equal columns give 33, 33 and 34. The list is stored on the current card.
	 */
	public void updateCardColumnsWidth(Card card){
		JTable table = this.getModeler().getInnerTable();
		
		double totalWidth = table.getColumnModel().getTotalColumnWidth();
		int colNumber = table.getColumnModel().getColumnCount();
		int totalPercent = 0;
		ArrayList<Integer> percentWidth = new ArrayList<Integer>(colNumber);
		for (int i = 0; i < colNumber; i++) {
			if(i == colNumber-1)
			{
				percentWidth.add(i,100-totalPercent);
			}
			else{
				double width = table.getColumnModel().getColumn(i).getWidth();
				double percent = (width*100)/totalWidth;
				percentWidth.add(i,(int)Math.round(percent));
			}
			totalPercent += percentWidth.get(i);
		}
		
		getCard().setArrayColumnWidths(percentWidth);
	}
	
	/**
	 * Inserts the new column's share at colIndex; the column count is read from the table at call
	 * time. With 4 columns, 100/4 - 1 gives 24. The list is then stored back with one more entry.
	 */
	public void addColumnToList(Card card, int colIndex){
		ArrayList<Integer> listWithWidth = card.getArrayColumnWidths();
        int widthToReset = 100/getModeler().getInnerTable().getColumnModel().getColumnCount() - 1;
        listWithWidth.add(colIndex,widthToReset);
        
        Integer i = 0;
        for (Integer integer : listWithWidth) {
			i += Integer.valueOf(Math.round(integer*100/(100+widthToReset)));
		}			
        card.setArrayColumnWidths(listWithWidth);
	}
	/**
	 * Drops the entry at colIndex and stores the rest; for example, [25, 25, 50] with colIndex 1
	 * becomes [25, 50].
	 */
	public void removeColumnFromList(Card card, int colIndex){
		ArrayList<Integer> listWithWidth = card.getArrayColumnWidths();
		int widthToReset = listWithWidth.get(colIndex);
		listWithWidth.remove(colIndex);
		
		Integer i = 0;
        for (Integer integer : listWithWidth) {
			i += Integer.valueOf(Math.round(integer*100/(100-widthToReset)));
		}		
        card.setArrayColumnWidths(listWithWidth);
	}
}
