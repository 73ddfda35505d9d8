/*
 * Builds a Swing panel that maps card prototype names to the location of their prototype card, and
 * writes table edits back into a CardPrototypeParameterInterpretor. createInterface builds the
 * table and the add and remove buttons, then calls resetTable. resetTable rebuilds the table model
 * from the interpreter and the project's prototype provider, and it reattaches the renderers,
 * editors and listeners. The add, remove and define actions change the interpreter directly, then
 * call resetTable and reselect the affected row by name. Cell edits go the other way, through the
 * model listener into treatTableChanged. The table field is only assigned in createInterface, so
 * that method must run before any method that uses the table.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.ButtonFactory;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonTableCellDialogEditor;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloToolButtonUI;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

public class CardPrototypeParameterController {
    private CardPrototypeParameterInterpretor interpretor;
    private EvoleonController controller;
    /**
     * Supplies the prototype names known to the project. These names are listed even when the
     * interpreter holds no entry for them.
     */
    private NamedValueListPrototypeProvider provider;
    private JTable table;
    /**
     * Kept in a field so setTableListener can remove it before adding it again. The table keeps
     * its selection model when a new table model is set, so this listener stays registered only
     * once.
     */
    private final ListSelectionListener selectionListener=new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            treatTableSelection();
        }
    };

    public CardPrototypeParameterController(CardPrototypeParameterInterpretor interpretor, EvoleonController controller) {
        this.interpretor=interpretor;
        this.controller=controller;
        // Resolved once from the interpreter's project, and queried again for known names on every
        // table rebuild.
        this.provider=NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(interpretor.getProject());
    }

    /**
     * Crée l'interface
     * @return panel créé
     */
    public JPanel createInterface() {
        JPanel itsPanel=new JPanel();
        itsPanel.setLayout(new BorderLayout());
        table=new JTable() {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Column 0 holds the prototype name, which acts as the key, so only the card
                // location in column 1 can be edited.
                if (columnIndex==0) return false;
                return true;
            }
        };

        // Configure
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(20);

        JScrollPane scrollPane=new JScrollPane(table);
        scrollPane.getViewport().setBackground(UbloGUIDesign.CARDPROTOTYPEPARAMETERCONTROLLER_INTERFACEBBACKGROUND_COLOR);
        itsPanel.add(scrollPane,BorderLayout.CENTER);

        JPanel buttonPanel=new JPanel();
        itsPanel.add(buttonPanel,BorderLayout.EAST);
        makeButtonPanel(buttonPanel);

        resetTable();
        return itsPanel;
    }

    /**
     * Retrace le tableau
     */
    private void resetTable() {
        // Order matters. setTableRenderer and setTableEditor fetch columns 0 and 1, which exist
        // only after fillTable has set its two-column model. Each rebuild replaces the model, so
        // the renderers, editors and model listener must be attached again.
        fillTable();
        setTableRenderer();
        setTableEditor();
        setTableListener();
    }

    /**
     * Selectionne la ligne d'après son nom de propriété
     * @param name Nom de propriété
     */
    private void selectRowByName(String name) {
        // Compares the column 0 text with the name. When no row matches, nothing is selected; this
        // happens, for example, after removing a name that the provider does not know.
        for (int i=0 ; i<table.getRowCount() ; i++) {
            Object o=table.getValueAt(i,0);
            if (o!=null && o.toString().equals(name)) {
                table.setRowSelectionInterval(i,i);
                return;
            }
        }
    }

    /**
     * Fixe le Renderer du tableau
     */
    private void setTableRenderer() {
        DefaultTableCellRenderer renderer=new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label=((JLabel) super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column));
                // Even rows take the first alternating colour and odd rows the second; a selected
                // row overrides both.
                label.setBackground(row % 2 == 0 ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
                if (isSelected) label.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
                return label;
            }
        };

        TableColumn tableColumn=table.getColumnModel().getColumn(0);
        tableColumn.setCellRenderer(renderer);
        // Equal minimum and maximum widths fix the name column at 150 pixels, leaving the
        // remaining width to the location column.
        tableColumn.setMaxWidth(150);
        tableColumn.setMinWidth(150);

        DefaultTableCellRenderer renderer2=new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                // A null or blank location is shown as "<Par défaut>". Examples are the empty
                // string stored by treatAddRow and a provider name with no entry.
                super.setValue(((value!=null && !value.toString().trim().equals(""))?value:"<Par défaut>"));
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label=((JLabel) super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column));
                label.setBackground(row % 2 == 0 ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
                if (isSelected) label.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
                return label;
            }
        };
        tableColumn=table.getColumnModel().getColumn(1);
        tableColumn.setCellRenderer(renderer2);
    }

    /**
     * Remplit le tableau des informations
     */
    private void fillTable() {
        // Names from the provider come first, then any extra names held by the interpreter, with
        // duplicates skipped. The merged list is then sorted. Example: provider {B, A} and
        // interpreter {C, A} give rows A, B, C.
        String[] names=provider.getKnownPrototypeNames();

        ArrayList<String> listOfKnownNames=new ArrayList<String>();
        for (int i=0 ; i<names.length ; i++) listOfKnownNames.add(names[i]);

        String[] otherPrototypeNames=interpretor.getPrototypeNames();
        for (int i=0 ; i<otherPrototypeNames.length ; i++)
            if (!listOfKnownNames.contains(otherPrototypeNames[i])) listOfKnownNames.add(otherPrototypeNames[i]);

        names=listOfKnownNames.toArray(new String[]{});
        Arrays.sort(names);

        Object[][] content=new Object[names.length][2];
        for (int i=0 ; i<names.length ; i++) {
            content[i][0]=names[i];
            // Null when the interpreter has no entry for the name, and renderer2 then displays the
            // default label.
            content[i][1]=interpretor.getPrototypeCardByPrototypeName(names[i]);
        }

        table.setModel(new DefaultTableModel(content, new String[] {"Nom du prototype", "Emplacement de la fiche prototype"}));
    }

    /**
     * Fixe l'éditeur du tableau
     */
    private void setTableEditor() {
        // A null editor lets JTable fall back to its default editor, but column 0 is never edited
        // because isCellEditable refuses it.
        table.getColumnModel().getColumn(0).setCellEditor(null);
        table.getColumnModel().getColumn(1).setCellEditor(new CardCellEditor());
    }

    /**
     * Fixe l'écouteur du tableau
     */
    private void setTableListener() {
        // A listener is added to each new model. fillTable replaces the previous model on every
        // rebuild, so listeners do not accumulate on one model.
        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                treatTableChanged();
            }
        });
        table.getSelectionModel().removeListSelectionListener(selectionListener);
        table.getSelectionModel().addListSelectionListener(selectionListener);
    }

    /**
     * Traite la modification du tableau
     */
    private void treatTableChanged() {
        // Rebuilds the whole parameter from the table rather than patching one entry. Every row is
        // written back with whatever column 1 holds, including provider names the user never set,
        // which carry null.
        interpretor.clearPrototypes();
        for (int i=0 ; i<table.getRowCount() ; i++) {
            interpretor.setPrototypeCardForPrototypeName((String) table.getValueAt(i, 0), (String) table.getValueAt(i, 1));
        }
    }

    /**
     * Crée le panel de boutons
     * @param panel Panel de boutons
     */
    private void makeButtonPanel(JPanel panel) {
        JButton removeButton=ButtonFactory.createRemoveButton();
        JButton addButton=ButtonFactory.createAddButton();

        addButton.setUI(new UbloToolButtonUI());
        removeButton.setUI(new UbloToolButtonUI());

        panel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints=new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=0;
        gridBagConstraints.insets=new Insets(0,5,5,0);
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor=GridBagConstraints.NORTHWEST;
        panel.add(addButton,gridBagConstraints);

        gridBagConstraints.gridy=1;
        gridBagConstraints.insets=new Insets(0,5,5,0);
        // Giving the last button a vertical weight lets it absorb the spare height, so both
        // buttons stay at the top of the panel.
        gridBagConstraints.weighty=1.0;
        panel.add(removeButton,gridBagConstraints);

        removeButton.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                treatRemoveRow();
            }
        });
        addButton.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                treatAddRow();
            }
        });
    }

    /**
     * Traite l'ajout de ligne
     */
    private void treatAddRow() {
        String title="Ajouter une définition de prototype de fiche";
        String message="Veuillez saisir le nom du nouveau prototype à ajouter";

        String newName=EvoleonDialogHelper.showInputTextDialog(title,message,"Nom du prototype","Nouveau prototype",true);

        if (newName!=null) {
            // A name is stored, with an empty location, only when its lookup returns null: either
            // a new name or one known only to the provider. A name that already has a location is
            // left unchanged and nothing is reported.
            if (interpretor.getPrototypeCardByPrototypeName(newName)==null) {
                interpretor.setPrototypeCardForPrototypeName(newName,"");
                resetTable();
                selectRowByName(newName);
            }
        }
    }

    /**
     * Traite le retrait de ligne
     */
    private void treatRemoveRow() {
        if (table.getSelectedRow()!=-1) {
            String name=table.getValueAt(table.getSelectedRow(),0).toString();
            // Removes every entry with that name. If the provider still knows the name, its row
            // reappears after the rebuild with a default location and is selected again.
            interpretor.deletePrototypeName(name);
            resetTable();
            selectRowByName(name);
        }
    }

    /**
     * Définit une ligne de la table
     */
    private void treatDefineRow() {
        if (table.getSelectedRow()!=-1) {
            String name=table.getValueAt(table.getSelectedRow(),0).toString();
            Object currentValue=table.getValueAt(table.getSelectedRow(),1);
            // Opens the resource dialog on the current location. A null result from a cancelled
            // dialog leaves the entry unchanged.
            String result=showCardPrototypeDialog((currentValue==null?null:currentValue.toString()));
            if (result!=null) {
                interpretor.setPrototypeCardForPrototypeName(name,result.toString());
                resetTable();
                selectRowByName(name);
            }
        }
    }

    /**
     * Traite la sélection du tableau
     */
    private void treatTableSelection() {
        // A click on the name column is redirected to the location column, and editing starts
        // there, so picking a row leads straight to the location editor.
        if (table.getSelectedColumn()==0) {
            table.setColumnSelectionInterval(1,1);
            table.editCellAt(table.getSelectedRow(),1);
        }
    }


    private String showCardPrototypeDialog(String actualValue) {
        EvoleonProject project=interpretor.getProject();

        ProjectResourceSelectionDialogFactory factory=new ProjectResourceSelectionDialogFactory(actualValue,project,new CardPrototypeCollectionFilter(),false,controller.getProjectController().getProjectEditionContextCollection().getProjectEditionContextByProject(project));
        // Only a confirmed dialog yields a value, and only the first selected resource is used.
        // Cancelling, or confirming with an empty selection, gives null.
        if (factory.showDialog()==JOptionPane.YES_OPTION) {
            String result=null;
            String[] selectedFiles=factory.getValues();
            if (selectedFiles!=null && selectedFiles.length>0) {
                result=selectedFiles[0];
            }
            return result;
        }
        return null;
    }

    protected class CardCellEditor extends EvoleonTableCellDialogEditor {
        @Override
        public boolean editWithDialog() {
            // Returns true after storing the chosen location with setEditedValue, and false when
            // nothing was chosen, leaving the edited value untouched.
            String s=showCardPrototypeDialog((getEditedValue()!=null?getEditedValue().toString():null));
            if (s!=null) {
                setEditedValue(s);
                return true;
            }
            else return false;
        }
    }

}
