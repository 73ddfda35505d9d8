package com.garnerix.evoleon.common.infoarea.entries;

/**
 * This class provides a checked user interface for the displaying and edition of information that may take several values.
 * <p>
 * It is managed through a {@code JComboBox}.
 * </p>
 */
public class ControlledComboBoxInfoEntry extends ComboBoxInfoEntry {
	
	/** The checker of the entry user entries. */
	private InfoEntryChecker checker;
	
	/**
	 * Default constructor.
	 * No checker.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param valuesProvider The provider which will give the available values.
	 */
	public ControlledComboBoxInfoEntry(String descriptionText, String contentInformation, Object value, String defaultValue, ComboEntryValuesProvider valuesProvider) {
		this(descriptionText, contentInformation, value, defaultValue, valuesProvider, null);
	}
	
	/**
	 * Extended constructor.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param valuesProvider The provider which will give the available values.
	 * @param checker The eventual checker for this entry. If {@code null} the entry is not checked.
	 */
	public ControlledComboBoxInfoEntry(String descriptionText, String contentInformation, Object value, String defaultValue, ComboEntryValuesProvider valuesProvider, InfoEntryChecker checker) {
		// This entry is always editable, so any text can be typed and checked.
		super(descriptionText, contentInformation, value, defaultValue, valuesProvider, true);
		this.checker = checker;
	}
	
	/**
	 * A null value means a reset to the default and skips the checker.
	 */
	@Override
	protected boolean checkNewValueValidity(Object newValue) {
		// If no checker, uses the default checking mechanism
		if (checker == null || newValue==null)
			return super.checkNewValueValidity(newValue);
		
		// Performs the default checking and adds the checker content
		if (super.checkNewValueValidity(newValue)) {
			// The checker uses combobox components
			registerInactiveListeners();
			// Validation listeners are removed while the checker runs, so a dialog it opens cannot
			// re-enter validation through the focus listener. They are restored in both outcomes.
			if (checker.checkEntry(newValue)) {
				registerActiveListeners();
				return true;
			}
			else {
				registerActiveListeners();
				// A rejected value is not stored and the veto keeps the combo in edition so the
				// input can be corrected.
				requestDeactivationVeto();
				return false;
			}
		}
		else
			return false;

	}

	@Override
	public String getEditionInformation() {
		// With a checker, its constraint description is appended to the base help text.
		if (checker == null)
			return super.getEditionInformation();
		else
			return super.getEditionInformation()+" Ce champ impose des contraintes de saisie : "+checker.getConstraintDescription();
	}
}
