/*
 * A Metal theme whose six primary and secondary colors come from UbloGUIDesign constants and whose
 * menu text font is bold Tahoma at 11 points. Public getUblo getters return the raw values. The
 * protected Metal overrides wrap those values in UIResource types and build a new wrapper on each
 * call.
 */
package com.garnerix.ublo.themes;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Color;
import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Un theme qui permet de controller les differentes couleurs et polices utilise'es dans l'interface.
 */
public class UbloTheme extends DefaultMetalTheme {

    @Override
    public String getName() {
        return "Ublo";
    }
    /**
     * Static, so every theme instance returns the same Font object.
     */
    private static Font MENU_FONT = new Font("Tahoma", Font.BOLD, 11);

    public Color getUbloPrimary1() {
        return UbloGUIDesign.UBLO_PRIMARY_1;
    }

    public Color getUbloPrimary2() {
        return UbloGUIDesign.UBLO_PRIMARY_2;
    }

    public Color getUbloPrimary3() {
        return UbloGUIDesign.UBLO_PRIMARY_3;
    }

    public Color getUbloSecondary1() {
        return UbloGUIDesign.UBLO_SECONDARY_1;
    }

    public Color getUbloSecondary2() {
        return UbloGUIDesign.UBLO_SECONDARY_2;
    }

    public Color getUbloSecondary3() {
        return UbloGUIDesign.UBLO_SECONDARY_3;
    }

    public Font getUbloMenuFont() {
        return MENU_FONT;
    }

    /**
     * UIResource wrappers mark a value as coming from the look and feel, so Swing may replace it
     * when the look and feel changes, while colors set directly by application code stay.
     */
    @Override
    protected ColorUIResource getPrimary1() {
        return new ColorUIResource(getUbloPrimary1());
    }

    @Override
    protected ColorUIResource getPrimary2() {
        return new ColorUIResource(getUbloPrimary2());
    }

    @Override
    protected ColorUIResource getPrimary3() {
        return new ColorUIResource(getUbloPrimary3());
    }

     @Override
    protected ColorUIResource getSecondary1() {
        return new ColorUIResource(getUbloSecondary1());
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return new ColorUIResource(getUbloSecondary2());
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return new ColorUIResource(getUbloSecondary3());
    }

    @Override
    public FontUIResource getMenuTextFont() {
        return new FontUIResource(getUbloMenuFont());
    }
}
