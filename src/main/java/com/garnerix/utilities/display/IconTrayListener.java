package com.garnerix.utilities.display;

/**
 * Listen to events that happen to a tray icon.
 */
public interface IconTrayListener {
	
	/**
	 * Icon is selected (usually just a click).<br>
	 * Merely clicking will change the current selection.
	 * @param iconProvider TrayIconProvider
	 */
	public void iconSelected(TrayIconProvider iconProvider);

	/**
	 * Icon is deselected (usually because another icon is selected).
	 * @param iconProvider TrayIconProvider
	 */
	public void iconDeselected(TrayIconProvider iconProvider);

	/**
	 * Icon is activated (usually just a double click).<br>
	 * Icon is linked to a given action, clicking might modify the way the action is handled.
	 * @param iconProvider TrayIconProvider
	 */
	public void iconActivated(TrayIconProvider iconProvider);


}
