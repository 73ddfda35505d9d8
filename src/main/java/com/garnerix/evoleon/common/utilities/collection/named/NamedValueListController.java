package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.infoarea.entries.TableDialogPanel;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.TableView;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Cette classe contrôle un jeu de bouton d'édition d'une liste de valeurs
 * nommées.
 */
public class NamedValueListController {

    private TableDialogPanel panel;
    /**
     * This is the controller's private copy. Every button and cell edit changes it and then
     * rebuilds the whole table from it.
     */
    private NamedValueList list;
    private JButton editButton;
    private NamedValueTypeProvider namedValueTypeProvider;
    private EvoleonProjectController projectController;

    /**
     * Crée une nouvelle instance de {@link NamedValueListController}.
     *
     * @param panel Le panel correspondant.
     * @param list La liste correspondante.
     * @param editButton Le bouton d'édition de nom/type de colonne
     * @param namedValueTypeProvider Pourvoyeur de types de valeurs nommées
     */
    public NamedValueListController(EvoleonProjectController projectController, TableDialogPanel panel, NamedValueList list, JButton editButton, NamedValueTypeProvider namedValueTypeProvider) {
        this.projectController = projectController;
        this.panel = panel;
        this.editButton = editButton;
        // The controller works on its own clone of the list, so the caller's list is not touched
        // until it asks for the result through getNamedValueList. The clone must be assigned
        // before updateTableModel runs below, because that call reads this field.
        this.list = (NamedValueList) list.clone();
        this.namedValueTypeProvider = namedValueTypeProvider;

        // Remplit le tableau
        updateTableModel();

        // Place les écouteurs d'événements
        initializeEventHandlers();

        // Définit l'état des boutons correspondant aux positions de départ
        updateButtonsState(-1, -1);
    }

    /**
     * Ajoute un écouteur de modifications de la liste.
     *
     * @param listener Écouteur à ajouter
     */
    public void addListMutationListener(MutationListener listener) {
        // The listener is attached to the controller's clone. It therefore hears every edit made
        // through this table, but nothing done to the list passed to the constructor.
        list.addMutationListener(listener);
    }


    /**
     * Gère l'édition du nom d'un objet nommé.
     */
    protected class NameEditor extends NameCellEditor {

        /**
         * Crée une nouvelle instance de {@link NameEditor}.
         *
         * @param list Listee correspondante
         */
        public NameEditor(NamedValueList list) {
            super(list);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void cellValueChanged() {
            // The editor passes itself, so the controller can read both the edited value and its
            // new name from it.
            treatNameEdition(this);
        }
    }

    /**
     * Gère l'édition du type d'une valeur nommée.
     */
    protected class TypeEditor extends TypeCellEditor {

        /**
         * Crée une nouvelle instance de {@link TypeEditor}.
         *
         * @param namedValueTypeProvider Pourvoyeur de types correspondant.
         * @param list Liste correspondante
         */
        public TypeEditor(NamedValueTypeProvider namedValueTypeProvider, NamedValueList list) {
            super(namedValueTypeProvider, list);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void cellValueChanged() {
            treatTypeEdition(this);
        }
    }

    /**
     * Gère l'édition d'une valeur nommée.
     */
    protected class TypedValueEditor extends TypedValueCellEditor {

        /**
         *
         * Crée une nouvelle instance de {@link TypedValueEditor}.
         *
         * @param multiple <code>true</code> pour une liste de valeurs
         * @param list Liste correspondante
         */
        public TypedValueEditor(EvoleonProjectController controller, boolean multiple, NamedValueList list) {
            // The multiple flag tells the editor whether it edits cells of a multi-row list. In
            // multiple mode one editor instance is shared by all columns.
            super(controller, multiple, list);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void cellValueChanged(String newValue) {
            // The new text goes to the shared value handling, which writes it to the list and
            // rebuilds the table.
            treatTypedValueEdition(newValue);
        }
    }

    /**
     * Met à jour le modèle de la table en fonction du modèle de la liste.
     */
    private void updateTableModel() {

        // En fonction du type de liste...
        if (list.getIsMultiple()) {

            // ... met à jour un modèle de liste multiple
            updateMultipleListModel();
        } else {

            // ... met à jour un modèle de liste simple
            updateSimpleListModel();
        }

        // Met à jour la politique de redimensionnement des colonnes
        updateColumnResizePolicy();
    }

