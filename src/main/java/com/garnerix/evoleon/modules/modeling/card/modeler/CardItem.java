/*
 * Wraps a Card so the modeler can show and edit it in two ways: as a tree of info entries for its
 * properties, and as a table of its named values. getInfoAreaRoot builds the entry tree and
 * attaches one listener, which passes each edited entry to getCommandFactory and runs the
 * resulting command through the controller. The table side has two layouts. When the card content
 * is multiple, each named value becomes a column and each value row becomes a table row; otherwise
 * each named value becomes one name/type/value row. setColumnSettings installs cell editors whose
 * change hooks send name, type and value edits to the controller as commands. getCommandFactory
 * can only recognize entries created by the latest getInfoAreaRoot call, so that call must come
 * first.
 */
package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.modeler.DefaultModelControllerImplementation;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.TableViewCompositeModelerItem;
import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.collection.named.NameCellEditor;
import com.garnerix.evoleon.common.utilities.collection.named.NameHistory;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueCellRenderer;
import com.garnerix.evoleon.common.utilities.collection.named.TypeCellEditor;
import com.garnerix.evoleon.common.utilities.collection.named.TypedValueCellEditor;
import com.garnerix.evoleon.common.utilities.collection.named.ValueCellEditor;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.command.CardModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.CardPropertiesModifyAuthorCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.CardPropertiesModifyDescriptionCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.ModifyPrototypeCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueModifyTypeCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueModifyValueCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterInterpretor;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Item représentant une fiche au sein du modeler.
 */
public class CardItem extends TableViewCompositeModelerItem implements InfoAreaRootProvider {
    /**
     * Entry fields are overwritten on every getInfoAreaRoot call and are kept so getCommandFactory
     * can tell, by identity, which entry was edited.
     */
    private InfoEntry nameEntry;
    private InfoEntry typeEntry;
    private InfoEntry descriptionEntry;
    private InfoEntry authorEntry;
    private InfoEntry creationDateEntry;
    private InfoEntry lastModificationDateEntry;

    /**
     * Shows the card's source connection; edits to it never produce a command, because
     * getCommandFactory does not test for it.
     */
    private InfoEntry sourceInfoEntry;

    /**
     * Stored with its concrete type; getController returns it under its supertype, and the casts
     * in getCommandFactory rely on the controller being this kind.
     */
    private CardModelController modelController;

    /**
     * Fournisseur de prototypes pour la fiche.
     */
    protected NamedValueListPrototypeProvider prototypeProvider;
    /**
     * Interpréteur permettant d'obtenir les informations sur la structure de la fiche à partir du prototype.
     */
    protected CardPrototypeParameterInterpretor prototypeInterpretor;
    /**
     * Fournisseur de type pour les clefs-valeurs.
     */
    protected NamedValueTypeProvider namedValueTypeProvider;

    /**
     * The wrapped card; equals compares items by the identity of this reference.
     */
    private Card card;


    /**
     * Construit un item de fiche à partir d'un objet Card, d'un contrôleur de modélisation
     * et de plusieurs implémentations de fournisseurs.
     * @param card                 La fiche
     * @param modelController      Le contrôleur de modélisation
     * @param prototypeProvider    Fournisseur de prototypes
     * @param prototypeInterpretor Interpréteur de prototypes
     * @param namedValueTypeProvider Fournisseur de types
     */
    public CardItem(Card card, CardModelController modelController, NamedValueListPrototypeProvider prototypeProvider,
            CardPrototypeParameterInterpretor prototypeInterpretor, NamedValueTypeProvider namedValueTypeProvider) {
        // Only stores the collaborators; no entries or editors exist until getInfoAreaRoot or
        // setColumnSettings is called.
        super();
        this.card = card;
        this.modelController = modelController;
        this.prototypeProvider = prototypeProvider;
        this.prototypeInterpretor = prototypeInterpretor;
        this.namedValueTypeProvider = namedValueTypeProvider;
    }

