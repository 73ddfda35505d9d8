/*
 * Edits a grid of strings shown in the panel's JTable, wiring the panel's add, remove and reorder
 * buttons to methods in this class. Each edit takes a string snapshot with getCellValues, builds a
 * rearranged array, rebuilds the whole table through initializeTableModel and then reselects the
 * moved cell. Column buttons are wired only when the panel is two-dimensional, while row buttons
 * always are. Row and column selection listeners both call selectionChanged, which enables or
 * disables the move and remove buttons according to where the selected cell sits. The constructor
 * must build the model before calling setMoveCellsUIEnable, because that method reads tableModel
 * through getCellValues.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class TableDialogController {
    private TableDialogPanel panel;

    /**
     * Replaced by a new DefaultTableModel on every rebuild, so a reference kept from before an
     * edit no longer reflects the table; read the field again after each change.
     */
    public DefaultTableModel tableModel;

    /**
     * values may be null or empty, in which case the table starts as one empty cell; the final
     * call with -1, -1 disables every move and remove button until a cell is selected, while the
     * add buttons are left as they are.
     */
    public TableDialogController(TableDialogPanel panel, Object[][] values) {
	this.panel = panel;
	initializeTableModel(values);
	initializeEventHandlers();
	setMoveCellsUIEnable(-1, -1);
    }

    /**
     * Builds 1-based column headers from the number it is given, e.g. 3 gives "# 3"; callers pass
     * i + 1 for column i.
     */
    private String buildColumnName(int colonneIndex) {
	String columnName = "# ";

	columnName += colonneIndex;

	return columnName;
    }

    /**
     * Rebuilds the table from scratch: a new model, fresh headers, and a new text field and editor
     * for every column, so the previous editor and its listeners are dropped with the old columns.
     * Null or empty input becomes a single null cell, which is why removing the last row or the
     * only column leaves one empty cell rather than an empty table. The column count is taken from
     * the first row.
     */
    private void initializeTableModel(Object[][] cellValues) {
	// Tableau d'une cellule vide par défaut si le
	// tableau est vide
	if (cellValues == null || cellValues.length == 0)
	    cellValues = new Object[1][1];

	String[] columnsName = null;
	columnsName = new String[cellValues[0].length];

	for (int i = 0; i < columnsName.length; i++)
	    columnsName[i] = buildColumnName(i + 1);

	tableModel = new DefaultTableModel(cellValues, columnsName);
	panel.table.setModel(tableModel);

	// One-element array so the anonymous field and focus listener, which can only capture final
	// locals, can share and change this flag.
	final boolean vetoFocusTreatment[] = { false };

	final JTextField field = new JTextField() {
	    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// Reached when a keystroke starts editing before the field owns focus; selecting all lets
		// that key replace the old text, and the veto stops focusGained from selecting again so
		// the typed character is not selected and overwritten by the next key.
		if (!hasFocus()) {
		    // Selection du texte du champ lors de la
		    // d"edition de texte avec KeyboardFocusManager
		    selectAll();
		    vetoFocusTreatment[0] = true;
		}

		return super.processKeyBinding(ks, e, condition, pressed);
	    }
	};
	field.setBorder(null);

	final DefaultCellEditor editor = new DefaultCellEditor(field);

	// Quand l'utilisateur quitte le field, on arrete l'edition en
	// cours du champ de texte et on met a jour les valeurs du
	// tableau, assurer par l'editeur par defaut
	field.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		editor.stopCellEditing();
	    }

	    public void focusGained(FocusEvent e) {
		// Selection du texte du champ lors de la
		// d"edition de texte avec tab ou clic
		// souris
		if (!vetoFocusTreatment[0]) {
		    field.selectAll();
		}
		// Reset after every focus gain so a veto applies to one focus event only.
		vetoFocusTreatment[0] = false;
	    }
	});

	// Injection des editeurs du tableau
	TableColumnModel columnModel = panel.table.getColumnModel();
	for (int i = 0, loopMax = columnModel.getColumnCount(); i < loopMax; i++) {
	    // The same editor serves every column, which works because only one cell is edited at a
	    // time.
	    columnModel.getColumn(i).setCellEditor(editor);
	}
    }

    /**
     * Selects the single cell at the given position, scrolls it into view and gives the table
     * focus; callers pass positions computed for the rebuilt table.
     */
    private void updateTableSelection(int rowIndex, int colIndex) {

	// Selection de la cellule deplacee
	panel.table.setRowSelectionInterval(rowIndex, rowIndex);
	panel.table.setColumnSelectionInterval(colIndex, colIndex);
	panel.table.scrollRectToVisible(panel.table.getCellRect(rowIndex, colIndex, false));

	// Le tableau recupere le focus pour surligner les cellules
	// sélectionnées
	panel.table.requestFocus();

    }

    private void initializeEventHandlers() {

	// Column buttons get listeners only for a two-dimensional panel; otherwise they have no
	// handlers.
	if (panel.twoDimensions) {
	    panel.addColumnButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    TableDialogController.this.addColumn();
		}
	    });

	    panel.removeColumnButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    TableDialogController.this.removeColumn();
		}
	    });

	    panel.makeColumnFirstColumnButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    TableDialogController.this.makeColumnFirstColumn();
		}
	    });

	    panel.moveColumnLeftButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    TableDialogController.this.moveColumnLeft();
		}
	    });

	    panel.moveColumnRightButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    TableDialogController.this.moveColumnRight();
		}
	    });

	    panel.makeColumnLastColumnButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    TableDialogController.this.makeColumnLastColumn();
		}
	    });

	}

	panel.addRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		TableDialogController.this.addRow();
	    }
	});

	panel.removeRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		TableDialogController.this.removeRow();
	    }
	});

	panel.makeRowFirstRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		TableDialogController.this.makeRowFirstRow();
	    }
	});

	panel.moveRowUpButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		TableDialogController.this.moveRowUp();
	    }
	});

	panel.moveRowDownButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		TableDialogController.this.moveRowDown();
	    }
	});

	panel.makeRowLastRowButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		TableDialogController.this.makeRowLastRow();
	    }
	});

	panel.table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

	    public void columnAdded(TableColumnModelEvent e) {
	    }

	    public void columnRemoved(TableColumnModelEvent e) {
	    }

	    public void columnMoved(TableColumnModelEvent e) {
	    }

	    public void columnMarginChanged(ChangeEvent e) {
	    }

	    // Column selection changes arrive here rather than through the row selection model, so
	    // both listeners are needed for the buttons to follow every change of selected cell.
	    public void columnSelectionChanged(ListSelectionEvent e) {
		TableDialogController.this.selectionChanged(e);
	    }
	});

	panel.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		TableDialogController.this.selectionChanged(e);
	    }
	});

    }

    /**
     * Copies source into dest at the same positions; dest must be at least as large in both
     * dimensions, and source needs at least one row since its width is read from row 0.
     */
    private void arrayCopy(String[][] source, String[][] dest) {
	int totalLig = source.length;
	int totalCol = source[0].length;

	for (int i = 0; i < totalLig; i++) {
	    for (int j = 0; j < totalCol; j++) {
		dest[i][j] = source[i][j];
	    }
	}
    }

    /**
     * Appends an empty column on the right and selects its top cell, e.g. a 2 x 3 grid becomes 2 x
     * 4 with cells (0,3) and (1,3) set to "" and cell (0,3) selected.
     */
    private void addColumn() {
	String[][] currentValues = getCellValues();
	int totalLig = currentValues.length;
	int totalCol = currentValues[0].length;

	// Le tableau peut être à la base vide et il faut donc l'initialiser
	// avec une seule cellule vide
	if (totalLig == 0 && totalCol == 0) {
	    String[][] newValues = new String[1][1];
	    newValues[0][0] = "";
	    initializeTableModel(newValues);
	    return;
	}

	String[][] newValues = new String[totalLig][totalCol + 1];
	arrayCopy(currentValues, newValues);
	for (int i = 0; i < totalLig; i++) {
	    newValues[i][totalCol] = new String("");
	}

	initializeTableModel(newValues);
	updateTableSelection(0, totalCol);
    }

    /**
     * Appends an empty row at the bottom and selects its first cell, e.g. a 3 x 2 grid becomes 4 x
     * 2 and cell (3,0) is selected.
     */
    private void addRow() {
	String[][] currentValues = getCellValues();
	int totalLig = currentValues.length;
	int totalCol = currentValues[0].length;

	// Le tableau peut être à la base vide et il faut donc l'initialiser
	// avec une seule cellule vide
	if (totalLig == 0 && totalCol == 0) {
	    String[][] newValues = new String[1][1];
	    newValues[0][0] = "";
	    initializeTableModel(newValues);
	    return;
	}

	String[][] newValues = new String[totalLig + 1][totalCol];
	arrayCopy(currentValues, newValues);
	for (int j = 0; j < totalCol; j++) {
	    newValues[totalLig][j] = new String("");
	}

	initializeTableModel(newValues);
	updateTableSelection(totalLig, 0);
    }

    /**
     * Drops the selected column by copying the columns before it unchanged and shifting the ones
     * after it one place left, e.g. [a, b, c] with column 1 selected becomes [a, c]. With a single
     * column the whole grid, whatever its row count, falls back to one empty cell through
     * initializeTableModel. No cell is reselected afterwards.
     */
    private void removeColumn() {

	int columnIndex = panel.table.getSelectedColumn();
	panel.table.getSelectedRow();

	if (columnIndex != -1) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = null;

	    if (totalCol == 1) {

		newValues = new String[0][0];
	    }

	    else {

		newValues = new String[totalLig][totalCol - 1];

		for (int i = 0; i < totalLig; i++) {

		    for (int j = 0; j < columnIndex; j++)

			newValues[i][j] = currentValues[i][j];

		    for (int j = columnIndex + 1; j < totalCol; j++) {

			newValues[i][j - 1] = currentValues[i][j];

		    }
		}
	    }
	    initializeTableModel(newValues);

	}

    }

    /**
     * Same scheme for rows: rows below the selected one move up by one, e.g. [a, b, c] with row 0
     * selected becomes [b, c]; removing the only row also leaves one empty cell.
     */
    private void removeRow() {
	panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (lineIndex != -1) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = null;

	    if (totalLig == 1) {

		newValues = new String[0][0];
	    }

	    else {

		newValues = new String[totalLig - 1][totalCol];

		for (int j = 0; j < totalCol; j++) {

		    for (int i = 0; i < lineIndex; i++) {

			newValues[i][j] = currentValues[i][j];
		    }

		    for (int i = lineIndex + 1; i < totalLig; i++) {

			newValues[i - 1][j] = currentValues[i][j];

		    }
		}
	    }
	    initializeTableModel(newValues);
	}
    }

    /**
     * Rotates columns 0 to the selected index one place right, so the selected column becomes
     * first and the others keep their order, e.g. [a, b, c, d] with column 2 selected becomes [c,
     * a, b, d]. Column 0 is excluded since it is already first.
     */
    private void makeColumnFirstColumn() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (columnIndex != -1 && columnIndex > 0) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int i = 0; i < totalLig; i++) {
		for (int j = 0; j < totalCol; j++) {
		    if (j == 0) {
			newValues[i][j] = currentValues[i][columnIndex];
		    }
		    else if (j <= columnIndex) {
			newValues[i][j] = currentValues[i][j - 1];
		    }
		    else {
			newValues[i][j] = currentValues[i][j];
		    }

		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(lineIndex, 0);
	}
    }

    /**
     * Row counterpart of makeColumnFirstColumn: rows 0 to the selected row rotate down by one,
     * e.g. rows [a, b, c] with row 2 selected become [c, a, b], and the cell in row 0 of the
     * selected column is then selected.
     */
    private void makeRowFirstRow() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (lineIndex != -1 && lineIndex > 0) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int j = 0; j < totalCol; j++) {
		for (int i = 0; i < totalLig; i++) {

		    if (i == 0) {
			newValues[i][j] = currentValues[lineIndex][j];
		    }
		    else if (i <= lineIndex) {
			newValues[i][j] = currentValues[i - 1][j];
		    }
		    else {
			newValues[i][j] = currentValues[i][j];
		    }

		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(0, columnIndex);
	}
    }

    /**
     * Swaps the selected column with its left neighbour and keeps the selection on the moved
     * column, e.g. [a, b, c] with column 2 selected becomes [a, c, b] with column 1 selected.
     */
    private void moveColumnLeft() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();
	if (columnIndex != -1 && columnIndex > 0) {
	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;
	    String[][] newValues = new String[totalLig][totalCol];
	    for (int i = 0; i < totalLig; i++) {
		for (int j = 0; j < totalCol; j++) {
		    if (j == columnIndex - 1)
			newValues[i][j] = currentValues[i][j + 1];
		    else if (j == columnIndex)
			newValues[i][j] = currentValues[i][j - 1];
		    else
			newValues[i][j] = currentValues[i][j];
		}
	    }
	    initializeTableModel(newValues);

	    updateTableSelection(lineIndex, columnIndex - 1);
	}

    }

    /**
     * Swaps the selected row with the one above it and moves the selection up with it.
     */
    private void moveRowUp() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (lineIndex != -1 && lineIndex > 0) {
	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int j = 0; j < totalCol; j++) {
		for (int i = 0; i < totalLig; i++) {
		    if (i == lineIndex - 1)
			newValues[i][j] = currentValues[i + 1][j];
		    else if (i == lineIndex)
			newValues[i][j] = currentValues[i - 1][j];
		    else
			newValues[i][j] = currentValues[i][j];
		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(lineIndex - 1, columnIndex);
	}
    }

    /**
     * Swaps the selected column with its right neighbour; the last column is excluded by comparing
     * with the table's own column count, so j + 1 stays in range.
     */
    private void moveColumnRight() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();
	if (columnIndex != -1 && columnIndex < (panel.table.getColumnCount() - 1)) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int i = 0; i < totalLig; i++) {
		for (int j = 0; j < totalCol; j++) {
		    if (j == columnIndex)
			newValues[i][j] = currentValues[i][j + 1];
		    else if (j == columnIndex + 1)
			newValues[i][j] = currentValues[i][j - 1];
		    else
			newValues[i][j] = currentValues[i][j];
		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(lineIndex, columnIndex + 1);
	}

    }

    /**
     * Swaps the selected row with the one below it; the last row is excluded, so i + 1 stays in
     * range.
     */
    private void moveRowDown() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (lineIndex != -1 && lineIndex < (panel.table.getRowCount() - 1)) {
	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int j = 0; j < totalCol; j++) {
		for (int i = 0; i < totalLig; i++) {
		    if (i == lineIndex)
			newValues[i][j] = currentValues[i + 1][j];
		    else if (i == lineIndex + 1)
			newValues[i][j] = currentValues[i - 1][j];
		    else
			newValues[i][j] = currentValues[i][j];
		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(lineIndex + 1, columnIndex);
	}
    }

    /**
     * Shifts the columns after the selected one a place left and puts the selected column last,
     * e.g. [a, b, c, d] with column 1 selected becomes [a, c, d, b], then selects the last column.
     */
    private void makeColumnLastColumn() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (columnIndex != -1 && columnIndex < (panel.table.getColumnCount() - 1)) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int i = 0; i < totalLig; i++) {
		for (int j = 0; j < totalCol; j++) {
		    if (j < columnIndex)
			newValues[i][j] = currentValues[i][j];
		    else if (j < totalCol - 1)
			newValues[i][j] = currentValues[i][j + 1];
		    else
			newValues[i][j] = currentValues[i][columnIndex];
		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(lineIndex, totalCol - 1);
	}
    }

    /**
     * Row counterpart: rows below the selected one move up and the selected row goes to the
     * bottom, e.g. rows [a, b, c] with row 0 selected become [b, c, a].
     */
    private void makeRowLastRow() {
	int columnIndex = panel.table.getSelectedColumn();
	int lineIndex = panel.table.getSelectedRow();

	if (lineIndex != -1 && lineIndex < (panel.table.getRowCount() - 1)) {

	    String[][] currentValues = getCellValues();
	    int totalLig = currentValues.length;
	    int totalCol = currentValues[0].length;

	    String[][] newValues = new String[totalLig][totalCol];

	    for (int j = 0; j < totalCol; j++) {
		for (int i = 0; i < totalLig; i++) {
		    if (i < lineIndex)
			newValues[i][j] = currentValues[i][j];
		    else if (i < totalLig - 1)
			newValues[i][j] = currentValues[i + 1][j];
		    else
			newValues[i][j] = currentValues[lineIndex][j];
		}
	    }

	    initializeTableModel(newValues);
	    updateTableSelection(totalLig - 1, columnIndex);
	}
    }

    /**
     * 
     * Active les boutons de manipulation des éléments du tableau.<br>
     * Méthode appelée à l'initialisation et à chaque changement de sélection,
     * comme lors du clic sur une cellule, afin de mettre à jour les boutons de
     * manipulation du tableau.
     * 
     */
    private void setMoveCellsUIEnable(int lineIndex, int columnIndex) {
	// Bounds come from the current snapshot; e.g. in a 3 x 4 grid with cell (0, 3) selected, left
	// and down moves are enabled while right and up moves are disabled. A -1 index for either axis
	// disables every button handled here.
	String[][] currentValues = getCellValues();
	int totalLig = currentValues.length;
	int totalCol = currentValues[0].length;

	boolean aCelluleHasBeenSelected = lineIndex != -1 && columnIndex != -1;
	boolean aCelluleCanBeMovedLeft = aCelluleHasBeenSelected && columnIndex > 0;
	boolean aCelluleCanBeMovedRight = aCelluleHasBeenSelected && columnIndex < totalCol - 1;
	boolean aCelluleCanBeMovedUp = aCelluleHasBeenSelected && lineIndex > 0;
	boolean aCelluleCanBeMovedDown = aCelluleHasBeenSelected && lineIndex < totalLig - 1;

	panel.removeColumnButton.setEnabled(aCelluleHasBeenSelected);

	panel.makeColumnFirstColumnButton.setEnabled(aCelluleCanBeMovedLeft);

	panel.moveColumnLeftButton.setEnabled(aCelluleCanBeMovedLeft);

	panel.moveColumnRightButton.setEnabled(aCelluleCanBeMovedRight);

	panel.makeColumnLastColumnButton.setEnabled(aCelluleCanBeMovedRight);

	panel.removeRowButton.setEnabled(aCelluleHasBeenSelected);

	panel.makeRowFirstRowButton.setEnabled(aCelluleCanBeMovedUp);

	panel.moveRowUpButton.setEnabled(aCelluleCanBeMovedUp);

	panel.moveRowDownButton.setEnabled(aCelluleCanBeMovedDown);

	panel.makeRowLastRowButton.setEnabled(aCelluleCanBeMovedDown);

    }

    /**
     * 
     * Appelé à chaque modification de sélection dans le tableau afin de mettre à
     * jour les boutons divers associées.
     * 
     */
    private void selectionChanged(ListSelectionEvent e) {

	// pour déclencher le contrôle de clic (une fois pour une collone et une
	// fois pour une ligne)
	int lineIndex = panel.table.getSelectedRow();
	int columnIndex = panel.table.getSelectedColumn();

	// Mise à jour des boutons de déplacement de cellule
	setMoveCellsUIEnable(lineIndex, columnIndex);
    }

    /**
     * 
     * Renvoie les valeurs des cellules du tableau.
     * 
     * @return les valeurs des cellules du tableau.
     */
    public String[][] getCellValues() {
	// Takes a snapshot as new strings, with null cells turned into "", and a model with no rows or
	// no columns yields a 0 x 0 array; every rearranging method builds its new grid from this
	// copy.
	int rowCount = tableModel.getRowCount();
	int columnCount = tableModel.getColumnCount();
	String currentValue[][] = null;
	if (rowCount == 0 || columnCount == 0) {
	    return new String[0][0];
	}
	else {
	    currentValue = new String[rowCount][columnCount];
	    for (int i = 0; i < rowCount; i++) {

		for (int j = 0; j < columnCount; j++) {

		    Object o = tableModel.getValueAt(i, j);
		    if (o == null)
			currentValue[i][j] = new String("");
		    else
			currentValue[i][j] = new String(o.toString());
		}
	    }
	}
	return currentValue;
    }
}
