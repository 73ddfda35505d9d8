/*
 * Supplies a tray icon's image, text and tooltip, and receives its selected, activated and
 * deselected notifications.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;

public interface TrayIconProvider {
	public ImageHolder getIcon();
	public String getText();
	public String getTooltipText();
	public void selected();
	public void activated();
	public void deselected();
}
