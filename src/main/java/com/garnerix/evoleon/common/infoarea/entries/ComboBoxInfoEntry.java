package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;
import com.garnerix.utilities.display.SwingInvoker;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * This class provides a user interface for the displaying and edition of information that may take several values.
 * <p>
 * It is managed through a {@code JComboBox}.
 * </p>
 */
public class ComboBoxInfoEntry extends SimpleInfoEntry {
	
	/** The combo box. */
	protected JComboBox combo;
	
	/** The label used for inactive field. */
	protected JLabel label;
	
	/** The provider for the values from which to choose. */
	protected ComboEntryValuesProvider valuesProvider;
	
	/** The value currently selected. */
	protected Object value;

	/** The default value ( = null ie nothing ). */
	protected String defaultValue;
	
	/** The value may be entered or only choosen. */
	protected boolean editable;
	
	/** The mouse listener for the label. */
	protected MouseListener labelMouseListener;
	
	/** The focus listener for the combo. */
	protected FocusListener comboFocusListener;
	
	/** The action listener for the combo. */
	protected ActionListener comboActionListener;
	
	/** The key listener for the combo. */
	protected KeyListener comboKeyListener;
	
	/** The renderer for the combo. */
	protected ListCellRenderer comboRenderer;
	
	/**
	 * Default constructor ; sets values not editable.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param valuesProvider The provider which will give the available values.
	 */
	public ComboBoxInfoEntry(String descriptionText, String contentInformation, Object value, String defaultValue, ComboEntryValuesProvider valuesProvider) {
		// This shorter form builds a non-editable combo.
		this(descriptionText, contentInformation, value, defaultValue, valuesProvider,false);
	}
	
	/**
	 * Extended constructor.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param valuesProvider The provider which will give the available values.
	 * @param editable Tells whether the value may be entered or only chosen.
	 */
	public ComboBoxInfoEntry(String descriptionText, String contentInformation, Object value, String defaultValue, ComboEntryValuesProvider valuesProvider, boolean editable) {
		// This form keeps the combo's own renderer.
		this(descriptionText,contentInformation,value,defaultValue,valuesProvider,editable,null);
	}

	/**
	 * Extended constructor.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param valuesProvider The provider which will give the available values.
	 * @param editable Tells whether the value may be entered or only chosen.
	 * @param comboRenderer The eventual renderer for the combo.
	 */
	public ComboBoxInfoEntry(String descriptionText, String contentInformation, Object value, String defaultValue, ComboEntryValuesProvider valuesProvider, boolean editable, ListCellRenderer comboRenderer) {
		// combo and label stay null until the interface is first built.
		super(descriptionText, contentInformation);
		this.value = value;
		this.valuesProvider = valuesProvider;
		this.defaultValue = defaultValue;
		this.editable = editable;
		this.comboRenderer = comboRenderer;
	}

	/**
	 * Returns the selected value.
	 */
	public Object getValue() {
		return value;
	}
	
	@Override
	public String getEditionInformation() {
		return "Pour \u00e9diter ce champ, cliquer dessus et s\u00e9lectionner une valeur dans la liste qui appara\u00eet. Pour annuler, taper [Echap].";
	}
	
	/**
	 * The listeners are registered last, so the model and selection changes made while preparing
	 * the combo do not trigger validation.
	 */
	@Override
	protected void activateEditionImplementation() {
		// Applies values to combo
		applyValueToCombo();
		
		// Uses combo
		userInterface.remove(label);
		// Label and combo take turns in the same one-cell panel, so only one of them is shown at a
		// time.
		userInterface.add(combo);
		userInterface.revalidate();
		
		// The combo ask the focus and displays its menu
		if (!editable) {
			combo.requestFocus();
			// The popup is opened through SwingInvoker after the focus request, not directly in
			// this call.
			new SwingInvoker(2) {
				@Override
				public void doAction() {
					combo.showPopup();
				}
			};
			
		}
		else
			combo.getEditor().getEditorComponent().requestFocus();

		// Registers the active listeners
		registerActiveListeners();
	}
	
	/**
	 * Applies the current value as the combo content.
	 * <p>
	 * The values of the combo are taken from the provider, preceded by the eventual default value.
	 * The current value is then selected, matching the proposed values without regard to case.
	 * </p>
	 */
	protected void applyValueToCombo() {
		// The context is defined from the values provider
		Object[] values = valuesProvider.getValues();
		
		// The values of the combo take into account the eventual default value
		if (defaultValue != null) {
			// The default value takes index 0 and the provider values shift by one. For example,
			// provider {"a","b"} with default "none" gives {"none","a","b"}. The provider's own
			// array is copied, not modified.
			Object[] oldValues = values;
			values = new Object[oldValues.length+1];
			System.arraycopy(oldValues, 0, values, 1, oldValues.length);
			values[0] = defaultValue; 
		}
		
		// A new DefaultComboBoxModel selects its first item, or nothing when the array is empty.
		combo.setModel(new DefaultComboBoxModel<Object>(values));
		
		// Selects the correct combo item according to the data
		if (value != null) {
			// If the combo is editable, its content is set regardless of the values ; it ensures us to enter any value if possible
			if (editable)
				combo.setSelectedItem(value);
			// For each proposed value, selects the corresponding one if matched
			for (int i=0; i<values.length; i++) {
				// Matching compares strings without regard to case, and the first match wins.
				// Stored "YES" therefore becomes the listed "yes".
				if (values[i].toString().equalsIgnoreCase(value.toString())) {
					combo.setSelectedIndex(i);
					break;
				}
			}
			
			// A non-editable combo ignores an unlisted value and keeps the model's first item, so
			// value becomes that item. An editable combo keeps the unlisted value as typed.
			value = combo.getSelectedItem();
		}
	}

