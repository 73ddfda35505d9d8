package com.garnerix.utilities.display;

import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;

/**
 * JProgressBar that also keeps a tooltip activation flag and its popup menu.
 */
public class ProgressBar extends JProgressBar {
	// La valeur qui va permettre de savoir si le tooltip doit etre
	// active
	private boolean toolTipActivated;
	// Le menu qui va contenir le tooltip
	private JPopupMenu popup;
}
