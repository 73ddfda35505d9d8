/*
 * Table cell editor that lets the user pick a named value's type from a non-editable combo box
 * filled by a NamedValueTypeProvider. Each edit start reloads the known types and preselects the
 * row's current type, or the plain string type when the provider does not know it. The combo is
 * then wrapped in a panel bordered like the renderer's cells. The editionVeto flag ignores
 * cancellation during setup and stops cancelCellEditing from re-entering itself. Stopping an edit
 * runs the cellValueChanged hook first; callers read the choice through getEditedValue and the row
 * through getEditedNamedValue.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboBoxRenderer;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.collection.named.type.StringNamedValueType;
import com.garnerix.utilities.execution.Log;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class TypeCellEditor
        extends DefaultCellEditor
{

    private NamedValueList reference;
    private JComboBox comboEditor;
    private boolean editionVeto;
    /**
     * Named value of the row being edited, looked up by row index in the reference list at each
     * edit start.
     */
    private NamedValue editedRow;
    /**
     * Table from the latest edit start. cancelCellEditing uses it to return focus, so it is null
     * until an edit has started.
     */
    private JTable table;
    private NamedValueTypeProvider dataTypeProvider;

    public TypeCellEditor(NamedValueTypeProvider dataTypeProvider, NamedValueList reference)
    {
        super(new JComboBox());

        this.dataTypeProvider = dataTypeProvider;

        this.reference = reference;
        table = null;
        // DefaultCellEditor keeps the combo as editorComponent; it is cast back here so it can be
        // used directly.
        comboEditor = (JComboBox) editorComponent;

        comboEditor.setBackground(UbloGUIDesign.EXTRA_LIGHT_BLUE);
        comboEditor.setEditable(false);

        comboEditor.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                ((JTextComponent) comboEditor.getEditor().getEditorComponent()).selectAll();
            }
        });

        // Escape in the combo's text editor cancels the edit.
        String actionMapKey = "escape-edition";
        AbstractAction escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                TypeCellEditor.this.cancelCellEditing();
            }
        };

        JTextComponent textComp = (JTextComponent) comboEditor.getEditor().getEditorComponent();
        textComp.getActionMap().put(actionMapKey, escapeAction);
        textComp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionMapKey);

        editionVeto = false;

    }

    /**
     * Returns the selected type. With no selection it falls back to the editor's current item when
     * that item is a type, and otherwise returns null.
     */
    public NamedValueType getEditedValue()
    {
        NamedValueType editedValue;
        if (comboEditor.getSelectedItem() == null)
        {
            Object item = comboEditor.getEditor().getItem();
            editedValue = item instanceof NamedValueType ? (NamedValueType) item : null;
        }
        else
        {
            editedValue = ((NamedValueType) comboEditor.getSelectedItem());
        }
        return editedValue;
    }

    public NamedValue getEditedNamedValue()
    {
        return editedRow;
    }

    @Override
    public void cancelCellEditing()
    {
        // Skipped while the editor is being prepared or while a cancellation is already running;
        // afterwards focus goes back to the table.
        if (!editionVeto)
        {
            editionVeto = true;
            super.cancelCellEditing();
            editionVeto = false;
            table.requestFocusInWindow();
        }

    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // Held for the whole setup so any cancelCellEditing call made in the meantime is ignored,
        // then released at the end.
        editionVeto = true;
        this.table = table;

        NamedValue rowNamedValue = reference.getNamedValueByIndex(row);
        editedRow = rowNamedValue;
        try
        {

            NamedValueType[] dataTypes;
            dataTypes = dataTypeProvider.getKnownTypes();

            ArrayList<NamedValueType> typeList = new ArrayList<>();
            // The types are copied into a list so contains can be used for the membership check
            // below.
            Collections.addAll(typeList, dataTypes);

            dataTypes = typeList.toArray(new NamedValueType[0]);
            
            comboEditor.setModel(new DefaultComboBoxModel(dataTypes));
            comboEditor.setRenderer(new NamedValueTypeComboBoxRenderer());
            
            NamedValueType namedValueType = rowNamedValue.getType();
            // A null type is passed through as is, which leaves the combo with no selection. A
            // type the provider does not list falls back to the plain string type.
            if (namedValueType == null || typeList.contains(namedValueType))
            {
                comboEditor.setSelectedItem(rowNamedValue.getType());
            }
            else
            {
                comboEditor.setSelectedItem(StringNamedValueType.getInstance());
            }
        }
        catch (Exception e)
        {
            // A failure while loading types is logged, and the edit still starts with whatever the
            // combo already holds.
            new Log.Console().log(e);
        }
        JComponent comp = (JComponent) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        JPanel jp = new JPanel(new GridLayout(1, 1));
        jp.add(comp);

        // Same border as the renderer's single-list cells, so the editor lines up with them.
        NamedValueHelper.setRendererBorder(jp, row, column, false);
        editionVeto = false;
        return jp;
    }

    @Override
    public boolean stopCellEditing()
    {
        // cellValueChanged runs first, while the editor still holds the chosen type. True is
        // always returned, so the table always accepts the stop.
        cellValueChanged();
        super.stopCellEditing();
        return true;

    }

    /**
     * Empty hook for subclasses, called from stopCellEditing before the editor stops.
     */
    protected void cellValueChanged()
    {
    }
}
