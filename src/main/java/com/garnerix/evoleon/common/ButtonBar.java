/*
 * Swing panel that stacks added buttons in one column, one grid row per button, with no gaps.
 */
package com.garnerix.evoleon.common;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonBar extends JPanel {

	public ButtonBar() {

		super();

		GridLayout gridLayout = new GridLayout(0, 1, 0, 0);

		setLayout(gridLayout);
	}

	public void addButton(final JButton button) {

		add(button);
	}

}
