/*
 * Combo box delegate whose arrow button is a UbloComboArrowButton painted by a UbloButtonUI, built
 * from three colours given at construction. It also makes the combo non-opaque.
 */
package com.garnerix.ublo.lnf;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class UbloSpecializedComboBoxUI extends UbloComboBoxUI {
	private JComboBox comboBox;
	private Color buttonEnableBackgroundColor;
	private Color buttonEnableBorderColor;
	private Color buttonMouseOverBackgroundColor;

	public UbloSpecializedComboBoxUI(
		JComboBox comboBox,
		Color buttonEnableBackgroundColor,
		Color buttonEnableBorderColor,
		Color buttonMouseOverBackgroundColor) {
		super(comboBox);
		this.comboBox = comboBox;
		// This is set in the constructor, so it applies as soon as the delegate is created.
		this.comboBox.setOpaque(false);
		this.buttonEnableBackgroundColor = buttonEnableBackgroundColor;
		this.buttonEnableBorderColor = buttonEnableBorderColor;
		this.buttonMouseOverBackgroundColor = buttonMouseOverBackgroundColor;
	}

	/**
	 * BasicComboBoxUI calls this while installing components; listBox and currentValuePane are its
	 * inherited protected fields.
	 */
	protected JButton createArrowButton() {
		UbloComboArrowButton button = new UbloComboArrowButton(this.comboBox, this.listBox, this.currentValuePane);

		button.setUI(new UbloButtonUI(this.buttonEnableBackgroundColor, this.buttonEnableBorderColor, this.buttonMouseOverBackgroundColor));

		return button;
	}
}
