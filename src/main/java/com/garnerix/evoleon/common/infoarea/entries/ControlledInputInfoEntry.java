package com.garnerix.evoleon.common.infoarea.entries;

/**
 * This class provides a checked user interface for the displaying and edition of information that may take any
 *  value.
 * <p>
 * It is managed through a {@code JTextField}.
 * </p>
 */
public class ControlledInputInfoEntry extends FreeInputInfoEntry {

	/** The checker of the entry user entries. */
	private InfoEntryChecker checker;
	
	/**
	 * Default constructor.
	 * No checker.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 */
	public ControlledInputInfoEntry(String descriptionText, String contentInformation, String value, String defaultValue) {
		this(descriptionText, contentInformation, value, defaultValue, null);
	}
	
	/**
	 * Extended constructor.
	 * @param descriptionText The description to return.
	 * @param contentInformation The content information to return.
	 * @param value The eventual initialization value.
	 * @param defaultValue The eventual default value.
	 * @param checker The eventual checker for this entry. If {@code null} the entry is not checked.
	 */
	public ControlledInputInfoEntry(String descriptionText, String contentInformation, String value, String defaultValue, InfoEntryChecker checker) {
		// The checker is only consulted from checkNewValueValidity.
		super(descriptionText, contentInformation, value, defaultValue);
		this.checker = checker;
	}

	/**
	 * A null value skips the checker and uses only the base change check.
	 */
	@Override
	protected boolean checkNewValueValidity(String newValue) {
		// If no checker, uses the default checking mechanism
		if (checker == null || newValue==null)
			return super.checkNewValueValidity(newValue);
		
		// Performs the default checking and adds the checker content
		if (super.checkNewValueValidity(newValue)) {
			// The checker uses textfield components
			registerInactiveListeners();
			// Inactive listeners are set while the checker runs, and active ones are restored in
			// both outcomes.
			if (checker.checkEntry(newValue)) {
				registerActiveListeners();
				return true;
			}
			else {
				registerActiveListeners();
				// A rejected value is not stored and the veto keeps the field in edition.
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
