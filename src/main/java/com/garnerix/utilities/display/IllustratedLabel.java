package com.garnerix.utilities.display;

import javax.swing.Icon;

/**
 * Defines a label that also has an associated icon.
 */
public interface IllustratedLabel {
	
	/* see java.lang.Object */
	public String toString();
	
	/**
	 * Returns the icon associated with that object.
	 * @return Icon
	 */
	public Icon getIcon();

}
