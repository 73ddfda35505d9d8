package com.garnerix.utilities.display;

/**
 * Listen to events that happen to a tray icon.
 */
public interface IconTrayListener {
	
	/**
	 * Icon is selected (usually just a click).<br>
	 * Merely clicking will change the current selection.
	 * @param ib TrayIconProvider
	 */
	public void iconSelected(TrayIconProvider ib);

	/**
	 * Icon is deselected (usually because another icon is selected).
	 * @param ib TrayIconProvider
	 */
	public void iconDeselected(TrayIconProvider ib);

	/**
	 * Icon is activated (usually just a double click).<br>
	 * Icon is linked to a given action, clicking might modify the way the action is handled.
	 * @param ib TrayIconProvider
	 */
	public void iconActivated(TrayIconProvider ib);


}
