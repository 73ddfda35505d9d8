/*
 * Read-only info entry that shows a fixed string in a single label, with the same string as its
 * tooltip, and reports that the field cannot be edited.
 */
package com.garnerix.evoleon.common.infoarea;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DefaultInfoEntry
	extends SimpleInfoEntry {

    protected String value;
    
    public DefaultInfoEntry(String pName, String pDescription, String pValue) {
	super(pName, pDescription);
	this.value = pValue;
    }

    public String getEditionInformation() {
	return "Ce champ n'est pas éditable.";
    }

    protected JComponent createUserInterface() {
	JPanel resultat = new JPanel();
	resultat.setOpaque(false);

	// A default GridLayout has one cell, so the label fills the whole panel.
	resultat.setLayout(new GridLayout());

	// The value is read once here; assigning value afterwards does not change a label already
	// built.
	JLabel label = new JLabel(this.value);
	label.setToolTipText(this.value);
	// A null outer border leaves only the empty inset of 2 pixels at the top and left.
	label.setBorder(BorderFactory.createCompoundBorder(null,
	    BorderFactory.createEmptyBorder(2, 2, 0, 0)));
	label.setVerticalAlignment(SwingConstants.TOP);
	label.setHorizontalAlignment(SwingConstants.LEADING);
	label.setPreferredSize(new Dimension(100, 17));
	label.setForeground(UbloGUIDesign.PROPERTIES_DATE_COLOR);
	
	label.setFont(UbloGUIDesign.INFO_AREA_INACTIVE_CONTENT_FONT);
	LabelVisibilityTooltipManager.createManagerFor(label);

	resultat.add(label);

	return resultat;
    }
}
