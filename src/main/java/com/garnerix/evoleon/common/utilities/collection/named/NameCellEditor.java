/*
 * Edits row names of a NamedValueList inside a JTable through an editable combo box prefilled with
 * the shared name history. On commit, the name must be non-blank and must not match the name of
 * any other non-virtual row. A valid name is added to the history and passed through the
 * cellValueChanged hook before editing stops. An invalid name shows a warning and keeps the editor
 * open. The editionVeto flag makes stop and cancel calls ignore re-entry while the editor is being
 * prepared or a commit is in progress.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.display.SwingInvoker;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class NameCellEditor extends DefaultCellEditor
{

	private NamedValueList reference;
	private JComboBox comboEditor;
	
	private boolean editionVeto;
	private NamedValue editedRow;
	private ArrayList<String> invalidNames;
	private JTable table;

	/**
	 * Starts editing column 0 of the selected row after a deferred SwingInvoker call, then focuses
	 * the combo's text field and selects all of its text. Column 0 must use this editor, because
	 * the casts expect the JPanel-wrapped combo that getTableCellEditorComponent returns.
	 */
	public static void editSelectedName(final JTable table)
	{
		new SwingInvoker(2)
		{
			@Override
			public void doAction()
			{
				if(table.getSelectedRow() != -1)
				{
					table.editCellAt(table.getSelectedRow(), 0);
					
					Component comp = ((JPanel)table.getEditorComponent()).getComponent(0);
					Component textFieldComp = ((JComboBox)comp).getEditor().getEditorComponent();
					
					textFieldComp.requestFocusInWindow();
					((JTextComponent)textFieldComp).selectAll();
				}
			}
		};
		
	}

	public NameCellEditor(NamedValueList reference)
	{
		super(new JComboBox());
		this.reference = reference;
		// table and editedRow are set only in getTableCellEditorComponent. cancelCellEditing
		// relies on both, so it needs an edit to have started first.
		this.table = null;
		invalidNames = new ArrayList<>();
		
		comboEditor = (JComboBox) editorComponent;
		comboEditor.setBackground(EvoleonGUIDesign.EXTRA_LIGHT_BLUE);
		comboEditor.setEditable(true);
		
		comboEditor.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				// sélectionne le texte du champ édité
				((JTextComponent)comboEditor.getEditor().getEditorComponent()).selectAll();
			}
			
			public void focusLost(FocusEvent e)
			{

			}
		});
		
		String escapeActionName = "escape-edition";
		AbstractAction escapeAction = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				cancelCellEditing();
			}
		};
		
		
		// Escape is bound on the combo's text component and routes to cancelCellEditing, which
		// restores the row's original name.
		JTextComponent textComp = (JTextComponent)comboEditor.getEditor().getEditorComponent();
		textComp.getActionMap().put(escapeActionName, escapeAction);
		textComp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), escapeActionName);

		
		editionVeto = false;
		editedRow = null;
	}

	/**
	 * The text field's own text overrides the combo item when the two differ. This makes text
	 * typed but not yet committed to the combo the value that gets checked.
	 */
	public String getEditedValue()
	{
		String item;
		if(comboEditor.getSelectedItem() == null)
		{
			item = comboEditor.getEditor().getItem().toString();
		}
		else
		{
			item = comboEditor.getSelectedItem().toString();
		}
		
		if(comboEditor.getEditor().getEditorComponent() instanceof JTextComponent)
		{
			JTextComponent comp = (JTextComponent)comboEditor.getEditor().getEditorComponent();
			if(!comp.getText().equals(item))
			{
				item = comp.getText();
			}
		}
		
		return item;
	}
	
	public NamedValue getEditedNamedValue()
	{
		return editedRow;
	}

	/**
	 * While the veto is set, nested stop or cancel calls return false or do nothing. Such calls
	 * can come from super.stopCellEditing or from focus changes around the warning dialog.
	 * Returning false keeps the cell in editing mode.
	 */
	public boolean stopCellEditing()
	{
		// traitement et acceptation de la valeur entrée dans le champ
		if (!editionVeto)
		{
			// on positionne un veto super prioritaire pour cette classe
			editionVeto = true;

			// For example, with rows "a", "b" and "c" and row 1 being edited, the invalid names
			// are "a" and "c". Entering "c" or "   " is rejected, while "b" or "d" is accepted.
			boolean accepted = checkNameValidity(getEditedValue());
			if (accepted)
			{
				// mise à jour de l'historique
				NameHistory.updateNameHistory(getEditedValue());

				cellValueChanged();
				super.stopCellEditing();
				editionVeto = false;

				return true;
			} else
			{
				EvoleonDialogHelper.showWarningDialog("Valeur invalide", "Le nom choisi est invalide", "Un nom de propriété ne peut etre ni vide ni déjà utilisé dans la liste. " + "Veuillez choisir un autre nom.");
				// le veto est levé un tick plus tard
				new SwingInvoker(1)
				{
					public void doAction()
					{
						editionVeto = false;
					}
				};

				return false;
			}
		} else
		{
			return false;
		}
	}

	public void cancelCellEditing()
	{
		// accompagnement vers l'arrêt de l'édition
		if (!editionVeto)
		{
			editionVeto = true;

			super.cancelCellEditing();
			// After cancelling, the editor text is reset to the row's stored name, so the next
			// edit starts from it.
			comboEditor.getEditor().setItem(editedRow.getName());
			
			editionVeto = false;
			
			table.requestFocusInWindow();
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// The veto stays set for the whole setup, so stop and cancel calls made while the editor
		// is being prepared are ignored.
		editionVeto = true;
		this.table = table;

		// récupération de la propriété
		editedRow = reference.getNamedValueByIndex(row);
		
		updateInvalidNamesList(row);
		
		// The model is rebuilt on every edit from the current sorted history, which includes names
		// accepted in earlier edits.
		comboEditor.setModel(new DefaultComboBoxModel(NameHistory.getNameHistoryContent()));

		// Panneau rendant l'éditeur visible :
		JComponent editor = (JComponent) super.getTableCellEditorComponent(table, value, isSelected, row, column);

		// utilisation d'un JPanel comme médiateur non transparent entre l'editeur et la cellule (et donc lui donner une couleur)
		JPanel panel = new JPanel(new GridLayout(1, 1));
		panel.add(editor);

		// The wrapper panel gets the same border the renderer uses for this row and column, based
		// on whether the list is multiple.
		NamedValueHelper.setRendererBorder(panel, row, column, reference.getIsMultiple());

		editionVeto = false;

		return panel;
	}
	
	/**
	 * Collects the names of every row except the edited one and virtual rows. Virtual rows' names
	 * can therefore be reused, and keeping the current name is allowed.
	 */
	private void updateInvalidNamesList(int exceptionIndex)
	{
		invalidNames.clear();
		
		// récupération des noms invalides :
		for(int i = 0; i < reference.getNamedValueCount(); i++)
		{
			NamedValue value = reference.getNamedValueByIndex(i);
			if(i != exceptionIndex && !value.getIsVirtual())
			{
				invalidNames.add(value.getName());
			}
		}
	}

	private boolean checkNameValidity(String name)
	{
		// Matching is exact: it is case-sensitive and done on the untrimmed name. So " a" does not
		// clash with "a", while an all-space name is always rejected.
		if (name == null || name.trim().equals(""))
		{
			return false;
		}

		for (int i = 0; i < invalidNames.size(); i++)
		{
			if (name.equals(invalidNames.get(i)))
			{
				return false;
			}
		}

		return true;
	}
	
	
	/**
	 * An empty hook, called after a valid name has been added to the history and before
	 * super.stopCellEditing commits it.
	 */
	protected void cellValueChanged()
	{
	}

}
