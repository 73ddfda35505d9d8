package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.evoleon.common.ButtonFactory;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonTableCellDialogEditor;
import com.garnerix.evoleon.modules.modeling.card.project.ComboCardCollectionFilter;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloToolButtonUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.JOptionPane;

/**
 * Shows one row per custom type name held by the interpretor, with the card used as its source,
 * and writes every table change straight back to the interpretor.
 */
public class RefListNamedValueTypeParameterController {
	
	// interpretor contenant les noms de RefList à éditer
	private RefListNamedValueTypeParameterInterpretor interpretor;

	private EvoleonController controller;
	
	private JTable table;
	
	// écoute de la sélection, enregistrée une seule fois sur le modèle de sélection conservé
	private final ListSelectionListener selectionListener = new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent event){
			
			// édition de la source de la ligne sélectionnée
			treatTableSelection();
		}
	};
	
	public RefListNamedValueTypeParameterController(RefListNamedValueTypeParameterInterpretor interpretor,
													EvoleonController controller){
		this.interpretor = interpretor;
		this.controller = controller;
	}
	
	public JPanel createInterface(){
		
		JPanel interfaceComponent = new JPanel();
		interfaceComponent.setLayout(new BorderLayout());
		
		// création de la table et du tableau des paramètres
		table = new JTable(){
		
			// Only the source column can be edited; a type name changes only by removing the row
			// and adding a new one.
			public boolean isCellEditable(int row, int col){
				if(col == 0){
					return false;
				}
				else{
					return true;
				}
			}
		
		};
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(20);
		
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(UbloGUIDesign.REFLIST_PARAMETER_BACKGROUND_COLOR);
		
		interfaceComponent.add(scrollPane, BorderLayout.CENTER);	
		
		// création des boutons de gestion de la table
		JPanel buttonPanel = new JPanel();
		interfaceComponent.add(buttonPanel, BorderLayout.EAST);
		makeButtonPanel(buttonPanel);

		// remplissage de la table et mise en place des listeners
		resetTable();
		
		return interfaceComponent;
	}
	
	/**
	 * setModel rebuilds the table columns and replaces the model, so renderers, editors and the
	 * model listener must be set again after every fill, in this order.
	 */
	private void resetTable(){
		
		fillTable();
		setTableRenderer();
		setTableEditor();
		setTableListener();
	}
	
	/**
	 * Selects the first row whose name equals the given one. If no row matches, as after a
	 * removal, the selection is left unchanged.
	 */
	private void selectRowByName(String name){
		
		for(int i=0; i<table.getRowCount(); i++){
			
			Object rowObject = table.getValueAt(i, 0);
			
			if(rowObject != null && rowObject.toString().equals(name)){
				
				table.setRowSelectionInterval(i, i);
				return;
			}
		}
	}
	
	private void setTableRenderer(){
		
		// renderer de la colonne nom de paramètre
		DefaultTableCellRenderer parameterRenderer = new DefaultTableCellRenderer(){
			
			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column){
				
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, selected, focus, row, column);
				
				// Row colours alternate by row index, and the selected colour overrides them.
				label.setBackground(row % 2 == 0 ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
				if(selected){
					label.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
				}
				return label;
			}
		};
		TableColumn parameterColumn = table.getColumnModel().getColumn(0);
		parameterColumn.setCellRenderer(parameterRenderer);
		// Equal minimum and maximum widths pin the name column at 150 pixels.
		parameterColumn.setMaxWidth(150);
		parameterColumn.setMinWidth(150);
		
		// renderer de la colonne valeur de paramètre
		DefaultTableCellRenderer sourceRenderer = new DefaultTableCellRenderer(){
			
			protected void setValue(Object value){
				super.setValue(value == null ? "" : value);
			}
			
			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column){
				
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, selected, focus, row, column);
				
				label.setBackground(row % 2 == 0 ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
				if(selected){
					label.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
				}
				return label;
			}
		};
		table.getColumnModel().getColumn(1).setCellRenderer(sourceRenderer);
	}
	
	/**
	 * Duplicate names are dropped, keeping the order of first occurrence. A type added without a
	 * card shows an empty source.
	 */
	private void fillTable(){
	
		// extraction des noms de types concernés
		ArrayList nameList = new ArrayList();
		String[] names = interpretor.getCustomTypeNames();
		for(int i=0; i<names.length; i++){
			if(!nameList.contains(names[i])){
				nameList.add(names[i]);
			}
		}
		names = (String[])nameList.toArray(new String[0]);
		
		Object[][] inTable = new Object[names.length][2];
		for(int i=0; i<names.length; i++){
			inTable[i][0] = names[i];
			inTable[i][1] = interpretor.getCardByCustomTypeName(names[i]);
		}
		
		table.setModel(new DefaultTableModel(inTable, new String[]{"Nom du type", "Emplacement de la source"}));
	}
	
	private void setTableEditor(){
		
		TableColumn nameColumn = table.getColumnModel().getColumn(0);
		nameColumn.setCellEditor(null);
		
		// rendu d'éditeurs de cellules
		TableColumn sourceColumn = table.getColumnModel().getColumn(1);
		sourceColumn.setCellEditor(new CardCellEditor());
	}

	private void setTableListener(){
	
		// ecoute d'un changement de la table
		table.getModel().addTableModelListener(new TableModelListener(){
		// Any model change, including an edit of a source cell, rebuilds the whole parameter set
		// from the rows.
		public void tableChanged(TableModelEvent event){
			
				// mise à jour des données
				treatTableChanged();
			}
		});
		
		table.getSelectionModel().removeListSelectionListener(selectionListener);
		table.getSelectionModel().addListSelectionListener(selectionListener);
	}
	
	private void treatTableChanged(){
		
		// mise à jour des types définis dans l'intéreprétor
		interpretor.clearCustomTypes();
		// Each name is added before its card is set, so a row whose card is rejected keeps its
		// name with an empty source.
		for(int i=0; i<table.getRowCount(); i++){
			interpretor.addCustomTypeName((String)table.getValueAt(i, 0));
			interpretor.setCardForCustomTypeName((String)table.getValueAt(i, 0), (String)table.getValueAt(i, 1));
		}
	}
	
	private void makeButtonPanel(JPanel panel){
		
		JButton removeButton = ButtonFactory.createRemoveButton();
		removeButton.setUI(new UbloToolButtonUI());
		
		JButton addButton = ButtonFactory.createAddButton();
		addButton.setUI(new UbloToolButtonUI());
		
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		
		gc.gridx = 0;
		gc.gridy = 0;
		gc.insets = new Insets(0, 5, 5, 0);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.NORTHWEST;
		panel.add(addButton, gc);

		gc.gridy = 1;
		gc.insets = new Insets(0, 5, 5, 0);
		// The vertical weight on the last button leaves the extra space below it, so both buttons
		// stay at the top.
		gc.weighty = 1.0;
		panel.add(removeButton, gc);
		
		// définition du comportement du bouton
		removeButton.addActionListener(new AbstractAction(){
		public void actionPerformed(ActionEvent event){
				
				// retrait de la ligne sélectionnée
				treatRemoveRow();
			}
		});
		
		// définition du comportement du bouton
		addButton.addActionListener(new AbstractAction(){
		public void actionPerformed(ActionEvent event){
				
				// ajout d'une ligne sans source
				treatAddRow();
			}
		});
	}
	
	/**
	 * ajout d'une ligne sans source
	 *
	 */
	private void treatAddRow(){
		
		// saisie du nom du nouveau type personnalisé
		String customTypeName = EvoleonDialogHelper.showInputTextDialog("Ajouter un type personnalisé", "Veuillez saisir le nom du nouveau type personnalisé", "Nom du type personnalisé", "Nouveau type", true);
		
		// on vérifie que ca n'est pas un nom déjà existant
		if(customTypeName != null && interpretor.getCardByCustomTypeName(customTypeName) == null){
			
			// The new type starts with an empty source until a card is chosen.
			interpretor.addCustomTypeName(customTypeName);
			resetTable();
			
			// sélection de la nouvelle ligne
			selectRowByName(customTypeName);
		}
	}
	
	private void treatRemoveRow(){
		
		// Nothing happens when no row is selected.
		if(table.getSelectedRow() != -1){
			
			String customTypeName = table.getValueAt(table.getSelectedRow(), 0).toString();
			// Removes every entry with this name.
			interpretor.deleteCustomTypeName(customTypeName);

			resetTable();
			
			selectRowByName(customTypeName);
		}
	}
	
	/**
	 * Definition de la source de la ligne sélectionnée
	 *
	 */
	private void treatDefineRow(){
		
		if(table.getSelectedRow() != -1){
			
			String name = table.getValueAt(table.getSelectedRow(), 0).toString();
			Object cardName = table.getValueAt(table.getSelectedRow(), 1);
			
			String selectedCardName = showCardDialog(cardName == null ? null : cardName.toString());
			
			if(selectedCardName != null){
			
				interpretor.setCardForCustomTypeName(name, selectedCardName.toString());
				
				// reset de la table
				resetTable();
				
				// sélection de la ligne modifiée
				selectRowByName(name);
			}
		}
	}
	
	/**
	 * Clicking in the name column moves the selection to the source column and starts editing that
	 * row's source cell.
	 */
	private void treatTableSelection(){
		
		if(table.getSelectedColumn() == 0){
			
			table.setColumnSelectionInterval(1, 1);
			table.editCellAt(table.getSelectedRow(), 1);
		}
	}
	
	/**
	 * Définition de la source de la liste dans une fenêtre de dialogue
	 * @return source sélectionnée
	 */
	private String showCardDialog(String value){
		
		EvoleonProject project = interpretor.getProject();
		ProjectResourceSelectionDialogFactory factory = new ProjectResourceSelectionDialogFactory(value, project, new ComboCardCollectionFilter(project), false, controller.getProjectController().getProjectEditionContextCollection().getProjectEditionContextByProject(project));
		
		// Only a dialog result of 0 counts as confirmation. Only the first selected card is kept,
		// and a null or empty selection gives null.
		if(factory.showDialog() == JOptionPane.OK_OPTION){
			
			String[] selectedCardNames = factory.getValues();
			return selectedCardNames == null || selectedCardNames.length <= 0 ? null : selectedCardNames[0];
		}
		else{
			return null;
		}
	}
	
	/**
	 * Classe utilisée dans la gestion de l'édition des cellules
	 *
	 */
	protected class CardCellEditor extends EvoleonTableCellDialogEditor{
	
		/**
		 * Renvoie vrai si une source a été spécifiée
		 * @return vrai si une source a été spécifiée
		 */
		public boolean editWithDialog(){
			
			// Returns true only when a card was chosen. After a cancel the edited value is left
			// unchanged.
			String cardName = showCardDialog(getEditedValue() == null ? null : getEditedValue().toString());
			
			if(cardName != null){
				
				setEditedValue(cardName);
				return true;
			}
			else{
				return false;
			}
		}
	}
}
