package com.garnerix.evoleon.common.lnf;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * EvoleonRadioButtonUI represents the Look and Feel delegate for the radio buttons components that follow the Evoleon style. 
 */
public class EvoleonRadioButtonUI extends MetalRadioButtonUI
{
	/** Keeps reference to a unique EvoleonRadioButtonUI object. */
	private static final EvoleonRadioButtonUI evoleonRadioButtonUI = new EvoleonRadioButtonUI();
	
	/**
	 * Factory method for the EvoleonRadioButtonUI class.
	 * @param c The component for which an EvoleonRadioButtonUI object is needed.
	 * @return The unique EvoleonRadioButtonUI object.
	 */
	public static ComponentUI createUI(JComponent c) {
        // One instance is shared by every radio button, so it must not hold any per-button state.
        return evoleonRadioButtonUI;
    }
	
	/**
	 * Overrides installDefaults and sets the background as not opaque so custom background can be painted instead.
	 */
	@Override
	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// Runs after super so it overrides the opacity that the superclass installs.
		b.setOpaque(false);
	}
}
