/*
 * Every radio button shares one static delegate, which installs Metal's defaults and then makes
 * the button non-opaque so its container's background shows through.
 */
package com.garnerix.ublo.lnf;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class UbloRadioButtonUI
extends MetalRadioButtonUI
{
	private static final UbloRadioButtonUI ubloRadioButtonUI = new UbloRadioButtonUI();

	public static ComponentUI createUI( JComponent c )
	{
		return ubloRadioButtonUI;
	}

	public void installDefaults( AbstractButton b )
	{
		super.installDefaults( b );

		b.setOpaque(false);
	}
}
