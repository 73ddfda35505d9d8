package com.garnerix.evoleon.common.lnf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * EvoleonMenuItemUI represents the UI class for the menu items used by the Evoleon UI.
 */
public class EvoleonMenuItemUI extends BasicMenuItemUI
{
	// FACTORY
	public static ComponentUI createUI(JComponent c) {
		return new EvoleonMenuItemUI();
	}
	
	// METHODS
	@Override
	protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background, Color foreground, int defaultTextIconGap) {
		// The background and foreground arguments are the selection colours of the look and feel.
		super.paintMenuItem(g, c, checkIcon, arrowIcon,
				background,
				foreground,
				defaultTextIconGap);
	}
}
