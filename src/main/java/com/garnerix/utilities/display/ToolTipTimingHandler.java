/*
 * Swaps the shared ToolTipManager's initial, dismiss and reshow delays for this handler's own
 * values while the pointer is over a component it listens to. mouseEntered first saves the delays
 * then in force and applies the specific ones, and mouseExited writes those saved values back, so
 * the two calls must pair up in enter-then-exit order.
 */
package com.garnerix.utilities.display;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

public class ToolTipTimingHandler extends MouseAdapter {
	/**
	 * Sentinel for any constructor argument: that delay is left as the shared manager already has
	 * it.
	 */
	public final static int KEEP_DEFAULT_DELAY	= -1;
	
	int defaultInitialDelay;
	int specificInitialDelay;
	
	int defaultDismissDelay;
	int specificDismissDelay;
	
	int defaultReshowDelay;
	int specificReshowDelay;
	
	
	
	public ToolTipTimingHandler(int initialDelay, int dismissDelay, int reshowDelay) {
		specificInitialDelay = initialDelay;
		specificDismissDelay = dismissDelay;
		specificReshowDelay = reshowDelay;
	}
	
	
	
	/**
	 * Restores the delays saved by the last mouseEntered; until one has run, the saved fields
	 * still hold their initial 0.
	 */
	public void mouseExited(MouseEvent me) {
		ToolTipManager.sharedInstance().setInitialDelay(defaultInitialDelay);
		ToolTipManager.sharedInstance().setDismissDelay(defaultDismissDelay);
		ToolTipManager.sharedInstance().setReshowDelay(defaultReshowDelay);
	}
	
	
	
	public void mouseEntered(MouseEvent me) {
		defaultInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
		defaultDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		defaultReshowDelay = ToolTipManager.sharedInstance().getReshowDelay();
		
		if (specificInitialDelay != KEEP_DEFAULT_DELAY) {
			ToolTipManager.sharedInstance().setInitialDelay(specificInitialDelay);
		}
		if (specificDismissDelay != KEEP_DEFAULT_DELAY) {
			ToolTipManager.sharedInstance().setDismissDelay(specificDismissDelay);
		}
		if (specificReshowDelay != KEEP_DEFAULT_DELAY) {
			ToolTipManager.sharedInstance().setReshowDelay(specificReshowDelay);
		}
	}
}