    /**
     * Met à jour le modèle de la table en fonction d'une liste multiple.
     */
    private void updateMultipleListModel() {

        // Crée les données des valeurs
        Object[][] data = new Object[list.getNamedValueRowCount()][list.getNamedValueCount()];

        // Crée les noms des colonnes et remplit les données
        String[] columnNames = new String[list.getNamedValueCount()];
        // In a multiple list each named value is a column and each value row is a table row, so
        // the data is indexed data[row][column].
        for (int columnIndex = 0; columnIndex < list.getNamedValueCount(); columnIndex++) {

            // Ajoute le nom de la colonne
            columnNames[columnIndex] = list.getNamedValueByIndex(columnIndex).getName();

            // Ajoute les valeurs
            for (int rowIndex = 0; rowIndex < list.getNamedValueRowCount(); rowIndex++) {
                // Row entries are found by column name, not by position. A row with no entry for
                // that name shows an empty string.
                NamedValue namedValue = list.getNamedValueByNameInRow(columnNames[columnIndex], rowIndex);

                // Défini la valeur pour la propriété
                data[rowIndex][columnIndex] = (namedValue == null) ? "" : namedValue.getValue();
            }
        }

        // Place le modèle
        panel.table.setModel(new DefaultTableModel(data, columnNames));

        // Prépare la hauteur des lignes
        for (int i = 0; i < list.getNamedValueRowCount(); i++) {
            // Row heights are set after the model is placed, since the rows exist only from then
            // on.
            NamedValueHelper.setRowHeight(panel.table, i);
        }

        // Crée l'éditeur de valeurs
        TypedValueEditor editor = new TypedValueEditor(projectController, true, list);

        // Crée le renderer de valeurs
        NamedValueCellRenderer renderer = new NamedValueCellRenderer(list, projectController);

        // Récupère le renderer de l'header
        TableCellRenderer headerRenderer = panel.table.getTableHeader().getDefaultRenderer();

        // Prépare chaque colonne
        for (int i = 0; i < list.getNamedValueCount(); i++) {

            // Récupère la colonnes
            TableColumn column = panel.table.getColumnModel().getColumn(i);

            // Détermine la taille de la colonne
            Component headerComponent = headerRenderer.getTableCellRendererComponent(panel.table.getInnerTable(),
                    columnNames[i], true, true, 0, i);
            // The width is the header text width plus 10 pixels of padding, with a floor of 100.
            // For example, a 64 pixel header gives 74 and is raised to 100, while a 130 pixel
            // header gives 140.
            int preferredSize = headerComponent.getPreferredSize().width + 10;
            preferredSize = Math.max(preferredSize, 100);

            // Définit la taille de prédilection
            column.setPreferredWidth(preferredSize);

            // Empêche le redimensionnement de la colonne
            column.setResizable(false);

            // Définit l'éditeur
            column.setCellEditor(editor);

            // Définit le renderer
            column.setCellRenderer(renderer);
        }
    }

    /**
     * Met à jour le modèle de la table en fonction d'une liste simple.
     */
    private void updateSimpleListModel() {

        // Crée les données
        Object[][] data = new Object[list.getNamedValueCount()][3];

        // Crée les données
        for (int i = 0; i < list.getNamedValueCount(); i++) {
            NamedValue namedValue = list.getNamedValueByIndex(i);

            // Ajoute le nom
            data[i][0] = namedValue.getName();
            // Every name shown in a simple list goes into the name history again on each rebuild.
            NameHistory.updateNameHistory(data[i][0].toString());

            // Ajoute le type
            data[i][1] = namedValue.getType();

            // Ajoute la valeur
            data[i][2] = namedValue.getValue();
        }

        // Crée le nom des colonnes
        String[] headerValues = {"Nom", "Type", "Valeur"};

        // Place le modèle
        panel.table.setModel(new DefaultTableModel(data, headerValues));

        // Prépare la hauteur des lignes
        for (int i = 0; i < list.getNamedValueCount(); i++) {
            NamedValueHelper.setRowHeight(panel.table, i);
        }

        // Prépare la colonne name
        TableColumn nameColumn = panel.table.getColumnModel().getColumn(0);
        // The preferred width is the width the column has at this moment. Simple lists always use
        // AUTO_RESIZE_ALL_COLUMNS, so the three columns are then spread to fill the viewport.
        nameColumn.setPreferredWidth(nameColumn.getWidth());
        nameColumn.setResizable(false);
        // Columns are fetched after setModel on every rebuild. Their editors, renderers and widths
        // are installed anew each time the model is replaced.
        nameColumn.setCellEditor(new NameEditor(list));
        nameColumn.setCellRenderer(new NamedValueCellRenderer(list, projectController));

        // Prépare la colonne type
        TableColumn typeColumn = panel.table.getColumnModel().getColumn(1);
        typeColumn.setPreferredWidth(typeColumn.getWidth());
        typeColumn.setResizable(false);
        typeColumn.setCellEditor(new TypeEditor(namedValueTypeProvider, list));
        typeColumn.setCellRenderer(new NamedValueCellRenderer(list, projectController));

        // Prépare la colonne valeur
        TableColumn valueColumn = panel.table.getColumnModel().getColumn(2);
        valueColumn.setPreferredWidth(valueColumn.getWidth());
        valueColumn.setResizable(false);
        valueColumn.setCellEditor(new TypedValueEditor(projectController, false, list));
        valueColumn.setCellRenderer(new NamedValueCellRenderer(list, projectController));
    }