    @Override
    public InfoAreaRoot getInfoAreaRoot() {
        InfoAreaRoot result;

        // A new root and new entries are built on each call, so values shown always reflect the
        // card at call time.
        result = new InfoAreaRoot("Fiche");

        nameEntry = new FreeInputInfoEntry("Nom de la fiche","Le nom de cette fiche",card.getName(),null);
        // The type entry is built even for a prototype card, but it only joins the tree when the
        // card is not a prototype (see below).
        typeEntry = new CardItemPrototype(card, modelController, prototypeProvider, prototypeInterpretor).createInfoEntry();
        // Multi-line description input; the trailing 10 is passed through to
        // MultiLineInputInfoEntry unchanged.
        descriptionEntry = new MultiLineInputInfoEntry("Description","La description détaillée de cette fiche permettant de la documenter.",null,card.getDescription(),true,10);
        authorEntry = new FreeInputInfoEntry("Auteur","Le nom de l'auteur de la fiche.",card.getAuthor(),null);
        // Creation and modification dates are plain entries that getCommandFactory never matches,
        // so edits to them would yield no command.
        creationDateEntry = new DefaultInfoEntry("Date de création","La date de création de la fiche.",card.getCreationDate());
        lastModificationDateEntry = new DefaultInfoEntry("Dernière modification","La date de dernière modification de la fiche.",card.getModificationDate());

        // Anonymous dialog entry: its label reflects the connection state, and opening it asks the
        // controller to connect a card project file.
        sourceInfoEntry = new DefaultDialogInfoEntry("Source de la fiche","Permet d'éditer la source de la fiche"){
			@Override
			protected void setLabelValue(JLabel label) {
				// Connected cards show "source - service" in the normal font; unconnected ones
				// show a prompt in the inactive font.
				if(card.getIsConnected()) {
					label.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
					label.setText(card.getSourceName()+" - "+card.getServiceName());
				}
				else {
					label.setFont(EvoleonGUIDesign.INFO_AREA_INACTIVE_CONTENT_FONT);
					label.setText("Fiche non connectée, cliquez pour commencer");
				}
			}

			@Override
			protected void showDialog() throws Exception {
				modelController.connectCardProjectFile();
			}

			// Nothing to close: the connection work is done entirely inside
			// connectCardProjectFile.
			@Override
			protected void closeDialog() throws Exception {
			}
        };

        result.addSubEntry(nameEntry);
        // A prototype card cannot itself have a prototype, so the type selector is left out of its
        // tree.
        if(! card.getIsPrototype()) {
        	result.addSubEntry(typeEntry);
        }
        result.addSubEntry(descriptionEntry);
        result.addSubEntry(authorEntry);
        result.addSubEntry(creationDateEntry);
        result.addSubEntry(lastModificationDateEntry);
        result.addSubEntry(sourceInfoEntry);

        // One listener instance is attached to every entry in the tree, so any edit funnels into
        // EntryMutationListener.hasMutated.
        result.addMutationListenerToAll(new EntryMutationListener());

        return result;
    }

	/**
	 * Returns the card controller typed as the generic implementation, which is what
	 * SelectionTargetProvider and executeNewCommand are called with.
	 */
	public DefaultModelControllerImplementation getController() {
		return modelController;
	}