	@Override
	protected void deactivateEditionImplementation() {
		// Stops listening combo
		registerInactiveListeners();
		
		// Restores label display
		userInterface.remove(combo);
		// The label is updated before the combo is reset to the stored value, so the next
		// activation starts from that value.
		label.setText(getValueToDisplay());
		applyValueToCombo();
		userInterface.add(label);
		userInterface.revalidate();
	}

	@Override
	protected void treatValidateImplementation() {
		// This may be a list item or the object set by applyValueToCombo.
		Object newValue = combo.getSelectedItem();
		// When the combo is editable, the new value has always to be issued from the edition component
		if (editable && combo.getEditor().getEditorComponent() instanceof JTextComponent) {
			JTextComponent editorComponent = (JTextComponent)combo.getEditor().getEditorComponent();
			// For editable combos, editor text that differs from the selection wins over it.
			if (!editorComponent.getText().equals(newValue == null ? "" : newValue.toString()))
				newValue = editorComponent.getText();
		}
		
		
		// The default value is stored as null
		if (newValue == defaultValue)
			newValue = null;
		
		// The default is compared by reference, so only the very item put in the list becomes
		// null; typed text equal to it is kept as text.
		if (checkNewValueValidity(newValue)) {
			value = newValue;
			fireMutationOccuredSafely();
		}
	}
	
	/**
	 * Checks whether the new value is valid or not.
	 * @param newValue The value to check.
	 * @return {@code true} if the new value is valid.
	 */
	protected boolean checkNewValueValidity(Object newValue) {
		// True only for a real change: from non-null to null, or to a non-null value not equal to
		// the current one. With value "a" and newValue "a" it is false and nothing fires.
		return newValue==null && value!=null || (newValue!=null && !newValue.equals(value));
	}

	@Override
	public int getPreferredHeight() {
		ensureOfUserInterfaceCreation();
		// The height always comes from the label, even while the combo is shown; the label exists
		// only once the interface is built.
		return label.getPreferredSize().height;
	}
	
	/**
	 * Returns the text to display according depending on the value.
	 */
	private String getValueToDisplay() {
		// A null value shows the default value; when both are null, the label text is null.
		Object toDisplay = value==null ? defaultValue : value;
		return toDisplay!=null ? toDisplay.toString() : null;
	}
	
	@Override
	protected JComponent createUserInterface() {
		// The main panel
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridLayout());
		
		// The combo
		combo = new JComboBox<Object>();
		combo.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		combo.setEditable(editable);
		combo.setBackground(Color.white);
		if (comboRenderer!=null)
			combo.setRenderer(comboRenderer);
		
		// The labels
		label = new JLabel(getValueToDisplay());
		label.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		LabelVisibilityTooltipManager.createManagerFor(label);
		
		// The listeners
		labelMouseListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestEditionActivation();
			}
		};
		
		// Both a selection and a focus loss validate the entry. Deactivation removes these
		// listeners, so a focus loss after a non-vetoed validation does not validate again.
		comboActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treatValidate();
			}
		};
		
		comboFocusListener =  new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				treatValidate();
			}
		};

		comboKeyListener =  new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Escape cancels the edition. The event is consumed so that the combo does not
				// also act on it.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					treatCancel();
					e.consume();
				}
			}
		};
		
		// The panel starts in display mode with only the label; the combo is added on activation.
		panel.add(label);
		
		// Activates the listeners
		registerInactiveListeners();

		return panel;
	}
	
	/**
	 * This method is called when the editing has to be interrupted.
	 */
	protected void treatCancel() {
		// The combo is reset to the stored value first, so cancelled edits are discarded.
		applyValueToCombo();
		requestEditionDeactivation();
	}
	
	/**
	 * Registers the listeners which are used outside edition time.
	 * */
	protected void registerInactiveListeners() {
		label.addMouseListener(labelMouseListener);
		// Removing a listener that was never added has no effect, so this also works on the first
		// call from createUserInterface.
		combo.removeActionListener(comboActionListener);
		// In an editable combo, focus and keys go to the editor component, so the listeners are
		// attached there.
		if (editable) {
			combo.getEditor().getEditorComponent().removeFocusListener(comboFocusListener);
			combo.getEditor().getEditorComponent().removeKeyListener(comboKeyListener);
		}
		else {
			combo.removeFocusListener(comboFocusListener);
			combo.removeKeyListener(comboKeyListener);
		}
	}
	
	/**
	 * Registers the listeners which are used during edition time.
	 * */
	protected void registerActiveListeners() {
		// Clicks on the label must not request activation again while editing.
		label.removeMouseListener(labelMouseListener);
		combo.addActionListener(comboActionListener);
		if (editable) {
			combo.getEditor().getEditorComponent().addFocusListener(comboFocusListener);
			combo.getEditor().getEditorComponent().addKeyListener(comboKeyListener);
		}
		else {
			combo.addFocusListener(comboFocusListener);
			combo.addKeyListener(comboKeyListener);
		}
	}
}
