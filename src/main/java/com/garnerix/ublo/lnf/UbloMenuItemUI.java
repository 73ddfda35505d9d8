/*
 * Menu items get a fresh delegate that paints every item with two fixed colors from UbloGUIDesign.
 */
package com.garnerix.ublo.lnf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class UbloMenuItemUI extends BasicMenuItemUI {
    public static ComponentUI createUI(JComponent b) {
    	return new UbloMenuItemUI();
    }
     
    protected void paintMenuItem(Graphics g, JComponent c, 
                                 Icon checkIcon, Icon arrowIcon, 
                                 Color background, Color foreground, 
                                 int defaultTextIconGap) {
        // The background and foreground arguments are discarded, and the super call always
        // receives the fixed menu-item colors in their place.
        super.paintMenuItem(g, c, checkIcon, arrowIcon, 
                            UbloGUIDesign.MENUITEM_BACKGROUND_COLOR, 
                            UbloGUIDesign.MENUITEM_FOREGROUND_COLOR, 
                            defaultTextIconGap);
      }
}