    /**
     * Classe interne associée à l'exécution des modifications apportées dans l'arbre
     * d'informations.
     */
    public class EntryMutationListener implements MutationListener {
        @Override
        public void hasMutated(Mutable entry, MutationDescriptor mutationDescriptor) {
            final InfoEntry entryFinal;
            // Every entry in the tree is an InfoEntry, so the cast holds for mutations coming from
            // getInfoAreaRoot's tree.
            entryFinal = (InfoEntry) entry;
            // Runs the work through a ThrowableThrower so exceptions from the dialog, the factory
            // or the command go to the default throwable manager instead of out of the listener.
            new ThrowableThrower() {
                @Override
                public void doThrowingTask() throws Exception {
                    DefaultModelControllerImplementation controller;
                    ApplicationWaitTaskManager taskManager;
                    CommandTargetProvider commandTargetProvider;
                    CommandFactory commandFactory;

                    controller = getController();

                    // The wait cursor is started before the factory lookup because the name case
                    // may show a dialog and rename a file first.
                    taskManager = new WaitCursorManager();
                    taskManager.notifyOfTaskStart();
                    // Commands target the current selection of the controller rather than this
                    // item directly.
                    commandTargetProvider = new SelectionTargetProvider(controller);
                    commandFactory = getCommandFactory(entryFinal,commandTargetProvider,controller);
                    // A null factory means the edited entry has no command (dates, source), so
                    // nothing runs but the cursor is still reset.
                    if(commandFactory != null) {
                        controller.executeNewCommand(commandFactory);
                    }
                    taskManager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    /**
     * Définition générique de CommandFactory utilisable par l'item courant. À redéfinir éventuellement.
     *
     * @param entry
     *     L'entrée modifiée
     * @param provider
     *     Le fournisseur de cibles pour la commande
     * @param controller
     *     Le contrôleur de modèle
     * @return La commande ou null si aucune commande n'est actuellement associée
     * @throws CommandException
     *     Une exception pouvant se produire lors de la recherche de la commande associée
     */
    public CommandFactory getCommandFactory(InfoEntry entry, CommandTargetProvider provider,ModelController controller) throws CommandException {
    	// Stays null for any entry not matched below, which callers treat as "no command".
    	CommandFactory result = null;

    	// Identity comparison against the fields set in getInfoAreaRoot; an entry from an older
    	// tree matches nothing and yields null.
    	if(entry == nameEntry) {
			// The file rename is optional and independent: the name command below is created
			// whether the user answers yes or no.
			if(EvoleonDialogHelper.showConfirmDialog(
					"Renommer le fichier correspondant",
					"Souhaitez-vous renommer le fichier fiche ?",
					"Vous pouvez demander à\u00a0"
					+"ce que le fichier contenant cette fiche"
					+" soit renommé de la même façon que la fiche"
					+" elle-même. Veuillez noter que le changement"
					+" du nom du fichier ne pourra pas être annulé."
					+" Le souhaitez-vous ?") == JOptionPane.YES_OPTION
					){
				// The rename happens immediately, outside the command, so undoing the name command
				// leaves the file name as changed.
				modelController.renameFile(((FreeInputInfoEntry) entry).getValue());
			}
			// The cast requires the controller argument to be a CardModelController; any other
			// controller raises ClassCastException here.
			result = new CardModifyNameCommandFactory(provider, (CardModelController) controller, ((FreeInputInfoEntry) entry).getValue());
    	}
    	else if(entry == typeEntry) {
    		Object entryValue;
			NamedValueListPrototype prototype = null;

    		entryValue = ((ComboBoxInfoEntry) entry).getValue();
			// Both the explicit "no prototype" combo choice and an empty selection map to a null
			// prototype passed to the command.
			if(entryValue instanceof PrototypeValuesProvider.NullPrototypeEntry || entryValue == null) {
				prototype = null;
			}
			else {
				// Other choices are identified by their string form and resolved through the
				// prototype provider.
				prototype = new NamedValueListPrototype(entryValue.toString(),prototypeProvider);
			}
    		result = new ModifyPrototypeCommandFactory(provider,(CardModelController) controller,prototype);
    	}
    	else if(entry == descriptionEntry) {
    		result = new CardPropertiesModifyDescriptionCommandFactory(provider,(CardModelController) controller,((MultiLineInputInfoEntry) entry).getValue());
    	}
    	else if(entry == authorEntry) {
    		result = new CardPropertiesModifyAuthorCommandFactory(provider,(CardModelController) controller,((FreeInputInfoEntry) entry).getValue());
    	}

    	return result;
    }

    /**
     * Retourne l'objet fiche encapsulé.
     * @return
     *     L'objet fiche
     */
    public Card getCard(){
        return card;
    }

    /**
     * Détermine si l'objet fiche gère une relation n-aire : un nom peut avoir plusieurs valeurs.
     * @return
     *     Vrai si l'objet est un tableau multiple
     */
    public boolean getIsMultiple(){
        // Defaults to false, so a missing card or missing content gives the single name/type/value
        // layout.
        boolean result;
        result = false;
        if(card != null) {
            if(card.getCardContent() != null) {
                result = card.getCardContent().getIsMultiple();
            }
        }
        return result;
    }

    @Override
    public boolean equals(SelectableHandler other) {
        boolean result;

        result = false;
        if(other != null && other instanceof CardItem) {
            // Items are equal only when they wrap the very same Card object, not an equal one.
            result = (getCard() == ((CardItem) other).getCard());
        }

        return result;
    }

    /**
     * Retourne la chaine caractéristique de l'objet correspondant affichée dans la table.
     * @return
     *     String vide retournée systématiquement.
     */
    public String getTableString(){
        // The item's own row label is always empty; the card's data is shown through the column
        // methods instead.
        return "";
    }

    @Override
    public String[] getColumnNames() {
        String[] result;

        // Multiple layout: headers are the named values' names in index order, e.g. content
        // holding "a","b","c" gives headers a, b, c.
        if(getIsMultiple()){
            NamedValueList cardInnerValues;

            cardInnerValues = card.getCardContent();
            result = new String[cardInnerValues.getNamedValueCount()];
            for(int i=0;i<cardInnerValues.getNamedValueCount();i++) {
                result[i] = cardInnerValues.getNamedValueByIndex(i).getName();
            }
        }
        else {
            // Single layout always has three fixed columns; only the third header changes with the
            // prototype flag.
            result = new String[3];
            result[0] = "Nom";
            result[1] = "Type";
            if(getCard().getIsPrototype()) {
            	result[2] = "Valeur par défaut";
            }
            else {
            	result[2] = "Valeur";
            }
        }

        return result;
    }

    @Override
    public Object[][] getModelerDisplayValues() {
        Object[][] result;
        NamedValueList cardInnerValues;

        cardInnerValues = getCard().getCardContent();
        // Must use the same layout test as getColumnNames so the header count matches the row
        // width.
        if(getIsMultiple()){
            // Array is rows by columns: with 2 named values and 3 value rows the result is 3x2,
            // filled column by column as result[j][i].
            result = new Object[cardInnerValues.getNamedValueRowCount()][cardInnerValues.getNamedValueCount()];
            for(int i=0;i<cardInnerValues.getNamedValueCount();i++) {
                String currentColumnName;

                currentColumnName = cardInnerValues.getNamedValueByIndex(i).getName();
                for(int j=0;j<cardInnerValues.getNamedValueRowCount();j++) {
                    NamedValue currentCell;

                    currentCell = cardInnerValues.getNamedValueByNameInRow(currentColumnName,j);
                    // A row lacking a value for this column shows an empty string rather than
                    // null.
                    result[j][i] = (currentCell == null?"":currentCell.getValue());
                }
            }
        }
        else {
            // One table row per named value, holding its name, type and value in columns 0, 1 and
            // 2.
            result = new Object[cardInnerValues.getNamedValueCount()][3];
            for(int i=0;i<cardInnerValues.getNamedValueCount();i++) {
                result[i][0] = cardInnerValues.getNamedValueByIndex(i).getName();
                // Building the display also records each name in NameHistory, a side effect of
                // every refresh.
                NameHistory.updateNameHistory(result[i][0].toString());
                result[i][1] = cardInnerValues.getNamedValueByIndex(i).getType();
                result[i][2] = cardInnerValues.getNamedValueByIndex(i).getValue();
            }
        }

        return result;
    }

    @Override
    public void setColumnSettings(TableColumn column, int columnIndex) {
    	// A null column gets neither editor, width nor renderer.
    	if(column == null){
    		return;
    	}

    	TableCellEditor editor = null;
        // Single layout picks the editor by column: 0 edits names, 1 edits types, any other index
        // edits values; the multiple layout edits values in every column.
        if(! getIsMultiple()){
            if(columnIndex == 0){
            	editor = new NameEditor(card.getCardContent());
            }
            else if(columnIndex == 1){
            	editor = new TypeEditor(namedValueTypeProvider,card.getCardContent());
            }
            else{
            	editor = new TypedValueEditor(modelController.getEvoleonController().getProjectController(),card.getCardContent().getIsMultiple(),card.getCardContent());
            }
        }
        else{
        	editor = new TypedValueEditor(modelController.getEvoleonController().getProjectController(),card.getCardContent().getIsMultiple(),card.getCardContent());
        }

    	int currentTotalPreferredColumnWidth;
    	int currentColumnWidth;
        // Width is derived from the modeler table's current total width and this column's current
        // width.
        currentTotalPreferredColumnWidth = modelController.getModeler().getInnerTable().getColumnModel().getTotalColumnWidth();
        currentColumnWidth = column.getWidth();
        // Without stored widths the column simply keeps its present width as its preferred width.
        if(card.getArrayColumnWidths() == null) {
        	column.setPreferredWidth(column.getWidth());
        }
        else {
        	//Cas d'une nouvelle colonne sans largeur enregistrée
            if(columnIndex >= card.getArrayColumnWidths().size()) {
                column.setPreferredWidth((int) ((currentColumnWidth*currentTotalPreferredColumnWidth*100.0)/(currentColumnWidth + currentTotalPreferredColumnWidth)));
            }
            else {
                // Otherwise the stored entry for this index, taken as an int, is scaled by the
                // current total width.
                column.setPreferredWidth(card.getArrayColumnWidths().get(columnIndex).intValue()*currentTotalPreferredColumnWidth);
            }
        }

        column.setCellEditor(editor);
        // The renderer is given the same card content and project controller the editors use, so
        // display and editing agree on types.
        column.setCellRenderer(new NamedValueCellRenderer(card.getCardContent(),getController().getEvoleonController().getProjectController()));
    }

    /**
     * Retourne le fournisseur de type.
     *
     * @return
     *     Le fournisseur.
     */
    public NamedValueTypeProvider getNamedValueTypeProvider() {
        return namedValueTypeProvider;
    }



// *** Gestion des éditeurs de cellules pour la modification des valeurs *** //
    /**
     * Implémentation de NameCellEditor permettant une redéfinition
     * facile de NameEditor uniquement pour la gestion de l'événement
     * de création de commande.
     */
    public class NameEditor extends NameCellEditor {
        public NameEditor(NamedValueList elementTable) {
            super(elementTable);
        }

        @Override
        protected void cellValueChanged() {
            treatNameEdition(this);
        }
    }

    /**
     * Resolves the edited named value to its row index and issues a rename command for that index.
     */
    private void treatNameEdition(NameEditor nameEditor) {
        final NamedValue editedNamedValue;
        editedNamedValue = nameEditor.getEditedNamedValue();
        final String editedName;
        editedName = nameEditor.getEditedValue();
        final int editedRowIndex;
        // The index is -1 when the edited named value is no longer in the card content.
        editedRowIndex =  getCard().getCardContent().getIndexOfNamedValue(editedNamedValue);

        // Skips removed values and edits that leave the name unchanged, so no empty command
        // reaches the history.
        if(editedRowIndex != -1 && !editedName.equals(editedNamedValue.getName())) {
            new ThrowableThrower() {
                @Override
                public void doThrowingTask() throws Exception {
                    ApplicationWaitTaskManager taskManager;
                    NamedValueModifyNameCommandFactory commandFactory;

                    taskManager = new WaitCursorManager();
                    taskManager.notifyOfTaskStart();
                    // The command receives the row index rather than the NamedValue, computed
                    // before the command runs.
                    commandFactory = new NamedValueModifyNameCommandFactory(new SelectionTargetProvider(modelController),
                                    modelController,editedName,editedRowIndex);
                    modelController.executeNewCommand(commandFactory);
                    taskManager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    /**
     * Implémentation de TypeEditor permettant une redéfinition
     * facile de TypeEditor uniquement pour la gestion de l'événement
     * de création de commande.
     */
    protected class TypeEditor extends TypeCellEditor {
            /**
             * Constructeur de base pour un éditeur de type.
             */
        public TypeEditor(NamedValueTypeProvider typeProvider,NamedValueList elementTable) {
            super(typeProvider,elementTable);
        }

        @Override
        protected void cellValueChanged() {
            treatTypeEdition(this);
        }
    }


    /**
     * Same pattern as treatNameEdition, but for the named value's type.
     */
    private void treatTypeEdition(TypeEditor typeEditor) {
        final NamedValue editedNamedValue;
        editedNamedValue = typeEditor.getEditedNamedValue();
        final NamedValueType namedValueType;
        namedValueType = typeEditor.getEditedValue();
        final int editedRowIndex;
        editedRowIndex = getCard().getCardContent().getIndexOfNamedValue(editedNamedValue);

        // A null type from the editor, an unchanged type or a value no longer in the content all
        // produce no command.
        if(editedRowIndex != -1 && namedValueType != null && !namedValueType.equals(editedNamedValue.getType())) {
            new ThrowableThrower() {
                @Override
                public void doThrowingTask() throws Exception {
                    ApplicationWaitTaskManager taskManager;
                    NamedValueModifyTypeCommandFactory commandFactory;

                    taskManager = new WaitCursorManager();
                    taskManager.notifyOfTaskStart();

                    commandFactory = new NamedValueModifyTypeCommandFactory(new SelectionTargetProvider(modelController),
                            modelController,namedValueType,editedRowIndex);
                    modelController.executeNewCommand(commandFactory);

                    taskManager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    /**
     * Implémentation de ValueCellEditor permettant une redéfinition
     * facile de ValueCellEditor uniquement pour la gestion de l'événement
     * de création de commande.
     */
    protected class ValueEditor extends ValueCellEditor {
        public ValueEditor(boolean multiple) {
            super(multiple);
        }

        @Override
        protected void cellValueChanged(String value) {
            treatValueEdition(value);
        }
    }


    /**
     * Implémentation de TypedValueCellEditor déléguant la création de commande
     * lors de la modification d'une valeur.
     */
    protected class TypedValueEditor extends TypedValueCellEditor {
            /**
             * Constructeur de base pour un éditeur de valeur typée.
             */
        public TypedValueEditor(EvoleonProjectController projectController,boolean multiple,NamedValueList elementTable) {
            super(projectController,multiple,elementTable);
        }

        @Override
        protected void cellValueChanged(String value) {
            treatValueEdition(value);
        }
    }

    /**
     * Unlike name and type edits, no row index is passed: the command locates its target through
     * the current selection.
     */
    private void treatValueEdition(final String editedValue) {
        // Without a selected table row there is no target, so the edit is dropped; the if governs
        // only the ThrowableThrower that follows.
        if(modelController.getModeler().getInnerTable().getSelectedRow() != -1)
            new ThrowableThrower() {
                @Override
                public void doThrowingTask() throws Exception {
                    ApplicationWaitTaskManager taskManager;
                    NamedValueModifyValueCommandFactory commandFactory;

                    taskManager = new WaitCursorManager();
                    taskManager.notifyOfTaskStart();
                    commandFactory = new NamedValueModifyValueCommandFactory(new SelectionTargetProvider(modelController),
                            modelController, editedValue);
                    modelController.executeNewCommand(commandFactory);
                    taskManager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }
}
