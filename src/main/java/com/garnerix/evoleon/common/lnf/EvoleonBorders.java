/*
 * Supplies a popup-menu border that paints a 3-pixel lightest-orange frame on each side; being a
 * UIResource, a look-and-feel switch can replace it.
 */
package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;

import javax.swing.border.MatteBorder;
import javax.swing.plaf.UIResource;

public class EvoleonBorders {

	static public class PopupMenuBorder extends MatteBorder implements
			UIResource {

		public PopupMenuBorder() {
			super(3, 3, 3, 3, EvoleonGUIDesign.EXTRA_LIGHT_ORANGE);
		}

	}

}
