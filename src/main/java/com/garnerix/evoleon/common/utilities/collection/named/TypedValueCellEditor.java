/*
 * Edits one cell of a table backed by a NamedValueList, picking the editor from the type of the
 * cell's named value. getTableCellEditorComponent resolves that named value into editedNamedValue,
 * then builds a combo box for types that own combo lines, or fills the inherited text area and
 * button panel for other types. getEditedValue, editWithDialog and stopCellEditing all read
 * editedNamedValue, so the component method must run before them. Choosing a combo entry ends
 * editing at once through actionPerformed, and both dialog edits and stops pass the value to the
 * cellValueChanged hook.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonTableCellDialogEditor;
import com.garnerix.evoleon.modules.modeling.card.project.CardFileManager;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.type.CardResourceNamedValueType;
import com.garnerix.evoleon.modules.modeling.type.PictureResourceNamedValueType;
import com.garnerix.evoleon.modules.modeling.type.ResourceNamedValueType;
import com.garnerix.evoleon.modules.modeling.type.ScenarioResourceNamedValueType;
import com.garnerix.evoleon.modules.modeling.type.UISectionNamedValueType;
import com.garnerix.evoleon.modules.modeling.type.UserStoryResourceNamedValueType;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionFileManager;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryFileManager;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.HTMLStringNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboLine;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboLinesOwner;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingInvoker;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class TypedValueCellEditor extends EvoleonTableCellDialogEditor implements ActionListener {

	/**
	 * Prepended to HTML-typed values before display so paragraphs, lists and headings render at
	 * 11pt with no vertical margins.
	 */
	public static String HTML_STYLE = "<style type=\"text/css\">p, li, ul, ol, div, h1, h2, h3, h4 {font-size: 11pt;margin-top:0px;margin-bottom:0px;}</style>";
	/**
	 * Rows of the table, and columns too when the list is multiple, are indexes into this list.
	 */
	private NamedValueList reference;
	/**
	 * Set by getTableCellEditorComponent and read by every later call, so it always refers to the
	 * cell currently being edited.
	 */
	private NamedValue editedNamedValue;
	private boolean multiple;
	/**
	 * Built only when the type supplies combo lines; set to null when it supplies none, which
	 * makes getEditedValue keep the stored value.
	 */
	private JComboBox comboBox;
	private EvoleonProjectController projectController;

	public TypedValueCellEditor(EvoleonProjectController projectController, boolean withSelection, NamedValueList reference) {
		super();
		this.projectController = projectController;
		this.reference = reference;
		this.multiple = withSelection;
	}

	/**
	 * For combo-line types, returns the storage value of the selected line, or of the editor's
	 * item when nothing is selected; if either read fails, the stored value is kept, with null
	 * turned into "". For all other types, returns the value held by the inherited editor.
	 */
	public Object getEditedValue() {
		Object o;
		o = (editedNamedValue.getValue() != null ? editedNamedValue.getValue() : "");
		if (editedNamedValue.getType() instanceof NamedValueTypeComboLinesOwner) {
			if (comboBox != null) {
				try {
					if (comboBox.getSelectedItem() == null) {
						o = ((NamedValueTypeComboLine) comboBox.getEditor().getItem()).getStorageValue();
					} else {
						o = ((NamedValueTypeComboLine) comboBox.getSelectedItem()).getStorageValue();
					}
				} catch (Exception e) {
				}
			}
		} else {
			o = editedValue;
		}

		return o;
	}

	@Override
	public Object getCellEditorValue() {
		return getEditedValue();
	}

	/**
	 * Linear search that returns the first line whose storage value equals value, or -1; for
	 * example "b" against storage values [a, b] gives 1, and a null value never matches.
	 */
	private int getComboIndexforValueIn(String value, NamedValueTypeComboLine[] lines) {
		int index = -1;
		for (int i = 0; i < lines.length; i++) {

			if (lines[i] != null && lines[i].getStorageValue() != null && lines[i].getStorageValue().equals(value)) {
				index = i;
				break;
			}
		}

		return index;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A single list maps the row straight to a value; in a multiple list the column's entry
		// gives the name, and that name's value in the row is used, falling back to the column
		// entry itself when the row has none.
		if (!reference.getIsMultiple()) {
			editedNamedValue = reference.getNamedValueByIndex(row);
		} else {
			NamedValue column0 = reference.getNamedValueByIndex(column);
			if (reference.getNamedValueByNameInRow(column0.getName(), row) == null) {
				editedNamedValue = column0;
			} else {
				editedNamedValue = reference.getNamedValueByNameInRow(column0.getName(), row);
			}
		}

		if (editedNamedValue.getType() instanceof NamedValueTypeComboLinesOwner) {
			JPanel panel = new JPanel(new GridLayout(1, 1));
			NamedValueHelper.setRendererBorder(panel, row, column, multiple);
			NamedValueTypeComboLine[] combolines = ((NamedValueTypeComboLinesOwner) editedNamedValue.getType()).getComboLines();
			if (combolines != null) {
				// This index refers to the original lines, before the virtual lines below are
				// inserted.
				int comboIndex = getComboIndexforValueIn(editedNamedValue.getValue(), combolines);

				ArrayList<NamedValueTypeComboLine> list = new ArrayList<NamedValueTypeComboLine>();
				Collections.addAll(list, combolines);
				NamedValueTypeComboLine defaultVirtualLine = new NamedValueTypeComboLine("Aucune valeur", new NamedValue("", ""), "<html><p>aucune valeur</p></html>");
				defaultVirtualLine.setVirtual(true);
				// The empty-value line at position 0 shifts every real line down by one, which the
				// pre-increment below accounts for.
				list.add(0, defaultVirtualLine);

				// A found index of 2 becomes 3, and a missing -1 becomes 0, the empty line. If the
				// stored value is not empty but absent from the lines, for example "x", a virtual
				// line "x *" is inserted at 1 and selected, so the unknown value is shown and kept
				// rather than replaced.
				if (++comboIndex == 0 && editedNamedValue.getValue() != null && !editedNamedValue.getValue().equals("")) {
					NamedValueTypeComboLine tempLine = new NamedValueTypeComboLine(editedNamedValue.getValue() + " *", editedNamedValue, "<html><p>Cette valeur n'est pas pr\u00e9sente dans la source li\u00e9e \u00e0\u00a0 ce type</p></html>");
					tempLine.setVirtual(true);
					list.add(1, tempLine);
					comboIndex = 1;
				}
				combolines = list.toArray(new NamedValueTypeComboLine[0]);

				comboBox = new JComboBox(new DefaultComboBoxModel(combolines));
				comboBox.setRenderer(new CustomComboBoxRenderer());
				// The listener is added only after the initial selection so that setting it does
				// not immediately stop editing.
				comboBox.setSelectedIndex(comboIndex);
				comboBox.addActionListener(this);
				panel.add(comboBox);
			} else {
				// Without combo lines no choice is offered: the stored value is shown read-only
				// next to a warning, and getEditedValue returns the stored value.
				comboBox = null;
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.anchor = GridBagConstraints.LINE_START;
				panel.setLayout(new GridBagLayout());
				if (editedNamedValue.getValue() != null && !editedNamedValue.getValue().equals("")) {
					JLabel valueLabel = new JLabel(editedNamedValue.getValue());
					valueLabel.setFont(valueLabel.getFont().deriveFont(Font.PLAIN));
					JLabel warningLabel = new JLabel(" Aucune source reli\u00e9e");
					warningLabel.setFont(valueLabel.getFont().deriveFont(Font.ITALIC));
					panel.add(valueLabel, constraints);
					constraints.gridx = 1;
					panel.add(warningLabel, constraints);
				} else {
					JLabel valueLabel = new JLabel("Aucune source reli\u00e9e");
					valueLabel.setFont(valueLabel.getFont().deriveFont(Font.ITALIC));
					panel.add(valueLabel, constraints);
				}
				panel.setBackground(EvoleonGUIDesign.EXTRA_LIGHT_GRAY);
			}

			return panel;
		} else {
			// The raw cell value is loaded into the inherited editor; HTML types get the style
			// block so the area renders them like the dialog does.
			String storedString = (value != null ? value.toString() : null);

			setEditedValue(storedString);
			if (editedNamedValue.getType() == HTMLStringNamedValueType.getInstance()) {
				area.setText("<html>" + HTML_STYLE + storedString + "</html>");
			} else {
				area.setText(storedString);
			}
			new SwingInvoker(1) {

				@Override
				public void doAction() {

					button.requestFocusInWindow();
				}
			};

			NamedValueHelper.setRendererBorder(panel,row, column, multiple);
			return panel;
		}
	}

	@Override
	public boolean editWithDialog() {
		String newValue = null;
		String title = "Edition de la valeur";
		String information = "Cette boite permet d'\u00e9diter la valeur s\u00e9lectionn\u00e9e.";
		String inputLabel = "Valeur";
		NamedValueType type = editedNamedValue.getType();
		// Dialogs start from the current value as text, or "" when there is none.
		String inputValue = (getEditedValue() != null ? getEditedValue().toString() : "");

		if (type instanceof PictureResourceNamedValueType) {
			newValue = editWithResourceDialog(inputValue, newValue, PictureFileManager.class);
		} else if(type instanceof ScenarioResourceNamedValueType) {
			newValue = editWithResourceDialog(inputValue, newValue, ScenarioFileManager.class);
		} else if(type instanceof UserStoryResourceNamedValueType) {
			newValue = editWithResourceDialog(inputValue, newValue, UserStoryFileManager.class);
		} else if(type instanceof CardResourceNamedValueType) {
			newValue = editWithResourceDialog(inputValue, newValue, CardFileManager.class);
		} else if(type instanceof UISectionNamedValueType) {
			newValue = editWithResourceDialog(inputValue, newValue, UISectionFileManager.class);
		} else if (type instanceof ResourceNamedValueType) {
			ProjectResourceSelectionDialogFactory factory = new ProjectResourceSelectionDialogFactory(inputValue, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(), false, false, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext());
			// A selection counts only when the dialog is confirmed with exactly one resource;
			// otherwise newValue stays null and the edit is reported as not done.
			if (factory.showDialog() == JOptionPane.OK_OPTION && factory.getValues() != null && factory.getValues().length == 1) {
				newValue = factory.getValues()[0];
			}
		} else if (type instanceof HTMLStringNamedValueType) {
			newValue = EvoleonDialogHelper.showMultiLineInputHTMLTextDialog(title, information, inputLabel, inputValue, false);
		} else {
			newValue = EvoleonDialogHelper.showMultiLineInputTextDialog(title, information, inputLabel, inputValue, false);
		}

		// Null means cancelled or nothing chosen: the edited value is left unchanged and false is
		// returned.
		if (newValue != null) {
			setEditedValue(newValue);
			cellValueChanged(newValue);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Empty hook that subclasses override; it receives each value accepted from a dialog and each
	 * value present when editing stops.
	 */
	protected void cellValueChanged(String newValue) {

	}

	@Override
	public boolean stopCellEditing() {
		// The hook runs before listeners are told editing stopped, and stopping is never refused.
		cellValueChanged((String)getEditedValue());
		fireEditingStopped();
		return true;
	}

	@Override
	public void cancelCellEditing() {
		super.cancelCellEditing();
	}

	/**
	 * Fired by combo selection changes, so picking an entry commits it immediately.
	 */
	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}

	/**
	 * Opens a resource selection dialog restricted to the resources of the given manager class.
	 * Returns the selected resource, or defaultValue if none was selected.
	 */
	private String editWithResourceDialog(String inputValue, String defaultValue, Class managerClass) {
		// A one-element manager list builds the filter that limits the dialog to that manager's
		// resources.
		ArrayList list = new ArrayList();
		list.add(projectController.getProjectResourceManagerByClass(managerClass));
		ProjectResourceSelectionDialogFactory factory = new ProjectResourceSelectionDialogFactory(inputValue, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(), new DefaultProjectResourceCollectionFilter(list), false, projectController.getProjectEditionContextCollection().getActiveProjectEditionContext());
		// Returns defaultValue unchanged unless exactly one resource is confirmed; callers here
		// pass null, so a cancelled dialog yields null.
		if (factory.showDialog() == JOptionPane.OK_OPTION && factory.getValues() != null && factory.getValues().length == 1) {
			defaultValue = factory.getValues()[0];
		}
		return defaultValue;
	}

	/**
	 * Shows virtual lines in italics and gives a highlighted popup row a tooltip built from its
	 * name and info.
	 */
	private class CustomComboBoxRenderer extends BasicComboBoxRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the closed combo's own display, which gets no tooltip.
				if (-1 < index) {

					String toolTip = "Valeur : <br />" + ((NamedValueTypeComboLine) value).getName() + "<br />Description : <br />" + ((NamedValueTypeComboLine) value).getInfo();
					FontMetrics fontMetrics = DisplayHelper.getFontMetrics(getFont());
					int tooltipLength = 0;
					int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

					if (toolTip != null) {
						tooltipLength = fontMetrics.stringWidth(toolTip);
					}
					// When the tooltip's rendered width exceeds the screen width, its paragraph
					// tags are stripped and it is wrapped in one paragraph fixed to the screen
					// width so it wraps; for example, a 2500-pixel tooltip on a 1920-pixel screen
					// gets width:1920.
					if (tooltipLength > screenWidth) {
						toolTip = toolTip.replace("<p>", "");
						toolTip = toolTip.replace("</p>", "");
						list.setToolTipText("<html><p style=\"width:" + screenWidth + ";\">" + toolTip + "</p></html>");
					} else {
						list.setToolTipText("<html>" + toolTip + "</html>");
					}

				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Assumes every item is a NamedValueTypeComboLine, which the combo built above
			// guarantees.
			if (((NamedValueTypeComboLine) value).isVirtual()) {
				setFont(list.getFont().deriveFont(Font.ITALIC));
			} else {
				setFont(list.getFont());
			}
			if (value instanceof Icon) {
				setIcon((Icon) value);
			} else {
				setText((value == null) ? "" : value.toString());
			}

			return this;
		}
	}
}
