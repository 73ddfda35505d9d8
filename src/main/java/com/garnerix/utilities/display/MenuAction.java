package com.garnerix.utilities.display;

import com.garnerix.utilities.action.ActivableAction;

/**
 * Data model for a menu entry : just represents the link between an
 * action to be executed and its label or path in the menu hierarchy
 */
public class MenuAction {
	
	/** action associated with the menu item */
	private ActivableAction action;

	/** label displayed in the menu */
	private String label;

	/** keyboard accelerator (null if none) */
	private Character accelerator;
	
	/** keyboard accelerator modifiers (null if none) */
	private Integer modifiers;
	
	/** keyboard mnemonic (null if none) */
	private Character mnemonic;
	
	
	/**
	 * <b>Constructor</b><br>
	 * <i>No fancy : just fills all standard menu fields</i>
	 * @param pAction
	 * @param pLabel
	 */
	public MenuAction(final ActivableAction pAction, final String pLabel) {
		// Leaves accelerator, modifiers and mnemonic null, which means the entry has none of them.
		this(pAction, pLabel, null, null, null);
	}
	
	/**
	 * <b>Constructor</b><br>
	 * <i>No fancy : just fills all standard menu fields</i>
	 * @param pAction
	 * @param pLabel
	 * @param pAccelerator
	 * @param pModifiers
	 * @param pMnemonic
	 */
	public MenuAction(	final ActivableAction pAction, 
						final String pLabel, 
						final Character pAccelerator, 
						final Integer pModifiers,
						final Character pMnemonic ) {
		// Values are stored as given with no checks. Boxed types let null stand for an absent
		// accelerator, modifier set or mnemonic.
		action = pAction;
		label = pLabel;
		accelerator = pAccelerator;
		modifiers = pModifiers;
		mnemonic = pMnemonic;
	}
	
	
	public String getLabel() {
		return label;
	}
	
	public ActivableAction getAction() {
		return action;
	}
	
	public Character getAccelerator() {
		return accelerator;
	}
	public Character getMnemonic() {
		return mnemonic;
	}
	public Integer getModifiers() {
		return modifiers;
	}
	
}
