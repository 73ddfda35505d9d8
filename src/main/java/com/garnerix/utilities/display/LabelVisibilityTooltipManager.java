package com.garnerix.utilities.display;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Automatically sets a tooltip if the value of a label cannot be fully displayed.
 */
public class LabelVisibilityTooltipManager extends MouseAdapter {
	
	/** Label bound to current tip manager. */
	private JLabel label;
	
	
	/**
	 * Creates the manager and registers it as mouse listener on the label.
	 * @param l
	 * @return the manager, or null if the label is null
	 */
	public static final LabelVisibilityTooltipManager createManagerFor(final JLabel l) {
		// ignore if l is null
		if (l == null) return null;
		
		// The manager registers itself as mouse listener. The tooltip is decided on each mouse
		// entry, so resizing or new text takes effect on the next hover.
		final LabelVisibilityTooltipManager manager = new LabelVisibilityTooltipManager(l);
		l.addMouseListener(manager);
		
		return manager;
	}

	/**
	 * Constructor
	 */
	private LabelVisibilityTooltipManager(final JLabel pLabel) {
		super();
		
		label = pLabel;
	}

	
	/** 
	 * sets a tooltip if the label is too small to display all its text
	 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(final MouseEvent mouseEvent) {
		// see if the visible rect is too small for preferred one
		if (!label.getVisibleRect().contains(new Rectangle(new Point(0,0), label.getPreferredSize()))) {
			// The visible part is smaller than the preferred size, so the full text goes in the
			// tooltip. Otherwise the tooltip is cleared.
			label.setToolTipText(label.getText());
		} else {
			label.setToolTipText(null);
		}
	}

}
