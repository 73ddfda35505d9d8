package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalIconFactory;

public class EvoleonCheckBoxIcon implements Icon, UIResource {

	private Icon metalIcon;

	public EvoleonCheckBoxIcon() {
		// The icon size and outline come from the Metal check box icon.
		metalIcon	= MetalIconFactory.getCheckBoxIcon();
	}

	/**
	 * Paints the check box icon, with a white background when enabled and not
	 * pressed.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {

		ButtonModel model = ((JCheckBox) c).getModel();

		// always draw default look
		// except for enabled and non pressed
		if (model.isEnabled() && (!model.isPressed() || !model.isArmed())) {
			g.setColor(EvoleonGUIDesign.WHITE);
			g.fillRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}
		metalIcon.paintIcon(c, g, x, y);
	}

	public int getIconWidth() {
		return metalIcon.getIconWidth();
	}

	public int getIconHeight() {
		return metalIcon.getIconHeight();
	}

}
