/*
 * Creates the look and feel before building a text modeler, then checks that its foreground and
 * background colors differ.
 */
package com.garnerix.evoleon.modules.modeling.text.modeler;

import static org.junit.Assert.assertNotEquals;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import org.junit.Test;

public class TextModelerTest
{
    @Test
    public void typedTextStandsOutFromTheBackground() throws Exception
    {
        UbloGUIDesign.createLookAndFeel();
        TextModeler modeler = new TextModeler();
        assertNotEquals(modeler.getForeground(), modeler.getBackground());
    }
}
