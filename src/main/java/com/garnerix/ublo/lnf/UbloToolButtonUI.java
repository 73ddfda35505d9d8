/*
 * Paints tool-style buttons in their parent's background colour with black text. The four-icon
 * constructor turns on state icons: each paint first swaps the button's icon to match the enabled,
 * selected and pressed state. It then draws the rounded fills, the text and the centred icon. The
 * no-argument constructor leaves whatever icon the button already has.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class UbloToolButtonUI extends UbloButtonUI {
	/**
	 * True only after the four-icon constructor; it gates every setIcon call so the plain
	 * constructor never replaces the button's icon.
	 */
	private boolean buttonIconSet;
	private Icon disabledIcon;
	private Icon enableIcon;
	private Icon mouseOverIcon;
	private Icon pressedIcon;

	public UbloToolButtonUI() {
		super();
		this.buttonIconSet = false;
	}

	public UbloToolButtonUI(
		Icon disabledIcon,
		Icon enableIcon,
		Icon mouseOverIcon,
		Icon pressedIcon) {
		super();
		this.disabledIcon = disabledIcon;
		this.enableIcon = enableIcon;
		this.mouseOverIcon = mouseOverIcon;
		this.pressedIcon = pressedIcon;
		this.buttonIconSet = true;
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton button = (AbstractButton) c;
		Color innerBackgroundColor = null;
		Color outerBackgroundColor = null;
		Color textColor = null;

		ButtonModel model = button.getModel();

		// Icon choice: disabled gives disabledIcon, enabled and unselected gives enableIcon,
		// selected and pressed gives pressedIcon, selected and not pressed gives mouseOverIcon.
		if (button.isEnabled()) {
			// si on a sélectionné le bouton :
			if (model.isSelected()) {
				if (model.isPressed()) {
					// Requires the button to have a parent; every branch reads getParent().
					outerBackgroundColor = button.getParent().getBackground();
					innerBackgroundColor = button.getParent().getBackground();
					textColor = Color.black;
					if (this.buttonIconSet) {
						// This writes the button's own icon property, so getIcon after a paint
						// returns the state icon.
						button.setIcon(this.pressedIcon);
					}
				} else {
					outerBackgroundColor = button.getParent().getBackground();
					innerBackgroundColor = button.getParent().getBackground();
					textColor = Color.black;
					if (this.buttonIconSet) {
						button.setIcon(this.mouseOverIcon);
					}
				}
			} else {
				outerBackgroundColor = button.getParent().getBackground();
				innerBackgroundColor = button.getParent().getBackground();
				textColor = Color.black;
				if (this.buttonIconSet) {
					button.setIcon(this.enableIcon);
				}
			}
		} else {
			outerBackgroundColor = button.getParent().getBackground();
			innerBackgroundColor = button.getParent().getBackground();
			textColor = Color.black;
			if (this.buttonIconSet) {
				button.setIcon(this.disabledIcon);
			}
		}

		int w = c.getWidth();
		int h = c.getHeight();
		String text = button.getText();
		// Text metrics come from DEFAULT_BOLD_FONT, not from the button's font; height is max
		// ascent plus max descent.
		final FontMetrics metrics =
			DisplayHelper.getFontMetrics(UbloGUIDesign.DEFAULT_BOLD_FONT);
		final int textBase = metrics.getMaxAscent();
		final int textHeight = textBase + metrics.getMaxDescent();
		final Rectangle outer = new Rectangle(0, 0, w, h);

		DisplayHelper.setHighQuality((Graphics2D) g);

		// On paint le fond extérieur du bouton.
		if (outerBackgroundColor != null) {
			g.setColor(outerBackgroundColor);
			DisplayHelper.fillRoundedRectangle(g, outer, 5);
		}

		// s'il s'agit du bouton par défaut on repeint le fond extérieur.
		JButton defaultButton = ComponentHelper.getRootPane(button).getDefaultButton();

		if (defaultButton != null && defaultButton.equals(button)) {
			g.setColor(outerBackgroundColor);
			DisplayHelper.fillRoundedRectangle(g, outer, 5);
		}

		// On paint le fond intérieur du bouton.
		g.setColor(innerBackgroundColor);
		// Painting also stores the inner colour as the button's background property.
		button.setBackground(innerBackgroundColor);
		final Rectangle inner =
			DisplayHelper.cropRectangle(outer, 1);
		DisplayHelper.fillRoundedRectangle(g, inner, 5);

		g.setColor(textColor);

		// Only null text skips drawText; an empty string still goes through it.
		if (text != null) {
			drawText(g, button, textHeight, textBase);
		}

		// Quality is reset before the icon, so icons paint at default rendering.
		DisplayHelper.setDefaultQuality((Graphics2D) g);

		Icon icon = button.getIcon();

		if (icon != null) {
			// Centres the icon: a 40x24 button with a 16x16 icon gives (12,4). With text 20 pixels
			// wide, x moves by 10 to 22.
			Rectangle iconRect =
				new Rectangle(
					w / 2 - icon.getIconWidth() / 2,
					h / 2 - icon.getIconHeight() / 2,
					icon.getIconWidth(),
					icon.getIconHeight());

			if (text != null) {
				iconRect.x += metrics.stringWidth(button.getText()) / 2;
			}

			paintIcon(g, c, iconRect);
		}

	}
}
