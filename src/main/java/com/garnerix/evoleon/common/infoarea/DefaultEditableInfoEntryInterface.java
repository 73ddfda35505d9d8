/*
 * Transparent panel that places a display component in the center and a more button on the east
 * edge. DefaultDialogInfoEntry wires the button to start editing and casts the display to JLabel,
 * which the no-argument constructor supplies.
 */
package com.garnerix.evoleon.common.infoarea;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.MoreButton;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultEditableInfoEntryInterface
	extends JPanel {

    private JComponent display;
    private JButton button;

    public static JLabel prepareDefaultLabel() {
	// Placeholder text until the owning entry writes its value into the label.
	JLabel result = new JLabel("-*-");
	result.setFont(EvoleonGUIDesign.INFO_AREA_INACTIVE_CONTENT_FONT);
	LabelVisibilityTooltipManager.createManagerFor(result);
	return result;
    }

    public DefaultEditableInfoEntryInterface() {
	this(prepareDefaultLabel());
    }
    
    public DefaultEditableInfoEntryInterface(JComponent pDisplay) {
	super();
	setOpaque(false);
	setLayout(new BorderLayout());

	display = pDisplay;
	add(display, BorderLayout.CENTER);

	button = new MoreButton();
	add(button, BorderLayout.EAST);
    }

    public JComponent getDisplay() {
	return display;
    }

    public JButton getButton() {
	return button;
    }

}