    /**
     * Détermine la politique de largeur des colonnes.
     */
    private void updateColumnResizePolicy() {

        // Si la liste est multiple...
        if (list.getIsMultiple()) {

            // Calcule la taille occupée par toutes les colonnes
            int columnWidth = 0;
            // This sums the preferred widths set during the rebuild, so it must run after the
            // model and columns are in place. For example, three columns at 100 pixels each give
            // 300.
            for (int columnIndex = 0; columnIndex < list.getNamedValueCount(); columnIndex++) {
                columnWidth += panel.table.getColumnModel().getColumn(columnIndex).getPreferredWidth();
            }

            // En fonction du rapport entre la taille de l'objet et le
            // viewport, définit la politique de redimensionnement
            if (columnWidth > panel.table.getViewport().getWidth()) {

                // Les colonnes sont supérieures à la taille, permet à
                // l'utilisateur de redimensionner
                panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            } else {

                // Les colonnes sont inférieures à la taille, les redimensionne
                panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            }
        } else {

            // Redimensionne toutes les colonnes
            panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
    }

    /**
     * Définit la sélection dans la table en fonction de la ligne et de la
     * colonne sélectionnée
     *
     * @param row Ligne
     * @param column Colonne
     */
    private void updateTableSelection(int row, int column) {

        // Récupère la table interne
        JTable table = panel.table.getInnerTable();

        // Si une ligne au moins...
        if (table.getRowCount() > 0) {

            // Vérifie les borne de la ligne 
            row = Math.max(0, Math.min(row, table.getRowCount() - 1));

            // Définit la cellule active
            table.setRowSelectionInterval(row, row);
        }

        // Si une colonne au moins...
        if (table.getColumnCount() > 0) {

            // Vérifie les bornes de la colonne
            column = Math.max(0, Math.min(column, table.getColumnCount() - 1));

            // Définit la cellule active
            table.setColumnSelectionInterval(column, column);
        }

        // Si le nombre de ligne et de colonnes est supérieur à 0, scroll vers
        // la cellule
        if (table.getRowCount() > 0 && table.getColumnCount() > 0) {

            // Scroll vers la cellule
            table.scrollRectToVisible(table.getCellRect(row, column, false));
        }

        // Demande le focus
        table.requestFocus();
    }

    /**
     * Initialise les écouteurs d'événement pour les boutons.
     */
    private void initializeEventHandlers() {

        // Initialise le gestionnaire d'événement d'ajout de ligne
        panel.addRowButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                addRow();
            }
        });

