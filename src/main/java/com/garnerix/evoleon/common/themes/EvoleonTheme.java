package com.garnerix.evoleon.common.themes;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Theme of the Evoleon look and feel. It keeps the Metal colors and fonts.
 */
public class EvoleonTheme extends DefaultMetalTheme {

    @Override
    public String getName() {
        return "Evoleon";
    }

}
