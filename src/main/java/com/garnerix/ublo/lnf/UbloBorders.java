package com.garnerix.ublo.lnf;

import javax.swing.border.MatteBorder;
import javax.swing.plaf.UIResource;

public class UbloBorders {

    public static class PopupMenuBorder extends MatteBorder implements UIResource {

        public PopupMenuBorder() {
            super(1, 1, 1, 1, UbloGUIDesign.POPUP_MENU_BORDER_COLOR);
        }
    }

}
