/*
 * Builds the Swing editor for action shortcuts: a two-column table that lists each predefined
 * shortcut key next to the project action bound to it. createInterface fills the table from the
 * interpretor, then installs renderers, a combo-box editor for the action column and a model
 * listener. Every edit in the table writes all rows back through the interpretor, so the
 * interpretor's parameter is the only state shared with the rest of the program.
 */
package com.garnerix.evoleon.project.parameter.actionshortcut;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ActionShortcutParameterController {
	
	private ActionShortcutParameterInterpretor interpretor;
	
	public ActionShortcutParameterController(ActionShortcutParameterInterpretor interpretor) {
		this.interpretor = interpretor;
	}
	
	public JPanel createInterface() {
		JPanel controleur = new JPanel();
		controleur.setLayout(new GridLayout(1,1));
		// Column 0 holds the key strokes and stays read-only; only the action name in column 1 can
		// be edited.
		JTable tableauActions = new JTable() {public boolean isCellEditable(int row, int x) { if (x==0) return false; else return true;}};
		tableauActions.setRowHeight(20);
		tableauActions.getTableHeader().setResizingAllowed(false);
		tableauActions.getTableHeader().setReorderingAllowed(false);
		JScrollPane scroller = new JScrollPane(tableauActions);
		scroller.getViewport().setBackground(UbloGUIDesign.ACTIONSHORTCUT_BACKGROUND_MAINCOLOR);
		controleur.add(scroller);
		
		// The model must be set first: setModel creates the table's columns, which the renderer
		// and editor steps fetch by index, and it replaces the model the listener attaches to, so
		// a listener added earlier would never fire.
		fillTable(tableauActions);
		setTableRenderer(tableauActions);
		setTableEditor(tableauActions);
		setTableListener(tableauActions);
		return controleur;
	}
	
	private void setTableRenderer(JTable tab) {
		DefaultTableCellRenderer modeleRenderer = new DefaultTableCellRenderer() {
										
			// Rows alternate background by parity, e.g. row 3 gives 3%2 == 1 and takes the second
			// color; a selected row overrides both. Key strokes are shown as shortcut text, and
			// other values such as action names keep the default text.
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if (value instanceof KeyStroke) {
					label.setText(ComponentHelper.buildShortcutText((KeyStroke)value));
				}
				label.setBackground((row%2 == 0)?UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR:UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
				if (isSelected) {
					label.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
				}
				return label;
			}
		};
		
		TableColumn colonne1 = tab.getColumnModel().getColumn(0);
		TableColumn colonne2 = tab.getColumnModel().getColumn(1);
		colonne1.setCellRenderer(modeleRenderer);
		colonne2.setCellRenderer(modeleRenderer);
		// Equal minimum and maximum widths pin the key column at 150 pixels and leave the
		// remaining width to the action column.
		colonne1.setMaxWidth(150);
		colonne1.setMinWidth(150);
	}
	
	private void fillTable(JTable tab) {
	
		// Rows follow the interpretor's sorted key order; the action cell is null when no action
		// is bound to that key.
		String[] keyStrings = ActionShortcutParameterInterpretor.getKeyStrings();
		Object[][] valeurs = new Object[keyStrings.length][2];
		KeyStroke tmpStroke;
		for (int i = 0 ; i < keyStrings.length ; i++) {
			tmpStroke = ActionShortcutParameterInterpretor.getKeyStrokeByKeyString(keyStrings[i]);
			valeurs[i][0] =  tmpStroke;
			valeurs[i][1] = interpretor.getActionNameByKeyStroke(tmpStroke);
		}
		String[] titresColonnes = {"Touche de raccourci", "Nom de l'action correspondante"};
		tab.setModel(new DefaultTableModel(valeurs, titresColonnes));
	}
	
	private void setTableEditor(JTable tab) {
		TableColumn colonne2 = tab.getColumnModel().getColumn(1);
		EvoleonProject project = interpretor.getProject();
		ArrayList nomsActions = new ArrayList();
		for (int i = 0 ; i < project.getProjectActionCount(); i++) {
			nomsActions.add(project.getProjectActionByIndex(i).getName());
		}
		// Names are sorted and shifted one slot right so that a null choice comes first, e.g.
		// actions Zeta and Alpha give [null, Alpha, Zeta]. Picking null unbinds the key, and the
		// renderer shows it as "<Aucune action>".
		String[] arrNomsActions = (String[])nomsActions.toArray(new String[0]);
		Arrays.sort(arrNomsActions);
		String[] items = new String[arrNomsActions.length + 1];
		items[0] = null;
		System.arraycopy(arrNomsActions, 0, items, 1, arrNomsActions.length);
		JComboBox combo = new JComboBox(items);
		combo.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((value == null)?"<Aucune action>":value), index, isSelected, cellHasFocus);
			}
		});
		colonne2.setCellEditor(new DefaultCellEditor(combo));
	}
	
	private void setTableListener(final JTable tab) {
		TableModel mod = tab.getModel();
		mod.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				treatTableChanged(tab);
			}
		}
		);
	}
	
	/**
	 * Instead of handling only the changed cell, this writes every row back, so on any change each
	 * key's stored binding is replaced, including rows whose action is null.
	 */
	private void treatTableChanged(JTable tab) {
		for (int i = 0 ; i < tab.getRowCount() ; i++) {
			interpretor.setActionNameForKeyStroke((KeyStroke)tab.getValueAt(i,0), (String)tab.getValueAt(i, 1));
		}
	}
}