        // Initialise le gestionnaire d'événement de suppression de ligne
        panel.removeRowButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                removeRow();
            }
        });

        // Initialise le gestionnaire d'événement de déplacement de ligne au
        // début
        panel.makeRowFirstRowButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                makeRowFirstRow();
            }
        });

        // Initialise le gestionnaire de monté de ligne
        panel.moveRowUpButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                moveRowUp();
            }
        });

        // Initialise le gestionnaire de descente de ligne
        panel.moveRowDownButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                moveRowDown();
            }
        });

        // Initialise le gestionnaire d'événement de descente de la liste de
        // valeurs à la fin
        panel.makeRowLastRowButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                makeRowLastRow();
            }
        });

        // Initialise le gestionnaire d'ajout de colone
        panel.addColumnButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                addColumn();
            }
        });

        // Initialise le gestionnaire de suppression de colone
        panel.removeColumnButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                removeColumn();
            }
        });

        // Initialise le gestionnaire de déplacement de colonne au début
        panel.makeColumnFirstColumnButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                makeColumnFirstColumn();
            }
        });

        // Initialise le gestionnaire d'événement de déplacement de la colonne
        // vers la gauche.
        panel.moveColumnLeftButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                moveColumnLeft();
            }
        });

        // Initialise le gestionnaire d'événement de déplacement de colonne vers
        // la droite
        panel.moveColumnRightButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                moveColumnRight();
            }
        });

        // Initialise le gestionnaire d'événement de descente de colonne à la
        // fin
        panel.makeColumnLastColumnButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                makeColumnLastColumn();
            }
        });

        // Initialise le gestionnaire d'événement d'édition du nom et du type de
        // colonne
        editButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                editColumnName();
            }
        });

        // Gère la sélection d'une colonne
        panel.table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            // Only selection changes matter here. Columns added, removed, moved or resized by the
            // rebuilds are ignored.
            public void columnRemoved(TableColumnModelEvent tcme) {
                // ne fait rien
            }

            // Column selection drives the column buttons, so it triggers the same button update as
            // row selection.
            public void columnSelectionChanged(ListSelectionEvent lse) {
                selectionChanged(lse);
            }

            public void columnAdded(TableColumnModelEvent tcme) {
                // ne fait rien
            }

            public void columnMarginChanged(ChangeEvent ce) {
                // ne fait rien
            }

            public void columnMoved(TableColumnModelEvent tcme) {
                // ne fait rien
            }
        });

        // Gère la sélection d'une ligne
        panel.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent lse) {
                selectionChanged(lse);
            }
        });

        // Gère le redimensionnement de la table
        panel.table.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent ce) {
                // The viewport width changes with the component, so the resize policy is worked
                // out again on every resize.
                updateColumnResizePolicy();
            }
        });
    }

    /**
     * Gère l'ajout d'une ligne dans la liste.
     */
    private void addRow() {

        // En fonction du type de liste...
        if (list.getIsMultiple()) {

            // ... gère l'ajout de ligne
            addNamedValueRow();
        } else {

            // ... sinon gère l'ajout de valeurs
            addNamedValue();
        }
    }

    /**
     * Gère l'ajout d'une colonne dans la liste.
     */
    private void addColumn() {

        // ... gère l'ajout de valeurs
        addNamedValue();
    }

    /**
     * Ajoute une ligne dans la liste de valeurs
     */
    private void addNamedValueRow() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        // A new row goes right after the selected one, or at the end when nothing is selected. For
        // example, with row 2 selected it goes in at 3, and with no selection in a 5 row table it
        // goes in at 5.
        int column = panel.table.getSelectedColumn();
        int rowCount = panel.table.getRowCount();

        // Détermine le point d'insertion
        row = (row == -1) ? rowCount : row + 1;

        // S'assurer que l'endroit est bien adéquat
        if (row >= 0 && row <= rowCount) {

            // Ajoute une ligne
            list.addNamedValueRowAtIndex(row);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(row, column);
        }
    }

    /**
     * Ajoute une valeur dans la liste de valeurs
     */
    private void addNamedValue() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        // In a multiple list named values are columns, so the selected column gives the index. In
        // a simple list they are rows. New values go right after the selection, or at the end when
        // nothing is selected.
        int index = (list.getIsMultiple()) ? column : row;
        // The item count comes from the same axis as the index, so the bound check matches the
        // mode.
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // Détermine le point d'insertion
        index = (index == -1) ? itemCount : index + 1;

        // S'assurer que l'endroit est bien adéquat
        if (index >= 0 && index <= itemCount) {

            // Crée une nouvelle valeur avec un nom unique et une valeur vide
            NamedValue newValue = new NamedValue(NamedValueHelper.createValidNewName(list), "");

            // Ajoute la valeur
            list.addNamedValueAtIndex(newValue, index);

            // Met à jour le modèle
            updateTableModel();

            // Détermine l'index pour la nouvelle valeur
            index = list.getIndexOfNamedValue(newValue);

            // Si la liste est multiple, permet l'edition du nom de la colonne
            // et/ou de son type
            if (list.getIsMultiple()) {

                // Définit la position
                updateTableSelection(row, index);

                // Permet l'edition du nom/type de la colonne
                editColumnName();
            } else {

                // Définit la position
                updateTableSelection(index, 0);

                // Permet l'edition du nom de l'index
                NameCellEditor.editSelectedName(panel.table.getInnerTable());
            }
        }
    }

    /**
     * Gère la suppression d'une ligne dans la liste.
     */
    private void removeRow() {

        // En fonction du type de liste...
        if (list.getIsMultiple()) {

            // ... gère la suppression de ligne
            removeNamedValueRow();
        } else {

            // ... sinon gère la suppression de valeurs
            removeNamedValue();
        }
    }

    /**
     * Gère la suppression d'une colonne dans la liste.
     */
    private void removeColumn() {

        // .. gère la suppression de valeurs
        removeNamedValue();
    }

    /**
     * Supprime une ligne dans la liste de valeurs
     */
    private void removeNamedValueRow() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        // Removal requires a selected row. The old position is passed on unchanged, and
        // updateTableSelection clamps it, so removing the last row selects the new last one.
        int rowCount = panel.table.getRowCount();

        // S'assure que la position est bien adéquate
        if (row >= 0 && row < rowCount) {

            // Supprime la ligne
            list.removeNamedValueRow(row);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(row, column);
        }
    }

    /**
     * Supprime une valeur dans la liste de valeurs
     */
    private void removeNamedValue() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        // The value under the selection is removed. The old row and column are then restored,
        // clamped into the smaller table.
        int index = (list.getIsMultiple()) ? column : row;
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // S'assure que la position est bien adéquate
        if (index >= 0 && index < itemCount) {

            // Supprime la valeur
            list.removeNamedValue(list.getNamedValueByIndex(index));

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(row, column);
        }
    }

    /**
     * Gère l'action de déplacer une ligne au début
     */
    private void makeRowFirstRow() {

        // En function du type de liste
        if (list.getIsMultiple()) {

            // .. déplace la ligne
            moveNamedValueRowFirst();
        } else {

            // .. déplace la valeur
            moveNamedValueFirst();
        }
    }

    /**
     * Gère l'action de déplacer une colonne au début
     */
    private void makeColumnFirstColumn() {

        // .. déplace la valeur
        moveNamedValueFirst();
    }

    /**
     * Déplace une ligne de valeur au début
     */
    private void moveNamedValueRowFirst() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        // Row 0 is excluded because it is already first. The selection follows the row to position
        // 0.
        int column = panel.table.getSelectedColumn();
        int rowCount = panel.table.getRowCount();

        // S'assure que la position est bien adéquate
        if (row > 0 && row < rowCount) {

            // Déplace la valeur
            list.moveNamedValueRowToIndex(list.getNamedValueRowByIndex(row), 0);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(0, column);
        }
    }

    /**
     * Déplace une valeur au début
     */
    private void moveNamedValueFirst() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int index = (list.getIsMultiple()) ? column : row;
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // S'assurer que l'endroit est bien adéquat
        if (index > 0 && index <= itemCount - 1) {

            // Récupère la valeur à déplacer
            NamedValue namedValue = list.getNamedValueByIndex(index);

            // Déplace la valeur
            if (namedValue != null) {
                // Moving goes through addNamedValueAtIndex with a value already in the list. The
                // new position is then read back with getIndexOfNamedValue instead of being
                // assumed to be 0. The guard above skips index 0, which is already first.
                list.addNamedValueAtIndex(namedValue, 0);
            }

            // Met à jour la table
            updateTableModel();

            // Récupère l'index de la valeur
            index = list.getIndexOfNamedValue(namedValue);

            // Si la liste est mutliple, définit la ligne et la colonne
            if (list.getIsMultiple()) {

                // Définit la position
                updateTableSelection(row, index);
            } else {

                // Définit la position
                updateTableSelection(index, column);
            }
        }
    }

    /**
     * Déplace une ligne vers le haut
     */
    private void moveRowUp() {

        // En fonction du type de liste, déplace une ligne ou une colonne
        if (list.getIsMultiple()) {

            // .. déplace une ligne vers le haut
            moveNamedValueRowUp();
        } else {

            // .. déplace une colonne vers l'arrière
            moveNamedValueUp();
        }
    }

    /**
     * Déplace une colonne vers la gauche
     */
    private void moveColumnLeft() {

        // .. déplace une colonne vers l'arrière
        moveNamedValueUp();
    }

    /**
     * Déplace une ligne vers le haut
     */
    private void moveNamedValueRowUp() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int rowCount = panel.table.getRowCount();

        // S'assurer que l'endroit est bien adéquat
        if (row > 0 && row < rowCount) {

            // Déplace la valeur vers le haut
            list.moveNamedValueRowToIndex(list.getNamedValueRowByIndex(row), row - 1);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(row - 1, column);
        }
    }

    /**
     * Déplace une valeur vers le haut
     */
    private void moveNamedValueUp() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int index = (list.getIsMultiple()) ? column : row;
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // S'assurer que l'endroit est bien adéquat
        if (index > 0 && index <= itemCount - 1) {

            // Récupère la valeur à déplacer
            NamedValue namedValue = list.getNamedValueByIndex(index);

            // Déplace la valeur
            if (namedValue != null) {
                // This moves the value one place back, for example from index 3 to index 2. Index
                // 0 never gets here.
                list.addNamedValueAtIndex(namedValue, index - 1);
            }

            // Met à jour la table
            updateTableModel();

            // Récupère l'index de la valeur
            index = list.getIndexOfNamedValue(namedValue);

            // Si la liste est mutliple, définit la ligne et la colonne
            if (list.getIsMultiple()) {

                // Définit la position
                updateTableSelection(row, index);
            } else {

                // Définit la position
                updateTableSelection(index, column);
            }
        }
    }

    /**
     * Déplace une ligne vers le bas
     */
    private void moveRowDown() {

        // En fonction du type de liste, déplace une ligne ou une colonne
        if (list.getIsMultiple()) {

            // .. déplace une ligne vers le bas
            moveNamedValueRowDown();
        } else {

            // .. déplace une colonne vers l'avant
            moveNamedValueDown();
        }
    }

    /**
     * Déplace une colonne vers la droite
     */
    private void moveColumnRight() {

        // .. déplace une colonne vers l'avant
        moveNamedValueDown();
    }

    /**
     * Déplace une ligne vers le bas
     */
    private void moveNamedValueRowDown() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int rowCount = panel.table.getRowCount();

        // S'assurer que l'endroit est bien adéquat
        if (row >= 0 && row < rowCount - 1) {

            // Déplace la valeur vers le bas
            list.moveNamedValueRowToIndex(list.getNamedValueRowByIndex(row), row + 1);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(row + 1, column);
        }
    }

    /**
     * Déplace une valeur vers le bas
     */
    private void moveNamedValueDown() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int index = (list.getIsMultiple()) ? column : row;
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // S'assure que l'index est bien adéquat
        if (index >= 0 && index < itemCount - 1) {

            // Récupère la valeur à déplacer
            NamedValue namedValue = list.getNamedValueByIndex(index);

            // Déplace la valeur
            if (namedValue != null) {
                // This moves the value one place forward, for example from index 1 to index 2. The
                // guard keeps the last item, at itemCount - 1, from being moved.
                list.addNamedValueAtIndex(namedValue, index + 1);
            }

            // Met à jour la table
            updateTableModel();

            // Récupère l'index de la valeur
            index = list.getIndexOfNamedValue(namedValue);

            // Si la liste est mutliple, définit la ligne et la colonne
            if (list.getIsMultiple()) {

                // Définit la position
                updateTableSelection(row, index);
            } else {

                // Définit la position
                updateTableSelection(index, column);
            }
        }
    }

    /**
     * Déplace une ligne à la fin
     */
    private void makeRowLastRow() {

        // En fonction du type de liste, déplace une ligne ou une colonne
        if (list.getIsMultiple()) {

            // .. déplace une ligne à la fin
            moveNamedValueRowLast();
        } else {

            // .. déplace une valeur à la fin
            moveNamedValueLast();
        }
    }

    /**
     * Déplace une colonne à la fin
     */
    private void makeColumnLastColumn() {

        // .. déplace une colonne à la fin
        moveNamedValueLast();
    }

    /**
     * Déplace une ligne à la fin
     */
    private void moveNamedValueRowLast() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        // The row goes to rowCount - 1. For example, in a 6 row table, row 2 moves to 5. The last
        // row itself is excluded by the guard.
        int rowCount = panel.table.getRowCount();

        // S'assurer que l'endroit est bien adéquat
        if (row >= 0 && row < rowCount - 1) {

            // Déplace la valeur à la fin
            list.moveNamedValueRowToIndex(list.getNamedValueRowByIndex(row), rowCount - 1);

            // Met à jour la table
            updateTableModel();

            // Définit la position
            updateTableSelection(rowCount - 1, column);
        }
    }

    /**
     * Déplace une valeur à la fin
     */
    private void moveNamedValueLast() {

        // Détermine la position sélectionnée et les limites de la table
        int row = panel.table.getSelectedRow();
        int column = panel.table.getSelectedColumn();
        int index = (list.getIsMultiple()) ? column : row;
        int itemCount = (list.getIsMultiple()) ? panel.table.getColumnCount() : panel.table.getRowCount();

        // S'assure que l'index est bien adéquat
        if (index >= 0 && index < itemCount - 1) {

            // Récupère la valeur à déplacer
            NamedValue namedValue = list.getNamedValueByIndex(index);

            // Déplace la valeur
            if (namedValue != null) {
                // This sends the value to the last slot. For example, with 4 items, index 1 goes
                // to index 3. The last item itself is excluded by the guard.
                list.addNamedValueAtIndex(namedValue, itemCount - 1);
            }

            // Met à jour la table
            updateTableModel();

            // Récupère l'index de la valeur
            index = list.getIndexOfNamedValue(namedValue);

            // Si la liste est mutliple, définit la ligne et la colonne
            if (list.getIsMultiple()) {

                // Définit la position
                updateTableSelection(row, index);
            } else {

                // Définit la position
                updateTableSelection(index, column);
            }
        }
    }

    /**
     * Permet de modifier le nom et du type de colonne
     */
    private void editColumnName() {

        // Récupère la colonne en cour d'édition
        int column = panel.table.getSelectedColumn();
        // The selected row is read only to restore the selection after the rebuild. Inside the
        // change branch, the order of steps matters. First, the renamed value goes in at the
        // column index. Next, every row entry is rewritten under the new name. The old value is
        // removed last, because the row loop still finds entries by the old name. A null name or
        // type from the dialog leaves the list untouched, and so does an unchanged name and type
        // pair.
        int row = panel.table.getSelectedRow();

        // Récupère la colonne
        NamedValue namedValue = list.getNamedValueByIndex(column);

        // Si la colonne est valide...
        if (namedValue != null) {

            // Créé le panel de détection de nom de colonne et de type
            NameAndTypeDialogFactory nameAndTypeDialogBuilder = new NameAndTypeDialogFactory(
                    namedValue.getName(), list, namedValue.getType(), namedValueTypeProvider);

            // Affiche la boite de dialogue
            NameAndTypeDialogFactory.ColumnInformation columnInformation = nameAndTypeDialogBuilder.showDialog();

            // Si la colonne est valide et si le nom ou que le type a été modifé...
            if (columnInformation.getColumnName() != null && columnInformation.getColumnType() != null
                    && (!columnInformation.getColumnName().equals(namedValue.getName())
                    || !columnInformation.getColumnType().equals(namedValue.getType()))) {

                // Mémorise le nouveau nom dans l'historique des noms
                NameHistory.updateNameHistory(columnInformation.getColumnName());

                // Ajoute la nouvelle valeur en remplacement de l'ancienne
                list.addNamedValueAtIndex(new NamedValue(columnInformation.getColumnName(),
                        columnInformation.getColumnType(), namedValue.getValue()), column);

                // Pour chaque ligne, ajoute l'entrée
                for (int i = 0; i < list.getNamedValueRowCount(); i++) {

                    // Récupère la valeur associée
                    NamedValue rowValue = list.getNamedValueByNameInRow(namedValue.getName(), i);

                    // Si la valeur est valide...
                    if (rowValue != null) {

                        // Remplace la valeur
                        list.addNamedValueInRow(new NamedValue(columnInformation.getColumnName(),
                                columnInformation.getColumnType(), rowValue.getValue()), i);
                    }
                }

                // Supprime l'ancienne valeur
                list.removeNamedValue(namedValue);

                // Met à jour la table
                updateTableModel();

                // Définit la position
                updateTableSelection(row, column);
            }
        }
    }

    /**
     * Met à jour l'état des boutons en fonctions de la selection.
     *
     * @param row La ligne sélectionnée
     * @param column La colonne sélectionnée
     */
    private void updateButtonsState(int row, int column) {

        // Récupère un booleen indiquant si la liste est multiple
        boolean isMultiple = list.getIsMultiple();
        int namedValueCount = list.getNamedValueCount();
        int rowCount = list.getNamedValueRowCount();
        // This stays false when the selection is out of range. The constructor call with (-1, -1)
        // therefore disables every selection-dependent button.
        boolean virtual = false;

        // Détermine si la valeur sélectionnée est virtuelle
        if (isMultiple) {

            // Si la colonne est valide...
            if (column >= 0 && column < namedValueCount) {

                // Récupère la colonne sélectionnée
                virtual = list.getNamedValueByIndex(column).getIsVirtual();
            }
        } else {

            // Si la ligne est valide...
            if (row >= 0 && row < namedValueCount) {

                // Récupère la ligne sélectionnée
                virtual = list.getNamedValueByIndex(row).getIsVirtual();
            }
        }

        // Définit l'état des boutons
        if (isMultiple) {

            // Détermine si une ligne ou une colonne est sélectionnée
            boolean canChange = row != -1 && column != -1 && !virtual;
            boolean canMoveLeft = canChange && column > 0;
            // Moving right is bounded by the count of non-virtual values, not all values. For
            // example, with 5 values of which 2 are virtual, the limit is 3: column 1 can move
            // right but column 2 cannot.
            boolean canMoveRight = canChange && column < list.getNonVirtualNamedValueCount() - 1;
            boolean isSelected = row != -1 && column != -1;
            // Row moves depend only on there being a selection, not on whether the selected column
            // is virtual.
            boolean canMoveUp = isSelected && row > 0;
            boolean canMoveDown = isSelected && row < rowCount - 1;

            // Définit l'état pour les boutons correspondant
            panel.removeRowButton.setEnabled(isSelected);
            panel.makeRowFirstRowButton.setEnabled(canMoveUp);
            panel.moveRowUpButton.setEnabled(canMoveUp);
            panel.moveRowDownButton.setEnabled(canMoveDown);
            panel.makeRowLastRowButton.setEnabled(canMoveDown);
            panel.removeColumnButton.setEnabled(canChange);
            panel.makeColumnFirstColumnButton.setEnabled(canMoveLeft);
            panel.moveColumnLeftButton.setEnabled(canMoveLeft);
            panel.moveColumnRightButton.setEnabled(canMoveRight);
            panel.makeColumnLastColumnButton.setEnabled(canMoveRight);
            // The add buttons are never disabled here; only moves, removals and the column edit
            // follow the selection.
            editButton.setEnabled(canChange);
        } else {

            // Détermine si une ligne ou une colonne est sélectionnée
            boolean canChange = row != -1 && column != -1 && !virtual;
            boolean canMoveUp = canChange && row > 0;
            // In a simple list each row is one value, so this bound also uses the non-virtual
            // count. For example, with 4 values of which 1 is virtual, row 2 cannot move down.
            boolean canMoveDown = canChange && row < list.getNonVirtualNamedValueCount() - 1;

            // Définit l'état pour les boutons correspondant
            panel.removeRowButton.setEnabled(canChange);
            // In simple mode only the row buttons are set. The column buttons and the edit button
            // keep whatever state they already had.
            panel.makeRowFirstRowButton.setEnabled(canMoveUp);
            panel.moveRowUpButton.setEnabled(canMoveUp);
            panel.moveRowDownButton.setEnabled(canMoveDown);
            panel.makeRowLastRowButton.setEnabled(canMoveDown);
        }
    }

    /**
     * Réalise les traitements associés au changement de sélection.
     *
     * @param lse Evénement correspondant
     */
    private void selectionChanged(ListSelectionEvent lse) {
        // Row and column selection changes both end here. The event itself is not used; the
        // current selection is read again from the table.
        updateButtonsState(panel.table.getSelectedRow(), panel.table.getSelectedColumn());
    }

    /**
     * Retourne la liste de valeurs nommées.
     *
     * @return Liste de valeurs nommées
     */
    public NamedValueList getNamedValueList() {
        // The caller gets a snapshot. Edits made later in the table do not show up in a list that
        // was returned earlier.
        return (NamedValueList) list.clone();
    }

    /**
     * Traite l'édition du nom d'une valeur.
     *
     * @param nameCellEditor Edition de la valeur
     */
    private void treatNameEdition(NameEditor nameCellEditor) {
        NamedValue namedValue = nameCellEditor.getEditedNamedValue();
        int index = list.getIndexOfNamedValue(namedValue);
        String newName = nameCellEditor.getEditedValue();

        // An index of -1 means the edited value is no longer in the list, and the edit is dropped.
        // Removing and re-adding at the same index keeps the position while the name changes.
        if (index != -1 && !newName.equals(namedValue.getName())) {

            // Retire la valeur précédente
            list.removeNamedValue(namedValue);

            // Ajoute la valeur modifiée
            list.addNamedValueAtIndex(new NamedValue(newName, namedValue.getType(),
                    namedValue.getValue()), index);

            // Met à jour uniquement le modèle de table
            updateTableModel();
        }
    }

    /**
     * Traite l'édition du type d'une valeur.
     *
     * @param typeCellEditor Edition du type
     */
    private void treatTypeEdition(TypeEditor typeCellEditor) {
        NamedValue namedValue = typeCellEditor.getEditedNamedValue();
        int index = list.getIndexOfNamedValue(namedValue);
        NamedValueType newType = typeCellEditor.getEditedValue();

        // A null type or an unchanged type is ignored. Otherwise the value is rebuilt at the same
        // index with the old name and value.
        if (index != -1 && newType != null && !newType.equals(namedValue.getType())) {

            // Retire la valeur précédente
            list.removeNamedValue(namedValue);

            // Ajoute la valeur modifiée
            list.addNamedValueAtIndex(new NamedValue(namedValue.getName(), newType,
                    namedValue.getValue()), index);

            // Met à jour uniquement le modèle de table
            updateTableModel();
        }
    }

    /**
     * Traite l'édition de la valeur d'une valeur nommée.
     *
     * @param newValue Nouvelle valeur
     */
    private void treatValueEdition(String newValue) {
        // The table is rebuilt and the selection restored even when the value turns out unchanged.
        int row = panel.table.getSelectedRow();
        // The column is clamped into the table. For example, a selected column of -1 becomes 0,
        // and in a 3 column table a 5 becomes 2.
        int column = Math.min(panel.table.getColumnCount() - 1, Math.max(0, panel.table.getSelectedColumn()));

        if (list.getIsMultiple()) {
            NamedValue namedValue = list.getNamedValueByIndex(column);
            NamedValue namedValueInRow = list.getNamedValueByNameInRow(namedValue.getName(), row);
            // A null value is ignored. A row that has no entry for this column counts as changed,
            // so typing into an empty cell creates the entry.
            if (newValue != null && (namedValueInRow == null || !newValue.equals(namedValueInRow.getValue()))) {
                NamedValue modifiedNamedValue = new NamedValue(namedValue.getName(), namedValue.getType(), newValue);

                list.addNamedValueInRow(modifiedNamedValue, row);
                // For a virtual column, a new virtual value with the same name, type and value is
                // placed at the column's current index once the row entry is written. The column
                // index is then read again, so the selection below points at the new value.
                if (namedValue.getIsVirtual()) {
                    NamedValue newVirtualNamedValue = new NamedValue(namedValue.getName(), namedValue.getType(), namedValue.getValue());
                    newVirtualNamedValue.setIsVirtual(true);

                    list.addNamedValueAtIndex(newVirtualNamedValue, list.getIndexOfNamedValue(namedValue));
                    column = list.getIndexOfNamedValue(newVirtualNamedValue);
                }
            }
        } else {
            NamedValue namedValue = list.getNamedValueByIndex(row);
            // A null or unchanged value leaves the list as is. Otherwise the value is removed and
            // re-added at the same row, so the order is kept.
            if (row != -1 && newValue != null && !newValue.equals(namedValue.getValue())) {

                // Supprime l'ancienne valeur
                list.removeNamedValue(namedValue);

                // Définit la nouvelle valeur
                NamedValue modifiedNamedValue = new NamedValue(namedValue.getName(), namedValue.getType(), newValue);

                // The modified value takes the old value's row, so the order of a simple list is
                // kept.
                list.addNamedValueAtIndex(modifiedNamedValue, row);
            }
        }

        // Prise en compte les modifications du modèle
        updateTableModel();

        // Définit la position
        updateTableSelection(row, column);
    }

    /**
     * Traite l'edition de la valeur d'une valeur nommée.
     *
     * @param newValue Nouvelle valeur de la valeur
     */
    private void treatTypedValueEdition(String newValue) {

        // Passe le traitement général
        treatValueEdition(newValue);
    }
    
    /**
     * Edite une ligne de la liste
     *
     * @param row Ligne
     */
    private void editRowName(final int row) {

        // Permet l'edition sur cette ligne
        new SwingInvoker(2) {

            // The name editor component is treated as a JComboBox. Its text editor gets the focus
            // so typing goes straight into the name.
            @Override
            public void doAction() {

                // Récupère la table interne
                TableView tableView = panel.table;
                JTable table = tableView.getInnerTable();

                // Définit la ligne à éditer
                tableView.setRowSelectionInterval(row, row);
                // Column 0 holds the name in a simple list, so this selects the name cell of the
                // row.
                tableView.setColumnSelectionInterval(0, 0);

                // Edite la cellule
                if (table.editCellAt(row, 0)) {
                    ((JComboBox) table.getEditorComponent()).
                            getEditor().
                            getEditorComponent().
                            requestFocusInWindow();
                }
            }
        };
    }
    
}
