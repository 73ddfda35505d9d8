package com.garnerix.utilities.display;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * DocumentListener that reports insertions, removals and attribute changes through the single
 * method valueChanged. Style changes in HTML documents only fire changedUpdate, so it is
 * forwarded too.
 */
public abstract class SwingTextChangeListener implements DocumentListener {

	public abstract void valueChanged(DocumentEvent event);

	public void insertUpdate(DocumentEvent event) {
		valueChanged(event);
	}

	public void removeUpdate(DocumentEvent event) {
		valueChanged(event);
	}

	public void changedUpdate(DocumentEvent event) {
		valueChanged(event);
	}
}
